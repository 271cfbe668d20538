package neso.appstore.net.response;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens in an Intent or Bundle.
 */
public class ResponseGetAd implements Serializable {

    //广告id
    public String ad_id;
    //广告类型 0:网页 1:游戏
    public int is_type;
    //广告名称
    public String ad_name;
    //广告副标题
    public String ad_sub_name;
    //广告图片地址
    public String ad_img;

    public String urlid;

}
