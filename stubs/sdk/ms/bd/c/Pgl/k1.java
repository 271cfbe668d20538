// Stand-in for the ByteDance security SDK's ms.bd.c.Pgl.k1: where j0 asks for its hidden string it gets an empty one.
package ms.bd.c.Pgl;

public class k1 {
    public static String a() {
        return "";
    }
}
