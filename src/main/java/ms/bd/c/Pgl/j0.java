/*
 * Registers feature configurations with the pblb dispatcher and later hands out a per-feature
 * object built from them. The first call to a(Context, a_2, String) runs a one-time setup under
 * the class lock, which registers handler objects under numeric keys through pblb.a. That call
 * then packs the config into a JSON array and submits it, and keeps the config in configs only if
 * the dispatcher answers true. a(String) needs both the flag initialized and a stored config, and
 * returns null until a registration has succeeded.
 */
package ms.bd.c.Pgl;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class j0 {
    private static volatile boolean initialized = false;
    private static Map<String, a_2> configs = new ConcurrentHashMap<>();

    /**
     * The feature key is config.a, or config.g when config.a is null or empty; for example a=""
     * and g="x" gives "x". A null context, a null config, or a key that is still null or empty
     * throws NullPointerException. Returns false for a key that is already stored or when the
     * dispatcher rejects the array.
     */
    public static synchronized boolean a(Context context, a_2 config, String deviceId) {
        if (context == null) {
            throw new NullPointerException((String) pblj.a(16777217, 0, 0L, "", new byte[]{}));
        }
        if (config == null) {
            throw new NullPointerException((String) pblj.a(16777217, 0, 0L, "", new byte[]{}));
        }

        String feature = null;
        String appId = config.a;
        if (appId != null && appId.length() > 0) {
            feature = config.a;
        } else {
            feature = config.g;
        }

        if (feature == null || feature.length() <= 0) {
            throw new NullPointerException((String) pblj.a(16777217, 0, 0L, "", new byte[]{}));
        }

        // One-time setup of the native handlers on the first call
        synchronized (j0.class) {
            // This is the same lock the static synchronized method already holds, so it is simply
            // re-entered. initialized becomes true only after every step below has run, so if any
            // of them throws, the next call repeats the whole block.
            if (!initialized) {
                Context applicationContext = context.getApplicationContext();
                ms.bd.c.Pgl.pgla.a().a(applicationContext);
                pbls.a(applicationContext, deviceId);
                pblj.a(16777217, 0, 0L, "", new byte[]{});
                pblb.a(16777218, new l());
                pblb.a(16777217, new w());
                pblj.a(16777217, 0, 0L, "", new byte[]{});
                pblb.a(16777219, new b0());
                pblb.a(16777221, new c0());
                pblb.a(16777222, new d0());
                pblb.a(16777223, new e0());
                pblb.a(16777224, new f0());
                pblb.a(16777225, new g0());
                pblb.a(16777226, new h0());
                pblb.a(16777227, new b_2());
                pblb.a(16777228, new c_2());
                pblb.a(16777232, new d_2());
                pblb.a(16777233, new e());
                pblb.a(16777235, new f());
                pblb.a(16777238, new g());
                pblb.a(16777239, new h());
                pblb.a(16777241, new i());
                pblb.a(16777242, new j());
                pblb.a(16777243, new k());
                pblb.a(16777244, new m());
                pblb.a(16777245, new n());
                pblb.a(16777246, new o());
                pblb.a(16777247, new p());
                pblb.a(16777248, new q());
                pblb.a(16777249, new r());
                pblb.a(16777250, new s());
                pblb.a(16777251, new t());
                pblb.a(16777240, new u());
                pblb.a(16777252, new v());
                pblb.a(16777253, new x());
                pblb.a(16777254, new y());
                pblb.a(16777255, new z());
                pblb.a(16777256, new a0());
                // Only one of the two handlers is registered under 33554433, depending on
                // pblw.b().
                if (pblw.b()) {
                    pblb.a(33554433, new f1());
                } else {
                    pblb.a(33554433, new d1());
                }
                pbli.a();
                com.bytedance.mobsec.metasec.ml.pgla.a();
                pblj.a(16777219, 0, 0L, null, applicationContext);
                initialized = true;
            }
        }

        // A repeated key keeps the first config and submits nothing. The check and the put below
        // both run under the method's lock, so two callers can't both store the same key.
        if (configs.containsKey(feature)) {
            return false;
        }

        // Positions matter: thirteen strings, then the headers array and the query array, for 15
        // elements. config.a turns null strings into "".
        JSONArray param = new JSONArray();
        param.put(config.a(config.a));
        param.put(config.a(config.h));
        param.put(config.a(config.g));
        param.put(config.a(config.i));
        param.put(config.a(k1.a()));
        param.put(config.a(config.b));
        param.put(config.a(config.c));
        param.put(config.a(config.d));
        param.put(config.a(config.e));
        param.put(config.a(config.f));
        param.put(String.valueOf(config.j));
        param.put(String.valueOf(config.k));
        param.put(String.valueOf(config.l));
        // Each pair is flattened as key, value in the map's iteration order, and entries with a
        // null or empty key are dropped; for example {"k":"v", "":"x"} gives ["k","v"].
        JSONArray headers = new JSONArray();
        for (Map.Entry<String, String> entry : config.m.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                headers.put(config.a(entry.getKey()));
                headers.put(config.a(entry.getValue()));
            }
        }
        param.put(headers);
        JSONArray query = new JSONArray();
        for (Map.Entry<String, String> entry : config.n.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                query.put(config.a(entry.getKey()));
                query.put(config.a(entry.getValue()));
            }
        }
        param.put(query);
        // A rejected config is not stored, so the same key can be submitted again later.
        if (((Boolean) pblb.a(67108865, param.toString())).booleanValue()) {
            configs.put(feature, config);
            return true;
        }
        return false;
    }

    /**
     * Does not check initialized; it returns whatever the dispatcher gives for this key, cast to
     * String.
     */
    public static String a() {
        return (String) pblb.a(67108867);
    }

    /**
     * Returns null before setup, when the dispatcher has no value for the feature, or when no
     * config was stored for it. The dispatcher's value is cast to Long and passed to i0 together
     * with the stored config.
     */
    public static synchronized pgla a(String feature) {
        if (feature == null) {
            throw new NullPointerException((String) pblj.a(16777217, 0, 0L, "", new byte[]{}));
        } else if (!initialized) {
            return null;
        } else {
            Object initTime = pblb.a(67108866, feature);
            if (initTime == null) {
                return null;
            }
            a_2 config = configs.get(feature);
            if (config == null) {
                return null;
            }
            return new i0(config, ms.bd.c.Pgl.pgla.a().b(), (Long) initTime);
        }
    }

    public interface pgla {
        Map<String, String> getFeatureHash(String name, byte[] data);

        Map<String, String> getReportRaw(String name, int type, Map<String, String> extra);

        String getToken();

        void report(String data);

        void setBDDeviceID(String id);

        void setCollectMode(int mode);

        void setDeviceID(String id);

        void setInstallID(String id);

        void setSessionID(String id);
    }
}
