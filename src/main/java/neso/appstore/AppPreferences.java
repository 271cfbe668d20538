/*
 * Persists the app's settings and session state as public static rx-preferences Preference fields.
 * Each field is created once, when the class loads, by a SettingsStore getter given a storage key
 * and a default. Callers read with get() and write with set(), and the value is saved under its
 * key string. Renaming a key therefore drops the saved value, while renaming the Java field does
 * not. SplashActivity fills the session, user and ad fields from the login and app-config
 * responses.
 */
package neso.appstore;

import com.f2prateek.rx.preferences2.Preference;

/**
 * Only static fields: no instance is needed, and every caller in the process shares the same
 * Preference objects.
 */
public class AppPreferences {
    ///////////////////////////////////////////////////////////////////////////
    // 全局属性
    ///////////////////////////////////////////////////////////////////////////

    /** 服务器地址 */
    public static Preference<String> serverUrl = SettingsStore.getString("serverUrl", "https://server.example/");

    ///////////////////////////////////////////////////////////////////////////
    // 业务属性
    ///////////////////////////////////////////////////////////////////////////

    /** 登陆凭证 */
    public static Preference<String> sessionId = SettingsStore.getString("session_id", "");

    /** 用户名 */
    public static Preference<String> userName = SettingsStore.getString("user_name", "");

    /** 积分 */
    public static Preference<Integer> points = SettingsStore.getInt("points", 0);
    /** 是否新用户 */
    public static Preference<Integer> isNew = SettingsStore.getInt("is_new", 0);

    /** 用户注册提示 */
    public static Preference<String> registerTips = SettingsStore.getString("register_tips", "");
    /**
     * Unlike the other string fields, the default here is a non-empty message, so get() returns
     * that text until something is stored.
     */
    public static Preference<String> blackTip=SettingsStore.getString("black_tip", "经查询您有违规操作，已无法使用");
    public static Preference<Integer> isBlack = SettingsStore.getInt("is_black", 0);

    /** 答对 */
    public static Preference<Integer> rightNum = SettingsStore.getInt("right_num", 0);
    /** 答题总量 */
    public static Preference<Integer> allNum = SettingsStore.getInt("all_num", 0);
    public static Preference<Integer> nextAllowNum = SettingsStore.getInt("next_allow_num", 0);
    public static Preference<Integer> nextNeedPoint = SettingsStore.getInt("next_need_point", 0);
    public static Preference<Integer> nextZpNum = SettingsStore.getInt("next_zp_num", 0);
    public static Preference<Integer> continueNum = SettingsStore.getInt("continue_num", 0);

    /** 总答题数量 */
    public static Preference<Integer> totalNum = SettingsStore.getInt("total_num", 0);
    /** 今日答题正确数量 */
    public static Preference<Integer> todayRightNum = SettingsStore.getInt("today_right_num", 0);
    public static Preference<Integer> todayTotalNum = SettingsStore.getInt("today_total_num", 0);
    /** 是否回到首页 */
    public static Preference<Boolean> isHome = SettingsStore.getBoolean("isHome",false);
    /** 是否首次启动，首次启动时展示服务协议 */
    public static Preference<Boolean> isFirst = SettingsStore.getBoolean("isFirst",true);
    /** 是否首次免费 */
    public static Preference<Boolean> isFirstFree = SettingsStore.getBoolean("isFirstFree",true);
    /** 为0时启动先展示开屏广告 */
    public static Preference<Integer> bizhi = SettingsStore.getInt("bizhi", 0);
    /**
     * The default of 20 holds until applyAppConfig stores the config's need_num.
     */
    public static Preference<Integer> needNum = SettingsStore.getInt("need_num", 20);

    /** 开屏广告类型：1 穿山甲，2 优量汇 */
    public static Preference<Integer> splashType = SettingsStore.getInt("kp", 1);
    /**
     * Stored under key "xp", just as splashType is stored under "kp", so the Java name and the key
     * differ; applyAppConfig writes it from the config's xp, and it defaults to 0.
     */
    public static Preference<Integer> xpType = SettingsStore.getInt("xp", 0);


    /** 穿山甲应用ID */
    public static Preference<String> csjId = SettingsStore.getString("csj_id", "");
    /** 穿山甲开屏 */
    public static Preference<String> csjAd1Sort1 = SettingsStore.getString("csj_ad1_sort1", "");
    /**
     * These slots take the sort1 values of ad_config.ad2, ad3, ad4 and ad6 in applyAppConfig;
     * there is no ad5 or ad7 slot.
     */
    public static Preference<String> csjAd2Sort1 = SettingsStore.getString("csj_ad2_sort1", "");
    public static Preference<String> csjAd3Sort1 = SettingsStore.getString("csj_ad3_sort1", "");
    public static Preference<String> csjAd4Sort1 = SettingsStore.getString("csj_ad4_sort1", "");
    public static Preference<String> csjAd6Sort1 = SettingsStore.getString("csj_ad6_sort1", "");
    /**
     * Set only when the config contains ad8; otherwise the previously stored value, or "", stays.
     */
    public static Preference<String> csjAd8Sort1 = SettingsStore.getString("csj_ad8_sort1", "");


    /** 优量汇应用ID */
    public static Preference<String> ylhId = SettingsStore.getString("ylh_id", "");
    /** 优量汇开屏 */
    public static Preference<String> ylhAd1Sort2 = SettingsStore.getString("ylh_ad1_sort2", "");
    /**
     * Same layout as the csj slots above, but filled from each ad entry's sort2 value; ylhAd1Sort2
     * is passed as pos_id when splashType is 2.
     */
    public static Preference<String> ylhAd2Sort2 = SettingsStore.getString("ylh_ad2_sort2", "");
    public static Preference<String> ylhAd3Sort2 = SettingsStore.getString("ylh_ad3_sort2", "");
    public static Preference<String> ylhAd4Sort2 = SettingsStore.getString("ylh_ad4_sort2", "");
    public static Preference<String> ylhAd6Sort2 = SettingsStore.getString("ylh_ad6_sort2", "");
    /**
     * Like csjAd8Sort1, this is written only when ad8 is present.
     */
    public static Preference<String> ylhAd8Sort2 = SettingsStore.getString("ylh_ad8_sort2", "");


    /** 是否绑定了支付宝 */
    public static Preference<Boolean> isBindZfb = SettingsStore.getBoolean("isBindZfb",false);
    /** 是否绑定了微信 */
    public static Preference<Boolean> isBindWx = SettingsStore.getBoolean("isBindWx",false);

    /**
     * applyAppConfig overwrites this only with a non-blank appid, so a blank or missing one leaves
     * the stored or default value in place.
     */
    public static Preference<String> wxAppid = SettingsStore.getString("wxAppid", "YOUR_WX_APP_ID");
    public static Preference<Integer> selectType = SettingsStore.getInt("selectType", 0);

    /** 支付宝昵称 */
    public static Preference<String> zfbNickname = SettingsStore.getString("zfbNickname", "");

    /** 微信昵称 */
    public static Preference<String> wxNickname = SettingsStore.getString("wxNickname", "");

    public static Preference<String> updatePath = SettingsStore.getString("updatePath", "");
    public static Preference<Boolean> versionNeedUpdate = SettingsStore.getBoolean("version_need_update", false);
    public static Preference<Integer> isBig = SettingsStore.getInt("is_big", 0);
    public static Preference<Integer> taskFragmentType = SettingsStore.getInt("taskFragmentType", 0);
    /** 是否去应用市场 */
    public static Preference<Boolean> isGoMarket = SettingsStore.getBoolean("is_go_market",false);

    public static Preference<Integer> isShipingHint = SettingsStore.getInt("is_shiping_hint", 0);



}
