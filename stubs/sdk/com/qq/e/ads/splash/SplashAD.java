// Stand-in for the YLH ad SDK's com.qq.e.ads.splash.SplashAD: a plain View is shown in the container and dismissed,
// its callbacks posted to the main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(this::loaded);
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded();
            show(container);
        });
    }

    public void showAd(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> show(container));
    }

    /** A loaded ad stays valid for half an hour. */
    private void loaded() {
        listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
    }

    /**
     * Dismisses at once with no onADTick calls; the real SDK counts down while the ad shows.
     */
    private void show(ViewGroup container) {
        container.addView(new View(activity));
        listener.onADPresent();
        listener.onADExposure();
        listener.onADDismissed();
    }

    public Bitmap getZoomOutBitmap() {
        return null;
    }

    public Map<String, Object> getExt() {
        return new HashMap<>();
    }

    public String getECPMLevel() {
        return "";
    }
}
