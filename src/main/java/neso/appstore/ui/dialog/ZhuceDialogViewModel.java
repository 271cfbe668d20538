/*
 * Keeps references to its Dialog and ZhuceDialogBinding; it declares no handlers or bindable
 * properties, and onCleared only defers to BaseViewModel.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;
import neso.appstore.binding2.ZhuceDialogBinding;

public class ZhuceDialogViewModel extends BaseViewModel {
    private Dialog dialog;
    private ZhuceDialogBinding binding;

    public ZhuceDialogViewModel(Dialog dialog, ZhuceDialogBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
