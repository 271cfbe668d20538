/*
 * Drives the app's update flow under Robolectric by launching MainActivity against the test server
 * and reading the update section of the server's settings. Each test first lets the offer dialog
 * appear, then changes that section in place so that the next launch or click sees new values:
 * forced-update flags, a version code of 1, or an APK name that yields HTTP 404. Results are read
 * from static UpdateHelper fields, the shadow dialog list, log lines and the intents the activity
 * starts, so the order of launch, click and wait matters.
 */
package neso.appstore.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.provider.Settings;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

import neso.appstore.AppPreferences;
import neso.appstore.ServerTestBase;
import neso.appstore.binding2.UpdateDialogBinding;
import neso.appstore.main.MainActivity;

public class UpdateJobsTest extends ServerTestBase {

    /**
     * The update object inside the server settings, not a copy: properties added to it take effect
     * on the next request the app makes.
     */
    private JsonObject update;

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        server.getSettings().addProperty("register_tips", "");
        update = server.getSettings().getAsJsonObject("update");
    }

    /** Downloads that failed, as the app logged them: once in each tree that the tests' applications planted. */
    private static long failures() {
        // The division assumes at least one Timber tree is planted, or it throws
        // ArithmeticException. For example, two planted trees and two failed downloads give 4
        // matching lines, and 4 / 2 = 2.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("HttpException: HTTP 404")).count() / Timber.treeCount();
    }

    @Test
    public void optionalOfferCanBeDeclinedForcedCannotAndCurrentVersionGetsNone() throws Exception {
        launchToMain();
        Dialog optional = dialogWith("发现新版本");
        assertEquals("发现新版本\n更新内容：\n新增推理题目，修复若干问题\n取消\n立即更新\n", texts(optional.getWindow().getDecorView()));
        // Recorded so that the check after cancelling shows declining opens no further dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        click(optional.getWindow().getDecorView(), "取消");
        assertFalse(optional.isShowing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        update.addProperty("version_need_update", true);
        update.addProperty("version_need_update_android", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog forced = dialogWith("发现新版本");
        assertFalse(texts(forced.getWindow().getDecorView()).contains("取消"));
        forced.dismiss();

        update.addProperty("version_need_update_android", 1);
        update.addProperty("version_code", 1);
        // Cleared so that the wait below ends only when this launch's response arrives; the value
        // left by the earlier launch would end it at once.
        UpdateHelper.responseGetUpdate = null;
        shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UpdateHelper.responseGetUpdate != null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void updateDownloadsWithProgressThenInstalls() throws Exception {
        MainActivity main = launchToMain();
        Dialog offer = dialogWith("发现新版本");
        click(offer.getWindow().getDecorView(), "立即更新");
        Dialog progress = UpdateHelper.updateDialog.dialog;
        // The first started intent is the unknown-sources settings screen, checked at the end of
        // this block, and the progress dialog is already closed by then.
        Intent allow = started();
        assertFalse(progress.isShowing());
        UpdateDialogBinding binding = DataBindingUtil.getBinding(((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0));
        // Flushes the pending binding so that the progress text and bar show the finished download
        // before they are read.
        binding.executePendingBindings();
        File apk = new File(AppPreferences.updatePath.get());
        // Downloaded and total bytes must both equal the file size; a 1234-byte APK gives "1234
        // B/1234 B".
        assertTrue(texts(progress.getWindow().getDecorView()).contains("正在下载\n" + apk.length() + " B/" + apk.length() + " B\n"));
        assertEquals(100, binding.progressBar.getProgress());
        // Opening the file as a zip with a known entry shows that the whole archive was written.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        assertEquals("package:com.rywl.ddtlsw", allow.getDataString());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Returns the settings screen's result with installs now allowed, and the activity then
        // starts the installer intent.
        shadowOf(main).receiveResult(allow, Activity.RESULT_OK, null);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.rywl.ddtlsw.fileprovider/files_path/download/" + apk.getName(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadIsRetriedOnceThenOfferedAgain() throws Exception {
        launchToMain();
        Dialog offer = dialogWith("发现新版本");
        // Changed after the offer is shown but before the click, so only the download fetches the
        // missing file.
        update.addProperty("apk_name", "gone.apk");
        click(offer.getWindow().getDecorView(), "立即更新");
        // Two failures are the first attempt plus one retry.
        waitFor(() -> failures() >= 2);
        // The pause gives a third attempt time to happen, so asserting exactly 2 below shows that
        // the retry stops after one.
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(2, failures());
        Dialog progress = UpdateHelper.updateDialog.dialog;
        // After the retry the dialog shows the error message with cancel and retry buttons instead
        // of progress.
        assertEquals("版本更新\nHTTP 404 Not Found\n\n取消\n重试\n", texts(progress.getWindow().getDecorView()));
        click(progress.getWindow().getDecorView(), "重试");
        assertFalse(progress.isShowing());
        dialogWith("立即更新");
    }
}
