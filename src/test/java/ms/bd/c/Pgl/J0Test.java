package ms.bd.c.Pgl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;

public class J0Test {

    @Test
    public void registersEachFeatureOnceAndThenHandsOutItsHandle() {
        Context context = new ContextWrapper(null) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        a_2 config = new a_2();
        config.a = "feature-1";
        config.m.put("x-header", "1");

        assertTrue(j0.a(context, config, "device-1"));
        assertFalse(j0.a(context, config, "device-1"));
        assertNotNull(j0.a("feature-1"));
        assertNull(j0.a("feature-2"));
        assertNotNull(j0.a());
    }
}
