/*
 * Builds and runs the dialog shown after a wrong answer. It offers a revive through a rewarded
 * video, a "next" path, and a feed ad in the banner area. The constructor inflates and sizes the
 * window, picks a feed-ad network from answer.tl_xxl and wires both buttons. Rewarded videos come
 * from the TT SDK (com.bytedance) or the GDT SDK (com.qq.e); answer.tl_type picks the first, and
 * one error hands over to the other through canRetry. Closing a video dismisses the dialog and
 * reports the result through reportClick and the view model's submitReviveRequest.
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

import timber.log.Timber;
import neso.appstore.AppStore;
import neso.appstore.AppPreferences;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.binding2.AnswerErrorDialogBinding;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class AnswerErrorDialog {
    /**
     * Server answer that decides which networks load (tl_type, tl_xxl) and what the next button
     * does (tl).
     */
    private ResponseGetAnswer answer;
    /**
     * Public so callers can reach the window; only ad close callbacks dismiss it, because it is
     * not cancelable.
     */
    public Dialog dialog;

    private AnswerErrorDialogBinding binding;
    private AnswerErrorDialogViewModel viewModel;

    private TTAdNative ttAdNative;
    private NativeExpressADView gdtNativeExpressView;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Set to binding.bannerContainer by loadTtFeedAd, so it is the same view that
     * loadGdtNativeExpress stores in nativeContainer.
     */
    private FrameLayout expressContainer;

    private TTRewardVideoAd ttRewardVideoAd;
    private NativeExpressAD gdtNativeExpressAd;
    private RewardVideoAD gdtRewardVideoAd;

    private ViewGroup nativeContainer;

    /**
     * Slot id of the last TT rewarded request, read from AppPreferences.csjAd6Sort1 in
     * loadTtRewardVideo.
     */
    private String codeId;
    /**
     * "10" when the revive button started the video and "6" when the next button did; it is sent
     * as the report type and only "10" submits a revive with value 1 after a rewarded close.
     */
    private String clickType = "10";
    /**
     * Reset to true on every button click; the first rewarded-video error clears it and tries the
     * other network, so a second error shows the "network" toast instead. Example: tl_type 1, TT
     * fails, GDT loads; GDT also fails, toast.
     */
    private boolean canRetry = true;
    // A feed ad that fails to load is asked once from the other network.
    private boolean feedRetry = true;
    /**
     * Always cleared by loadTtRewardVideo before requestTtRewardVideo reads it, so the plain
     * AdSlot branch is the one taken.
     */
    private boolean useExpressSize = false;
    /**
     * Gate for showTtRewardVideo; cleared when a new TT ad loads and set by either cached
     * callback.
     */
    private boolean rewardVideoCached = false;
    /**
     * Gate for showGdtRewardVideo; cleared before each GDT load and set in onADLoad.
     */
    private boolean rewardVideoLoaded;
    /**
     * Lets the TT download listener report the active state once per stretch; onIdle clears it
     * again.
     */
    private boolean downloadActive = false;
    /**
     * Set when the user skips a TT video; read and cleared in onAdClose to choose between the
     * reward and no-reward submit.
     */
    private boolean skippedVideo = false;
    /**
     * Set by GDT onReward; read and cleared in onADClose the same way skippedVideo is for TT.
     */
    private boolean rewarded = false;

    /**
     * Needs a current activity from AppStore, since the dialog, the inflater and the display all
     * come from it.
     */
    public AnswerErrorDialog(ResponseGetAnswer answer) {
        this.answer = answer;
        dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
        binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_answer_error, null, false);
        dialog.setContentView(binding.getRoot());
        // Both outside touches and the back key are blocked, so the dialog stays until an ad close
        // callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);
        // 对话框关闭时释放广告资源
        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));

        // The title font is read from assets on each construction and applied to the title and
        // revive texts.
        Typeface typeface = Typeface.createFromAsset(AppStore.getAppContext().getAssets(), "YouSheBiaoTiHei.ttf");
        binding.titleText.setTypeface(typeface);
        binding.reviveText.setTypeface(typeface);

        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Window is two thirds of the display height and full width; a 1920-pixel-high display
        // gives 1920 / 1.5 = 1280.
        layoutParams.height = (int) (display.getHeight() / 1.5);
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);

        // The view model gets the same dialog and binding, so its revive calls act on this window.
        viewModel = new AnswerErrorDialogViewModel(dialog, answer, binding);

        // Feed ads load only when bizhi is 0; tl_xxl 0 shows none, 1 tries TT first, any other
        // value tries GDT first.
        if (AppPreferences.bizhi.get() == 0) {
            switch (answer.tl_xxl) {
                case 0:
                    break;
                case 1:
                    loadTtFeedAd();
                    break;
                default:
                    loadGdtNativeExpress();
                    break;
            }
        }
        binding.reviveLayout.setVisibility(View.VISIBLE);
        binding.reviveLayout.setOnClickListener(v -> onVideoButtonClick(answer, v));
        binding.nextText.setOnClickListener(v -> onNextButtonClick(answer, v));
        binding.setModel(viewModel);
        // Marks the app as away from home while the dialog is up; the rewarded show callbacks set
        // the same flag again.
        AppPreferences.isHome.set(Boolean.FALSE);
    }

    /**
     * Wires a loaded TT feed ad to the dialog; only a successful render places the ad view into
     * expressContainer.
     */
    private void setupExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                expressContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps one ad view in the container when a render is repeated.
                expressContainer.removeAllViews();
                expressContainer.addView(view);
            }
        });
        // 设置dislike事件
        setupDislikeCallback(ad, false);
        // Download progress listeners matter only for ads whose interaction type is an app
        // download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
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
            public void onInstalled(String fileName, String appName) {
                logStatus("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                logStatus("点击安装");
            }
        });
    }

    /**
     * 设置Dislike弹窗回调
     *
     * @param ad              广告对象
     * @param isUseCustomDark 未使用
     */
    private void setupDislikeCallback(TTNativeExpressAd ad, boolean isUseCustomDark) {
        // When the user picks a dislike reason the whole container is emptied, hiding the ad but
        // leaving the container visible.
        ad.setDislikeCallback(AppStore.getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                logStatus("点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                expressContainer.removeAllViews();
                if (enforce) {
                    logStatus("NativeExpressActivity 模版信息流 sdk强制移除View ");
                }
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
                logStatus("点击取消 ");
            }
        });
    }


    /**
     * Sends the click log. The params are session id, new-user flag, clickType and the time in
     * whole seconds (12345678 ms gives 12345). The sign is an MD5 of the joined params plus a key.
     * It returns a Completable that callers must subscribe to.
     */
    private Completable reportClick() {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", AppPreferences.sessionId.get());
        map.put("is_new", String.valueOf(AppPreferences.isNew.get()));

        map.put("type", clickType);
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));//秒
        // The link string is built before "sign" is put into the map, so the sign is not part of
        // its own input.
        String linkString = Md5Util.createLinkString(map);
        map.put("sign", Md5Util.getMD5(linkString + "&key=" + "SIGN_KEY_PLACEHOLDER"));
        return RequestApi.fetchResponse("tuili/api/clickLog/", map)
                .doOnSuccess(value -> "1".equals(value.result))
                .ignoreElement();
    }

    /**
     * Summarises a GDT view's bound data as title, desc and pattern type for logging; returns null
     * when nothing is bound.
     */
    private String buildVideoInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            String title = adData.getTitle();
            String desc = adData.getDesc();
            int patternType = adData.getAdPatternType();
            Timber.i("eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData.getECPM() +
                    ", videoDuration = " + adData.getVideoDuration());
            return "title:" + title + ","
                    + "desc:" + desc + ","
                    + "patternType:" + patternType;
        }
        return null;
    }

    /**
     * Turns the TT rewarded type code into a log label: 0, 1 and 2 are known, anything else is
     * labelled unknown.
     */
    private String describeRewardType(int rewardVideoAdType) {
        String description;
        switch (rewardVideoAdType) {
            case 0:
                description = "普通激励视频，type=" + rewardVideoAdType;
                break;
            case 1:
                description = "Playable激励视频，type=" + rewardVideoAdType;
                break;
            case 2:
                description = "纯Playable，type=" + rewardVideoAdType;
                break;
            default:
                description = "未知类型+type=" + rewardVideoAdType;
                break;
        }
        return description;
    }

    /**
     * GDT feed size in dp: widthPixels / density minus 40, with auto height. Example: 1080 px at
     * density 3 gives 360 dp, then 320. The pixel size and dp height are only logged.
     */
    private ADSize buildAdSize() {
        Point point = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(point);
        Timber.d("screenSize.x:" + point.x);

        DisplayMetrics dm = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidthPx = dm.widthPixels;
        int screenHeightPx = dm.heightPixels;
        float density = dm.density;

        int screenWidthDip = (int) (screenWidthPx / density);
        int screenHeightDip = (int) (screenHeightPx / density);

        Timber.d("screenSize.x:" + screenWidthDip);
        Timber.d("screenSize.x:" + screenHeightDip);

        int dialogWidth = screenWidthDip - 40;
        return new ADSize(dialogWidth, ADSize.AUTO_HEIGHT);
    }

    /**
     * Frees whichever feed ads were loaded; rewarded-video objects are not touched here.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        Timber.d("setOnDismissListener");
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (gdtNativeExpressView != null) {
            gdtNativeExpressView.destroy();
        }
    }

    /**
     * Starts a TT rewarded request with a fresh TTAdNative. If the manager is null it returns
     * without trying GDT or showing a toast.
     */
    private void loadTtRewardVideo() {
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager == null) {
            return;
        }
        ttAdNative = ttAdManager.createAdNative(AppStore.getAppContext());
        codeId = AppPreferences.csjAd6Sort1.get();
        useExpressSize = false;
        requestTtRewardVideo(codeId, TTAdConstant.VERTICAL);
    }

    /**
     * Builds a new GDT rewarded object on every call, so the listener's state flags are the shared
     * fields of this dialog.
     */
    private void loadGdtRewardVideo() {
        gdtRewardVideoAd = new RewardVideoAD(AppStore.getCurrentActivity(),
                AppPreferences.ylhAd6Sort2.get(),
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        Timber.d("onADLoad");
                        rewardVideoLoaded = true;
                    }

                    @Override
                    public void onVideoCached() {
                        Timber.d("onVideoCached");
                        ToastUtil.cancel();
                        // The video is shown as soon as it is cached, after the loading toast is
                        // cancelled.
                        showGdtRewardVideo();
                    }

                    @Override
                    public void onADShow() {
                        Timber.d("onADShow");
                        AppPreferences.isHome.set(Boolean.FALSE);
                    }

                    @Override
                    public void onADExpose() {
                        Timber.d("onADExpose");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        Timber.d("onReward");
                        rewarded = true;
                    }

                    @Override
                    public void onADClick() {
                        Timber.d("onADClick");
                    }

                    @Override
                    public void onVideoComplete() {
                        Timber.d("onVideoComplete");
                    }

                    @Override
                    public void onADClose() {
                        Timber.d("onADClose");
                        // The dialog closes before the result is submitted, whether or not the
                        // reward was earned.
                        dialog.dismiss();
                        // An earned reward logs the click, and only a revive-button run ("10")
                        // submits 1; an unearned run submits 2. On the next path ("6") value 2 was
                        // already submitted at the click.
                        if (rewarded) {
                            rewarded = false;
                            reportClick().subscribe();

                            if ("10".equals(clickType)) {
                                viewModel.submitReviveRequest(1).subscribe();
                            }
                        } else {
                            viewModel.submitReviveRequest(2).subscribe();
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        Timber.d("onError");
                        // First failure falls back to TT; that TT request shares canRetry, so it
                        // will not bounce back here.
                        if (canRetry) {
                            canRetry = false;
                            loadTtRewardVideo();
                        } else {
                            ToastUtil.showShort(AppStore.getAppContext(), "网络不给力，请稍后再试", true);
                        }
                    }
                },
                true);
        // Cleared before loadAD so a flag left from an earlier load cannot let showAD run before
        // this one loads.
        rewardVideoLoaded = false;
        gdtRewardVideoAd.loadAD();
    }

    /**
     * Revive button: resets the retry flag and click type, then tl_type 1 starts with TT and 2
     * with GDT; other values load nothing after the toast.
     */
    private void onVideoButtonClick(ResponseGetAnswer answer, View view) {
        canRetry = true;
        clickType = "10";
        ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
        switch (answer.tl_type) {
            case 1:
                loadTtRewardVideo();
                break;
            case 2:
                loadGdtRewardVideo();
                break;
        }
    }

    /**
     * When tl is 0 the next button submits value 2 at once and then plays a video tagged "6",
     * starting with the network tl_type names. Any other tl goes to viewModel.onReviveClicked with
     * no video.
     */
    private void onNextButtonClick(ResponseGetAnswer answer, View view) {
        if (answer.tl == 0) {
            canRetry = true;
            ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
            viewModel.submitReviveRequest(2).subscribe();
            clickType = "6";
            switch (answer.tl_type) {
                case 1:
                    loadTtRewardVideo();
                    break;
                case 2:
                    loadGdtRewardVideo();
                    break;
            }
        } else {
            viewModel.onReviveClicked();
        }
    }


    /**
     * Loads a TT rewarded video and installs its show, close and download listeners once it
     * arrives. The orientation argument is not read in the method body.
     */
    private void requestTtRewardVideo(String codeId, int orientation) {
        AdSlot adSlot;
        if (useExpressSize) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.e("Callback --> onError: " + code + ", " + message);
                logStatus(message);
                // First TT failure hands over to GDT; a second failure after that shows the toast.
                if (canRetry) {
                    canRetry = false;
                    loadGdtRewardVideo();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "网络不给力，请稍后再试", true);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Timber.e("Callback --> onRewardVideoAdLoad");
                logStatus("rewardVideoAd loaded 广告类型：" + describeRewardType(ad.getRewardVideoAdType()));
                // A new ad is not yet cached, so showTtRewardVideo must wait for a cached
                // callback.
                rewardVideoCached = false;
                ttRewardVideoAd = ad;
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Timber.i("Callback --> rewardVideoAd show");
                        AppPreferences.isHome.set(Boolean.FALSE);
                        logStatus("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Timber.i("Callback --> rewardVideoAd bar click");
                        logStatus("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Timber.i("Callback --> rewardVideoAd close");
                        logStatus("rewardVideoAd close");
                        dialog.dismiss();

                        // An unskipped close counts as watched: the click is logged and the "10"
                        // path submits 1. A skip clears the flag and submits 2.
                        if (!skippedVideo) {
                            reportClick().subscribe();
                            if ("10".equals(clickType)) {
                                viewModel.submitReviveRequest(1).subscribe();
                            }
                        } else {
                            skippedVideo = false;
                            viewModel.submitReviveRequest(2).subscribe();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Timber.i("Callback --> rewardVideoAd complete");
                        logStatus("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Timber.e("Callback --> rewardVideoAd error");
                        logStatus("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Timber.e("Callback --> " + logString);
                        logStatus(logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Timber.e("Callback --> rewardVideoAd has onSkippedVideo");
                        logStatus("rewardVideoAd has onSkippedVideo");
                        skippedVideo = true;
                    }
                });
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Only the first active callback after idle logs the status; later
                        // progress callbacks just write to Timber.
                        if (!downloadActive) {
                            downloadActive = true;
                            logStatus("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logStatus("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logStatus("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Timber.i("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logStatus("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Timber.i("onInstalled==,fileName=" + fileName + ",appName=" + appName);
                        logStatus("安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Timber.e("Callback --> onRewardVideoCached");
                rewardVideoCached = true;
                logStatus("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showTtRewardVideo();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Timber.e("Callback --> onRewardVideoCached");
                rewardVideoCached = true;
                logStatus("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showTtRewardVideo();
            }
        });
    }

    /**
     * Requests one TT feed ad. The accepted width is screenWidthDip - 40 and the height is 0; 360
     * dp becomes 320.
     */
    private void requestTtNativeExpress(String codeId) {
        Point point = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(point);
        Timber.d("screenSize.x:" + point.x);

        DisplayMetrics dm = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidthPx = dm.widthPixels;
        int screenHeightPx = dm.heightPixels;
        float density = dm.density;

        int screenWidthDip = (int) (screenWidthPx / density);
        int screenHeightDip = (int) (screenHeightPx / density);

        Timber.d("screenSize.x:" + screenWidthDip);
        Timber.d("screenSize.x:" + screenHeightDip);
        //request for ad
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setExpressViewAcceptedSize(screenWidthDip - 40, 0)
                .setAdCount(1)//请求1条广告
                .build();

        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String errMsg) {
                logStatus(errMsg);
                // feedRetry is shared with the GDT path and never reset. Across one dialog only
                // one fallback happens: TT to GDT or GDT to TT, never back again.
                if (feedRetry) {
                    feedRetry = false;
                    loadGdtNativeExpress();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list ends the attempt without falling back to GDT.
                if (ads == null || ads.isEmpty()) {
                    logStatus("on FeedAdLoaded: ad is null!");
                    return;
                }
                // Only the first ad is used; render() leads to onRenderSuccess, which puts the
                // view into expressContainer.
                ttExpressAd = ads.get(0);
                setupExpressAd(ttExpressAd);
                ttExpressAd.render();
            }
        });
    }

    /**
     * Loads a GDT feed ad into the banner container, sized by buildAdSize and slotted from
     * AppPreferences.ylhAd3Sort2.
     */
    private void loadGdtNativeExpress() {
        nativeContainer = binding.bannerContainer;

        gdtNativeExpressAd = new NativeExpressAD(AppStore.getAppContext(),
                buildAdSize(),
                AppPreferences.ylhAd3Sort2.get(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        Timber.d("onADLoaded: " + list.size());
                        // A view from an earlier load is destroyed before being replaced, so one
                        // GDT view is alive at a time.
                        if (gdtNativeExpressView != null) {
                            gdtNativeExpressView.destroy();
                        }
                        if (nativeContainer.getVisibility() != View.VISIBLE) {
                            nativeContainer.setVisibility(View.VISIBLE);
                        }
                        if (nativeContainer.getChildCount() > 0) {
                            nativeContainer.removeAllViews();
                        }
                        // The first view is kept in gdtNativeExpressView so onDialogDismissed can
                        // destroy it.
                        gdtNativeExpressView = list.get(0);
                        Timber.d("onADLoaded, video info: " + buildVideoInfo(gdtNativeExpressView));
                        nativeContainer.addView(gdtNativeExpressView);
                        gdtNativeExpressView.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        Timber.d("onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        Timber.d("onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        Timber.d("onADExposure");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        Timber.d("onADClicked" + nativeExpressADView.ext.get("clickUrl"));
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        Timber.d("onADClosed");
                        // Nothing to remove when the container is null or empty, so the visibility
                        // is left as it was.
                        if (nativeContainer == null || nativeContainer.getChildCount() <= 0) {
                            return;
                        }
                        nativeContainer.removeAllViews();
                        nativeContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        Timber.d("onADLeftApplication");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Timber.d(String.format("onNoAD, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg()));
                        // GDT no-fill falls back to TT only if no fallback has happened yet.
                        if (feedRetry) {
                            feedRetry = false;
                            loadTtFeedAd();
                        }
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                        Timber.d("onADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                        Timber.d("onADCloseOverlay");
                    }
                });
        // Requests a single ad, matching the one view placed in onADLoaded.
        gdtNativeExpressAd.loadAD(1);
    }

    /**
     * Sets expressContainer before anything else, then creates a new TTAdNative, replacing any
     * left from a rewarded load. A null manager ends the attempt with no fallback.
     */
    private void loadTtFeedAd() {
        expressContainer = binding.bannerContainer;
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager == null) {
            return;
        }
        ttAdNative = ttAdManager.createAdNative(AppStore.getAppContext());
        String codeId = AppPreferences.csjAd3Sort1.get();
        requestTtNativeExpress(codeId);
    }

    /**
     * Plays the TT video only once it is both loaded and cached. The reference is then dropped, so
     * each loaded ad is shown at most once.
     */
    private void showTtRewardVideo() {
        if (ttRewardVideoAd != null && rewardVideoCached) {
            ttRewardVideoAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            ttRewardVideoAd = null;
        } else {
            logStatus("请先加载广告");
        }
    }

    /**
     * Shows the GDT video only after onADLoad has set rewardVideoLoaded for the current object.
     */
    private void showGdtRewardVideo() {
        if (rewardVideoLoaded && gdtRewardVideoAd != null) {
            gdtRewardVideoAd.showAD();
        }
    }

    /**
     * Returns this so construction and display chain, as in new AnswerErrorDialog(answer).show().
     */
    public AnswerErrorDialog show() {
        dialog.show();
        return this;
    }

    // 广告状态提示，目前不做处理
    private void logStatus(String message) {
    }


}
