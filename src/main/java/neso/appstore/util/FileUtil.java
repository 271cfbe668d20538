package neso.appstore.util;

import android.content.Context;
import android.os.Environment;

/**
 * 文件路径工具
 */
public class FileUtil {

    /** 外部存储根目录 */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 应用内部目录 */
    public static String getAppPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** 应用缓存目录 */
    public static String getAppCache(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
