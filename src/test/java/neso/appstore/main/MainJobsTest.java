/*
 * Tests for the main screen: the welcome dialog leading to the levels, the progress line and the
 * screen each button opens, and the double back press that exits. A test that needs a different
 * server answer edits server.getSettings() before launching, because the app reads those settings
 * while it starts. After launch, the test finds screens and dialogs through the ServerTestBase
 * helpers and checks them under Robolectric shadows.
 */
package neso.appstore.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.ServerTestBase;
import neso.appstore.binding2.MainBinding;
import neso.appstore.cuotiji.CuotijiActivity;
import neso.appstore.mine.MineActivity;
import neso.appstore.rule.RuleActivity;
import neso.appstore.shoucang.ShoucangActivity;
import neso.appstore.task.TaskActivity;
import neso.appstore.tuili.TuiliQuestionIdsActivity;

public class MainJobsTest extends ServerTestBase {

    @Test
    public void welcomeDialogShowsTheLoginTipAndLeadsToTheLevels() throws Exception {
        // This must be set before launchToMain, since the settings are read while the app starts.
        server.getSettings().getAsJsonObject("update").addProperty("status", 0);
        launchToMain();
        // The dialog is found by the register_tips text the server sends, so the test follows
        // whatever that setting holds.
        Dialog welcome = dialogWith(server.getSettings().get("register_tips").getAsString());
        click(welcome.getWindow().getDecorView(), "开始答题");
        assertFalse(welcome.isShowing());
        // startedInNewTask is used because the levels screen is launched from the dialog as a new
        // task.
        assertEquals(TuiliQuestionIdsActivity.class.getName(), startedInNewTask().getComponent().getClassName());
    }

    @Test
    public void mainShowsProgressAndButtonsOpenEveryScreenRulesWithTheConfig() throws Exception {
        MainBinding main = binding(launchToMainQuietly());
        // The wait is needed because the counts come from the server after launch. The expected
        // prefix is 0 answered, 45 in all and 100 points, each text ending in a newline.
        waitFor(() -> texts(main.getRoot()).startsWith("已答0题\n共45题\n智力值 100\n"));
        // Buttons and screens are paired by index: the i-th click must start the i-th activity
        // class.
        View[] buttons = {main.cuotijiTab, main.mineTab, main.shoucangTab, main.taskButton, main.startButton};
        Class<?>[] screens = {CuotijiActivity.class, MineActivity.class, ShoucangActivity.class, TaskActivity.class,
                TuiliQuestionIdsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        main.ruleTab.performClick();
        // The rules screen is taken as a live activity so that its shown text can be checked
        // against every rule row in app_config.
        RuleActivity rules = (RuleActivity) next();
        String shown = texts(rules.getWindow().getDecorView());
        for (JsonElement rule : server.getSettings().getAsJsonObject("app_config").getAsJsonArray("rule")) {
            JsonObject row = rule.getAsJsonObject();
            // Each rule must show its title and then its content, each on its own line. The whole
            // shown text serves as the failure message.
            assertTrue(shown, shown.contains(row.get("title").getAsString() + "\n" + row.get("content").getAsString() + "\n"));
        }
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = launchToMainQuietly();
        // The first press only shows a toast asking for a second press, and the process must still
        // be alive.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onBackPressed();
        // The second press kills the app's own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
