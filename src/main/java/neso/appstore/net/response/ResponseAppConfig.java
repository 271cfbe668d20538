/*
 * Carries app configuration from the server: a link, several ids and counters, a list of Rule
 * entries and an AdConfig tree. AdConfig has six ad slots. Each slot holds one Sort1 and one
 * Sort2, and each of those is a numeric type plus a string value.
 */
package neso.appstore.net.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseAppConfig {

    public String link;//非游戏跳转链接
    public String appid;
    public String csj_id;//穿山甲AD_id
    public String ylh_id;//腾讯广点通AD_id
    public int ad_num;
    public int is_show;
    public int kp;
    public int xp;

    public int comment_num;

    public int need_num;

    public AdConfig ad_config;

    /**
     * Starts as an empty list. Rule implements Serializable so that a list of them can travel as
     * the "rule" intent extra that RuleActivity reads.
     */
    public ArrayList<Rule> rule = new ArrayList<>();

    public class Rule implements Serializable {
        public String title;//标题
        public String content;//内容
    }

    /**
     * All six slots share the same sort1/sort2 shape, so code that reads one slot reads any of
     * them the same way.
     */
    public class AdConfig {
        public AD1 ad1;
        public AD2 ad2;
        public AD3 ad3;
        public AD4 ad4;
        public AD6 ad6;
        public AD8 ad8;
    }

    public class AD1 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AD2 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AD3 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AD4 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AD6 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AD8 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class Sort1 {
        // type 1:腾讯 2：穿山甲
        public int type;
        public String value;//id
    }

    public class Sort2 {
        // 当type=1：0 原生信息流（需要设置具体尺寸） 1 原生模板广告
        public int type;
        //id
        public String value;
    }

}
