/*
 * Share payload: title, content text and the h5_url link to share.
 */
package neso.appstore.net.response;

public class ResponseGetShareInfo {

    //分享标题
    public String title;

    //分享内容
    public String content;

    //分享链接
    public String h5_url;

}
