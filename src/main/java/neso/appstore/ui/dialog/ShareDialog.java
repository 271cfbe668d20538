/*
 * Shows a share dialog that offers a WeChat chat or Moments share and, when the bizhi preference
 * is 0, fills a banner slot with one express ad from the CSJ or GDT network. The constructor sizes
 * the window and starts the ad request. It also fires a request that is not awaited and may
 * replace the static share URL, title and text, and it registers with WeChat before wiring the two
 * buttons. Either button sets shareScene and calls shareToWeixin, which builds the message from
 * the static fields, sends it, dismisses the dialog and posts a click log. Dismissal unregisters
 * the WeChat receiver and destroys whichever ad object was loaded.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import neso.appstore.AppStore;
import neso.appstore.AppPreferences;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.binding2.ShowShareBinding;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.ResponseGetShareInfo;
import neso.appstore.util.Md5Util;
import neso.appstore.util.Util;

public class ShareDialog {
    /**
     * Built in the field initializer from the current activity, so an activity must be current
     * when the dialog is constructed; the constructor's window sizing reads that same activity's
     * display.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    /**
     * loadGdtAd sets adContainer and initCsjAd sets expressContainer, and both point at the same
     * bannerContainer view, so whichever network loads places its ad view there.
     */
    private ViewGroup adContainer;
    private FrameLayout expressContainer;
    /**
     * Kept so that onADLoaded can destroy an earlier view and onDismiss can destroy the current
     * one.
     */
    private NativeExpressADView nativeAdView;
    /**
     * Stays null unless a CSJ load returned a non-empty list; onDismiss destroys it only then.
     */
    private TTNativeExpressAd expressAd;
    private ShowShareViewModel viewModel;
    private ShowShareBinding binding;
    private TTAdNative adNative;
    private NativeExpressAD nativeExpressAd;
    private IWXAPI wxApi;
    /**
     * Registered with the dialog and unregistered when it is dismissed.
     */
    private BroadcastReceiver refreshReceiver;
    /**
     * One fallback to the other network when an ad fails to load.
     */
    private boolean fallback = true;
    /**
     * Defaults to a chat share; each button overwrites it right before shareToWeixin reads it.
     */
    private int shareScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * fetchShareInfo overwrites all three share fields on a successful response, and because they
     * are static the new values also hold for later dialogs; a share tapped before the response
     * arrives uses the current values.
     */
    public static String shareUrl = "http://www.share.example/web/share";
    public static String shareTitle = "\u7b54\u9898\u8d62\u73b0\u91d1\u7ea2\u5305";
    public static String shareContent = "\u8d85\u5927\u73b0\u91d1\u7ea2\u5305\u7b49\u7740\u4f60\uff01\u5feb\u6765\u8ddf\u6211\u8ddf\u6211\u4e00\u8d77\u73a9\u5427\uff01";
    /**
     * Read once when the class is initialised, so a later change to the stored WeChat app id is
     * not seen here.
     */
    public static final String appId = AppPreferences.wxAppid.get();

    public ShareDialog() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_showshare, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // This listener releases the receiver registered below and any loaded ad; the dismiss in
        // shareToWeixin triggers it too.
        dialog.setOnDismissListener(this::onDismiss);

        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Height is half the display height plus 380 px, e.g. a 1920 px tall display gives 960 +
        // 380 = 1340 px; width is the full display width.
        layoutParams.height = display.getHeight() / 2 + 380;
        layoutParams.width = display.getWidth();

        dialog.getWindow().setAttributes(layoutParams);

        viewModel = new ShowShareViewModel(dialog);

        // No ad is requested unless bizhi is 0. splashType 1 tries the CSJ network first and any
        // other value tries GDT first. The first failure falls back to the other network.
        if (AppPreferences.bizhi.get() == 0) {
            if (AppPreferences.splashType.get() == 1) {
                initCsjAd();
            } else {
                loadGdtAd();
            }
        }

        binding.setViewModel(viewModel);
        AppPreferences.isHome.set(Boolean.FALSE);

        // Subscribed with no handlers, so the result only takes effect through doOnSuccess inside
        // fetchShareInfo and failures are not reported here.
        fetchShareInfo().subscribe();

        // Runs before the click listeners are set, since both share paths send through wxApi.
        registerWx();
        binding.wxText.setOnClickListener(this::onSessionClick);
        binding.wxCircleText.setOnClickListener(this::onTimelineClick);
    }

    private void onTimelineClick(View view) {
        shareScene = SendMessageToWX.Req.WXSceneTimeline;
        shareToWeixin();
    }


    /**
     * Requests one CSJ express ad as wide as the screen minus 80 dp; on success the ad gets its
     * listeners and is rendered, and only its onRenderSuccess callback inserts the view into
     * expressContainer.
     */
    private void loadCsjAd(String codeId) {
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Timber.d("screenSize.x:" + screenSize.x);

        DisplayMetrics metrics = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;

        // Converts the screen width from pixels to dp. For example, 1080 px at density 3.0 gives
        // 360 dp, so the requested ad width is 280 dp. A height of 0 leaves the height to the ad.
        int widthDp = (int) (width / density);
        Timber.d("screenSize.x:" + widthDp);
        int heightDp = (int) (height / density);
        Timber.d("screenSize.x:" + heightDp);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(widthDp - 80, 0)
                .setAdCount(1)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                logMessage("" + message);
                // When CSJ fails, the code falls back to GDT once. GDT's onNoAD calls initCsjAd
                // only if CSJ has not failed first, so two failing networks end the chain.
                if (fallback) {
                    fallback = false;
                    loadGdtAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> customAdList) {
                // A null or empty list counts as no ad, but unlike onError it does not trigger the
                // fallback to GDT.
                if (customAdList == null || customAdList.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                // setAdCount(1) asks for a single ad, so only the first entry is used.
                expressAd = customAdList.get(0);
                bindAdInteraction(expressAd);
                expressAd.render();
            }
        });
    }

    /**
     * Requests one GDT express ad using the slot id from the ylhAd3Sort2 preference and the size
     * from buildAdSize; a loaded view is added to adContainer and rendered at once.
     */
    private void loadGdtAd() {
        adContainer = binding.bannerContainer;
        nativeExpressAd = new NativeExpressAD(AppStore.getAppContext(), buildAdSize(), AppPreferences.ylhAd3Sort2.get(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Timber.d("onADClicked" + (String) nativeExpressADView.ext.get("clickUrl"));
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Timber.d("onADCloseOverlay");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Timber.d("onADClosed");
                // Closing the ad empties and hides the container; the next onADLoaded makes it
                // visible again.
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Timber.d("onADExposure");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Timber.d("onADLeftApplication");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Timber.d("onADLoaded: " + list.size());
                //释放前一个展示的NativeExpressADView的资源
                if (nativeAdView != null) {
                    nativeAdView.destroy();
                }

                if (adContainer.getVisibility() != View.VISIBLE) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                //保证只有一个广告的实例在运行
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                // loadAD(1) asks for one ad, so only the first entry is shown; describeAd feeds
                // the log only.
                nativeAdView = list.get(0);
                Timber.d("onADLoaded, video info: " + ShareDialog.this.describeAd(nativeAdView));
                adContainer.addView(nativeAdView);
                nativeAdView.render();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Timber.d("onADOpenOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                Timber.d(String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                        adError.getErrorMsg()));
                // Falls back to CSJ once, as the CSJ onError does to GDT.
                if (fallback) {
                    fallback = false;
                    initCsjAd();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Timber.d("onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Timber.d("onRenderSuccess");
            }
        });
        // Starts the request; all results arrive through the listener above.
        nativeExpressAd.loadAD(1);
    }

    private void registerWx() {
        // The third argument turns on the SDK's signature check for this app id.
        wxApi = WXAPIFactory.createWXAPI(AppStore.getAppContext(), appId, true);
        wxApi.registerApp(appId);

        // A receiver is registered on the application context for each dialog and unregistered in
        // onDismiss. It re-registers the app id whenever WeChat broadcasts a refresh.
        AppStore.getAppContext().registerReceiver(refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Builds a webpage message from the static share fields with a 150x150 thumbnail of the app
     * icon, sends it to the scene the clicked button chose, then closes the dialog and posts the
     * click log.
     */
    private void shareToWeixin() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap thumb = BitmapFactory.decodeResource(AppStore.getAppContext().getResources(), R.drawable.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        // The full-size icon is released once the scaled copy exists; only thumbBmp is encoded
        // into thumbData.
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = shareScene;
        wxApi.sendReq(req);
        // The dialog closes whatever sendReq returns, and this dismissal runs onDismiss, which
        // unregisters the WeChat receiver.
        dialog.dismiss();
        logClick().subscribe();
    }

    /**
     * Only writes a debug log line. Nothing is shown to the user.
     */
    private void logMessage(String message) {
        Timber.d("showToast " + message);
    }

    /**
     * Attaches show, click and render callbacks and the dislike handler to a CSJ ad; the render
     * success callback is what places the ad view into expressContainer, clearing any earlier
     * child first.
     */
    private void bindAdInteraction(TTNativeExpressAd ad) {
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
                expressContainer.setVisibility(View.VISIBLE);
                expressContainer.removeAllViews();
                expressContainer.addView(view);
            }
        });
        // Dislike handling is attached for every interaction type, before the download check
        // below.
        bindDislike(ad, false);
        // Download progress callbacks are attached only for download ads. Every other type
        // returns here with only the click and dislike listeners set.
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
     * Hooks the SDK's dislike prompt to the current activity; choosing a reason removes the ad
     * view from expressContainer, while cancelling leaves it in place.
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

    private void onSessionClick(View view) {
        shareScene = SendMessageToWX.Req.WXSceneSession;
        shareToWeixin();
    }

    private String createTransactionId(String type) {
        // Appends the current millisecond time to the type, e.g. "webpage" at 12345 ms gives
        // "webpage12345"; a null type yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    public ShareDialog show() {
        dialog.show();
        return this;
    }

    /**
     * Posts a click log of type 12 with the session id, the new-user flag and the time in seconds.
     * The sign is an MD5 of those four fields joined by createLinkString plus a key suffix, and it
     * is added last so it never covers itself.
     */
    private io.reactivex.Completable logClick() {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", AppPreferences.sessionId.get());
        map.put("is_new", String.valueOf(AppPreferences.isNew.get()));
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("type", String.valueOf(12));
        // The caller discards the result and only triggers the request with subscribe().
        map.put("sign", Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=YOUR_SIGN_KEY"));


        // ignoreElement reduces the response to completion or error, so no response data reaches
        // the caller.
        return RequestApi.fetchResponse("tuili/api/clickLog/", map).doOnSuccess(response -> "1".equals(response.result)).ignoreElement();
    }

    /**
     * Runs on every dismissal; registerWx ran in the constructor, so the receiver is registered at
     * the first dismiss. Each ad object is destroyed only if its network actually loaded one.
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

    //广点通广告
    private String describeAd(NativeExpressADView ad) {
        // Builds a one-line summary of the bound ad's title, description and pattern type for the
        // onADLoaded log, logging eCPM and video duration on the way; with no bound data it
        // returns null, which the log prints as "null".
        AdData adData = ad.getBoundData();
        if (adData != null) {
            StringBuilder sb = new StringBuilder();
            String title = adData.getTitle();
            String desc = adData.getDesc();
            int patternType = adData.getAdPatternType();
            Timber.d("eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData
                    .getECPM() + ", videoDuration = " + adData.getVideoDuration());
            sb.append("title:").append(title).append(",desc:").append(desc)
                    .append(",patternType:").append(patternType);
            return sb.toString();
        }
        return null;
    }

    /**
     * Same pixel-to-dp conversion as loadCsjAd, for GDT: 1080 px at density 2.75 truncates to 392
     * dp, giving a 312 dp wide ad, while AUTO_HEIGHT leaves the height to the SDK.
     */
    private ADSize buildAdSize() {
        Point screenSize = new Point();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Timber.d("screenSize.x:" + screenSize.x);

        DisplayMetrics metrics = new DisplayMetrics();
        AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;

        int widthDp = (int) (width / density);
        Timber.d("screenSize.x:" + widthDp);
        int heightDp = (int) (height / density);
        Timber.d("screenSize.x:" + heightDp);
        return new ADSize(widthDp - 80, ADSize.AUTO_HEIGHT);
    }

    /**
     * Fetches share text for the session; only a result of "1" updates the static share fields,
     * and any other result keeps the previous or default values. The sign covers session_id and
     * time, which are put in before it.
     */
    private io.reactivex.Completable fetchShareInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", AppPreferences.sessionId.get());
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("sign", Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=YOUR_SIGN_KEY"));


        return RequestApi.fetchResponse("tuili/user/getShareInfo/", map).doOnSuccess(response -> {
            if ("1".equals(response.result)) {
                ResponseGetShareInfo shareInfo = response.getObject(ResponseGetShareInfo.class);
                shareUrl = shareInfo.h5_url;
                shareTitle = shareInfo.title;
                shareContent = shareInfo.content;
            }
        }).ignoreElement();
    }

    /**
     * Points expressContainer at the banner slot and requests a CSJ ad with the slot id from
     * csjAd3Sort1. When CsjAdManager returns no manager it exits without any request, so no
     * fallback to GDT follows either.
     */
    private void initCsjAd() {
        expressContainer = binding.bannerContainer;
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager adManager = CsjAdManager.getManager();
        if (adManager == null) return;
        adNative = adManager.createAdNative(AppStore.getAppContext());

        loadCsjAd(AppPreferences.csjAd3Sort1.get());
    }
}
