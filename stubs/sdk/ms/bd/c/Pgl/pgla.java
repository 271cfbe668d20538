// Stand-in for the ByteDance security SDK's ms.bd.c.Pgl.pgla: keeps the application context that j0 hands it.
package ms.bd.c.Pgl;

import android.content.Context;

public class pgla {
    private static final pgla INSTANCE = new pgla();
    private Context context;

    public static pgla a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context;
    }

    public Context b() {
        return context;
    }
}
