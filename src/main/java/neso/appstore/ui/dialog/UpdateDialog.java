/*
 * Shows a dialog in the regular dialog style that cannot be cancelled and is bound to
 * UpdateDialogViewModel for download status. showDownloading displays it and resets the view model
 * to a waiting state.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.binding2.UpdateDialogBinding;
import neso.appstore.net.response.ResponseGetUpdate;

public class UpdateDialog {
    private UpdateDialogViewModel viewModel;
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog);

    /**
     * update is not read by the constructor.
     */
    public UpdateDialog(ResponseGetUpdate update) {
        // The binding is a local variable because it is needed only to set the content view and
        // attach the view model.
        UpdateDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_update, null, false);

        dialog.setContentView(binding.getRoot());
        // setCanceledOnTouchOutside 为 false，屏蔽弹窗外点击事件
        dialog.setCanceledOnTouchOutside(false);
        // 屏蔽返回键
        dialog.setCancelable(false);

        viewModel = new UpdateDialogViewModel(dialog);
        // isHome is set to false at construction, before the dialog is shown.
        AppPreferences.isHome.set(false);

        binding.setViewModel(viewModel);
    }

    public UpdateDialog showDownloading() {
        // The dialog is shown first. The view model state set next resets any earlier progress,
        // busy or failed state to a fresh waiting screen.
        dialog.show();
        viewModel.setStatusText(AppStore.getAppContext().getString(R.string.Waiting_for_download));
        viewModel.setStatusTextColor(ContextCompat.getColor(AppStore.getAppContext(), R.color.black54));
        // The progress starts at 0 and is visible, the cancel control is shown, and both busy and
        // failed are cleared.
        viewModel.setProgress(0);
        viewModel.setProgressVisible(true);
        viewModel.setBusy(false);
        viewModel.setCancelVisible(true);
        viewModel.setFailed(false);
        return this;
    }
}
