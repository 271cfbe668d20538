package neso.appstore.util;

import android.text.format.Formatter;

import neso.appstore.AppStore;

/**
 * 格式化工具
 */
public class FormatUtil {

    /** 字节数转成易读的大小，如 1.5 MB */
    public static String formatDataSize(long bytes) {
        return Formatter.formatFileSize(AppStore.getAppContext(), bytes);
    }
}
