/*
 * Shows a non-cancellable dialog whose single button sends a WeChat authorisation request and then
 * closes it. The constructor sizes the window as ShareDialog does and binds the view model. It
 * also registers the app with WeChat, plus a refresh receiver, before wiring the button, because
 * onLoginClick sends through wxApi. Dismissal unregisters that receiver.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.rywl.ddtlsw.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

import neso.appstore.AppStore;
import neso.appstore.AppPreferences;
import neso.appstore.binding2.ShowWeixinBinding;

/**
 * Dialog that starts a WeChat authorisation request and then closes. Its ad fields are only ever
 * destroyed, never assigned here, so onDismiss frees only the WeChat refresh receiver.
 */
public class WeixinLoginDialog {
    /**
     * Created from the current activity during field initialisation, so an activity must be
     * current when this dialog is constructed.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    private NativeExpressADView nativeAdView;
    private TTNativeExpressAd expressAd;
    private ShowWeixinViewModel viewModel;
    private ShowWeixinBinding binding;
    private IWXAPI wxApi;
    private BroadcastReceiver refreshReceiver;
    /**
     * Read once at class initialisation from the stored WeChat app id.
     */
    public static final String appId = AppPreferences.wxAppid.get();

    public WeixinLoginDialog() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_weixin, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this::onDismiss);

        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Half the display height plus 380 px, with the full display width, matching ShareDialog.
        layoutParams.height = display.getHeight() / 2 + 380;
        layoutParams.width = display.getWidth();

        dialog.getWindow().setAttributes(layoutParams);

        viewModel = new ShowWeixinViewModel(dialog);

        if (AppPreferences.bizhi.get() == 0) {
            AppPreferences.splashType.get().intValue();
        }

        binding.setModel(viewModel);

        registerWx();
        AppPreferences.isHome.set(Boolean.FALSE);
        binding.loginText.setOnClickListener(this::onLoginClick);
    }

    /**
     * Asks WeChat for user-info authorisation through the snsapi_userinfo scope; the state value
     * is fixed, and sendReq's return value is ignored.
     */
    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        wxApi.sendReq(req);
    }

    /**
     * Runs on each dismissal, including the one onLoginClick performs right after sending the
     * request.
     */
    private void onDismiss(DialogInterface dialogInterface) {
        Timber.d("setOnDismissListener");
        AppStore.getAppContext().unregisterReceiver(refreshReceiver);
        if (expressAd != null) {
            expressAd.destroy();
        }

        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    //微信登录
    private void onLoginClick(View view) {
        // The request is sent before dismissal, so the receiver is unregistered only after the
        // request has gone out.
        sendAuthRequest();
        dialog.dismiss();
    }

    private void registerWx() {
        wxApi = WXAPIFactory.createWXAPI(AppStore.getAppContext(), appId, true);
        wxApi.registerApp(appId);

        // Like ShareDialog, this registers a receiver for each dialog instance and unregisters it
        // in onDismiss.
        AppStore.getAppContext().registerReceiver(refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public WeixinLoginDialog show() {
        dialog.show();
        return this;
    }
}
