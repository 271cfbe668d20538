/*
 * Shows a full-screen task dialog that cannot be cancelled and is bound to TaskDialogViewModel.
 * When bizhi is 0, it also loads one banner ad into bannerContainer. The CSJ path (loadCsjAd,
 * loadCsjNativeAd, setExpressAdListeners) keeps its ad in expressAd and adds the rendered view in
 * onRenderSuccess. The GDT path (loadGdtAd, createAdSize) keeps its view in nativeExpressAdView
 * and adds it as soon as it loads. Each network's failure callback starts a load on the other
 * network. Both ad fields are destroyed from onDismiss when the dialog closes.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.Typeface;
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
import neso.appstore.binding2.TaskDialogBinding;

public class TaskDialog {
    private TaskDialogViewModel viewModel;
    /**
     * Field initializers run before the constructor, so the binding and its bannerContainer exist
     * before any ad load starts.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    private TaskDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_task, null, false);

    //广点通相关
    private NativeExpressAD nativeExpressAd;
    private NativeExpressADView nativeExpressAdView;
    private ViewGroup nativeAdContainer;

    //穿山甲相关
    private FrameLayout adContainer;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;

    /**
     * rewardAmount is passed straight to TaskDialogViewModel and is not read anywhere else in this class.
     */
    public TaskDialog(int rewardAmount) {
        dialog.setContentView(binding.getRoot());
        // setCanceledOnTouchOutside 为 false，屏蔽弹窗外点击事件
        dialog.setCanceledOnTouchOutside(false);
        // 屏蔽返回键
        dialog.setCancelable(false);
        // onDismiss destroys whichever ad object a load stored, so the ad is released on every
        // dismissal.
        dialog.setOnDismissListener(dialogInterface -> {
            onDismiss(dialogInterface);
        });

        Typeface typeFace = Typeface.createFromAsset(AppStore.getAppContext().getAssets(), "YouSheBiaoTiHei.ttf");
        binding.titleText.setTypeface(typeFace);

        // The window is sized to the display's pixel width and height, so the transparent dialog
        // fills the screen.
        Display display =AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = display.getHeight(); //高度设置为屏幕
        lp.width = display.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(lp);

        // rewardAmount goes only to the view model. The view model is attached to the binding
        // later, after the ad load has started.
        viewModel = new TaskDialogViewModel(dialog, rewardAmount, binding);
        //广告
        if (AppPreferences.bizhi.get() == 0) {
            if (AppPreferences.splashType.get() == 1) {
                //优先穿山甲
                loadCsjAd();
            } else {
                loadGdtAd();
            }
        }

        binding.setViewModel(viewModel);
        AppPreferences.isHome.set(false);
    }

    /**
     * Wires all CSJ callbacks onto the ad before render() is called, so that the render result
     * reaches onRenderSuccess. The dislike callback is set for every ad type.
     */
    private void setExpressAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                logMessage("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                logMessage("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                logMessage(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                logMessage("渲染成功");
                // The container is made visible and emptied before the new view is added, so it
                // holds only the latest rendered ad.
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        //dislike设置
        setDislikeListener(ad, false);
        // Only download ads get a download listener. Every other type returns here with
        // just the interaction and dislike callbacks set.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                logMessage("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                logMessage("下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                logMessage("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                logMessage("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                logMessage("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                logMessage("点击安装");
            }
        });
    }

    private void setDislikeListener(TTNativeExpressAd ad, boolean hideDislike) {
        // The dislike callback is tied to the current activity. Choosing a reason empties
        // adContainer but leaves its visibility unchanged.
        ad.setDislikeCallback(AppStore.getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                logMessage("点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                adContainer.removeAllViews();
                // enforce only changes what is logged; the container is cleared either way.
                if (enforce) {
                    logMessage("NativeExpressActivity 模版信息流 sdk强制移除View ");
                }
            }

            @Override
            public void onCancel() {
                logMessage("点击取消 ");
            }
        });
    }

    private void logMessage(String msg) {
        // 日志输出已关闭
    }

    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        // Returns a short title, description and pattern summary when the view has bound data,
        // otherwise null. The null case shows up in the onADLoaded log as "video info: null".
        AdData adData = nativeExpressADView.getBoundData();
        if (null != adData) {
            // 广告标题
            String title = adData.getTitle();
            // 广告描述
            String desc = adData.getDesc();
            // 广点通广告数据模版
            int patternType = adData.getAdPatternType();
            Timber.i("eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData.getECPM() + ", videoDuration = " + adData.getVideoDuration());
            return "title:" + title + ",desc:" + desc + ",patternType:" + patternType;
        }

        return null;

    }

    /**
     * 广告尺寸：宽度为屏幕宽度(dp)减去102，高度自适应。
     */
    private ADSize createAdSize() {
        // 单位是dp
        Point screenSize = new Point();
        // The point size from getSize is only logged; the ad width comes from DisplayMetrics
        // below.
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Timber.d("screenSize.x:" + screenSize.x);
        DisplayMetrics dm = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        // Pixels are divided by density to get dp. For example, widthPixels 1080 at density 3.0
        // gives 360 dp. The computed height is only logged.
        int width = (int) (widthPixels / density);

        Timber.d("screenSize.x:" + width);
        int height = (int) (heightPixels / density);
        Timber.d("screenSize.x:" + height);

        // With the 360 dp example the ad width is 258 dp, and WRAP_CONTENT lets the ad size its
        // own height.
        return new ADSize((width - 102), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void loadCsjAd() {
        // adContainer is set before the manager check, because the render and dislike callbacks
        // read it.
        adContainer = binding.bannerContainer;

        TTAdManager ttAdManager = CsjAdManager.getManager();
        // If there is no CSJ manager, the method returns with no ad loaded and does not fall back
        // to GDT.
        if (ttAdManager == null) {
            return;
        }
        // adNative must be set here before loadCsjNativeAd runs, since that method calls it
        // directly.
        adNative = ttAdManager.createAdNative(AppStore.getAppContext());

        // The CSJ code id is read from the csjAd3Sort1 preference.
        String codeId = AppPreferences.csjAd3Sort1.get();

        loadCsjNativeAd(codeId);
    }

    /**
     * 弹窗消失对广告回收
     */
    private void onDismiss(DialogInterface dialogInterface) {
        // Both networks are checked because either path, or a fallback from one to the other, may
        // have stored an ad.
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

    private void loadCsjNativeAd(String codeId) {
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Timber.d("screenSize.x:" + screenSize.x);
        DisplayMetrics dm = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        // This repeats createAdSize's dp conversion, so both networks get the same width: 1080 px
        // at density 3.0 gives 360 dp.
        int width = (int) (widthPixels / density);

        Timber.d("screenSize.x:" + width);
        int height = (int) (heightPixels / density);
        Timber.d("screenSize.x:" + height);

        // The accepted size is the width minus 102 dp, with a height of 0, and only one ad is
        // requested. With the example above that is 258 by 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize((width - 102), 0)
                .setAdCount(1)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                logMessage(message);
                // A CSJ load error falls back to GDT.
                loadGdtAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null ad list ends the attempt here, with no fallback to GDT.
                if (ads == null || ads.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                // Only the first ad is kept, and it is stored in expressAd so onDismiss can
                // destroy it. Listeners are set before render(), because the rendered view is
                // added to the screen only inside onRenderSuccess.
                expressAd = ads.get(0);
                setExpressAdListeners(expressAd);
                //调用render开始渲染广告
                expressAd.render();
            }
        });
    }

    private void loadGdtAd() {
        // GDT uses the same bannerContainer as CSJ, so only one network's ad view is shown at a
        // time.
        nativeAdContainer = binding.bannerContainer;
        // The ad size comes from createAdSize, and the placement id comes from the ylhAd3Sort2
        // preference.
        nativeExpressAd = new NativeExpressAD(AppStore.getAppContext(), this.createAdSize(), AppPreferences.ylhAd3Sort2.get(),
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onNoAD(AdError error) {
                        Timber.d(String.format("onNoAD, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
                        // A GDT no-ad result falls back to CSJ.
                        loadCsjAd();
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        Timber.d("onADLoaded: " + adList.size());
                        if (nativeExpressAdView != null) { // 释放前一个展示的NativeExpressADView的资源
                            nativeExpressAdView.destroy();
                        }
                        // The container is made visible and emptied, so a CSJ view or earlier GDT
                        // view does not stay beside the new one.
                        if (nativeAdContainer.getVisibility() != View.VISIBLE) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                        }
                        if (nativeAdContainer.getChildCount() > 0) {
                            nativeAdContainer.removeAllViews();
                        }
                        // Only the first view is used. It is stored so that a later load or
                        // onDismiss can destroy it. Unlike CSJ, it is added before render() is
                        // called.
                        nativeExpressAdView = adList.get(0);
                        Timber.d("onADLoaded, video info: " + getAdInfo(nativeExpressAdView));
                        // 将广告View添加到容器中展示
                        nativeAdContainer.addView(nativeExpressAdView);
                        nativeExpressAdView.render();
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
                        // The click URL comes from the view's ext map and is only logged.
                        Timber.d("onADClicked" + adView.ext.get("clickUrl"));
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        Timber.d("onADClosed");
                        // Closing the ad empties and hides the container, but only when it has
                        // children.
                        if (nativeAdContainer != null && nativeAdContainer.getChildCount() > 0) {
                            nativeAdContainer.removeAllViews();
                            nativeAdContainer.setVisibility(View.GONE);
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
        // Asks for one ad; the result arrives in onADLoaded or onNoAD.
        nativeExpressAd.loadAD(1);
    }

    /**
     * show() returns this, so construction and display can be chained.
     */
    public TaskDialog show() {
        dialog.show();
        return this;
    }
}
