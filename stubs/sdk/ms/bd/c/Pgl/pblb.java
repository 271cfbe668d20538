// Stand-in for the ByteDance security SDK's native dispatcher (ms.bd.c.Pgl.pblb): no native code; it accepts every
// feature config, dates each feature from the module's start and hands out an empty token.
package ms.bd.c.Pgl;

public class pblb {
    private static final long START_TIME = System.currentTimeMillis();

    public static Object a(int code, Object value) {
        if (code == 67108865) {
            return Boolean.TRUE;
        }
        if (code == 67108866) {
            return START_TIME;
        }
        return null;
    }

    public static Object a(int code) {
        return "";
    }
}
