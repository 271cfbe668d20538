package neso.appstore.util;

import com.google.gson.Gson;

/**
 * JSON 解析工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T toObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
