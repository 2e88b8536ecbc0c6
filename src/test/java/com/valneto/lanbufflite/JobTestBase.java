package com.valneto.lanbufflite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.valneto.lanbufflite.login.LoginActivity;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.update.UploadActivity;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started in-process on a free port;
 * each test starts from the server's seeded data and an empty preference file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /** The seeded coach: owner of a tenant on trial. */
    protected static final String DEMO_PHONE = "13800000000";

    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            StubServer s = StubServer.start(0);
            System.setProperty("lanbuff.server", s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetState() throws Exception {
        server.reset();
        // the user allowed what the app asks for at its first start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions);
        setStatic(SharedPreferencesUtils.class, "sharedPreferences", null);
        // a tap re-enables ButterKnife's clicks through the looper, which a test may leave unrun
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void releaseSingletons() throws Exception {
        setStatic(com.j256.ormlite.android.apptools.OpenHelperManager.class, "helper", null);
        setStatic(com.j256.ormlite.android.apptools.OpenHelperManager.class, "instanceCount", 0);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds, while the app's requests come back. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /** Lets the requests in flight come back and their answers reach the screens. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the screen the activity starts next, and builds it as Android would. */
    protected static <T extends Activity> T startedNext(final Activity from, Class<T> cls) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** GETs the URL as a web view or a player would; the server must answer it. */
    protected static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return okio.Okio.buffer(okio.Okio.source(in)).readByteArray();
        }
    }

    /** The file is an MP4 with a video track. */
    protected static void assertMp4(byte[] file) throws IOException {
        IsoFile mp4 = new IsoFile(new MemoryDataSourceImpl(file));
        assertEquals("vide", mp4.getMovieBox().getBoxes(TrackBox.class).get(0).getMediaBox().getHandlerBox().getHandlerType());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertNotNull("no view " + id, activity.findViewById(id));
        activity.findViewById(id).performClick();
    }

    /** Logs the seeded coach in through the log-in screen and answers the home screen it opens. */
    protected static MultiMainActivity logInToHome() {
        return logInToHome(DEMO_PHONE);
    }

    protected static MultiMainActivity logInToHome(final String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_code, askForCode(login, phone));
        click(login, R.id.btn_login);
        MultiMainActivity home = startedNext(login, MultiMainActivity.class);
        settle();
        return home;
    }

    /**
     * Asks the log-in screen for a code and answers the code the server sent, once the screen has
     * the server's answer too (its countdown runs), as a user reading the SMS would.
     */
    protected static String askForCode(final LoginActivity login, final String phone) {
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_get_code);
        waitFor(() -> server.smsCode(phone) != null && !login.findViewById(R.id.btn_get_code).isEnabled());
        return server.smsCode(phone);
    }

    /** Logs in and opens the legacy home the way its only starter, update.UploadActivity without a URL, does. */
    protected static MainActivity openLegacyHome() {
        logInToHome();
        return startedNext(Robolectric.buildActivity(UploadActivity.class).setup().get(), MainActivity.class);
    }

    /** Taps the workbench tile with this name, as the user does, and answers the screen it opens. */
    protected static <T extends Activity> T openMenu(MultiMainActivity home, String name, Class<T> cls) {
        clickRow(home.findViewById(R.id.recycle_multi_main_workbench_feature), name);
        return startedNext(home, cls);
    }

    /** The row of the list showing this text, once the list shows it (laid out, scrolled to it). */
    protected static View rowShowing(final RecyclerView list, final String text) {
        final int[] next = {0};
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            if (findByText(list, text) != null) {
                return true;
            }
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0) {
                list.scrollToPosition(next[0]++ % count);
            }
            return false;
        });
        View row = findByText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the row of the list that shows this text, once the list shows it. */
    protected static void clickRow(RecyclerView list, String text) {
        rowShowing(list, text).performClick();
    }

    /** The dialog on screen once it shows this text. */
    protected static Dialog dialogShowing(final String text) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && findByText(dialog.getWindow().getDecorView(), text) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
