package neso.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.rywl.ddtlsw.R;

import java.io.FileReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.ad.csj.CSJ_SplashActivity;
import neso.appstore.ad.ylh.YLH_SplashActivity;
import neso.appstore.main.MainActivity;

/** The launch: agreement, permissions, login, app config, splash ad by kp, main screen. */
public class LaunchFlowTest extends ServerTestBase {

    @Test
    public void firstLaunchAgreesThenShowsCsjSplashAndMainWithServerCounts() throws Exception {
        server.getSettings().getAsJsonObject("update").addProperty("status", 0);
        server.getSettings().addProperty("start_iq", 123);
        Robolectric.buildActivity(SplashActivity.class).setup();
        agree();
        assertTrue(next() instanceof CSJ_SplashActivity);
        View main = ((MainActivity) next()).getWindow().getDecorView();
        int levels = JsonParser.parseReader(new FileReader("stubs/server/questions.json")).getAsJsonArray().size();
        waitFor(() -> texts(main).startsWith("已答0题\n共" + levels + "题\n智力值 123\n"));
    }

    @Test
    public void kp2ShowsYlhSplash() throws Exception {
        server.getSettings().getAsJsonObject("app_config").addProperty("kp", 2);
        AppPreferences.isFirst.set(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(next() instanceof YLH_SplashActivity);
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void secondLaunchSkipsAgreement() throws Exception {
        // No update or welcome dialog over the main screen of the first launch.
        server.getSettings().getAsJsonObject("update").addProperty("status", 0);
        server.getSettings().addProperty("register_tips", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        agree();
        next();
        next();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shownDialog());
        assertTrue(next() instanceof CSJ_SplashActivity);
    }

    @Test
    public void withTheServerDownTheStoredSettingsLeadThroughTheSplashAdToMain() throws Exception {
        AppPreferences.isFirst.set(false);
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(next() instanceof CSJ_SplashActivity);
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void adsOffGoesStraightToMain() throws Exception {
        // The next screen after the splash is cast to MainActivity.
        launchToMain();
    }

    @Test
    public void agreeNeedsTheBoxLinksOpenTheirPagesAndRejectClosesTheSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View dialog = shownDialog().getWindow().getDecorView();
        click(dialog, "同意并继续");
        assertEquals("请先勾选同意\"用户协议\"和\"隐私政策\"", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isFirst.get());
        click(dialog, "《隐私政策》");
        WebView page = (WebView) ((ViewGroup) next().findViewById(R.id.ll_web)).getChildAt(0);
        assertEquals("http://static.example/web/tuili/ysxy", shadowOf(page).getLastLoadedUrl());
        click(dialog, "拒绝");
        assertNull(shownDialog());
        assertTrue(splash.isFinishing());
        assertTrue(AppPreferences.isFirst.get());
    }
}
