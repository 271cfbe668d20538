/*
 * Initializes the ad SDK at most once per process and hands out its TTAdManager. getManager
 * initializes lazily with the application instance and the stored csjId when no init call came
 * first. The static initialized flag makes every later init call a no-op, whatever app id it
 * passes.
 */
package neso.appstore.ad.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import neso.appstore.AppStore;
import neso.appstore.AppPreferences;

public class CsjAdManager {
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true)
                .directDownloadNetworkType()
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }

    private static void initSdk(Context context, String appId) {
        // initialized is set only after TTAdSdk.init returns, so an exception from init leaves it
        // false and the next call tries again.
        if (!initialized) {
            TTAdConfig config = buildConfig(context, appId);
            TTAdSdk.init(context, config);
            initialized = true;
        }
    }

    public static TTAdManager getManager() {
        if (!initialized) {
            init(AppStore.getInstance(), AppPreferences.csjId.get());
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        initSdk(context, appId);
    }
}
