/*
 * Drives one task row: the constructor turns a ResponseTask.TaskItem into title, award, progress,
 * description and a status label, and startTask picks one of four start methods by the item's
 * type. Each start method checks the status and may show a hint or gate dialog. It then either
 * sends a signed award request at once or first plays a rewarded video, from the CSJ loader or the
 * QQ loader as AppPreferences.splashType selects. The two loaders fall back to each other once
 * through the shared canRetry flag. The ad close callbacks send the same award request followed by
 * a click log.
 */
package neso.appstore.task;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.rywl.ddtlsw.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import timber.log.Timber;
import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.eventbus.CountEvent;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseActionSign;
import neso.appstore.net.response.ResponseTask;
import neso.appstore.net.response.ResponseTaskAward;
import neso.appstore.ui.dialog.GoMarketDialog;
import neso.appstore.ui.dialog.Hint2Dialog;
import neso.appstore.ui.dialog.ShipingHintDialog;
import neso.appstore.ui.dialog.WeixinLoginDialog;
import neso.appstore.ui.dialog.TaskDialog;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class ItemTaskViewModel extends BaseViewModel {

    private Drawable icon;
    private String title;
    private String description;
    private String statusText;
    private String awardText;
    private int taskId;
    private int taskType;
    /**
     * Allows one switch to the other ad loader after a load error; each start method sets it back
     * to true before loading.
     */
    private boolean canRetry = true;
    private String progressText;
    // 任务状态 0-未完成；1-可领取；2-已完成
    private int status;
    ResponseTask.TaskItem taskItem;
    private TTAdNative adNative;
    /**
     * When true, loadRewardVideo requests an express slot with a 500x500 accepted size;
     * requestCsjAd clears it before each load.
     */
    private boolean expressMode = false;
    private String codeId;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set by either onRewardVideoCached overload; showCsjAd plays the CSJ ad only while this is
     * true.
     */
    private boolean videoCached=false;
    /**
     * Stops the active-download event from being recorded more than once; onIdle clears it.
     */
    private boolean downloading = false;
    /**
     * Set by onSkippedVideo so the next CSJ close grants nothing; that close resets it to false.
     */
    private boolean skipped=false;
    /**
     * Set by each start method before loading (3, 7 or 9). It is sent later as "type" in the click
     * log and as "source" in the iq request, so the value from the most recently started task is
     * used.
     */
    private int actionType;
    private RewardVideoAD qqRewardAd;
    /**
     * Cleared right before each QQ load and set by onADLoad; showQqAd needs it to be true.
     */
    private boolean adLoaded;
    /**
     * Set only by the QQ onReward callback. The QQ close grants the award only when it is set, and
     * clears it.
     */
    private boolean rewarded=false;


    /**
     * The title gets the progress appended only for types 3 and 4. For example, title "X" with
     * done_num 2 and right_num 5 becomes "X(2/5)", and award_num 10 becomes "+10". updateStatus
     * runs here, so status and statusText are ready before the first startTask.
     */
    public ItemTaskViewModel(ResponseTask.TaskItem taskItem) {
        this.taskItem = taskItem;
        Timber.d("ItemTaskViewModel");
        taskType=taskItem.type;
        if (taskType==3||taskType==4){
            setTitle(taskItem.title+"("+taskItem.done_num+"/"+taskItem.right_num+")");
        }
        else {
            setTitle(taskItem.title);
        }
        setAwardText("+"+taskItem.award_num);
        setProgressText("("+taskItem.done_num+"/"+taskItem.right_num+")");
        updateStatus(taskItem.status,taskItem.type);
        setDescription(taskItem.desc);
        taskId=taskItem.task_id;
    }

    /**
     * Signs the params by MD5 of createLinkString(params) plus the key suffix. The "sign" entry is
     * added after hashing, so it is not part of the signed string. The time is in whole seconds,
     * e.g. 1700000000123 ms becomes "1700000000".
     */
    private Completable buildSignRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchResponse("tuili/user/actionSign/", params).doOnSuccess(response -> {
                    // Only result "1" counts as success. It stores user_iq as the new point total,
                    // posts CountEvent(0), shows the awarded amount and fires a click log of its
                    // own. Other results and request errors do nothing here.
                    if ("1".equals(response.result)) {
                        ResponseActionSign res = response.getObject(ResponseActionSign.class);
                        AppPreferences.points.set(res.user_iq);
                        EventBus.getInstance().post(new CountEvent(0));
                        new TaskDialog(res.award_iq).show();
                        buildClickLogRequest().subscribe();
                    }
                }).ignoreElement();
    }

    /**
     * Reports actionType together with isNew. It uses the same signing scheme as the award
     * requests, and its response is not acted on.
     */
    private Completable buildClickLogRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("is_new", String.valueOf(AppPreferences.isNew.get()));
        params.put("type", String.valueOf(actionType));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchResponse("tuili/api/clickLog/", params).doOnSuccess(response -> "1".equals(response.result)
        ).ignoreElement();
    }
    /**
     * Needs status 0. With show_ad 1, the award is sent from the ad close callback instead of
     * here.
     */
    private void startSignTask() {
        actionType=3;
        if (status == 0) {
            if (taskItem.show_ad==1) {
                // A value of 0 shows the hint dialog, and both of its buttons call this method
                // again. Any other value skips the dialog, and 1 is reset to 0, so the next call
                // shows the dialog again.
                if (AppPreferences.isShipingHint.get() == 0) {
                    new ShipingHintDialog().setCancelAction(Completable.complete().doOnComplete(()->startSignTask()))
                            .setConfirmAction(Completable.complete().doOnComplete(()->startSignTask()))
                            .show();
                } else {
                    if (AppPreferences.isShipingHint.get() == 1) {
                        AppPreferences.isShipingHint.set(0);
                    }
                    // Restores the single fallback before the first load, so a CSJ error can still
                    // switch to QQ, or a QQ error to CSJ.
                    canRetry=true;
                    ToastUtil.showLong(AppStore.getAppContext(),"视频加载中",true);
                    // splashType 1 starts with CSJ and 2 with QQ. Any other value shows the
                    // loading toast but loads no ad.
                    if (AppPreferences.splashType.get()==1) {
                        requestCsjAd();
                    }else if (AppPreferences.splashType.get()==2){
                        loadQqRewardVideo();
                    }
                }
            }
            else {
                buildSignRequest().subscribe();
            }
        }
    }
    /**
     * Same flow as startSignTask with actionType 7, but without an ad it sends the iq request,
     * which also marks the row as done.
     */
    private void startIqTask() {
        actionType=7;
        if (status == 0) {
            if (taskItem.show_ad==1) {
                if (AppPreferences.isShipingHint.get() == 0) {
                    new ShipingHintDialog().setCancelAction(Completable.complete().doOnComplete(()->startIqTask()))
                            .setConfirmAction(Completable.complete().doOnComplete(()->startIqTask()))
                            .show();
                } else {
                    if (AppPreferences.isShipingHint.get() == 1) {
                        AppPreferences.isShipingHint.set(0);
                    }
                    canRetry=true;
                    ToastUtil.showLong(AppStore.getAppContext(),"视频加载中",true);
                    if (AppPreferences.splashType.get()==1) {
                        requestCsjAd();
                    }else if (AppPreferences.splashType.get()==2){
                        loadQqRewardVideo();
                    }
                }
            }
            else {
                buildIqRequest().subscribe();
            }
        }
    }
    /**
     * Needs status 1, meaning the reward can be claimed. Without an ad it claims at once through
     * buildClaimRequest.
     */
    private void startWatchTask() {
        actionType=9;
        if (status == 1) {
            if (taskItem.show_ad==1) {
                if (AppPreferences.isShipingHint.get() == 0) {
                    new ShipingHintDialog().setCancelAction(Completable.complete().doOnComplete(()->startWatchTask()))
                            .setConfirmAction(Completable.complete().doOnComplete(()->startWatchTask()))
                            .show();
                } else {
                    if (AppPreferences.isShipingHint.get() == 1) {
                        AppPreferences.isShipingHint.set(0);
                    }
                    canRetry=true;
                    ToastUtil.showLong(AppStore.getAppContext(),"视频加载中",true);
                    if (AppPreferences.splashType.get()==1) {
                        requestCsjAd();
                    }else if (AppPreferences.splashType.get()==2){
                        loadQqRewardVideo();
                    }
                }
            }
            else {
                buildClaimRequest().subscribe();
            }
        }

    }

    // 领取奖励
    private void startClaimTask() {
        // Two gates run in order before any ad, and each one shows a dialog and returns. First,
        // task 10003 needs bizhi not 0 or isGoMarket set. Then a WeChat binding is required.
        actionType=9;
        if (status == 1) {
            if (taskItem.task_id==10003&& AppPreferences.bizhi.get()==0&&!AppPreferences.isGoMarket.get()){
                new GoMarketDialog().show();
                return;
            }
            if (AppPreferences.isBindWx.get() == false) {
                new WeixinLoginDialog().show();
                return;
            }
            if (taskItem.show_ad==1){
                if (AppPreferences.isShipingHint.get() == 0) {
                    new ShipingHintDialog().setCancelAction(Completable.complete().doOnComplete(()->startClaimTask()))
                            .setConfirmAction(Completable.complete().doOnComplete(()->startClaimTask()))
                            .show();
                } else {
                    if (AppPreferences.isShipingHint.get() == 1) {
                        AppPreferences.isShipingHint.set(0);
                    }
                    canRetry=true;
                    ToastUtil.showLong(AppStore.getAppContext(),"视频加载中",true);
                    if (AppPreferences.splashType.get()==1) {
                        requestCsjAd();
                    }else if (AppPreferences.splashType.get()==2){
                        loadQqRewardVideo();
                    }
                }
            }
            else {
                buildClaimRequest().subscribe();
            }
        }
    }




    /**
     * If CsjAdManager returns no manager, it returns without loading, toasting or falling back.
     * Otherwise it builds a fresh TTAdNative and loads the csjAd6Sort1 code id as a non-express
     * slot.
     */
    private void requestCsjAd(){
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager == null) return ;
        adNative = ttAdManager.createAdNative(AppStore.getAppContext());
        codeId=AppPreferences.csjAd6Sort1.get();
        expressMode=false;
        loadRewardVideo(codeId,1);

    }


    /**
     * Sends actionType as "source". On result "1" it stores user_iq, posts CountEvent(0), moves
     * the row to status 2 and shows operate_iq. The error handler is empty.
     */
    private Completable buildIqRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("source", String.valueOf(actionType));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchResponse("tuili/user/iqOperation/", params).doOnSuccess(response -> {
                    if ("1".equals(response.result)) {
                        ResponseTaskAward res = response.getObject(ResponseTaskAward.class);
                        AppPreferences.points.set(res.user_iq);
                        EventBus.getInstance().post(new CountEvent(0));
                        updateStatus(2,taskType);
                        new TaskDialog(res.operate_iq).show();
                    }
                }
        ).doOnError((error) -> {
        }).ignoreElement();
    }



    /**
     * Claims the award for this task id and type. On result "1" it posts CountEvent(0), moves the
     * row to status 2 and shows a success hint. Points are not updated here.
     */
    private Completable buildClaimRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("task_id", String.valueOf(taskId));
        params.put("type", String.valueOf(taskType));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchResponse("tuili/task/getTaskAward/", params).doOnSuccess(response -> {
                    if ("1".equals(response.result)) {
                        EventBus.getInstance().post(new CountEvent(0));
                        updateStatus(2,taskType);
                        new Hint2Dialog("领取成功").show();
                    }
                }
        ).doOnError((error) -> {
        }).ignoreElement();
    }




    public Drawable getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Types other than 1 to 4 fall through the switch and do nothing.
     */
    public void startTask() {
        switch (taskType) {
            case 1:
                startSignTask();
                break;
            case 2:
                startIqTask();
                break;
            case 3:
                startWatchTask();
                break;
            case 4:
                startClaimTask();
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // Each setter stores its value and then calls notifyPropertyChanged with a fixed id.
        notifyPropertyChanged(5);
    }


    public void setAwardText(String awardText) {
        this.awardText = awardText;
        notifyPropertyChanged(6);
    }



    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(13);
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        notifyPropertyChanged(36);
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(46);
    }

    /**
     * statusText is assigned directly and announced by the final notifyPropertyChanged. Status 0
     * depends on type: 1 gives the sign label, 2 the claim label, and others the unfinished label.
     * Status 2 gives the signed label for type 1 and the claimed label otherwise. All three cases
     * load the same drawable. A status outside 0 to 2 leaves statusText unchanged but still
     * notifies.
     */
    public void updateStatus(int status, int type) {
        setStatus(status);
        switch (status) {
            case 0:
                if (type == 1) {
                    statusText = "签到";
                } else if (type == 2) {
                    statusText = "领取奖励";
                } else {
                    statusText = "未完成";
                }
                setIcon(ContextCompat.getDrawable(getContext(), R.drawable.juxing_lan1));

                break;
            case 1:
                statusText = "领取奖励";
                setIcon(ContextCompat.getDrawable(getContext(), R.drawable.juxing_lan1));

                break;
            case 2:
                if (type == 1) {
                    statusText = "已签到";
                } else {
                    statusText = "已领取";
                }
                setIcon(ContextCompat.getDrawable(getContext(), R.drawable.juxing_lan1));

                break;
        }

        notifyPropertyChanged(49);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(51);
    }

    // Ad event logging is disabled.
    private void recordAdEvent(String info) {
    }

    // 播放普通视频
    private void loadRewardVideo(String codeId, int imgSize) {
        // 创建AdSlot对象，进行广告请求
        AdSlot adSlot;
        // requestCsjAd sets expressMode to false before calling here, so a load from there takes
        // the plain slot.
        if (expressMode) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }
        // 请求广告，等待广告请求结果返回
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // On the first error while canRetry is true, it clears the flag and tries QQ. For
            // example, with splashType 1: CSJ fails, then QQ; if QQ also fails, canRetry is
            // already false, so the toast is shown.
            @Override
            public void onError(int code, String message) {
                Timber.w("Callback --> onError: " + code + ", " + String.valueOf(message));
                recordAdEvent(message);
                if (canRetry){
                    canRetry=false;
                    loadQqRewardVideo();
                }else {
                    ToastUtil.showShort(AppStore.getAppContext(),"网络不给力，请稍后再试",true);
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Timber.w("Callback --> onRewardVideoAdLoad");

                recordAdEvent("rewardVideoAd loaded " + "广告类型：" + describeAdType(ad.getRewardVideoAdType()));
                // Cleared for the newly loaded ad, so showCsjAd waits for this ad's cached
                // callback.
                videoCached=false;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Timber.i("Callback --> rewardVideoAd show");
                        // Marks that the app has left home while the ad is on screen; the QQ
                        // onADShow does the same.
                        AppPreferences.isHome.set(false);
                        recordAdEvent("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Timber.i("Callback --> rewardVideoAd bar click");
                        recordAdEvent("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Timber.i("Callback --> rewardVideoAd close");
                        recordAdEvent("rewardVideoAd close");
                        // A close without a skip grants the award that matches taskType. Type 1
                        // signs, 2 runs the iq request, and 3 or 4 claims; each is followed by a
                        // click log. After a skip, no award is sent and the flag is reset for the
                        // next ad.
                        if (!skipped){
                            if (taskType==1){
                                buildSignRequest().andThen(buildClickLogRequest()).subscribe();
                            }
                            else if (taskType==2){
                                buildIqRequest().andThen(buildClickLogRequest()).subscribe();
                            }
                            else if (taskType==3||taskType==4){
                                buildClaimRequest().andThen(buildClickLogRequest()).subscribe();
                            }
                        }
                        else {
                            skipped=false;
                        }


                    }

                    @Override
                    public void onVideoComplete() {
                        Timber.i("Callback --> rewardVideoAd complete");
                        recordAdEvent("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Timber.w("Callback --> rewardVideoAd error");
                        recordAdEvent("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String verifyInfo = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName +
                                " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Timber.w("Callback --> " + verifyInfo);
                        recordAdEvent(verifyInfo);
                    }


                    @Override
                    public void onSkippedVideo() {
                        Timber.w("Callback --> rewardVideoAd has onSkippedVideo");
                        // Only this flag links a skip to the next onAdClose.
                        skipped=true;

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // The first active callback records the event; later progress callbacks
                        // only log until onIdle resets the flag.
                        if (!downloading) {
                            downloading = true;
                            recordAdEvent("下载中，点击下载区域暂停");
                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        recordAdEvent("下载暂停，点击下载区域继续");

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        recordAdEvent("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Timber.i("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        recordAdEvent("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Timber.i("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        recordAdEvent("安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Timber.w("Callback --> onRewardVideoCached");
                // Both cached overloads do the same work. The first to run shows the ad and nulls
                // rewardVideoAd, so a second call only records the not-loaded event.
                videoCached = true;
                recordAdEvent("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showCsjAd();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Timber.w("Callback --> onRewardVideoCached");
                videoCached = true;
                recordAdEvent("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showCsjAd();
            }
        });
    }
    private void loadQqRewardVideo(){
        // A new RewardVideoAD is built on each call with the current activity and the ylhAd6Sort2
        // id. Its callbacks share taskType, rewarded and canRetry with the CSJ path.
        qqRewardAd=new RewardVideoAD(AppStore.getCurrentActivity(), AppPreferences.ylhAd6Sort2.get(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Timber.d("onADLoad");
                adLoaded=true;
            }

            @Override
            public void onVideoCached() {
                Timber.d("onVideoCached");
                // Clears the loading toast and shows the ad. showQqAd does nothing unless onADLoad
                // has already set adLoaded.
                ToastUtil.cancel();
                showQqAd();
            }

            @Override
            public void onADShow() {
                Timber.d("onADShow");
                AppPreferences.isHome.set(false);
            }

            @Override
            public void onADExpose() {
                Timber.d("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Timber.d("onReward");
                rewarded=true;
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
                // Grants only after onReward fired during this ad. The award chosen by taskType
                // matches the CSJ close, and rewarded is cleared so a later close cannot grant
                // twice.
                if (rewarded){
                    rewarded=false;
                    if (taskType==1){
                        buildSignRequest().andThen(buildClickLogRequest()).subscribe();
                    }
                    else if (taskType==2){
                        buildIqRequest().andThen(buildClickLogRequest()).subscribe();
                    }
                    else if (taskType==3||taskType==4){
                        buildClaimRequest().andThen(buildClickLogRequest()).subscribe();
                    }
                }

            }

            @Override
            public void onError(AdError adError) {
                Timber.d("onError");
                // Mirrors the CSJ error: the first failure switches to CSJ once, and a second
                // failure shows the toast.
                if (canRetry){
                    canRetry=false;
                    requestCsjAd();
                }else {
                    ToastUtil.showShort(AppStore.getAppContext(),"网络不给力，请稍后再试",true);
                }
            }
        },true);
        // Cleared before loadAD so a flag left from an earlier ad cannot let showQqAd run.
        adLoaded=false;
        qqRewardAd.loadAD();
    }
    private void showQqAd(){
        if (adLoaded){
            if (qqRewardAd!=null){
                qqRewardAd.showAD();
            }
        }
    }
    private void showCsjAd(){
        // Needs both a loaded ad and its cached callback. Nulling the field after showing means
        // each loaded ad is shown at most once.
        if (rewardVideoAd != null && videoCached) {
            //展示广告，并传入广告展示的场景
            rewardVideoAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        } else {
            recordAdEvent("请先加载广告");
        }
    }
    /**
     * Turns the SDK's reward video type into text for the load event. Values 0, 1 and 2 have
     * labels, and any other value is shown as unknown with its number.
     */
    private String describeAdType(int adType) {
        switch (adType) {
            case 0:
                return "普通激励视频，type=" + adType;
            case 1:
                return "Playable激励视频，type=" + adType;
            case 2:
                return "纯Playable，type=" + adType;
            default:

                return "未知类型+type=" + adType;
        }
    }
}
