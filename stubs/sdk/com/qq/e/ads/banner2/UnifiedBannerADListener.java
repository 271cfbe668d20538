// Stand-in for the YLH ad SDK's com.qq.e.ads.banner2.UnifiedBannerADListener.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onNoAD(AdError error);

    void onADOpenOverlay();

    void onADCloseOverlay();
}
