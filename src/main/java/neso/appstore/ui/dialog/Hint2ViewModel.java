/*
 * Shows one hint string in a dialog that the close button dismisses. The constructor also sets the
 * text through setHintText, so later calls update the view the same way.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

public class Hint2ViewModel extends BaseViewModel {
    private Dialog dialog;
    private String hintText;
    public Hint2ViewModel(Dialog dialog, String hintText) {
        this.dialog = dialog;

        setHintText(hintText);
    }

    public void onCloseClicked() {
        dialog.dismiss();
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        notifyPropertyChanged(32);
    }



    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
