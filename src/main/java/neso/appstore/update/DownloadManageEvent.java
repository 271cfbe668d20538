package neso.appstore.update;

/**
 * Description: 下载事件
 */

public class DownloadManageEvent {

}
