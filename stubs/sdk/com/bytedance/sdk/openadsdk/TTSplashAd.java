// Stand-in for the CSJ ad SDK's TTSplashAd: a plain View that is shown and then runs out its time.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        // Fires on set, while the SDK fires once the view shows.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow(view, getInteractionType());
            listener.onAdTimeOver();
        });
    }

    /** Not a download ad (4). */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
