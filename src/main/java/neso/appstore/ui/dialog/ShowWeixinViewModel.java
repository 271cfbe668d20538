package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

/**
 * Dialog whose only action is closing.
 */
public class ShowWeixinViewModel extends BaseViewModel {
    private Dialog dialog;

    public ShowWeixinViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onCloseClicked() {
        dialog.dismiss();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
