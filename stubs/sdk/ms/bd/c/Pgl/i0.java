// Stand-in for the ByteDance security SDK's per-feature handle (ms.bd.c.Pgl.i0): collects and reports nothing.
package ms.bd.c.Pgl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class i0 implements j0.pgla {
    i0(a_2 config, Context context, long initTime) {
    }

    @Override
    public Map<String, String> getFeatureHash(String name, byte[] data) {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getReportRaw(String name, int type, Map<String, String> extra) {
        return new HashMap<>();
    }

    @Override
    public String getToken() {
        return j0.a();
    }

    @Override
    public void report(String data) {
    }

    @Override
    public void setBDDeviceID(String id) {
    }

    @Override
    public void setCollectMode(int mode) {
    }

    @Override
    public void setDeviceID(String id) {
    }

    @Override
    public void setInstallID(String id) {
    }

    @Override
    public void setSessionID(String id) {
    }
}
