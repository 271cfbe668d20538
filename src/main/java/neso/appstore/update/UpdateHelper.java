/*
 * Runs the app's self-update. A signed request fetches the update info, and when the server
 * reports an update and the installed version code is lower, a dialog offers it. Choosing update
 * opens a progress dialog, downloads the APK on an I/O thread while posting DOWNLOADING events,
 * and then installs it on the main thread. All calls share state in static fields: the response,
 * the dialogs, the APK path and a one-shot retry flag. After a failure an ERROR event is posted,
 * and once per progress dialog permission is asked for again and the download restarted if it is
 * granted.
 */
package neso.appstore.update;

import android.Manifest;

import com.rywl.ddtlsw.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.CachedRequest;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.ResponseGetUpdate;
import neso.appstore.ui.dialog.AppStoreDialog;
import neso.appstore.ui.dialog.UpdateDialog;
import neso.appstore.util.ApkInfoUtil;
import neso.appstore.util.InstallUtil;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class UpdateHelper {

    /**
     * Target path of the last APK, set by downloadApk and read by install.
     */
    static String                path                    = "";
    static AppStoreDialog        appStoreDialog;
    static UpdateDialog          updateDialog;
    static ResponseGetUpdate     responseGetUpdate;
    /**
     * Allows one permission request and restart after a failure. showUpdateDialog resets it each
     * time it opens.
     */
    private static boolean retry = true;

    public static void checkUpdateSelf() {
        // Starts the check and discards the Disposable; any dialog is shown from inside
        // doOnSuccess.
        getUpdate().subscribe();
    }

    private static Completable downloadApk(ResponseGetUpdate responseGetUpdate) {
        String downloadDir = AppStore.getInstance().getRootPath() + "//download//";
        // The APK is named after the server's version name, so version_name 2.1 gives 2.1.apk in
        // the download directory.
        String apkPath = downloadDir + responseGetUpdate.version_name + ".apk";
        // Rejects a version name that resolves to a place outside the download directory, such as
        // one containing ../. The exception is raised inside startDownload's flatMapCompletable,
        // so its error handler receives it.
        if (!isInsideDirectory(new File(downloadDir), new File(apkPath))) {
            throw new IllegalArgumentException("Invalid version name: " + responseGetUpdate.version_name);
        }
        path = apkPath;
        // The path is also stored in preferences.
        AppPreferences.updatePath.set(path);

        String url = responseGetUpdate.apk_url;
        // Splits the URL at its last slash, so x/y/app.apk gives base x/y/ and file app.apk. A URL
        // with no slash gives an empty base and the whole string as the file name.
        String baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        return new CachedRequest(baseUrl)
                .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)")
                .addHeader("Accept-Ranges", "bytes")
                .addHeader("Connection", "Keep-Alive")
                .download(fileName, new File(path), true)
                .doOnNext(progress -> {
                    // Each progress emission is passed on as a DOWNLOADING event. The stream then
                    // reduces to a Completable that completes when the download stream does.
                    ApkStatusEvent event = new ApkStatusEvent(ApkStatusEvent.Status.DOWNLOADING);
                    event.setProgress(progress);
                    EventBus.getInstance().post(event);
                })
                .flatMapCompletable(progress -> Completable.complete());
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The appended separator stops a sibling such as download2 from matching the prefix
            // download. Canonical paths resolve .. before the comparison, and an IOException
            // counts as outside.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private static Completable getUpdate() {
        timber.log.Timber.i("getUpdate");


        Map<String, String> postRoot = new HashMap<>();
        // The request carries a timestamp in seconds and the session id. Md5Util joins them, the
        // key suffix is appended, and the MD5 of that string is added as sign.
        postRoot.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        postRoot.put("session_id", AppPreferences.sessionId.get());
        String postLink = Md5Util.createLinkString(postRoot);
        postLink += "&key=YOUR_API_KEY";
        String sign = Md5Util.getMD5(postLink);
        postRoot.put("sign", sign);

        return RequestApi.fetchResponse("tuili/api/update/", postRoot)
                .doOnSuccess(response -> {
                    // Only result "1" is taken as success, and only update status 1 leads to a
                    // dialog; any other response is dropped.
                    if ("1".equals(response.result)) {
                        // Kept in the static field so that a permission grant after a failed
                        // download can restart with it.
                        responseGetUpdate = response.getObject(ResponseGetUpdate.class);
                        timber.log.Timber.i("getUpdate response");

                        if (responseGetUpdate.status == 1) {
                            timber.log.Timber.i("getUpdate showSelfUpdateDialog");
                            showSelfUpdateDialog(responseGetUpdate);
                        }
                    }
                }).ignoreElement();
    }

    private static Completable install() {
        // Deferred so that the dialog dismissal and the install run when andThen subscribes, after
        // the download completes, not when the chain is built.
        return Completable.defer(() -> {
            updateDialog.dialog.dismiss();
            new InstallUtil(AppStore.getCurrentActivity(), path).install();
            return Completable.complete();
        });
    }

    /**
     * from chooses what a grant does: 1 restarts the download with the stored response, and 0 only
     * obtains the permission. A refusal shows a toast in both cases.
     */
    private static void requestPermissions(int from) {
        RxPermissions rxPermissions = new RxPermissions(AppStore.getCurrentActivity());
        rxPermissions
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(isGranted -> {
                    timber.log.Timber.i("请求结果：" + isGranted);

                    if (!isGranted) {
                        ToastUtil.showLong(
                                AppStore.getAppContext(), "请同意权限，否则无法更新应用");
                    } else {
                        if (from == 1) {
                            startDownload(responseGetUpdate);
                        }
                    }
                });
    }

    private static void showSelfUpdateDialog(ResponseGetUpdate responseGetUpdate) {
        // Two cases are handled. The first applies when version_need_update is set and the
        // installed code is below version_need_update_android. Otherwise the second applies when
        // the installed code is below version_code, and its dialog also sets the cancel string as
        // content. For example, installed 5 with need-update code 6 takes the first branch, and
        // installed 5 without the flag and version_code 7 takes the second.
        if (responseGetUpdate.version_need_update && ApkInfoUtil.getVersionCode
                (AppStore.getAppContext()) < responseGetUpdate.version_need_update_android) {
            timber.log.Timber.i("showSelfUpdateDialog 1");
            // Permission is requested as the dialog appears, ahead of the tap on update.
            requestPermissions(0);
            appStoreDialog = new AppStoreDialog()
                    .setTitle(AppStore.getAppContext().getString(R.string.find_new_version))
                    .setHint(AppStore.getAppContext().getString(R.string.label_update_info, responseGetUpdate
                            .apk_desc.get(0)))
                    .setButton(AppStore.getAppContext().getString(R.string.update), () -> {
                        showUpdateDialog(responseGetUpdate);
                    }).show();
        } else if (ApkInfoUtil.getVersionCode(
                AppStore.getAppContext()) < responseGetUpdate.version_code) {
            timber.log.Timber.i("showSelfUpdateDialog 2");
            requestPermissions(0);
            appStoreDialog = new AppStoreDialog()
                    .setTitle(AppStore.getAppContext().getString(R.string.find_new_version))
                    .setHint(AppStore.getAppContext().getString(R.string.label_update_info, responseGetUpdate
                            .apk_desc.get(0)))
                    .setContent(AppStore.getAppContext().getString(R.string.cancel))
                    .setButton(AppStore.getAppContext().getString(R.string.update), () -> {
                        showUpdateDialog(responseGetUpdate);
                    }).show();
        }
    }

    private static void showUpdateDialog(ResponseGetUpdate responseGetUpdate) {
        // Re-arms the single retry before this dialog's download begins.
        retry = true;
        updateDialog = new UpdateDialog(responseGetUpdate).showDownloading();
        startDownload(responseGetUpdate);
    }

    private static Disposable startDownload(ResponseGetUpdate responseGetUpdate) {
        // Single.just(1) only triggers the chain. The first observeOn moves downloadApk and the
        // download onto an I/O thread, and the second brings install and the callbacks back to the
        // main thread, which the dialog and installer need.
        return io.reactivex.Single.just(1)
                .observeOn(Schedulers.io())
                .flatMapCompletable(ignored -> downloadApk(responseGetUpdate))
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(install())
                .subscribe(() -> {

                }, e -> {
                    // Any failure, including the path check, posts an ERROR event with the
                    // exception's message.
                    timber.log.Timber.e(e);
                    ApkStatusEvent event = new ApkStatusEvent(ApkStatusEvent.Status.ERROR);
                    event.setErrorMessage(e.getMessage());
                    EventBus.getInstance().post(event);
                    // Only the first failure since showUpdateDialog leads to a permission request
                    // and a restart; later failures only post the event.
                    if (retry) {
                        retry = false;
                        requestPermissions(1);
                    }
                });
    }
}
