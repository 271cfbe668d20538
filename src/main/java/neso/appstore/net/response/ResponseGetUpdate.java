/*
 * Describes the latest build on the server: a status, the APK name, URL and size, version code and
 * name, description lines, and two forced-update flags, one boolean and one int.
 */
package neso.appstore.net.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseGetUpdate {

    //是否最新版
    public int status;

    //apk名称
    public String apk_name;

    //apk下载URL
    public String apk_url;

    //服务器最新版本版本号
    public int version_code;

    //服务器最新版本版本名称
    public String version_name;

    //更新说明
    public List<String> apk_desc = new ArrayList<>();

    //是否强制更新
    public boolean version_need_update;

    //是否强制更新
    public int version_need_update_android;

    //安装包大小（MB）
    public String apk_size;

}
