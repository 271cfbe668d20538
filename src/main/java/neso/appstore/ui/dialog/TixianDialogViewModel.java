/*
 * Stores the Dialog and the TixianDialogBinding it is given, and declares no click handlers or
 * bindable properties beyond what BaseViewModel provides.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;
import neso.appstore.binding2.TixianDialogBinding;

public class TixianDialogViewModel extends BaseViewModel {
    private Dialog dialog;
    private TixianDialogBinding binding;

    public TixianDialogViewModel(Dialog dialog, TixianDialogBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }



    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
