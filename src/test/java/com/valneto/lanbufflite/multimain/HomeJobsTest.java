/*
 * Robolectric tests exercise the home screen after login and the paths leading from it. Each test
 * changes the stub server's store before or after logInToHome, then often rebuilds
 * MultiMainActivity so that its startup requests see the change. Web pages are driven through the
 * WebView client. tapLink gives the client a request built as a dynamic proxy, and
 * leaveByTheBackLink fetches the loaded page, finds its 返回 link and taps it. Picks, crops and
 * installs are only recorded by Robolectric, so the tests answer started activities themselves
 * with receiveResult or inspect their intents.
 */
package com.valneto.lanbufflite.multimain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.MainActivity;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.login.LoginActivity;
import com.valneto.lanbufflite.login.TrialPeriodDialogFragment;
import com.valneto.lanbufflite.update.UploadActivity;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.web.WebMainActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

public class HomeJobsTest extends JobTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a link on the page: the web view hands its URL to the screen's client; answers whether the client took it. */
    private static boolean tapLink(WebMainActivity web, Uri target) {
        WebView view = web.findViewById(R.id.webview_web_main);
        // WebResourceRequest is an interface, so a dynamic proxy implements it; every method
        // returns target, so getUrl yields the link.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(HomeJobsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> target);
        // The client's answer is returned: true means the screen handled the URL itself instead of
        // letting the web view load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
    }

    /** Taps the page's 返回 link, which closes the screen. */
    private static void leaveByTheBackLink(WebMainActivity web) throws Exception {
        String page = shadowOf((WebView) web.findViewById(R.id.webview_web_main)).getLastLoadedUrl();
        // The page is fetched from the server by its last loaded URL, and the first anchor whose
        // text is 返回 gives the back link.
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">返回</a>").matcher(new String(fetch(page), StandardCharsets.UTF_8));
        // The page URL serves as the failure message if no such link is found.
        assertTrue(page, link.find());
        // The href is resolved against the page URL, so a relative link such as ../home becomes
        // absolute before it is tapped.
        tapLink(web, Uri.parse(URI.create(page).resolve(link.group(1)).toString()));
        assertTrue(web.isFinishing());
    }

    @Test
    public void theTrialDialogShowsTheDaysLeftOnceADay() {
        MultiMainActivity home = logInToHome();
        TrialPeriodDialogFragment trial = (TrialPeriodDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("trialPeriodDialogFragment");
        assertNotNull(trial);
        // The first login of the day shows the dialog with 14 days left; a second build of home on
        // the same day shows none.
        assertEquals("试用期还剩14天", ((TextView) trial.getView().findViewById(R.id.tv_trial_period_title_minor)).getText().toString());
        MultiMainActivity again = Robolectric.buildActivity(MultiMainActivity.class).setup().get();
        settle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("trialPeriodDialogFragment"));
    }

    @Test
    public void aGoneSessionSignsOut() {
        logInToHome();
        // Deleting the coach row after login leaves the saved session pointing at no coach, so the
        // rebuilt home sends the user to login and clears the coach id.
        server.store.table("coaches").removeIf(c -> DEMO_PHONE.equals(c.get("phone")));
        MultiMainActivity again = Robolectric.buildActivity(MultiMainActivity.class).setup().get();
        startedNext(again, LoginActivity.class);
        assertNull(SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), "sp_coach_id", null));
    }

    @Test
    public void anEndedTrialSignsOutAndRefusesTheLogIn() {
        logInToHome();
        Map<String, Object> tenant = server.store.find("tenants", "id", 1);
        // The trial end date is set three days back (3 × 86,400,000 ms) in yyyy-MM-dd form.
        tenant.put("applyEndTime", DateStrUtil.format(new Date(System.currentTimeMillis() - 3 * 86400000L), "yyyy-MM-dd"));
        MultiMainActivity again = Robolectric.buildActivity(MultiMainActivity.class).setup().get();
        startedNext(again, LoginActivity.class);
        assertNull(SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), "sp_coach_id", null));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_code, askForCode(login, DEMO_PHONE));
        click(login, R.id.btn_login);
        // Logging in again is refused with the trial-ended toast, and no screen opens.
        waitFor(() -> "试用期已结束，请联系销售购买".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        // a paid tenant has no trial to end
        tenant.put("status", "1");
        logInToHome();
    }

    @Test
    public void theWorkbenchShowsTheWeekAndTheMenus() throws Exception {
        String today = DateStrUtil.format(new Date(), "yyyy-MM-dd");
        // Both tables are cleared so that only the rows inserted here count toward this week's
        // figures.
        server.store.table("lessons").clear();
        server.store.table("studentAttendance").clear();
        Object lesson = null;
        for (int i = 0; i < 2; i++) {
            // Two lessons dated today are created for coach 1 in area 1, each with one attendance
            // row in state 1; insert returns the row, whose id links the attendance.
            lesson = server.store.insert("lessons", map("tenantId", 1, "coachId", 1, "areaId", 1, "lessonDate", today)).get("id");
            server.store.insert("studentAttendance", map("lessonId", lesson, "state", "1"));
        }
        // After the loop, lesson holds the second lesson's id, so these two rows attach to it; 75%
        // below matches three of the four attendance rows.
        server.store.insert("studentAttendance", map("lessonId", lesson, "state", "2"));
        server.store.insert("studentAttendance", map("lessonId", lesson, "state", "4"));
        MultiMainActivity home = logInToHome();
        RecyclerView week = home.findViewById(R.id.recycle_multi_main_workbench_weekly_performance);
        // The weekly figures load asynchronously, so the test waits for the lesson-count label
        // before checking the values.
        waitFor(() -> findByText(week, "上课节数") != null);
        assertNotNull(findByText(week, "2"));
        assertNotNull(findByText(week, "75%"));
        assertTrue(text(home, R.id.tv_multi_main_workbench_weekly_report_title).startsWith("经营周报("));
        click(home, R.id.tv_multi_main_workbench_weekly_report_title);
        leaveByTheBackLink(startedNext(home, WebMainActivity.class));
        RecyclerView grid = home.findViewById(R.id.recycle_multi_main_workbench_feature);
        // The workbench grid holds 12 items, while the More screen is handed 13 menus in its
        // intent extra.
        assertEquals(12, grid.getAdapter().getItemCount());
        MultiMainFeatureMoreActivity more = openMenu(home, "更多", MultiMainFeatureMoreActivity.class);
        assertEquals(13, more.getIntent().getParcelableArrayListExtra("menus").size());
        assertNotNull(rowShowing(more.findViewById(R.id.recycle_multi_main_feature_more), "统计"));
    }

    @Test
    public void aWebMenuOpensItsPageWithTheCoachsToken() throws Exception {
        MultiMainActivity home = logInToHome();
        WebMainActivity web = openMenu(home, "班级管理", WebMainActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webview_web_main)).getLastLoadedUrl();
        // The URL carries coachId=1, followed by a token that must end the URL as 32 upper-case
        // hex digits.
        assertTrue(url, url.startsWith(server.baseUrl() + "web/banjiguanli?coachId=1&token="));
        assertTrue(url, url.matches(".*token=[0-9A-F]{32}"));

        // a tel: link on the page opens the dialer with its number
        assertTrue(tapLink(web, Uri.parse("tel:02158887777")));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02158887777", dial.getDataString());
        web.onBackPressed();
        // Back does not finish the web screen; only the page's 返回 link does.
        assertFalse(web.isFinishing());
        leaveByTheBackLink(web);
    }

    @Test
    public void theLegacyHomesManageTabShowsThePlatformPage() throws Exception {
        MainActivity legacy = openLegacyHome();
        String url = shadowOf((WebView) legacy.findViewById(R.id.web_blue_platform_main)).getLastLoadedUrl();
        // The legacy home's manage tab loads the server root with the coach id and token, and the
        // fetched page holds the 管理平台 text.
        assertTrue(url, url.startsWith(server.baseUrl() + "?coachId=1&token="));
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("管理平台"));
    }

    @Test
    public void aNewAvatarIsCroppedAndUploaded() throws Exception {
        MultiMainActivity home = logInToHome();
        click(home, R.id.iv_multi_main_me_user_avatar);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Tapping the avatar starts a picker for result; the test answers it with a 40×40 PNG
        // written to the cache directory.
        assertEquals(MultiMainActivity.REQUEST_CODE_CHOOSE, pick.requestCode);
        File photo = new File(home.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding back the picked file's URI makes the screen start the crop for result.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Robolectric only records the crop start, so the test moves the photo to the crop's
        // output path itself, creating the folder first.
        new File(output.getPath()).getParentFile().mkdirs();
        assertTrue(photo.renameTo(new File(output.getPath())));
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        waitFor(() -> "头像上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String url = (String) server.store.find("coaches", "id", 1).get("pic");
        assertEquals(url, SharedPreferencesUtils.getStringData(home, "sp_user_avatar", ""));
        // The coach's stored pic URL must equal the saved avatar preference, and the uploaded
        // bytes must match the cropped file's length.
        assertEquals(new File(output.getPath()).length(), server.file(url).length);
    }

    @Test
    public void anOlderVersionDownloadsAndInstallsTheUpdate() {
        // The package manager reports that the app may request installs before the home screen is
        // built.
        shadowOf(LanbuffApp.getInstance().getPackageManager()).setCanRequestPackageInstalls(true);
        MultiMainActivity home = logInToHome();
        clickRow(home.findViewById(R.id.recycle_multi_main_me), "检查更新");
        AlertDialog offer = (AlertDialog) dialogShowing("前方发现新版本1.1.0");
        // The negative button starts the download in this dialog, as the install intent that
        // follows shows.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aFailedUpdateDownloadClosesItsProgressDialog() {
        Map<String, Object> version = server.store.table("versions").get(0);
        // Appending .missing to the upgrade URL makes the download fail on the server.
        version.put("upgradeUrl", version.get("upgradeUrl") + ".missing");
        MultiMainActivity home = logInToHome();
        clickRow(home.findViewById(R.id.recycle_multi_main_me), "检查更新");
        AlertDialog offer = (AlertDialog) dialogShowing("前方发现新版本1.1.0");
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "下载失败，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No progress dialog is left showing after the failure toast.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The update screen, whose download the server doesn't have, says so and closes. */
    @Test
    public void theUpdateScreenClosesWhenItsDownloadFails() {
        logInToHome();
        // The update screen is built directly with a missing download URL, and it is expected to
        // finish itself.
        Intent download = new Intent(LanbuffApp.getInstance(), UploadActivity.class).putExtra(
                UploadActivity.BUNDLE_KEY_UPDATE_URL, server.store.table("versions").get(0).get("upgradeUrl") + ".missing");
        UploadActivity update = Robolectric.buildActivity(UploadActivity.class, download).setup().get();
        waitFor(update::isFinishing);
        assertEquals("下载失败，请稍后重试", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUpToDateAppSaysSo() {
        // Setting latest to 1.0.0 makes the update check report that the app is current.
        server.store.table("versions").get(0).put("latest", "1.0.0");
        MultiMainActivity home = logInToHome();
        clickRow(home.findViewById(R.id.recycle_multi_main_me), "检查更新");
        waitFor(() -> "当前已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void signingOutClearsTheSessionAfterConfirming() {
        MultiMainActivity home = logInToHome();
        click(home, R.id.tv_multi_main_me_log_off);
        AlertDialog confirm = (AlertDialog) dialogShowing("确定要退出登录吗？");
        // Only the positive button confirms; the coach id is then cleared and home finishes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        startedNext(home, LoginActivity.class);
        assertNull(SharedPreferencesUtils.getStringData(home, "sp_coach_id", null));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMeTabDialsSalesAndAsksWeChatForTheParentDemo() {
        MultiMainActivity home = logInToHome();
        clickRow(home.findViewById(R.id.recycle_multi_main_me), "购买本产品");
        Intent dial = shadowOf(home).getNextStartedActivity();
        // The buy row dials the same sales number that the login screen uses.
        assertEquals("tel:4008800800", dial.getData().toString());
        clickRow(home.findViewById(R.id.recycle_multi_main_me), "演示家长端");
        // the request reaches WeChat's SDK, which finds no WeChat app here
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }
}
