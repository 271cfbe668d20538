// Stand-in for the ByteDance security SDK's ms.bd.c.Pgl.pblw: its check answers false.
package ms.bd.c.Pgl;

public class pblw {
    public static boolean b() {
        return false;
    }
}
