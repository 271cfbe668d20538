/*
 * Request type that always uses one shared on-disk cache directory, placed under the app cache
 * folder.
 */
package neso.appstore.net;

import java.io.File;

import neso.appstore.AppStore;
import neso.appstore.util.FileUtil;

/**
 * 设置了本地缓存目录的Request
 */
public class CachedRequest extends HttpRequest {

    /**
     * Computed once when the class loads, so the application context must already be available.
     */
    public static File cacheDir = new File(FileUtil.getAppCache(AppStore.getAppContext()) + "//http//cache");

    public CachedRequest(String url) {
        super(url);
        this.setCacheDir(cacheDir);

    }
}
