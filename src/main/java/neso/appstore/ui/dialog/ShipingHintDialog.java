/*
 * Shows a non-cancelable shipping hint dialog bound to a ShipingHintViewModel, with an optional
 * native express ad in bannerContainer from the CSJ or QQ ad SDK. Callers chain setConfirmAction
 * and setCancelAction to hand the view model two RxJava Completables, then call show(). When
 * AppPreferences.bizhi is 0, the constructor loads from the network chosen by splashType. A
 * failure there switches once to the other network through the shared fallback flag. Whichever ad
 * loads is kept in a field and destroyed by the dismiss listener.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.rywl.ddtlsw.R;

import timber.log.Timber;

import java.util.List;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.binding2.ShipingHintBinding;

public class ShipingHintDialog {
    private ShipingHintViewModel viewModel;
    private ShipingHintBinding binding;
    /**
     * Built during field init, so AppStore.getCurrentActivity() must be non-null when this class is
     * constructed.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    /**
     * Assigned by loadCsjAd; the CSJ render and dislike callbacks write into it.
     */
    private FrameLayout adContainer;
    /**
     * One fallback to the other network when an ad fails to load.
     */
    private boolean fallback = true;

    public ShipingHintDialog() {

        binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_shiping_hint, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Registers onDismiss so loaded ad objects are destroyed when the dialog closes.
        dialog.setOnDismissListener(this::onDismiss);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        //设置对话框的宽高
        layoutParams.height = display.getHeight() / 2 + 380;
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        // The view model gets only the dialog here; its two steps come later from setConfirmAction
        // and setCancelAction.
        viewModel = new ShipingHintViewModel(dialog);
        // bizhi 0 enables the ad, and splashType 1 starts with CSJ while every other value starts
        // with QQ; for any other bizhi no ad is requested.
        if (AppPreferences.bizhi.get() == 0) {
            if (AppPreferences.splashType.get() == 1) {
                loadCsjAd();
            } else {
                loadQqAd();
            }
        }
        binding.setViewModel(viewModel);
        AppPreferences.isHome.set(false);
    }

    /**
     * Stores the Completable as the view model's first step and returns this for chaining.
     */
    public ShipingHintDialog setConfirmAction(io.reactivex.Completable action) {
        viewModel.setFirstStep(action);
        return this;
    }

    /**
     * Stores the Completable as the view model's second step and returns this for chaining.
     */
    public ShipingHintDialog setCancelAction(io.reactivex.Completable action) {
        viewModel.setSecondStep(action);
        return this;
    }

    /**
     * Attaches CSJ callbacks: a successful render puts the view into adContainer, dislike handling
     * is bound, and a download listener is added only for download-type ads.
     */
    private void bindNativeAd(TTNativeExpressAd ttAd) {
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                logStatus("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                logStatus("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                logStatus(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                logStatus("渲染成功");
                // Visibility is forced on and old children are removed so the container shows
                // exactly this ad.
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        bindDislike(ttAd, false);
        // Ads that are not download-type stop here without a download listener.
        if (ttAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ttAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                logStatus("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                logStatus("下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                logStatus("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                logStatus("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                logStatus("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                logStatus("安装完成，点击图片打开");
            }
        });
    }

    /**
     * Opens the CSJ dislike options against the current activity; selecting one clears
     * adContainer, which removes the ad from the dialog.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(AppStore.getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                logStatus("点击 " + value);
                adContainer.removeAllViews();
                if (enforce) {
                    logStatus("NativeExpressActivity 模版信息流 sdk强制移除View ");
                }
            }

            @Override
            public void onCancel() {
                logStatus("点击取消 ");
            }
        });
    }

    /**
     * Summarises the title, description and pattern type of the QQ ad's bound data for logging,
     * and returns null when nothing is bound.
     */
    private String getAdInfo(NativeExpressADView bannerView) {
        AdData adData = bannerView.getBoundData();
        if (adData != null) {
            String title = adData.getTitle();
            String desc = adData.getDesc();
            int adPatternType = adData.getAdPatternType();
            Timber.d("eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData.getECPM()
                    + ", videoDuration = " + adData.getVideoDuration());
            return "title:" + title + ",desc:" + desc + ",patternType:" + adPatternType;
        }
        return null;
    }

    /**
     * The QQ ad width is the screen width in dp minus 80, with AUTO_HEIGHT; a 720 px screen at
     * density 2.0 is 360 dp, so the ad is 280 dp wide.
     */
    private ADSize buildAdSize() {
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Timber.d("screenSize.x:" + screenSize.x);
        DisplayMetrics metrics = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Converts pixels to dp; the int cast drops the fraction.
        int screenWidthDp = (int) (screenWidth / metrics.density);
        int screenHeightDp = (int) (screenHeight / metrics.density);
        Timber.d("screenSize.x:" + screenWidthDp);
        Timber.d("screenSize.x:" + screenHeightDp);
        int adWidthDp = screenWidthDp - 80;
        return new ADSize(adWidthDp, ADSize.AUTO_HEIGHT);
    }

    /**
     * Uses bannerContainer for CSJ and starts the load; a null manager ends here without any
     * fallback, leaving the dialog without an ad.
     */
    private void loadCsjAd() {
        adContainer = binding.bannerContainer;
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager == null) {
            return;
        }
        adNative = ttAdManager.createAdNative(AppStore.getAppContext());
        loadFeedAd(AppPreferences.csjAd3Sort1.get());
    }

    /**
     * Destroys each ad object that was loaded; only the successful network's field is non-null, so
     * both are checked.
     */
    private void onDismiss(DialogInterface dialogInterface) {
        Timber.d("setOnDismissListener");
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * First ad from the latest CSJ load; destroyed in onDismiss.
     */
    private TTNativeExpressAd nativeAd;
    /**
     * Set in loadCsjAd and used by loadFeedAd, so loadFeedAd cannot run before it.
     */
    private TTAdNative adNative;

    /**
     * Requests a single CSJ express ad for codeId, with a width of screen dp minus 80 and a height
     * argument of 0; results come back on the listener.
     */
    private void loadFeedAd(String codeId) {
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Timber.d("screenSize.x:" + screenSize.x);
        DisplayMetrics metrics = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int screenWidthDp = (int) (screenWidth / metrics.density);
        int screenHeightDp = (int) (screenHeight / metrics.density);
        Timber.d("screenSize.x:" + screenWidthDp);
        Timber.d("screenSize.x:" + screenHeightDp);

        int adWidthDp = screenWidthDp - 80;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(adWidthDp, 0)
                .setAdCount(1)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                logStatus(message);
                // Falls back to QQ once; QQ's onNoAD calls back into CSJ only if CSJ has not
                // failed first.
                if (fallback) {
                    fallback = false;
                    loadQqAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result is only logged; it does not trigger the QQ fallback.
                if (list == null || list.isEmpty()) {
                    logStatus("on FeedAdLoaded: ad is null!");
                    return;
                }

                // The first ad is bound and rendered, and onRenderSuccess then adds its view.
                nativeAd = list.get(0);
                bindNativeAd(nativeAd);
                nativeAd.render();
            }
        });
    }

    /**
     * Set by loadQqAd to bannerContainer, the same container the CSJ path uses.
     */
    private ViewGroup adViewGroup;
    private NativeExpressAD nativeExpressAD;
    /**
     * The QQ view now in the container; a later load or dismissal destroys it.
     */
    private NativeExpressADView nativeExpressADView;

    /**
     * Requests one QQ express ad sized by buildAdSize with the id in ylhAd3Sort2; all display
     * happens in the listener.
     */
    private void loadQqAd() {
        adViewGroup = binding.bannerContainer;
        nativeExpressAD = new NativeExpressAD(AppStore.getAppContext(), buildAdSize(), AppPreferences.ylhAd3Sort2.get(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Timber.d(String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                // Switches to CSJ only if no switch has happened yet; when CSJ already failed over
                // to QQ, fallback is false and loading stops here.
                if (fallback) {
                    fallback = false;
                    loadCsjAd();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Timber.d("onADLoaded: " + adList.size());
                // 释放前一个NativeExpressADView的资源
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }

                // Shows and clears the container so only the new view is in it, then adds and
                // renders that view.
                if (adViewGroup.getVisibility() != View.VISIBLE) {
                    adViewGroup.setVisibility(View.VISIBLE);
                }
                if (adViewGroup.getChildCount() > 0) {
                    adViewGroup.removeAllViews();
                }
                // Uses only the first view, matching loadAD(1).
                nativeExpressADView = adList.get(0);
                Timber.d("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
                adViewGroup.addView(nativeExpressADView);
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                Timber.d("onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Timber.d("onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                Timber.d("onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                Timber.d("onADClicked" + (String) adView.ext.get("clickUrl"));
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Timber.d("onADClosed");
                // On close the container is emptied and hidden, if it still has children.
                if (adViewGroup != null && adViewGroup.getChildCount() > 0) {
                    adViewGroup.removeAllViews();
                    adViewGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                Timber.d("onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                Timber.d("onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                Timber.d("onADCloseOverlay");
            }
        });
        // Starts the request for one ad.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Displays the dialog and returns this for chaining.
     */
    public ShipingHintDialog show() {
        dialog.show();
        return this;
    }

    private void logStatus(String status) {

    }
}
