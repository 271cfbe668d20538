/*
 * A download-management event that wraps the update response. The field is package-private, so it
 * can be read directly within this package.
 */
package neso.appstore.update;

import neso.appstore.net.response.ResponseGetUpdate;

public class DownloadStartEvent extends DownloadManageEvent {

    ResponseGetUpdate responseGetUpdate;

    public DownloadStartEvent(ResponseGetUpdate responseGetUpdate) {
        this.responseGetUpdate = responseGetUpdate;
    }
}
