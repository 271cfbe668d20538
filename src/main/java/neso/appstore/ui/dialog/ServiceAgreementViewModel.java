/*
 * Backs a dialog asking the user to accept the user agreement and privacy policy. It fills the
 * hint text from a string resource with the app name and lets the user open either agreement page.
 * Confirm is refused with a toast until the checkbox in the binding is ticked. After that, as with
 * cancel, the caller's Action runs if set, and the dialog is dismissed even if the Action throws.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.rywl.ddtlsw.R;

import io.reactivex.functions.Action;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.ServiceAgreementBinding;
import neso.appstore.mine.serviceagreement.ServiceAgreementActivity;
import neso.appstore.util.ToastUtil;

public class ServiceAgreementViewModel extends BaseViewModel {
    private Dialog dialog;
    private ServiceAgreementBinding binding;
    private String userAgreementText;
    private String privacyPolicyText;

    private Action confirmAction;
    private Action cancelAction;

    public ServiceAgreementViewModel(Dialog dialog, ServiceAgreementBinding binding) {
        this.dialog = dialog;
        this.binding = binding;

        String appName = AppStore.getInstance().getResources().getString(R.string.app_store);
        // The service_hint1 format string takes three arguments, and each is filled with the same
        // app name.
        String serviceHint = AppStore.getInstance().getResources().getString(R.string.service_hint1, appName, appName, appName);
        binding.serviceHintText.setText(serviceHint);
    }

    /**
     * Opens ServiceAgreementActivity with the given type as the "type" extra;
     * FLAG_ACTIVITY_NEW_TASK is required because the application context has no task of its own.
     */
    public void openAgreement(int type) {
        Intent intent = new Intent(AppStore.getInstance(), ServiceAgreementActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getInstance().startActivity(intent);
    }

    /**
     * Cancel does not need the checkbox; with a null Action it only dismisses.
     */
    public void onCancelClicked() {
        if (cancelAction != null){
            try {
                cancelAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
        else {
            dialog.dismiss();
        }
    }

    public void onConfirmClicked() {
        // The checkbox is checked first, so neither the Action nor the dismiss happens while it is
        // unticked, and the dialog stays open for the user to tick it.
        if (!binding.checkBox.isChecked()){
            ToastUtil.showShort(AppStore.getInstance(), "请先勾选同意\"用户协议\"和\"隐私政策\"");
            return;
        }
        // An exception from the Action is printed and the dialog is still dismissed, so a failing
        // Action never leaves it open.
        if (confirmAction != null){
            try {
                confirmAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
        else {
            dialog.dismiss();
        }
    }

    public void setCancelAction(Action cancelAction) {
        this.cancelAction = cancelAction;
        notifyPropertyChanged(2);
    }

    public void setConfirmAction(Action confirmAction) {
        this.confirmAction = confirmAction;
        notifyPropertyChanged(3);
    }

    public void setPrivacyPolicyText(String privacyPolicyText) {
        this.privacyPolicyText = privacyPolicyText;
        notifyPropertyChanged(31);
    }

    public void setUserAgreementText(String userAgreementText) {
        this.userAgreementText = userAgreementText;
        notifyPropertyChanged(33);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
