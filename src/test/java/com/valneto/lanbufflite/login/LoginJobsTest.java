/*
 * Robolectric tests cover the login screen and the trial application screen against the stub
 * server that JobTestBase holds. They check what each flow writes to shared preferences, which
 * screen starts next, and which toasts and error texts show. The SMS login and trial tests read
 * the code the server issued through server.smsCode, so a code must be requested before it can be
 * typed. The trial flow fills four fields and picks a scale from a bottom sheet; confirming it
 * creates a tenant row in server.store and saves the session. Other tests follow the protocol link
 * to its web page and the buy link to the dialer, including the case of an empty sales phone.
 */
package com.valneto.lanbufflite.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.dialog.BottomInDialogFragment;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends JobTestBase {

    /**
     * This reads a string preference with a null default, so an unset key returns null, which the
     * refusal checks below rely on.
     */
    private static String pref(String key) {
        return SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), key, null);
    }

    @Test
    public void logInWithSmsCodeSavesTheSessionAndOpensHome() {
        MultiMainActivity home = logInToHome();
        // These asserts pin the session values saved at login for the coach whose phone is
        // DEMO_PHONE.
        assertEquals("1", pref("sp_coach_id"));
        assertEquals(DEMO_PHONE, pref("sp_user_phone"));
        assertEquals("王教练", pref("sp_coach_name"));
        assertTrue(pref("sp_areas").contains("东城校区"));
        assertEquals("篮蜂体育", ((TextView) home.findViewById(R.id.tv_multi_main_workbench_title)).getText().toString());
    }

    @Test
    public void askingForACodeChecksThePhoneFirst() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView error = login.findViewById(R.id.tv_phone_error);
        // An empty phone shows the required-phone error before any request is made.
        click(login, R.id.btn_get_code);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请输入手机号", error.getText().toString());
        // Typing hides the error again; the seven digits then fail the format check on the next
        // click.
        type(login, R.id.et_phone, "1380000");
        assertEquals(View.GONE, error.getVisibility());
        click(login, R.id.btn_get_code);
        assertEquals("手机号格式不正确", error.getText().toString());
        settle();
        // After settling, the server has issued no code for the malformed number, so the format
        // check stopped the request.
        assertNull(server.smsCode("1380000"));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheLogInScreenStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The typed code always differs from the issued one: it is 000000 unless that is the real
        // code, in which case it is 111111.
        type(login, R.id.et_code, askForCode(login, DEMO_PHONE).equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        // The refusal toast comes after the server replies, so the test polls for it.
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        // With no next activity and no saved coach id, the refused login left no session behind.
        assertNull(pref("sp_coach_id"));
    }

    @Test
    public void applyingForATrialCreatesTheOrganisationAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_try);
        LoginTryActivity apply = startedNext(login, LoginTryActivity.class);
        type(apply, R.id.et_login_try_phone, "13900000001");
        click(apply, R.id.btn_login_try_get_code);
        // The code is issued asynchronously, so the test polls the server until it exists.
        waitFor(() -> server.smsCode("13900000001") != null);
        fillTheApplication(apply, server.smsCode("13900000001"));
        assertEquals("500-1000", ((TextView) apply.findViewById(R.id.tv_login_try_organization_scale)).getText().toString());
        click(apply, R.id.tv_login_try_confirm);
        startedNext(apply, MultiMainActivity.class);
        Map<String, Object> tenant = server.store.find("tenants", "name", "飞跃篮球");
        // The 500-1000 label picked in the sheet is stored on the tenant as the number 3.
        assertEquals(3, tenant.get("scale"));
        assertEquals("李老师", pref("sp_coach_name"));
        assertEquals("13900000001", pref("sp_user_phone"));
        // The application screen finishes itself after opening home.
        assertTrue(apply.isFinishing());
    }

    /** Types the code, the charger and the organisation, and picks its scale. */
    private static void fillTheApplication(LoginTryActivity apply, String code) {
        type(apply, R.id.et_login_try_code, code);
        type(apply, R.id.et_login_try_organization_charger, "李老师");
        type(apply, R.id.et_login_try_organization_name, "飞跃篮球");
        click(apply, R.id.tv_login_try_organization_scale);
        settle();
        // The scale picker is a BottomInDialogFragment found by tag after settling, and its row is
        // clicked by its text.
        Fragment sheet = apply.getSupportFragmentManager().findFragmentByTag("BottomInDialogFragment");
        clickRow(((BottomInDialogFragment) sheet).getView().findViewById(R.id.recycler_bottom_in_dialog_fragment), "500-1000");
        settle();
    }

    /** A code asked for on an earlier visit still applies, and the session keeps the phone typed. */
    @Test
    public void aTrialAppliedWithAnEarlierCodeKeepsItsPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_try);
        LoginTryActivity first = startedNext(login, LoginTryActivity.class);
        type(first, R.id.et_login_try_phone, "13900000001");
        click(first, R.id.btn_login_try_get_code);
        waitFor(() -> server.smsCode("13900000001") != null);
        // The first screen requests a code and is closed; the second one types the same phone but
        // never asks again, and uses that earlier code.
        first.finish();
        click(login, R.id.tv_login_try);
        LoginTryActivity apply = startedNext(login, LoginTryActivity.class);
        type(apply, R.id.et_login_try_phone, "13900000001");
        fillTheApplication(apply, server.smsCode("13900000001"));
        click(apply, R.id.tv_login_try_confirm);
        startedNext(apply, MultiMainActivity.class);
        // The saved phone is the one typed on the second screen.
        assertEquals("13900000001", pref("sp_user_phone"));
    }

    @Test
    public void aTrialApplicationNeedsEveryField() {
        LoginTryActivity apply = Robolectric.buildActivity(LoginTryActivity.class).setup().get();
        type(apply, R.id.et_login_try_phone, "13900000002");
        type(apply, R.id.et_login_try_code, "123456");
        // Phone and code are filled but the contact and organisation are empty, so the toast names
        // the contact first.
        click(apply, R.id.tv_login_try_confirm);
        assertEquals("请输入机构联系人", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_login_try_organization_charger, "李老师");
        type(apply, R.id.et_login_try_organization_name, "飞跃篮球");
        click(apply, R.id.tv_login_try_confirm);
        // Once contact and name are filled, the toast moves on to the missing scale, so the fields
        // are checked in order.
        assertEquals("请输入机构规模", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAgreementLinkOpensThePolicyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView protocol = login.findViewById(R.id.tv_login_protocol);
        // This finds the clickable spans in the protocol text and checks that the first one covers
        // exactly the agreement title.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals("《用户协议书》", protocol.getText().subSequence(
                ((Spanned) protocol.getText()).getSpanStart(links[0]), ((Spanned) protocol.getText()).getSpanEnd(links[0])).toString());
        // The span is invoked directly, as a tap on it would.
        links[0].onClick(protocol);
        ProtocolActivity page = startedNext(login, ProtocolActivity.class);
        WebView web = page.findViewById(R.id.web_protocol);
        assertEquals("https://www.appvendor.example/policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void buyDialsTheSalesPhoneFromTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sales phone is stored from the server after the screen opens, so the test waits for
        // it before tapping buy.
        waitFor(() -> pref("sp_sale_phone") != null);
        click(login, R.id.tv_login_to_buy);
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008800800", dial.getData().toString());
    }

    @Test
    public void buyWithoutASalesPhoneOnlySaysSo() {
        // Blanking salePhone before the screen opens makes the stored phone an empty string rather
        // than null, so the wait below still ends.
        server.store.table("config").get(0).put("salePhone", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> pref("sp_sale_phone") != null);
        click(login, R.id.tv_login_to_buy);
        assertEquals("无电话号码", ShadowToast.getTextOfLatestToast());
        // No dialer intent is started for an empty number.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
