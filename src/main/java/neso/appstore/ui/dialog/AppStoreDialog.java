/*
 * Wraps a non-cancelable dialog bound to AppStoreDialogViewModel, with chainable setters that
 * write into the view model before show(). The setters map onto view-model fields under other
 * names: setTitle sets the message, setContent sets the cancel text, setButton sets the confirm
 * text and the cancel action, and setHint sets the title.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.rywl.ddtlsw.R;

import io.reactivex.functions.Action;

import neso.appstore.AppStore;
import neso.appstore.AppPreferences;
import neso.appstore.binding2.AppStoreDialogBinding;

public class AppStoreDialog {


    private AppStoreDialogViewModel viewModel;
    public Dialog dialog;

    public AppStoreDialog() {

        dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog);
        AppStoreDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()),
                R.layout.dialog, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        viewModel = new AppStoreDialogViewModel(dialog);
        // The preference is cleared as soon as the dialog is built, before show() is called.
        AppPreferences.isHome.set(false);
        binding.setAppStoreDialogViewModel(viewModel);
    }

    public AppStoreDialog setTitle(String message){
        viewModel.setMessage(message);
        return this;
    }

    public AppStoreDialog setContent(String message){
        viewModel.setCancelText(message);
        // Calling setContent leaves the dialog with no confirm action, and none of the setters
        // here sets one.
        viewModel.setConfirmAction(null);
        return this;
    }

    public AppStoreDialog setButton(String buttonText, Action action){
        viewModel.setConfirmText(buttonText);
        viewModel.setCancelAction(action);
        return this;
    }

    public AppStoreDialog setHint(String hintText){
        viewModel.setTitle(hintText);
        return this;
    }

    public AppStoreDialog show(){
        dialog.show();
        return this;
    }
}
