/*
 * Shows the task screen: it inflates the data-bound layout, attaches a TaskViewModel that fetches
 * and lists tasks, and, when two stored preference values match, requests a full-screen video ad
 * from the ad SDK. The ad path is asynchronous. loadFullScreenVideoAd gets a native ad loader from
 * the manager. The load callback stores the ad and attaches interaction and download listeners
 * that only log, and the cached callback shows the ad over whatever activity AppStore reports as
 * current. The view model is created in onCreate and cleared in onDestroy, so its lifetime follows
 * the activity.
 */
package neso.appstore.task;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.rywl.ddtlsw.R;

import timber.log.Timber;

import neso.appstore.AppStore;
import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.binding2.TaskBinding;

public class TaskActivity extends BaseActivity {

    private TaskBinding binding;
    private TaskViewModel viewModel;
    /**
     * Kept as a field so the loader created in loadFullScreenVideoAd stays referenced while its
     * asynchronous load is pending.
     */
    private TTAdNative ttAdNative;
    /**
     * Set only from the load callback, so it stays null until an ad has loaded.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    private void onBackClick(View view) {
        onBackPressed();
    }


    /**
     * Builds a slot for the given code id and starts an asynchronous load; it returns without
     * loading anything if either the ad manager or the native loader is null.
     */
    private void loadFullScreenVideoAd(String codeId, final int xpType) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager == null) {
            return;
        }
        ttAdNative = ttAdManager.createAdNative(AppStore.getAppContext());
        if (ttAdNative == null) return;
        // All results arrive through this listener; onError only logs, so a failed load leaves the
        // screen with no ad and nothing retries it.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.i("Callback --> onError: " + code + ", " + String.valueOf(message));
                Timber.i(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Timber.i("Callback --> onFullScreenVideoAdLoad");
                Timber.i("FullVideoAd loaded  广告类型：" + ad.getFullVideoAdType());
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Timber.i("Callback --> FullVideoAd show");
                        Timber.i("FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Timber.i("Callback --> FullVideoAd bar click");
                        Timber.i("FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Timber.i("Callback --> FullVideoAd close");
                        Timber.i("FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Timber.i("Callback --> FullVideoAd complete");
                        Timber.i("FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Timber.i("Callback --> FullVideoAd skipped");
                        Timber.i("FullVideoAd skipped");
                    }
                });
                // Download events for app-install ads are only logged with their byte counts, for
                // example currBytes 512 of totalBytes 2048 for a download a quarter done; no state
                // changes here.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        Timber.i("下载中，点击下载区域暂停");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        Timber.i("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Timber.i("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        Timber.i("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Timber.i("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        Timber.i("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Timber.i("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        Timber.i("安装完成，点击下载区域打开");
                    }
                });
            }

            // Only the overload that receives the ad shows it; this no-argument overload does
            // nothing.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Display happens only once the video is cached, and it targets AppStore's current
                // activity rather than this one, so if the user has already left this screen the
                // ad appears over whichever activity is in front.
                Timber.i("Callback --> onFullScreenVideoCached");
                Timber.i("FullVideoAd video cached");
                //获取视频资源后，展示
                ad.showFullScreenVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns the generated binding, which must exist before the back
        // button and the view model can be bound.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task);

        binding.backButton.setOnClickListener(this::onBackClick);
        // Creating the view model starts the first task-list request right away, from inside its
        // constructor.
        viewModel = new TaskViewModel();
        binding.setViewModel(viewModel);

        // Clears the shared isHome flag while this screen is open.
        AppPreferences.isHome.set(false);

        // The ad is requested only when bizhi is 0 and xpType is 1; for example, bizhi 0 with
        // xpType 2 skips the ad entirely. The code id comes from the stored csjAd4Sort1
        // preference.
        if (AppPreferences.bizhi.get() == 0) {
            if (AppPreferences.xpType.get() == 1) {
                loadFullScreenVideoAd(AppPreferences.csjAd4Sort1.get(), 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands clean-up to the view model once the activity is going away, after the base class
        // has run its own onDestroy.
        viewModel.clear();
    }
}
