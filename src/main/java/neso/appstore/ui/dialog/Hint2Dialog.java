/*
 * Shows a non-cancelable hint dialog whose text goes to a Hint2ViewModel, with room in
 * bannerContainer for one native express ad from either the CSJ SDK or the QQ ad SDK. The
 * constructor lays out the window, then starts a load when AppPreferences.bizhi is 0, using the
 * network that splashType picks. Each network's failure callback calls the other network's loader,
 * gated by the shared fallback flag so only one switch happens. Each loader assigns its container
 * field before requesting, and its callbacks read that field. Loaded ads are kept in fields so the
 * dismiss listener can destroy whichever was created.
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
import neso.appstore.binding2.Hint2Binding;

public class Hint2Dialog {
    private Hint2ViewModel viewModel;
    private Hint2Binding binding;
    /**
     * Created during field initialisation, before the constructor body runs, so
     * AppStore.getCurrentActivity() must return a live activity whenever a Hint2Dialog is
     * constructed.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    /**
     * Set by loadCsjAd to the binding's bannerContainer; the CSJ render and dislike callbacks add
     * and remove views here.
     */
    private FrameLayout adContainer;
    private NativeExpressAD nativeExpressAD;
    /**
     * The QQ ad view currently attached, kept so a later load or the dismiss listener can destroy
     * it.
     */
    private NativeExpressADView nativeExpressADView;
    private ViewGroup adViewGroup;
    /**
     * First CSJ ad from the last successful load; destroyed on dismiss.
     */
    private TTNativeExpressAd nativeAd;
    /**
     * Created by loadCsjAd from the CSJ manager; loadFeedAd uses it, so it has to be set first.
     */
    private TTAdNative adNative;
    /**
     * One fallback to the other network when an ad fails to load.
     */
    private boolean fallback = true;

    public Hint2Dialog(String text) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_hint2, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Dismissing runs onDismiss, which destroys whichever ad objects were loaded.
        dialog.setOnDismissListener(this::onDismiss);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        //设置对话框的宽高
        layoutParams.height = display.getHeight() / 2 + 380;
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        viewModel = new Hint2ViewModel(dialog, text);
        // Ads load only when bizhi is 0; splashType 1 tries CSJ first and any other value tries QQ
        // first, while any other bizhi value requests no ad at all.
        if (AppPreferences.bizhi.get() == 0) {
            if (AppPreferences.splashType.get() == 1) {
                loadCsjAd();
            } else {
                loadQqAd();
            }
        }
        binding.setHint2Model(viewModel);
        AppPreferences.isHome.set(false);
    }

    /**
     * Wires a loaded CSJ ad: the render callback puts the rendered view into adContainer, dislike
     * handling is attached, and a download listener is added only for download-type ads.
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
                // On render success the container is made visible and emptied before the view is
                // added, so it holds only this ad view.
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        bindDislike(ttAd, false);
        // Ads of any other interaction type return here without a download listener.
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
     * Registers the CSJ dislike options against the current activity; choosing a reason empties
     * adContainer, so the ad disappears from the dialog.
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
     * Builds a title, description and pattern-type summary from the QQ ad's bound data for
     * logging, and returns null when the view has no bound data.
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
     * Computes the QQ ad size as the screen width in dp minus 80, with automatic height; for
     * example, 1080 px at density 3.0 is 360 dp, giving a 280 dp wide ad.
     */
    private ADSize buildAdSize() {
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Timber.d("screenSize.x:" + screenSize.x);
        DisplayMetrics metrics = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Dividing by density converts pixels to dp, and the int cast drops any fraction.
        int screenWidthDp = (int) (screenWidth / metrics.density);
        int screenHeightDp = (int) (screenHeight / metrics.density);
        Timber.d("screenSize.x:" + screenWidthDp);
        Timber.d("screenSize.x:" + screenHeightDp);
        int adWidthDp = screenWidthDp - 80;
        return new ADSize(adWidthDp, ADSize.AUTO_HEIGHT);
    }

    /**
     * Points adContainer at the banner container and then starts a CSJ load. If CsjAdManager
     * returns no manager, the method returns without loading and without trying QQ, so no ad
     * appears.
     */
    private void loadCsjAd() {
        adContainer = binding.bannerContainer;
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager == null) {
            return;
        }
        // The ad loader is created from the application context, not the activity.
        adNative = ttAdManager.createAdNative(AppStore.getAppContext());
        loadFeedAd(AppPreferences.csjAd3Sort1.get());
    }

    /**
     * Destroys the CSJ ad and the QQ ad view if either exists; both are checked because only the
     * network that succeeded has set its field.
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
     * Requests one CSJ express ad for the given code id, using the same width as buildAdSize
     * (screen dp minus 80) and passing 0 as the height.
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
                // On a CSJ error the QQ network is tried once; its onNoAD tries CSJ only if CSJ
                // has not failed first.
                if (fallback) {
                    fallback = false;
                    loadQqAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is logged and ignored; it does not fall back to QQ.
                if (list == null || list.isEmpty()) {
                    logStatus("on FeedAdLoaded: ad is null!");
                    return;
                }

                // Only the first ad is used, matching the count of 1 in the slot; render() leads
                // to onRenderSuccess, which attaches the view.
                nativeAd = list.get(0);
                bindNativeAd(nativeAd);
                nativeAd.render();
            }
        });
    }

    /**
     * Points adViewGroup at the banner container and requests one QQ express ad sized by
     * buildAdSize, using the slot id stored in ylhAd3Sort2.
     */
    private void loadQqAd() {
        adViewGroup = binding.bannerContainer;
        nativeExpressAD = new NativeExpressAD(AppStore.getAppContext(), buildAdSize(), AppPreferences.ylhAd3Sort2.get(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Timber.d(String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                // CSJ is tried only while fallback is still true, that is when QQ was the first
                // network tried; if a CSJ failure already switched to QQ, the chain stops here.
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

                // The container is made visible and emptied so it holds only the new ad view,
                // which is rendered after it is added.
                if (adViewGroup.getVisibility() != View.VISIBLE) {
                    adViewGroup.setVisibility(View.VISIBLE);
                }
                if (adViewGroup.getChildCount() > 0) {
                    adViewGroup.removeAllViews();
                }
                // Only the first ad in the list is shown, matching loadAD(1).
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
                // Closing the ad empties and hides the container, but only if it still holds
                // views.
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
        // Asks for one ad; results arrive on the listener above.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Shows the dialog and returns this for chaining.
     */
    public Hint2Dialog show() {
        dialog.show();
        return this;
    }

    private void logStatus(String status) {

    }
}
