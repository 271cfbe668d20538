/*
 * Shows a splash ad from the com.bytedance open ad SDK, then leaves for the main screen or, after
 * a failed first load, for the YLH splash. onCreate gets the SDK manager, reads the launch extras
 * and requests the ad. The SDK callbacks then choose the exit. An error or a timeout goes to
 * goToYlh when isFirst is set and to goToMain otherwise, and skip or countdown end go to goToMain.
 * The stopped flag set in onStop also makes the next onResume leave through goToMain, which sends
 * a signed click log and forwards the incoming "rule" extra.
 */
package neso.appstore.ad.csj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rywl.ddtlsw.R;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppPreferences;
import neso.appstore.ad.ylh.YLH_SplashActivity;
import neso.appstore.main.MainActivity;
import neso.appstore.net.RequestApi;
import neso.appstore.util.Md5Util;

public class CSJ_SplashActivity extends Activity {
    private FrameLayout splashContainer;
    private TTAdNative adNative;
    /**
     * Ad slot id used when the launch intent has no non-empty "splash_rit" extra.
     */
    private String codeId = "YOUR_SPLASH_CODE_ID";    //代码位ID
    /**
     * Chooses between an express-size and an image-size slot in loadSplashAd.
     */
    private boolean isExpress = false;
    /**
     * When true, goToMain finishes without starting MainActivity.
     */
    private boolean isMain = false;
    /**
     * The YLH fallback is started with isFirst false, so a failure there ends at the main screen
     * instead of bouncing between the two splash screens.
     */
    private boolean isFirst = true;


    /**
     * Set once the activity has been stopped, for example while an ad opens another screen;
     * onResume uses it to leave on return.
     */
    private boolean stopped;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // This local codeId shadows the field, and a missing or empty extra keeps the field's
        // current value.
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            this.codeId = codeId;
        }
        isExpress = intent.getBooleanExtra("is_express", false);
        isMain = intent.getBooleanExtra("isMain", false);
        isFirst = intent.getBooleanExtra("isFirst",true);
        AppPreferences.isHome.set(false);
    }

    /**
     * Builds the click-log request from the session id, the new-user flag, type "1" and the
     * current Unix time in seconds (1700000000123 ms / 1000 gives 1700000000). The MD5 sign is
     * taken over Md5Util.createLinkString of those four fields plus a key suffix, and only then
     * put into the map, so sign is not part of its own input.
     */
    private Completable sendClickLog() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("session_id", AppPreferences.sessionId.get());
        requestMap.put("is_new", String.valueOf(AppPreferences.isNew.get()));
        requestMap.put("type", "1");
        requestMap.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = Md5Util.getMD5(Md5Util.createLinkString(requestMap)
                + "&key=YOUR_SIGN_KEY");
        requestMap.put("sign", sign);

        // The returned Completable drops the response value and only completes or errors.
        return RequestApi.fetchResponse("tuili/api/clickLog/", requestMap)
                .doOnSuccess(response -> "1".equals(response.result))
                .ignoreElement();
    }

    private void goToMain() {
        // subscribe() registers no handlers, so the navigation below never waits for the log
        // request.
        sendClickLog().subscribe();
        if(!isMain) {
            Intent intent = new Intent(CSJ_SplashActivity.this, MainActivity.class);
            // Passes the incoming "rule" extra through unchanged, or null when it is absent.
            intent.putExtra("rule",getIntent().getSerializableExtra("rule"));
            startActivity(intent);
        }
        // Detaches the SDK's splash view from the container before the activity finishes.
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        this.finish();
    }

    /**
     * Runs only after a failed first load. It starts the YLH splash with the second YLH position
     * id and isFirst false, and it neither checks isMain nor sends the click log.
     */
    private void goToYlh() {
        timber.log.Timber.i("retry goToYLHActivity");
        Intent intent = new Intent(CSJ_SplashActivity.this, YLH_SplashActivity.class);
        intent.putExtra("pos_id", AppPreferences.ylhAd1Sort2.get());
        intent.putExtra("rule",getIntent().getSerializableExtra("rule"));
        intent.putExtra("isFirst",false);
        startActivity(intent);
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        this.finish();
    }

    private void loadSplashAd() {
        AdSlot adSlot;
        // Express slots declare an accepted express view size and other slots an accepted image
        // size, both 1080 by 1920.
        if (isExpress) {
            adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(1080, 1920).build();
        } else {
            adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(1080, 1920).build();
        }

        // The @MainThread callbacks below choose the exit. The trailing 5000 is the load timeout
        // in milliseconds, after which onTimeout is reported.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                timber.log.Timber.d("onError:" + message);
                showStatus(message);
                if(isFirst) {
                    goToYlh();
                } else {
                    goToMain();
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                showStatus("开屏广告加载超时");
                if(isFirst) {
                    goToYlh();
                } else {
                    goToMain();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                timber.log.Timber.d("开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // With no view, no container, or the activity already finishing, the user is sent
                // straight to the main screen. The listeners below are still attached to the ad.
                if (view == null || splashContainer == null || isFinishing()) {
                    goToMain();
                } else {
                    // Removes any earlier content so only this splash view is shown.
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                }
                // Only skip and countdown end navigate; click and show just report status.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        timber.log.Timber.d("onAdClicked");
                        showStatus("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        timber.log.Timber.d("onAdShow");
                        showStatus("开屏广告展示");
                    }


                    /**
                     * 用户点击了“跳过”按钮，结束开屏页面
                     */
                    @Override
                    public void onAdSkip() {
                        timber.log.Timber.d("onAdSkip");
                        showStatus("开屏广告跳过");
                        goToMain();
                    }

                    /**
                     * 开屏广告倒计时结束，结束开屏页面
                     */
                    @Override
                    public void onAdTimeOver() {
                        timber.log.Timber.d("onAdTimeOver");
                        showStatus("开屏广告倒计时结束");
                        goToMain();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-ad flag so that repeated progress callbacks report "downloading"
                        // only once.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showStatus("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showStatus("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showStatus("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showStatus("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showStatus("安装完成...");
                        }
                    });
                }
            }
        }, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_csj);
        timber.log.Timber.i("CSJ_SplashActivity onCreate");
        splashContainer = findViewById(R.id.splash_container);
        TTAdManager ttAdManager = CsjAdManager.getManager();
        // Without an SDK manager no ad is requested and the activity stays on its layout.
        if (ttAdManager == null) {
            return;
        }
        adNative = ttAdManager.createAdNative(this);
        // readIntent must run before loadSplashAd, because the slot id, the express mode and
        // isFirst decide both the request and the failure path.
        readIntent();
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        // stopped is true only after onStop, so the first onResume after creation does nothing.
        // Coming back from an ad's landing page or from another app sends the user to the main
        // screen.
        if (stopped) {
            goToMain();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    private void showStatus(String status) {
    }
}
