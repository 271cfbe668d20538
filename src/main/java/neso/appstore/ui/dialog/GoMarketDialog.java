/*
 * Builds a non-cancelable transparent dialog from the dialog_go_market layout, inflated against
 * the current activity. The dialog spans the full display width and two-fifths of its height. The
 * Dialog and its binding go to a GoMarketViewModel, which the layout binds to. Construction also
 * clears AppPreferences.isHome, and show() displays the dialog and returns the same object so
 * calls can chain.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.binding2.GoMarketBinding;

public class GoMarketDialog {
    private GoMarketViewModel viewModel;
    private GoMarketBinding binding;
    /**
     * Created at field init, before the constructor body, so AppStore.getCurrentActivity() must already
     * return a live activity.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);

    public GoMarketDialog() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_go_market, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Height is the display height divided by 2.5 and truncated, so a 1920 px tall display
        // gives 768 px.
        layoutParams.height = (int) (display.getHeight() / 2.5);
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        viewModel = new GoMarketViewModel(dialog, binding);
        binding.setGoMarketViewModel(viewModel);
        AppPreferences.isHome.set(false);

    }

    public GoMarketDialog show() {
        dialog.show();
        return this;
    }
}
