package neso.appstore.util;

import android.os.Build;
import android.os.Environment;

/**
 * 设备信息工具
 */
public class DeviceInfoUtil {

    /** 是否挂载了外部存储 */
    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 设备型号 */
    public static String getModel() {
        return Build.MODEL;
    }
}
