package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

/**
 * Share dialog whose only action is closing.
 */
public class ShowShareViewModel extends BaseViewModel {
    private Dialog dialog;

    public ShowShareViewModel(Dialog dialog) {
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
