package neso.appstore.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，带 keep 参数显示的 Toast 会被记住，cancel() 关闭它
 */
public class ToastUtil {

    private static Toast toast;

    public static void showShort(Context context, String text) {
        showShort(context, text, false);
    }

    public static void showLong(Context context, String text) {
        showLong(context, text, false);
    }

    public static void showShort(Context context, String text, boolean keep) {
        show(context, text, Toast.LENGTH_SHORT, keep);
    }

    public static void showLong(Context context, String text, boolean keep) {
        show(context, text, Toast.LENGTH_LONG, keep);
    }

    /** 关闭最近一次记住的 Toast */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(Context context, String text, int duration, boolean keep) {
        Toast shown = Toast.makeText(context, text, duration);
        if (keep) {
            toast = shown;
        }
        shown.show();
    }
}
