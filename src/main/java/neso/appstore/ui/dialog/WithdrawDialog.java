/*
 * Builds its full-screen dialog and binding from the current activity in field initializers, then
 * binds TixianDialogViewModel through setModel. Every dismissal, including the one from the
 * button, runs onDismiss, which destroys whichever ad field is non-null. Building it also sets
 * isHome to false.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.rywl.ddtlsw.R;

import timber.log.Timber;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.binding2.TixianDialogBinding;
import neso.appstore.task.TaskActivity;

/**
 * Full-screen, non-cancelable withdraw dialog. Tapping nextText closes it and opens
 * TaskActivity.
 */
public class WithdrawDialog {
    private TixianDialogViewModel viewModel;
    /**
     * Field initializers run before the constructor body, so the binding is ready for
     * setContentView. Both read AppStore.getCurrentActivity(), so construction needs a current
     * activity.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    private TixianDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_tixian, null, false);

    private NativeExpressADView nativeExpressAdView;
    private TTNativeExpressAd expressAd;

    public WithdrawDialog() {
        dialog.setContentView(binding.getRoot());
        // setCanceledOnTouchOutside 为 false，屏蔽弹窗外点击事件
        dialog.setCanceledOnTouchOutside(false);
        // 屏蔽返回键
        dialog.setCancelable(false);
        // The listener runs on every dismissal, so ad cleanup does not depend on which path closed
        // the dialog.
        dialog.setOnDismissListener(dialogInterface -> {
            onDismiss(dialogInterface);
        });

        Typeface typeFace = Typeface.createFromAsset(AppStore.getAppContext().getAssets(), "YouSheBiaoTiHei.ttf");
        binding.titleText.setTypeface(typeFace);

        binding.nextText.setOnClickListener(v -> {
            onGoToTaskClick(v);
        });
        // The window params are set to the display's pixel size, so the transparent dialog covers
        // the screen.
        Display display =AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = display.getHeight(); //高度设置为屏幕
        lp.width = display.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(lp);
        viewModel = new TixianDialogViewModel(dialog, binding);

        //广告
        if (AppPreferences.bizhi.get() == 0) {
            AppPreferences.splashType.get();
        }

        // This layout's binding exposes setModel instead of setViewModel, and it is called after
        // the view model is built with the same binding.
        binding.setModel(viewModel);
        AppPreferences.isHome.set(false);
    }

    /**
     * 弹窗消失对广告回收
     */
    private void onDismiss(DialogInterface dialogInterface) {
        Timber.d("setOnDismissListener");
        //穿山甲
        if (expressAd != null) {
            expressAd.destroy();
        }
        //广点通
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
    }

    private void onGoToTaskClick(View v) {
        // Dismissing runs the dismiss listener's ad cleanup before the task screen is opened.
        dialog.dismiss();
        Intent intent = new Intent(AppStore.getAppContext(), TaskActivity.class);
        // NEW_TASK is needed because the activity is started from AppStore.getAppContext() rather
        // than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    /**
     * Returns this, so new WithdrawDialog().show() works in a single expression.
     */
    public WithdrawDialog show() {
        dialog.show();
        return this;
    }
}
