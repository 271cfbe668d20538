/*
 * Builds and runs the dialog shown for a right answer: a transparent, non-cancelable dialog at
 * full screen width and two-thirds of screen height, with an optional feed ad in the banner
 * container and a next button. Feed ads come from two sources (loadTtExpressAd and
 * loadGdtExpressAd), and so do reward videos (loadTtRewardVideoAd and loadGdtRewardVideo). After a
 * load failure, each source asks the other source once, controlled by feedRetry and retryOnError.
 * A reward video plays from its cached callback. Closing the video dismisses the dialog, sends the
 * click log through reportClick unless the video was skipped or not rewarded, and then calls
 * viewModel.onNextClicked. Dismissing the dialog destroys any feed ad views that were loaded.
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.rywl.ddtlsw.R;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import neso.appstore.AppStore;
import neso.appstore.AppPreferences;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.binding2.AnswerRightDialogBinding;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

/**
 * One instance drives one dialog. The SDK callbacks read and write the fields below, so all ad
 * state belongs to this instance and to the requests it made last.
 */
public class AnswerRightDialog {

    private AnswerRightDialogViewModel viewModel;
    public Dialog dialog;
    private ResponseGetAnswer answer;
    private AnswerRightDialogBinding binding;
    private TTAdNative adNative;
    private FrameLayout expressContainer;
    private ViewGroup feedContainer;
    private NativeExpressAD nativeExpressAd;
    private NativeExpressADView nativeExpressView;
    private TTNativeExpressAd expressAd;
    /**
     * Sent as the "type" parameter of every click log this dialog reports.
     */
    private String clickLogType = "5";
    /**
     * Reward-video fallback flag: true allows one switch to the other source after a load error.
     * onRewardClick resets it on each press.
     */
    private boolean retryOnError=true;
    /**
     * Allows one fallback between the two feed sources: a feed ad that fails to load is asked once
     * from the other source.
     */
    private boolean feedRetry=true;
    //是否请求模板广告
    private boolean useExpressSize=false;
    //穿山甲激励视频
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set by the TT cached callback and cleared when a new TT ad loads. showTtRewardVideo plays
     * only while it is true.
     */
    private boolean videoCached=false;
    /**
     * Makes the download-active message log once per download; onIdle resets it.
     */
    private boolean downloadActiveNotified = false;
    /**
     * Set by onSkippedVideo and read and cleared in onAdClose, so a skip affects only the video
     * that raised it.
     */
    private boolean skippedVideo = false;
    /**
     * TT reward slot id, read from csjAd6Sort1 on each TT reward request.
     */
    private String codeId;
    //优量汇激励视频
    private RewardVideoAD gdtRewardVideoAd;
    /**
     * Reset to false before each GDT load and set by onADLoad; showGdtRewardVideo needs it true.
     */
    private boolean rewardVideoLoaded;
    /**
     * Set by the GDT onReward callback and cleared in onADClose after the click log is sent.
     */
    private boolean rewarded = false;

    /**
     * Reads AppStore.getCurrentActivity several times, so an activity must be current when this
     * runs.
     */
    public AnswerRightDialog(ResponseGetAnswer answer) {
        this.answer=answer;
        dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
        binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_answer_right, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this::onDialogDismissed);
        Typeface typeface = Typeface.createFromAsset(AppStore.getAppContext().getAssets(),"YouSheBiaoTiHei.ttf");
        binding.titleText.setTypeface(typeface);
        //设置dialog宽度
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The height is the display height divided by 1.5 and truncated; for example, a 1920 px
        // display gives 1280 px.
        layoutParams.height = (int) (display.getHeight() / 1.5);
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        // The view model gets the dialog and the binding, so it can dismiss the dialog and update
        // views itself.
        viewModel = new AnswerRightDialogViewModel(dialog, answer, binding);
        // A feed ad is requested only when bizhi is 0. Then tl_xxl 0 requests no ad, 1 requests a
        // TT express ad, and any other value requests a GDT express ad.
        if (AppPreferences.bizhi.get() == 0){
            switch (answer.tl_xxl) {
                case 0:
                    break;
                case 1:
                    showTtExpressAd();
                break;
                default:
                    loadGdtExpressAd();
                    break;
            }
        }
        binding.nextButton.setOnClickListener((View v) ->{
            onRewardClick(answer,v);
        });
        binding.setViewModel(viewModel);
        // Cleared here and again when a reward video shows, so the preference is false while the
        // dialog or the video is on screen.
        AppPreferences.isHome.set(false);
    }

    /**
     * Attaches the render, click and dislike callbacks to a loaded TT express ad. It must run
     * before render(), or onRenderSuccess would have no listener to put the view into
     * expressContainer.
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                logMessage("\u5e7f\u544a\u88ab\u70b9\u51fb");
            }

            @Override
            public void onAdShow(View view, int type) {
                logMessage("\u5e7f\u544a\u5c55\u793a");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                logMessage(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                logMessage("\u6e32\u67d3\u6210\u529f");
                // The rendered view replaces whatever the container held, so the container always
                // holds at most the latest rendered ad.
                expressContainer.setVisibility(View.VISIBLE);
                expressContainer.removeAllViews();
                expressContainer.addView(view);
            }
        });
        bindDislike(ad, false);
        // The download listener is attached only for ads whose interaction type is download; other
        // ads return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                logMessage("\u70b9\u51fb\u5f00\u59cb\u4e0b\u8f7d");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                logMessage("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u6682\u505c");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                logMessage("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u7ee7\u7eed");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                logMessage("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u4e0b\u8f7d");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                logMessage("\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u56fe\u7247\u6253\u5f00");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                logMessage("\u70b9\u51fb\u5b89\u88c5");
            }
        });
    }

    /**
     * On a selected dislike reason, the ad view is removed from expressContainer. The container
     * itself stays visible.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(AppStore.getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                logMessage("\u70b9\u51fb " + value);
                //用户选择不喜欢原因后，移除广告展示
                expressContainer.removeAllViews();
                if (enforce) {
                    logMessage("NativeExpressActivity \u6a21\u7248\u4fe1\u606f\u6d41 sdk\u5f3a\u5236\u79fb\u9664View ");
                }
            }

            @Override
            public void onCancel() {
                logMessage("\u70b9\u51fb\u53d6\u6d88 ");
            }
        });
    }

    /**
     * Posts one click-log record and returns a Completable. Callers must subscribe, or nothing is
     * sent.
     */
    private Completable reportClick() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("is_new", String.valueOf(AppPreferences.isNew.get()));
        params.put("type", clickLogType);
        // Time is sent in whole seconds; for example, 1700000000123 ms becomes 1700000000.
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The MD5 sign covers only the four parameters put above plus the key suffix. It is
        // computed before "sign" is added, so the sign is not part of its own input.
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        // ignoreElement drops the response body, so callers see only completion or an error.
        return RequestApi.fetchResponse("tuili/api/clickLog/", params).doOnSuccess(response -> "1".equals(response.result)).ignoreElement();
    }

    private void logMessage(String msg) {
    }

    /**
     * Summarizes the ad's bound data for logging and returns null when the view has none. As a
     * side effect it logs the eCPM level, the eCPM and the video duration.
     */
    private String describeAdData(NativeExpressADView adView) {
        AdData adData = adView.getBoundData();
        if (adData != null) {
            String adTitle = adData.getTitle();
            String adDesc = adData.getDesc();
            int patternType = adData.getAdPatternType();

            timber.log.Timber.d("eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData.getECPM() + ", videoDuration = " + adData.getVideoDuration());
            return "title:" + adTitle + ",desc:" + adDesc + ",patternType:" + patternType;
        } else {
            return null;
        }
    }

    /**
     * Builds a log label for a TT reward video type. Types other than 0, 1 and 2 fall to the
     * default label, which still includes the number.
     */
    private String rewardTypeName(int type) {
        switch (type) {
            case 0:
                return "\u666e\u901a\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + type;
            case 1:
                return "Playable\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + type;
            case 2:
                return "\u7eafPlayable\uff0ctype=" + type;
            default:
                return "\u672a\u77e5\u7c7b\u578b+type=" + type;
        }
    }
    /**
     * 动态获取广告容器宽高
     */
    private ADSize getAdSize() {
        // Only the width in dp is used. For example, 1080 px at density 3 is 360 dp, so the
        // requested width is 320 dp with automatic height. The other size values are only logged.
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        timber.log.Timber.i("screenSize.x:" + (screenSize.x));
        DisplayMetrics dm = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidthDp = (int) ((dm.widthPixels) / dm.density);//屏幕宽（dp）
        int screenHeightDp= (int) ((dm.heightPixels) / dm.density);//屏幕高（dp）
        timber.log.Timber.i("screenSize.x:" + (screenWidthDp));
        timber.log.Timber.i("screenSize.x:" + (screenHeightDp));

        return new ADSize(screenWidthDp-40, ADSize.AUTO_HEIGHT);
    }

    /**
     * Requests a TT reward video for the slot in csjAd6Sort1. If the TT manager is null it returns
     * without a request, so no GDT fallback runs on that path.
     */
    private void loadTtRewardVideo(){
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager==null){
            return;
        }
        //创建TTAdNative对象
        adNative = ttAdManager.createAdNative(AppStore.getAppContext());

        codeId=AppPreferences.csjAd6Sort1.get();
        // Keeps the reward request as a plain AdSlot without an express view size.
        useExpressSize=false;
        loadTtRewardVideoAd(codeId, TTAdConstant.VERTICAL);
    }

    /**
     * Requests a TT express feed ad for the slot in csjAd3Sort1.
     */
    private void showTtExpressAd() {
        // The container is set before the manager check, so it is already set if a later callback
        // uses it.
        expressContainer = binding.bannerContainer;
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager==null){
            return;
        }
        //创建TTAdNative对象
        adNative = ttAdManager.createAdNative(AppStore.getAppContext());

        String codeId=AppPreferences.csjAd3Sort1.get();
        loadTtExpressAd(codeId);
    }

    /**
     * Destroys whichever feed ads were loaded. Both fields stay null when no feed ad arrived,
     * hence the null checks.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        timber.log.Timber.i("setOnDismissListener");
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
    }

    /**
     * tl == 0 means the user must watch a reward video before moving on. Any other value moves on at
     * once. A tl_type other than 1 or 2 only shows the loading toast.
     */
    private void onRewardClick(ResponseGetAnswer answer, View v) {
        // The branch follows the existing rule above. The loading toast stays up until a cached
        // callback cancels it.
        if (answer.tl == 0) {
            // Each press gets a fresh single fallback, even if an earlier press used up its
            // fallback.
            retryOnError=true;
            ToastUtil.showLong(AppStore.getAppContext(), "\u89c6\u9891\u52a0\u8f7d\u4e2d", true);
            switch (answer.tl_type){
                case 1:
                    loadTtRewardVideo();
                    break;
                case 2:
                    loadGdtRewardVideo();
                    break;
            }
        } else {
            viewModel.onNextClicked();
        }
    }

    /**
     * Creates a new GDT reward video ad for the slot in ylhAd6Sort2 on each call. The ad is played
     * from onVideoCached, not right after loading.
     */
    private void loadGdtRewardVideo() {
        gdtRewardVideoAd = new RewardVideoAD(AppStore.getCurrentActivity(), AppPreferences.ylhAd6Sort2.get(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                timber.log.Timber.i("onADLoad");
                rewardVideoLoaded = true;
            }

            @Override
            public void onVideoCached() {
                timber.log.Timber.i("onVideoCached");
                ToastUtil.cancel();
                // Plays as soon as the video is cached. showGdtRewardVideo also needs onADLoad to
                // have set rewardVideoLoaded.
                showGdtRewardVideo();
            }

            @Override
            public void onADShow() {
                timber.log.Timber.i("onADShow");
                AppPreferences.isHome.set(false);
            }

            @Override
            public void onADExpose() {
                timber.log.Timber.i("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                timber.log.Timber.i("onReward");
                rewarded=true;
            }

            @Override
            public void onADClick() {
                timber.log.Timber.i("onADClick");
            }

            @Override
            public void onVideoComplete() {
                timber.log.Timber.i("onVideoComplete");
            }

            @Override
            public void onADClose() {
                timber.log.Timber.i("onADClose");
                // The dialog is dismissed before the view model continues. Both branches move on;
                // only a rewarded view sends the click log.
                dialog.dismiss();
                // Clearing the flag keeps a reward from this video from counting toward the next
                // one.
                if (rewarded) {
                    rewarded=false;
                    //视频播放完成
                    reportClick().subscribe();
                    viewModel.onNextClicked();
                } else {
                    //视频跳过
                    viewModel.onNextClicked();
                }
            }

            @Override
            public void onError(AdError adError) {
                timber.log.Timber.i("onError");
                // Falls back to a TT reward video once. That path uses the same flag, so if the TT
                // request then fails, it shows the network toast instead of coming back here.
                if (retryOnError){
                    retryOnError=false;
                    loadTtRewardVideo();
                }else {
                    ToastUtil.showShort(AppStore.getAppContext(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", true);
                }
            }
        }, true);
        // Set to false before loading, so a stale true from an earlier ad cannot let
        // showGdtRewardVideo play before this ad's onADLoad.
        rewardVideoLoaded = false;
        gdtRewardVideoAd.loadAD();
    }

    /**
     * Builds the slot and loads a TT reward video. The listeners are attached in
     * onRewardVideoAdLoad, and playback starts from either cached callback.
     */
    private void loadTtRewardVideoAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot;
        // When useExpressSize is true the slot also asks for a 500 by 500 express view size.
        // loadTtRewardVideo always sets it to false first.
        if (useExpressSize){
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        }else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }


        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                timber.log.Timber.e("Callback --> onError: " + code + ", " + String.valueOf(message));
                logMessage(String.valueOf(message));
                // This mirrors the GDT onError: one switch to the GDT video, and the toast on any
                // failure after that.
                if (retryOnError){
                    retryOnError=false;
                    loadGdtRewardVideo();
                }else {
                    ToastUtil.showShort(AppStore.getAppContext(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", true);
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                timber.log.Timber.e("Callback --> onRewardVideoCached");
                videoCached = true;
                logMessage("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                // Plays the ad stored by onRewardVideoAdLoad. showTtRewardVideo clears the stored
                // ad, so if the other cached overload fires later it does nothing.
                showTtRewardVideo();
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                timber.log.Timber.e("Callback --> onRewardVideoAdLoad");
                logMessage("rewardVideoAd loaded \u5e7f\u544a\u7c7b\u578b\uff1a" + rewardTypeName(ad.getRewardVideoAdType()));
                // A new ad starts out as not cached, so showTtRewardVideo waits for its own cached
                // callback.
                videoCached = false;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        timber.log.Timber.d("Callback --> rewardVideoAd show");
                        AppPreferences.isHome.set(false);
                        logMessage("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        timber.log.Timber.d("Callback --> rewardVideoAd bar click");
                        logMessage("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        timber.log.Timber.d("Callback --> rewardVideoAd close");
                        logMessage("rewardVideoAd close");
                        // The dialog is dismissed first. A skipped video still moves on but sends
                        // no click log, and the skip flag is cleared for the next video.
                        dialog.dismiss();
                        // A video counts as watched unless onSkippedVideo fired before this close.
                        // Both paths still move on to the next step.
                        if (!skippedVideo) {
                            //视频播放完成
                            reportClick().subscribe();
                            viewModel.onNextClicked();
                        } else {
                            //视频跳过
                            skippedVideo = false;
                            viewModel.onNextClicked();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        timber.log.Timber.d("Callback --> rewardVideoAd complete");
                        logMessage("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        timber.log.Timber.e("Callback --> rewardVideoAd error");
                        logMessage("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        timber.log.Timber.e("Callback --> " + logString);
                        logMessage(logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        timber.log.Timber.e("Callback --> rewardVideoAd has onSkippedVideo");
                        logMessage("rewardVideoAd has onSkippedVideo");
                        skippedVideo = true;
                    }

                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // onIdle marks a new download cycle, so the next active callback logs
                        // again.
                        downloadActiveNotified = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        timber.log.Timber.d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // onDownloadActive can fire many times during one download. This guard
                        // limits the message to the first of them.
                        if (!downloadActiveNotified) {
                            downloadActiveNotified = true;
                            logMessage("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6682\u505c");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        timber.log.Timber.d("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u7ee7\u7eed");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        timber.log.Timber.d("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        timber.log.Timber.d("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        timber.log.Timber.d("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6253\u5f00");
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                timber.log.Timber.e("Callback --> onRewardVideoCached");
                videoCached = true;
                logMessage("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showTtRewardVideo();
            }
        });
    }

    private void loadTtExpressAd(String codeId) {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        timber.log.Timber.i("screenSize.x:" + (screenSize.x));
        DisplayMetrics dm = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width and height in dp are pixels divided by density and truncated. Only the width
        // is used, in the slot below.
        int screenWidthDp = (int) ((dm.widthPixels) / dm.density);//屏幕宽（dp）
        int screenHeightDp= (int) ((dm.heightPixels) / dm.density);//屏幕高（dp）
        timber.log.Timber.i("screenSize.x:" + (screenWidthDp));
        timber.log.Timber.i("screenSize.x:" + (screenHeightDp));
        // Asks for a single express ad 40 dp narrower than the screen, with height 0. For example,
        // a 360 dp screen gives a 320 dp width.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(screenWidthDp-40,0)//期望模板广告view的size,单位dp,高度传0
                .setAdCount(1) //请求1条广告
                .build();
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                logMessage(message);
                // A load error falls back to the other feed source once; the no-ad path there
                // shares the same flag, so failures on both sides end the chain.
                if (feedRetry){
                    feedRetry=false;
                    loadGdtExpressAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result ends here with no fallback to the other source.
                if (ads == null || ads.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                // Only the first ad is used, and it is kept in expressAd so that dismissing the
                // dialog can destroy it.
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                expressAd.render();
            }
        });
    }

    /**
     * Requests one GDT express feed ad into the same banner container that the TT path uses, sized
     * by getAdSize and using the slot in ylhAd3Sort2.
     */
    private void loadGdtExpressAd() {
        feedContainer =binding.bannerContainer;
        nativeExpressAd = new NativeExpressAD(AppStore.getAppContext(),getAdSize(), AppPreferences.ylhAd3Sort2.get(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                timber.log.Timber.i("onADLoaded: " + adList.size());
                // Destroys any earlier view before replacing it, so at most one GDT view is alive
                // and held in nativeExpressView.
                if (nativeExpressView != null) {
                    nativeExpressView.destroy();
                }
                if (feedContainer.getVisibility() != View.VISIBLE) {
                    feedContainer.setVisibility(View.VISIBLE);
                }
                if (feedContainer.getChildCount() > 0) {
                    feedContainer.removeAllViews();
                }

                nativeExpressView = adList.get(0);
                timber.log.Timber.i("onADLoaded, video info: " + describeAdData(nativeExpressView));
                // The view is added to the container before render(), and it is kept so that
                // dismissing the dialog can destroy it.
                feedContainer.addView(nativeExpressView);
                nativeExpressView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                timber.log.Timber.i("onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                timber.log.Timber.i("onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                timber.log.Timber.i("onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                // Reads "clickUrl" from the view's ext map for the log.
                timber.log.Timber.i("onADClicked" + (String) adView.ext.get("clickUrl"));
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                timber.log.Timber.i("onADClosed");
                // 广告关闭后的回调
                if (feedContainer != null && feedContainer.getChildCount() > 0) {
                    feedContainer.removeAllViews();
                    feedContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                timber.log.Timber.i("onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError error) {
                timber.log.Timber.i(String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
                // Falls back to the other feed source, once.
                if (feedRetry){
                    feedRetry=false;
                    // Falls back once to a TT express ad. A TT load error after that finds
                    // feedRetry false and stops.
                    showTtExpressAd();
                }
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                timber.log.Timber.i("onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                timber.log.Timber.i("onADCloseOverlay");
            }

        });

        // The argument is the number of ads requested; onADLoaded uses only the first.
        nativeExpressAd.loadAD(1);
    }

    /**
     * Plays only after onADLoad has marked the current ad as loaded. Otherwise the call does
     * nothing.
     */
    private void showGdtRewardVideo() {
        if (rewardVideoLoaded && gdtRewardVideoAd != null) {
            gdtRewardVideoAd.showAD();
        }
    }

    private void showTtRewardVideo() {
        // Needs both a stored ad and a cached video. The ad is cleared after it is shown, so each
        // loaded ad plays at most once.
        if (rewardVideoAd != null&&videoCached) {
            //在获取到广告后展示
            rewardVideoAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        } else {
            logMessage("\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a");
        }
    }

    /**
     * Returns this so that creating and showing the dialog can be chained in one expression.
     */
    public AnswerRightDialog show(){
        dialog.show();
        return this;
    }
}
