package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.net.response.ResponseGetAd;

/**
 * The dialog that shows the ad and the ad are given to the constructor; the click handlers close
 * the dialog.
 */
public class BannerViewModel extends BaseViewModel {
    private String imageUrl;

    private ResponseGetAd ad;
    private Dialog dialog;

    public BannerViewModel(Dialog dialog, ResponseGetAd ad) {
        this.dialog = dialog;
        this.ad = ad;
        this.imageUrl = ad.ad_img;
    }

    public void onCloseClicked() {
        dialog.dismiss();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void onBannerClicked() {
        dialog.dismiss();

        // The ad's urlid is opened as a VIEW intent from the application context, in a new task.
        Uri uri = Uri.parse(ad.urlid);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getInstance().startActivity(intent);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }


}
