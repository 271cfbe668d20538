// Stand-in for the ByteDance security SDK's com.bytedance.mobsec.metasec.ml.pgla: starts nothing.
package com.bytedance.mobsec.metasec.ml;

public class pgla {
    public static void a() {
    }
}
