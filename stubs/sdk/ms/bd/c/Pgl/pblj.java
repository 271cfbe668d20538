// Stand-in for the ByteDance security SDK's string and startup calls (ms.bd.c.Pgl.pblj): decodes nothing; where j0
// asks for a hidden string it gets an empty one.
package ms.bd.c.Pgl;

public class pblj {
    public static Object a(int code, int arg1, long arg2, String arg3, Object arg4) {
        return "";
    }
}
