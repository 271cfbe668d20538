/*
 * Shows a single question screen and, depending on preferences, one banner ad below it. onCreate
 * binds the layout, reads gk_id and q_id from the intent, and hands them with the binding to a
 * TuiliQuestionViewModel, which loads and draws the question. When bizhi is 0, splashType 1 loads
 * a CSJ express banner and splashType 2 loads a unified banner; both use binding.bannerContainer
 * through the adContainer and container fields. onDestroy clears the view model and destroys
 * whichever ad objects were created.
 */
package neso.appstore.tuili;

import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.rywl.ddtlsw.R;

import timber.log.Timber;

import java.util.List;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseActivity;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.binding2.TuiliQuestionBinding;

public class TuiliQuestionActivity extends BaseActivity {

    private TuiliQuestionBinding binding;
    private TuiliQuestionViewModel viewModel;

    private FrameLayout adContainer;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;

    /**
     * Wires a loaded express ad: its view enters adContainer only once rendering succeeds,
     * choosing a dislike reason empties the container, and download listeners are added only for
     * download-type ads.
     */
    private void setupExpressAd(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps at most one ad view in the container even if rendering
                // succeeds more than once.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });

        setupDislike(ad, false);

        // 仅下载类广告（交互类型 4）需要下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
            return;
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes,
                                         String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes,
                                         String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes,
                                         String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName,
                                           String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }
        });
    }

    private void setupDislike(TTNativeExpressAd ad, boolean isExpress) {
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });
    }

    UnifiedBannerView bannerView;
    ViewGroup container;

    /**
     * Builds a new unified banner with the placement id from ylhAd2Sort2. It first removes and
     * destroys any earlier banner, so repeated calls leave only one banner in the container.
     */
    private UnifiedBannerView createBannerView() {
        container = binding.bannerContainer;
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(this, AppPreferences.ylhAd2Sort2.get(), new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                // Closing the banner removes and destroys it. bannerView is not cleared, so a later
                // createBannerView call destroys it again.
                container.removeView(bannerView);
                bannerView.destroy();
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed load is only logged; the empty banner view stays in the container.
                Timber.e("onNoAD" + adError.getErrorMsg());
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        // The view is added with its size before loadAD is called by loadUnifiedBanner.
        container.addView(bannerView, createBannerLayoutParams());
        return bannerView;
    }

    private FrameLayout.LayoutParams createBannerLayoutParams() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The banner is sized at a 6.4:1 width-to-height ratio of the full screen width, for
        // example 1080 px wide gives round(168.75) = 169 px high.
        int height = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Requests a CSJ express banner as wide as the screen in dp and 52 dp high. It does nothing
     * when CsjAdManager has no manager, and the screen-size values are computed only for logging
     * apart from the width.
     */
    private void loadExpressBanner() {
        adContainer = binding.bannerContainer;
        TTAdManager ttAdManager = CsjAdManager.getManager();
        if (ttAdManager == null)
            return;
        adNative = ttAdManager.createAdNative(AppStore.getAppContext());
        int expressViewHeight = 52;
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Timber.d("screenSize.x:" + point.x);
        //屏幕宽度dp值
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidthPx = displayMetrics.widthPixels;
        int screenHeightPx = displayMetrics.heightPixels;
        float appDensity = displayMetrics.density;
        // The cast truncates, for example 1080 px at density 2.75 is 392.7, which becomes 392 dp.
        int screenWidthDp = (int) (screenWidthPx / appDensity);
        Timber.d("screenSize.x:" + screenWidthDp);
        int screenHeightDp = (int) (screenHeightPx / appDensity);
        Timber.d("screenSize.x:" + screenHeightDp);

        // The placement id comes from the csjAd2Sort1 preference.
        loadExpressAd(AppPreferences.csjAd2Sort1.get(), screenWidthDp, expressViewHeight);
    }

    private void loadUnifiedBanner() {
        createBannerView().loadAD();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Asks for one banner ad at the given dp size. Errors and empty results leave the container
     * cleared. On success the first ad is rendered and its listeners are set; the view appears
     * later through onRenderSuccess.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        adContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The container was already emptied above, so an empty result simply shows no ad.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The first ad is kept in a field so onDestroy can destroy it.
                expressAd = ads.get(0);
                if (expressAd != null) {
                    expressAd.render();
                }
                setupExpressAd(expressAd);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tuili_question);
        binding.backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
        // Missing extras fall back to 0 for both ids.
        int gk_id = getIntent().getIntExtra("gk_id", 0);
        int q_id = getIntent().getIntExtra("q_id", 0);
        viewModel = new TuiliQuestionViewModel(gk_id, q_id, binding);
        binding.setModel(viewModel);
        AppPreferences.isHome.set(false);
        // No ad is loaded when bizhi is not 0, or when splashType is neither 1 nor 2.
        if (AppPreferences.bizhi.get() == 0) {
            if (AppPreferences.splashType.get() == 1) {
                loadExpressBanner();
            } else if (AppPreferences.splashType.get() == 2) {
                loadUnifiedBanner();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model was created by this activity with the activity's binding, so it is
        // cleared here along with the ads.
        viewModel.clear();
        // bannerView may already have been destroyed by onADClosed; the reference is still set, so
        // destroy runs again here.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
