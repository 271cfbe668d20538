package neso.appstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f2prateek.rx.preferences2.Preference;
import com.rywl.ddtlsw.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.main.MainActivity;

import quizserver.QuizServer;

/** Starts the quiz server stand-in on a free loopback port and points the app's serverUrl at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected QuizServer server;

    @Before
    public void startServer() throws Exception {
        // The settings outlive a test in the same sandbox: each test starts from a fresh install.
        for (Field setting : AppPreferences.class.getFields()) {
            ((Preference<?>) setting.get(null)).delete();
        }
        // And from a new process: the ad SDK is not set up yet.
        Field initialized = CsjAdManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        server = QuizServer.start(0, new File("stubs/server"));
        AppPreferences.serverUrl.set(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the answers of the server arrive, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Waits for the next activity intent that the app starts. */
    public static Intent started() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next activity intent that the app starts from its application context, which asks for a new task. */
    public static Intent startedInNewTask() throws Exception {
        Intent started = started();
        assertTrue(started + " without FLAG_ACTIVITY_NEW_TASK", (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    /** Waits for the next activity that the app starts and brings it up as Android would. */
    public static Activity next() throws Exception {
        return launch(started());
    }

    /** next() for an activity started from the application context. */
    public static Activity nextInNewTask() throws Exception {
        return launch(startedInNewTask());
    }

    private static Activity launch(Intent started) throws Exception {
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Turns ads on with no feed ad to be had: the feed slots of both networks have no ids. */
    public static void adsOnWithNoFeedAds() {
        AppPreferences.bizhi.set(0);
        AppPreferences.csjAd3Sort1.set("");
        AppPreferences.ylhAd3Sort2.set("");
    }

    /** Drags a finger over the view, down (dy > 0) or up, in ten moves, and lets go. */
    public static void drag(View view, int dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 500 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    /** Launches the app after the agreement was accepted once, with ads off, up to the main screen. */
    protected MainActivity launchToMain() throws Exception {
        server.getSettings().getAsJsonObject("app_config").addProperty("is_show", 1);
        AppPreferences.isFirst.set(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return (MainActivity) next();
    }

    /** The dialog on screen, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Accepts the agreement dialog as a user would: ticks its box, clicks 同意并继续 and grants the permissions asked next. */
    public static void agree() {
        View dialog = shownDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.checkbox).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(dialog, "同意并继续");
    }

    /** launchToMain with no welcome tip and no update offered. */
    protected MainActivity launchToMainQuietly() throws Exception {
        server.getSettings().addProperty("register_tips", "");
        server.getSettings().getAsJsonObject("update").addProperty("status", 0);
        return launchToMain();
    }

    /** The data binding of the activity's layout. */
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Every text shown in the view and its children, one a line. */
    public static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return texts.toString();
        }
        return view instanceof TextView && view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
    }

    /** Clicks the first text in the tree that reads so, or its nearest clickable parent; false if there is none. */
    public static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick() || true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for a shown dialog with the text. */
    public static Dialog dialogWith(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
