// Stand-in for the ByteDance security SDK's feature config (ms.bd.c.Pgl.a_2) that j0 registers.
package ms.bd.c.Pgl;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public int j;
    public int k;
    public int l;
    public Map<String, String> m = new HashMap<>();
    public Map<String, String> n = new HashMap<>();

    /** An unset value goes into j0's parameters as an empty one. */
    public String a(String value) {
        return value == null ? "" : value;
    }
}
