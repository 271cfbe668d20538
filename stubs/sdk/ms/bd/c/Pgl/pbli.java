// Stand-in for the ByteDance security SDK's ms.bd.c.Pgl.pbli: starts nothing.
package ms.bd.c.Pgl;

public class pbli {
    public static void a() {
    }
}
