// Stand-in for the YLH ad SDK's com.qq.e.ads.nativ.ADSize.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
