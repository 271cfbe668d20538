// Stand-in for the ByteDance security SDK's ms.bd.c.Pgl.pbls: takes the device id and keeps nothing.
package ms.bd.c.Pgl;

import android.content.Context;

public class pbls {
    public static void a(Context context, String deviceId) {
    }
}
