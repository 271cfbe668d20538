package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.net.response.ResponseGetAd;

/**
 * Both ad and dialog are never assigned in this class, so the click handlers depend on them being
 * set elsewhere.
 */
public class BannerViewModel extends BaseViewModel {
    private String imageUrl;

    private ResponseGetAd ad;
    private Dialog dialog;

    public void onCloseClicked() {
        dialog.dismiss();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void onBannerClicked() {
        dialog.dismiss();

        // The ad's urlid is opened as a VIEW intent from the application context.
        Uri uri = Uri.parse(ad.urlid);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        AppStore.getInstance().startActivity(it);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }


}
