/*
 * Backs a prompt to visit the app market. Either button records the choice in
 * AppPreferences.isGoMarket and closes the dialog; the go button also opens this app's store page.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.GoMarketBinding;
import neso.appstore.util.MarketUtil;

public class GoMarketViewModel extends BaseViewModel {
    private Dialog dialog;
    private GoMarketBinding binding;

    public GoMarketViewModel(Dialog dialog, GoMarketBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    public void onLaterClicked() {
        AppPreferences.isGoMarket.set(false);
        dialog.dismiss();
    }


    public void onGoMarketClicked() {
        AppPreferences.isGoMarket.set(true);
        dialog.dismiss();

        Uri uri = Uri.parse("market://details?id=" + AppStore.getInstance().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName = MarketUtil.getMarketPackage();
        if (!"".equals(packageName)) {
            intent.setPackage(packageName);
        }
        AppStore.getInstance().startActivity(intent);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
