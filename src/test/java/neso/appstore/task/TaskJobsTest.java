/*
 * Tests the task screen opened from the main screen's task button: sign-in, the video bonus and
 * its hint, claims held back by a store rating or WeChat binding, QQ contact, the full-screen
 * video, and list refresh. A test may first change a task's row in the server's tasks array
 * through setting. openTasks then fills the main and task bindings that the other helpers read.
 * tap finds a row by the start of its text and clicks its second child, the status button, so it
 * needs openTasks first.
 */
package neso.appstore.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.AppPreferences;
import neso.appstore.ServerTestBase;
import neso.appstore.binding2.MainBinding;
import neso.appstore.binding2.TaskBinding;
import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

public class TaskJobsTest extends ServerTestBase {

    /**
     * Both are set by openTasks, and main also by fullScreenVideoPlaysWhenConfigAsks. rows and tap
     * read task, so they need it set first.
     */
    private MainBinding main;
    private TaskBinding task;

    /** Opens the task screen from the main screen and waits for the list. */
    private void openTasks() throws Exception {
        main = binding(launchToMainQuietly());
        main.taskButton.performClick();
        task = binding(next());
        // The list is waited for until it has rows and is shown, because the tasks arrive from the
        // server after the screen opens.
        waitFor(() -> task.recyclerView.getChildCount() > 0 && task.recyclerView.isShown());
    }

    /**
     * Returns the live JsonObject for the task_id, so edits to it change what the server sends
     * next. An unknown id fails the test with the id as the message.
     */
    private JsonObject setting(int taskId) {
        for (Object task : server.getSettings().getAsJsonArray("tasks")) {
            if (((JsonObject) task).get("task_id").getAsInt() == taskId) {
                return (JsonObject) task;
            }
        }
        throw new AssertionError(taskId);
    }

    private String rows() {
        return texts(task.recyclerView);
    }

    /** Taps the status button of the row with the title. */
    private void tap(String title) throws Exception {
        // The wait comes first because the row may only appear after a reload.
        waitFor(() -> rows().contains(title));
        RecyclerView list = task.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is on the start of the row's text, so "累计答题5道" also finds the row titled
            // "累计答题5道(0/0)".
            if (texts(list.getChildAt(i)).startsWith(title)) {
                ((ViewGroup) list.getChildAt(i)).getChildAt(1).performClick();
                return;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void signInShowsRewardAndCountdownThenListSaysSigned() throws Exception {
        openTasks();
        // The row shows its title, description and button text, each on its own line.
        assertTrue(rows(), rows().contains("每日签到\n每天签到得20智力值\n签到"));
        tap("每日签到");
        // Signing in gives 20 points, raising 100 to 120 both in the saved points and on the main
        // screen.
        Dialog reward = dialogWith("+20智力值");
        assertEquals(120, (int) AppPreferences.points.get());
        waitFor(() -> texts(main.getRoot()).contains("智力值 120\n"));
        waitFor(() -> rows().contains("已签到"));
        // The close label is waited for because it appears on the reward dialog only some time
        // after it opens.
        waitFor(() -> texts(reward.getWindow().getDecorView()).contains("关闭"));
        click(reward.getWindow().getDecorView(), "关闭");
        assertFalse(reward.isShowing());
    }

    @Test
    public void iqBonusAsksBeforeTheVideoUntilToldNotTo() throws Exception {
        // Target 0 makes the answer-count task 10003 claimable at once. show_ad 1 on it brings the
        // video hint before its claim too, so the later claim checks that the no-more-hints choice
        // holds.
        setting(10003).addProperty("target", 0);
        setting(10003).addProperty("show_ad", 1);
        openTasks();
        tap("看视频领智力值");
        Dialog hint = dialogWith("观看视频（不再提示）");
        // This option plays the video and turns the hint off. The reward is 30 points, raising 100
        // to 130.
        click(hint.getWindow().getDecorView(), "观看视频（不再提示）");
        dialogWith("+30智力值");
        assertFalse(hint.isShowing());
        assertEquals(130, (int) AppPreferences.points.get());
        waitFor(() -> rows().contains("看视频领智力值\n每天看一次视频得30智力值\n已领取"));
        // Dialogs shown so far are counted; the claim below must add exactly one, the success
        // hint, and no video hint.
        int hints = ShadowDialog.getShownDialogs().size();
        tap("累计答题5道");
        dialogWith("领取成功");
        assertEquals(hints + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoHintShowsWithNoAdWhenNeitherNetworkHasOne() throws Exception {
        openTasks();
        adsOnWithNoFeedAds();
        tap("看视频领智力值");
        // The hint dialog still shows even though no feed ad is available.
        dialogWith("观看视频（不再提示）");
    }

    @Test
    public void bonusIsListedOnlyWithItsVideo() throws Exception {
        // With show_ad 0 on task 10002, the video bonus row is left out of the list.
        setting(10002).addProperty("show_ad", 0);
        openTasks();
        assertFalse(rows().contains("看视频领智力值"));
    }

    @Test
    public void claimShowsSuccessHint() throws Exception {
        setting(10003).addProperty("target", 0);
        openTasks();
        tap("累计答题5道");
        Dialog hint = dialogWith("领取成功");
        // The title carries progress as done/target, here 0/0 from target 0, and the button then
        // reads as claimed.
        waitFor(() -> rows().contains("累计答题5道(0/0)\n累计答题5道得50智力值\n已领取"));
        click(hint.getWindow().getDecorView(), "确定");
        assertFalse(hint.isShowing());
    }

    @Test
    public void claimAsksForStoreRatingFirstWhenAdsAreOn() throws Exception {
        setting(10003).addProperty("target", 0);
        openTasks();
        // Ads are turned on after the list has loaded, which makes the claim ask for a store
        // rating before it pays.
        adsOnWithNoFeedAds();
        tap("累计答题5道");
        Dialog market = dialogWith("去好评");
        click(market.getWindow().getDecorView(), "去好评");
        // The rating button starts a market intent for the app's package.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.rywl.ddtlsw", store.getDataString());
        // The second tap is no longer stopped by the rating request and ends in the success hint.
        tap("累计答题5道");
        dialogWith("领取成功");
    }

    @Test
    public void claimAsksToBindWechatWhenUnbound() throws Exception {
        // is_bind_wx 0 makes the server report the user as unbound, so the claim is stopped by the
        // binding dialog.
        server.getSettings().addProperty("is_bind_wx", 0);
        setting(10003).addProperty("target", 0);
        openTasks();
        tap("累计答题5道");
        Dialog wechat = dialogWith("绑定微信后才能领取奖励");
        click(wechat.getWindow().getDecorView(), "微信授权登录");
        assertFalse(wechat.isShowing());
        // The reward stays unclaimed, and the row still offers its claim button.
        assertTrue(rows().contains("领取奖励"));
    }

    @Test
    public void contactOpensQqOrSaysItIsMissing() throws Exception {
        openTasks();
        task.contactText.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您未安装QQ，请安装后联系QQ:123456789", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Adding a package with QQ's package name to the shadow package manager makes the next
        // click open a chat link instead of the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        task.contactText.performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1", startedInNewTask().getDataString());
    }

    @Test
    public void fullScreenVideoPlaysWhenConfigAsks() throws Exception {
        // Setting xp 1 in app_config is what leads the task screen to play the full-screen video.
        server.getSettings().getAsJsonObject("app_config").addProperty("xp", 1);
        main = binding(launchToMainQuietly());
        // bizhi is set after launch, so it is 0 when the task screen opens, whatever the launch
        // stored.
        AppPreferences.bizhi.set(0);
        main.taskButton.performClick();
        next();
        // The ad's close log line is taken as the sign that the video was played.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("FullVideoAd close")));
    }

    @Test
    public void pullRefreshReloadsAndLoadMoreShowsFooter() throws Exception {
        openTasks();
        // The title is edited after the list has loaded, so only a pull to refresh can bring in
        // the new title.
        setting(10001).addProperty("title", "签到领奖");
        SuperSwipeRefreshLayout layout = (SuperSwipeRefreshLayout) task.recyclerView.getParent();
        // A 600-pixel downward drag on the refresh layout triggers a reload.
        drag(layout, 600);
        waitFor(() -> rows().contains("签到领奖"));
        // The title is restored before loading more, so the final check shows that load-more keeps
        // the refreshed rows instead of reloading them.
        setting(10001).addProperty("title", "每日签到");
        // Load-more is switched on and the list is scrolled to its end, so the upward drag counts
        // as a push at the bottom.
        layout.setEnableLoadMore(true);
        task.recyclerView.scrollBy(0, 1000);
        drag(layout, -600);
        // The footer shows its loading text while more rows are being fetched.
        waitFor(() -> texts(layout).contains("正在加载…"));
        assertTrue(rows().contains("签到领奖"));
    }
}
