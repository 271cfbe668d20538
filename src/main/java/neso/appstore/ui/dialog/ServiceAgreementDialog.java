/*
 * Builds a full-screen, non-cancelable agreement dialog on the given activity, binds it to a
 * ServiceAgreementViewModel and clears AppPreferences.isHome. The two builder methods store a
 * button's text and RxJava Action in the view model and return this. Callers therefore chain them
 * before show().
 */
package neso.appstore.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.rywl.ddtlsw.R;

import io.reactivex.functions.Action;

import neso.appstore.AppPreferences;
import neso.appstore.binding2.ServiceAgreementBinding;

public class ServiceAgreementDialog {
    public Dialog dialog;
    private ServiceAgreementViewModel viewModel;

    public ServiceAgreementDialog(Activity context) {
        dialog = new Dialog(context, R.style.dialog_transparent);
        ServiceAgreementBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_service_agreement, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        //设置对话框的宽高
        layoutParams.height = display.getHeight();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        viewModel = new ServiceAgreementViewModel(dialog, binding);
        AppPreferences.isHome.set(false);
        binding.setViewModel(viewModel);
    }

    /**
     * Maps the positive text to the view model's privacy-policy text and the listener to its
     * confirm action.
     */
    public ServiceAgreementDialog setPositiveButton(String text, Action listener) {
        viewModel.setPrivacyPolicyText(text);
        viewModel.setConfirmAction(listener);
        return this;
    }

    /**
     * Maps the negative text to the view model's user-agreement text and the listener to its
     * cancel action.
     */
    public ServiceAgreementDialog setNegativeButton(String text, Action listener) {
        viewModel.setUserAgreementText(text);
        viewModel.setCancelAction(listener);
        return this;
    }

    public ServiceAgreementDialog show() {
        dialog.show();
        return this;
    }
}
