/*
 * Application subclass that keeps process-wide static references: the instance, the application
 * context, and the current activity, which BaseActivity.onResume sets. onCreate publishes the
 * context and instance first, then sets up logging, settings and a storage directory.
 * getStorageDir rebuilds that directory whenever it is missing. onTerminate clears the activity
 * reference, calls release and kills the process.
 */
package neso.appstore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import neso.appstore.log.TagLogTree;
import neso.appstore.util.ApkInfoUtil;
import neso.appstore.util.DeviceInfoUtil;
import neso.appstore.util.FileUtil;

public class AppStore extends Application {
    private static AppStore instance;
    private static Context appContext;
    private static Activity currentActivity;

    /**
     * Only appended to; init adds the cache directory.
     */
    private List<File> tempFiles = new ArrayList<>();//缓存路径
    private File storageDir;

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addTempFile(File file) {
        tempFiles.add(file);
    }

    public static AppStore getInstance() {
        return instance;
    }

    /**
     * 记录日志并结束当前进程
     */
    public void exit() {
        Timber.d("exit");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public File getStorageDir() {
        // Rebuilds the directory if it was deleted while the app runs. On the branch without an SD
        // card no mkdirs is called, so the path may still not exist.
        if (storageDir == null || !storageDir.exists()) {
            initStorageDir();
        }
        return storageDir;
    }

    public String getRootPath() {
        return getStorageDir().getAbsolutePath();
    }

    /**
     * initLog runs first so the later steps can log. SettingsStore.init needs appContext, which
     * onCreate assigns before calling this.
     */
    public void init() {
        initLog();
        prepare();
        SettingsStore.init(appContext);
        initStorageDir();

        addTempFile(getCacheDir());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before init, because initStorageDir reads getAppContext().
        appContext = getApplicationContext();
        instance = this;
        init();
        Timber.d("onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        currentActivity = null;
        release();
        exit();
    }

    /**
     * 初始化存储目录
     */
    private void initStorageDir() {
        // The path is the SD path, "/", then the package name, for example "<sd path>/<package>".
        if (DeviceInfoUtil.haveSDCard()) {
            storageDir = new File(FileUtil.getSDCardPath() + "/" + ApkInfoUtil.getPackageName(this));
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        } else {
            storageDir = new File(FileUtil.getAppPath(getAppContext()));
        }
    }

    /**
     * 初始化Log工具包
     */
    private void initLog() {
        Timber.plant(new TagLogTree().addTags(""));
    }

    private void prepare() {
    }

    public void release() {
    }

    public static void setCurrentActivity(Activity activity) {
        AppStore.currentActivity = activity;
    }
}
