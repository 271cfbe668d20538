// Stand-in for the YLH ad SDK's com.qq.e.ads.splash.SplashADZoomOutListener: the stand-in never zooms out.
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    boolean isSupportZoomOut();

    void onZoomOut();

    void onZoomOutPlayFinish();
}
