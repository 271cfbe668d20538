package neso.appstore.util;

import android.content.pm.PackageManager;

import neso.appstore.AppStore;

/**
 * 应用市场工具
 */
public class MarketUtil {

    /** 依次检查的应用市场包名，vivo 优先 */
    private static final String[] MARKETS = {"com.bbk.appstore", "com.heytap.market", "com.oppo.market",
            "com.huawei.appmarket", "com.xiaomi.market", "com.tencent.android.qqdownloader"};

    /** 本机装有的第一个应用市场的包名，没有时返回 "" */
    public static String getMarketPackage() {
        PackageManager packageManager = AppStore.getAppContext().getPackageManager();
        for (String market : MARKETS) {
            try {
                packageManager.getPackageInfo(market, 0);
                return market;
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装，检查下一个
            }
        }
        return "";
    }
}
