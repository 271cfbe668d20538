/*
 * Shows a com.qq.e splash ad, then moves on to the main screen or, when its own load fails on a
 * first try, to the CSJ splash. onCreate reads the launch extras, wires the load-only panel and
 * calls fetchAd, which either loads and shows the ad or, in load-only mode, only loads it for the
 * panel's display button. Dismissal and zoom-out go through finishSplash, which waits for the
 * foreground via the resumed flag. onNoAD waits out a minimum display time on the main-looper
 * Handler, which onDestroy clears.
 */
package neso.appstore.ad.ylh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.rywl.ddtlsw.R;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppPreferences;
import neso.appstore.ad.csj.CSJ_SplashActivity;
import neso.appstore.main.MainActivity;
import neso.appstore.net.RequestApi;
import neso.appstore.util.Md5Util;

public class YLH_SplashActivity extends Activity implements SplashADZoomOutListener, View.OnClickListener {

    /**
     * Handshake flag between the lifecycle and finishSplash. It is true while in the foreground
     * and cleared in onPause. finishSplash also sets it when called in the background, so the next
     * onResume completes the exit.
     */
    public boolean resumed = false;
    private SplashAD splashAD;
    private ViewGroup splashContainer;
    private TextView skipView;
    private ImageView splashHolder;
    private boolean autoLoad = true;
    /**
     * Load-only mode, from the "load_ad_only" extra: the ad is fetched without being shown, and
     * the panel buttons drive display.
     */
    private boolean loadAdOnly = false;
    /**
     * Set when the user presses display. Once it is set, a load failure navigates away instead of
     * only showing its message.
     */
    private boolean displayRequested = false;
    /**
     * Minimum time in milliseconds the splash stays up before a load failure leads elsewhere.
     */
    private int minShowMillis = 2000;
    private LinearLayout loadOnlyLayout;
    private Button closeButton;
    private Button displayButton;
    private Button refreshButton;
    private TextView statusText;
    /**
     * Set only in fetchAd, so the refresh button reloads without resetting it.
     */
    private long loadStartTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean zoomedOut = false;
    /**
     * Replaced in onCreate by the "support_zoom_out" extra, which defaults to false.
     */
    private boolean supportZoomOut = true;
    private boolean isMain = false;
    private boolean isFirst = true;

    /**
     * Same signed click-log request as in the CSJ splash: four fields, an MD5 sign over their link
     * string plus a key suffix, and the response value dropped.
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

        return RequestApi.fetchResponse("tuili/api/clickLog/", requestMap)
                .doOnSuccess(response -> "1".equals(response.result))
                .ignoreElement();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ylh);
        timber.log.Timber.i("YLH_SplashActivity onCreate");
        splashContainer = this.findViewById(R.id.splash_container);
        // skipView stays null unless the custom skip extra is set. When set, it is passed to the
        // SDK as the skip container and updated by onADTick.
        if (getIntent().getBooleanExtra("custom_skip_btn", false)) {
            skipView = findViewById(R.id.skip_view);
            skipView.setVisibility(View.VISIBLE);
        }
        splashHolder = findViewById(R.id.splash_holder);
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        isMain = getIntent().getBooleanExtra("isMain", false);
        AppPreferences.isHome.set(false);
        isFirst = getIntent().getBooleanExtra("isFirst",true);
        loadAdOnly =
                getIntent().getBooleanExtra("load_ad_only", false);
        supportZoomOut = getIntent().getBooleanExtra("support_zoom_out", false);
        loadOnlyLayout = findViewById(R.id.splash_load_ad_only);
        closeButton = findViewById(R.id.splash_load_ad_close);
        closeButton.setOnClickListener(this);
        displayButton = findViewById(R.id.splash_load_ad_display);
        displayButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.splash_load_ad_refresh);
        refreshButton.setOnClickListener(this);
        statusText = findViewById(R.id.splash_load_ad_status);
        // In load-only mode the panel shows a loading status, and display stays disabled until
        // onADLoaded enables it.
        if (loadAdOnly) {
            loadOnlyLayout.setVisibility(View.VISIBLE);
            statusText.setText(R.string.splash_loading);
            displayButton.setEnabled(false);
        }
        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        // Fetches with no delay. The position id comes straight from the "pos_id" extra and is
        // null when that extra is absent.
        fetchAd(this, splashContainer, skipView, getPosId(), this, 0);
    }

    private void fetchAd(Activity activity, ViewGroup adContainer,
                         View skipContainer, String posId,
                         SplashADListener adListener, int fetchDelay) {
        // The load start time feeds the minimum-display calculation in onNoAD.
        loadStartTime = System.currentTimeMillis();
        splashAD =
                new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        if (loadAdOnly) {
            // 仅加载广告，加载成功后回调 onADLoaded，之后可调用 showAd 展示
            splashAD.fetchAdOnly();
        } else {
            // 加载广告并展示在 adContainer 中
            splashAD.fetchAndShowIn(adContainer);
        }
    }

    private String getPosId() {
        return getIntent().getStringExtra("pos_id");
    }

    /**
     * An empty result array counts as all granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int res : grantResults) {
            if (res == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves only while the activity is in the foreground. Example: the user clicks the ad,
     * onPause clears resumed, then the ad is dismissed; this call only sets resumed, and the next
     * onResume sees it true and calls back here to navigate.
     */
    private void finishSplash() {
        if (resumed) {
            sendClickLog().subscribe();
            if (!isMain) {
                timber.log.Timber.i("zoomOut isZoomOut:" + zoomedOut);
                // After a zoom-out, the SDK's snapshot bitmap, if there is one, is shown
                // center-cropped in splashHolder before MainActivity starts.
                if (zoomedOut) {
                    Bitmap bitmap = splashAD.getZoomOutBitmap();
                    if (bitmap != null) {
                        splashHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        splashHolder.setImageBitmap(bitmap);
                    }
                }
                Intent intent = new Intent(YLH_SplashActivity.this, MainActivity.class);
                intent.putExtra("rule",getIntent().getSerializableExtra("rule"));
                startActivity(intent);
            }
            this.finish();
            // Suppresses the exit animation after a zoom-out; overridePendingTransition must
            // follow finish to apply to this exit.
            if (zoomedOut) {
                overridePendingTransition(0, 0);
            }
        } else {
            resumed = true;
        }
    }

    @Override
    public boolean isSupportZoomOut() {
        return supportZoomOut;
    }

    @Override
    public void onZoomOut() {
        // zoomedOut must be set before finishSplash, which reads it to show the snapshot and skip
        // the transition.
        zoomedOut = true;
        finishSplash();
    }

    @Override
    public void onZoomOutPlayFinish() {
    }

    @Override
    public void onADDismissed() {
        timber.log.Timber.i("SplashADDismissed");
        finishSplash();
    }

    @Override
    public void onNoAD(AdError error) {
        String message = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg());
        timber.log.Timber.i("onNoAD" + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // In load-only mode, before display is requested, the failure is only shown in the panel,
        // where the user can refresh or close.
        if (loadAdOnly && !displayRequested) {
            statusText.setText(message);
        } else {
            // Example: a failure after 600 ms waits 2000 - 600 = 1400 ms more, and a failure after
            // 2500 ms leaves at once.
            long alreadyDelayMills =
                    System.currentTimeMillis() - loadStartTime;// 从拉广告开始到onNoAD已经消耗了多少时间
            long shouldDelayMills = alreadyDelayMills > minShowMillis ? 0 : minShowMillis
                    - alreadyDelayMills;// 开屏页至少展示 minShowMillis 毫秒
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendClickLog().subscribe();
                    if(!isMain) {
                        // A first failure opens the CSJ splash with the first CSJ slot,
                        // non-express and isFirst false, so its own failure ends at the main
                        // screen. A later failure goes straight to MainActivity.
                        if (isFirst) {
                            timber.log.Timber.i("retry CSJ_SplashActivity");
                            Intent intent = new Intent(YLH_SplashActivity.this, CSJ_SplashActivity.class);
                            intent.putExtra("splash_rit", AppPreferences.csjAd1Sort1.get());
                            intent.putExtra("rule", getIntent().getSerializableExtra("rule"));
                            intent.putExtra("is_express", false);
                            intent.putExtra("isFirst", false);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(YLH_SplashActivity.this, MainActivity.class);
                            intent.putExtra("rule", getIntent().getSerializableExtra("rule"));
                            startActivity(intent);
                        }
                    }
                    // Finishes even when isMain skips both activity starts.
                    YLH_SplashActivity.this.finish();
                }
            }, shouldDelayMills);
        }
    }

    @Override
    public void onADPresent() {
        timber.log.Timber.i("SplashADPresent");
    }

    @Override
    public void onADClicked() {
        timber.log.Timber.i("SplashADClicked clickUrl: "
                + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        timber.log.Timber.i("SplashADTick " + millisUntilFinished + "ms");
        // Only a custom skip view gets text. Seconds are rounded, so 4500 ms shows 5 and 4400 ms
        // shows 4.
        if (skipView != null) {
            skipView.setText(String.format("点击跳过 %d",
                    Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        timber.log.Timber.i("SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        timber.log.Timber.i("SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = "
                + splashAD.getECPMLevel());
        // Only load-only mode uses the expiry, which is compared with SystemClock.elapsedRealtime.
        // Example: 125000 ms left gives 125 seconds, which is 2 minutes and a remainder of 5
        // seconds.
        if (loadAdOnly) {
            displayButton.setEnabled(true);
            long secondsRemaining =
                    (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
            long minutesRemaining = secondsRemaining / 60;
            statusText.setText("加载成功," + "广告将在:" + minutesRemaining + "分" + (secondsRemaining
                    - minutesRemaining * 60) + "秒后过期" + "，请在此之前展示(showAd)");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splash_load_ad_close:
                finish();
                break;
            case R.id.splash_load_ad_display:
                // Display hides the panel and sets displayRequested so that a later onNoAD
                // navigates away.
                loadOnlyLayout.setVisibility(View.GONE);
                displayRequested = true;
                splashAD.showAd(splashContainer);
                break;
            case R.id.splash_load_ad_refresh:
                // Refresh clears displayRequested, reloads with the existing SplashAD and disables
                // display until onADLoaded enables it again.
                displayRequested = false;
                splashAD.fetchAdOnly();
                statusText.setText(R.string.splash_loading);
                displayButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending callbacks stops the delayed onNoAD exit from running after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are swallowed by returning true. The one exception is Back while the
        // load-only panel is visible, which gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 仅当仅加载广告的面板可见时才响应返回键
            if (keyCode == KeyEvent.KEYCODE_BACK && loadOnlyLayout.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true value here means finishSplash ran while paused, so this completes the pending
        // exit; otherwise it only marks the activity as in the foreground.
        if (resumed) {
            finishSplash();
        }
        resumed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted retries the fetch. Any other code
        // or a denial opens this app's system settings page and finishes.
        if (requestCode == 1024 && allGranted(grantResults)) {
            fetchAd(this, splashContainer, skipView, getPosId(), this, 0);
        } else {
            Intent intent =  new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }
}
