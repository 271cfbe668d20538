/*
 * Tests the Mine screen reached from the main screen's mine tab: its user and version lines,
 * feedback submission, the two agreement pages, and sharing to WeChat. openMine launches to main,
 * taps the tab and returns the next started activity. web digs the page's WebView out of the view
 * tree, so the URL it loaded can be read from its shadow.
 */
package neso.appstore.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.AppPreferences;
import neso.appstore.ServerTestBase;
import neso.appstore.binding2.MainBinding;
import neso.appstore.ui.dialog.ShareDialog;

public class MineJobsTest extends ServerTestBase {

    private Activity openMine() throws Exception {
        MainBinding main = binding(launchToMainQuietly());
        main.mineTab.performClick();
        return next();
    }

    /**
     * This is a depth-first search. It returns the view itself if it is a WebView, otherwise the
     * first WebView found among its children in order, or null if there is none. A view that is
     * not a ViewGroup skips the loop through the instanceof test.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = web(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void mineOpensFeedbackAndBothAgreements() throws Exception {
        Activity mine = openMine();
        String shown = texts(mine.getWindow().getDecorView());
        // The user line uses the name saved in AppPreferences, so it follows whatever the login
        // during launch stored.
        assertTrue(shown, shown.contains("用户" + AppPreferences.userName.get() + "\n") && shown.contains("当前版本 1.0\n"));

        click(mine.getWindow().getDecorView(), "意见反馈");
        Activity feedback = next();
        click(feedback.getWindow().getDecorView(), "提交");
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        // Submitting shows the success toast and finishes the feedback screen.
        assertTrue(feedback.isFinishing());

        click(mine.getWindow().getDecorView(), "用户协议与隐私政策");
        Activity menu = next();
        // Pages and items are paired by index: tapping items[i] must load pages[i].
        String[] pages = {"http://static.example/web/tuili/yhzc", "http://static.example/web/tuili/ysxy"};
        String[] items = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            click(menu.getWindow().getDecorView(), items[i]);
            Activity page = next();
            // The shadow records the last URL passed to the WebView, which is the page the tapped
            // item opened.
            assertEquals(pages[i], shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl());
        }
    }

    @Test
    public void shareSendsTheServersShareInfoToWechat() throws Exception {
        // This is set before the screen opens, so the share info it fetches carries this title.
        server.getSettings().getAsJsonObject("share").addProperty("title", "一起来推理");
        Activity mine = openMine();
        adsOnWithNoFeedAds();
        click(mine.getWindow().getDecorView(), "分享给好友");
        Dialog share = dialogWith("朋友圈");
        // ShareDialog.shareTitle is static and is filled in once the share info arrives, so the
        // test waits for it before tapping.
        waitFor(() -> "一起来推理".equals(ShareDialog.shareTitle));
        click(share.getWindow().getDecorView(), "微信好友");
        assertFalse(share.isShowing());
        // Idling the main looper runs the work posted by the share before the receivers are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After sharing, no registered receiver may still listen for the refresh action named
        // here.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
    }
}
