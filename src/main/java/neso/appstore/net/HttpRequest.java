/*
 * Wraps Retrofit and OkHttp for one base URL. addHeader and setCacheDir configure the instance,
 * and each request or download call then builds a fresh ApiService from that configuration.
 * request turns a POST into a Single of the body text. download streams a GET body into a file and
 * emits progress as it goes; unlike request, its failures reach subscribers as errors. A static
 * OkHttpClient is the base of every service, and a static map shares one Cache per directory
 * across instances.
 */
package neso.appstore.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 基于 Retrofit 的接口请求。request 出错时不发出错误，而是把 ERROR_* 之一作为响应体发出
 */
public class HttpRequest {

    /** 无网络（域名无法解析） */
    public static final String ERROR_NETWORK = "HttpRequest.ERROR_NETWORK";
    /** 连接或读取超时 */
    public static final String ERROR_TIMEOUT = "HttpRequest.ERROR_TIMEOUT";
    /** 连不上服务器 */
    public static final String ERROR_CONNECT = "HttpRequest.ERROR_CONNECT";
    /** 服务器 5xx 错误 */
    public static final String ERROR_SERVER = "HttpRequest.ERROR_SERVER";
    /** 其他 HTTP 错误码 */
    public static final String ERROR_HTTP = "HttpRequest.ERROR_HTTP";
    /** 其他错误，后接错误信息 */
    public static final String ERROR_PREFIX = "HttpRequest.ERROR:";

    /**
     * Every service client comes from newBuilder on this instance, so all of them share its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /** 同一目录只能有一个 Cache 实例 */
    private static final Map<File, Cache> caches = new HashMap<>();

    private final String baseUrl;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Null until setCacheDir is called; while null, services are built without a cache.
     */
    private Cache cache;

    /**
     * @param baseUrl 以 / 结尾
     */
    public HttpRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCacheDir(File dir) {
        // The map is static and shared by all instances, so lookup and insert run under its lock,
        // and two threads asking for the same directory get the same Cache.
        synchronized (caches) {
            cache = caches.get(dir);
            if (cache == null) {
                // The maximum size is 10 * 1024 * 1024 = 10,485,760 bytes. Keys use File equality,
                // which compares the paths as given, so two spellings of one directory get two
                // entries.
                cache = new Cache(dir, 10 * 1024 * 1024);
                caches.put(dir, cache);
            }
        }
    }

    public HttpRequest addHeader(String name, String value) {
        // A repeated name replaces the earlier value; the map is handed to the interceptor each
        // time a service is built.
        headers.put(name, value);
        return this;
    }

    /**
     * POST 到 baseUrl + url，参数放在查询串里，发出响应体文本
     */
    public Single<String> request(String url, Map<String, String> params) {
        // onErrorReturn comes after map, so a failure while reading the body also becomes an error
        // string instead of an error.
        return createService().postData(url, params)
                .map(ResponseBody::string)
                .onErrorReturn(HttpRequest::toErrorBody);
    }

    /**
     * 把 baseUrl + fileName 下载到 target（先建好父目录），每写一段发出一次进度，写完后结束
     *
     * @param overwrite 调用方都传 true，文件总是覆盖写入
     */
    public Observable<DownloadProgress> download(String fileName, File target, boolean overwrite) {
        return createService().getData(fileName).flatMapObservable(body -> Observable.create(emitter -> {
            // If the parent cannot be created, opening the FileOutputStream throws, and the
            // exception ends the Observable with onError.
            target.getParentFile().mkdirs();
            // One progress object is updated and emitted again after every chunk, so a subscriber
            // that keeps it sees later values.
            DownloadProgress progress = new DownloadProgress();
            progress.setFileName(fileName);
            progress.setFilePath(target.getAbsolutePath());
            // OkHttp reports -1 when the length is unknown; then the check below skips the
            // percent, which is never set.
            progress.setTotalBytes(body.contentLength());
            try (InputStream input = body.byteStream(); OutputStream output = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    progress.setBytesRead(progress.getBytesRead() + read);
                    if (progress.getTotalBytes() > 0) {
                        // Example: total 20,000 bytes, after two reads of 8192 the bytes read are
                        // 16,384 and the percent is 81.92.
                        progress.setPercent(100.0 * progress.getBytesRead() / progress.getTotalBytes());
                    }
                    emitter.onNext(progress);
                }
            }
            // Both streams are closed before this call, so the file is fully written when
            // subscribers see completion.
            emitter.onComplete();
        }));
    }

    private ApiService createService() {
        // A new client and Retrofit instance are built on every call, so headers and cache set
        // before a call apply to it.
        OkHttpClient.Builder builder = client.newBuilder().addInterceptor(new HeaderInterceptor(headers));
        if (cache != null) {
            builder.cache(cache);
        }
        // createWithScheduler subscribes each call on the io scheduler, so both public methods do
        // their network work off the caller's thread.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ApiService.class);
    }

    private static String toErrorBody(Throwable e) {
        if (e instanceof HttpException) {
            // Codes 500 and above map to ERROR_SERVER, for example 503; any lower failing code,
            // such as 404, maps to ERROR_HTTP.
            return ((HttpException) e).code() >= HttpURLConnection.HTTP_INTERNAL_ERROR ? ERROR_SERVER : ERROR_HTTP;
        }
        if (e instanceof UnknownHostException) {
            return ERROR_NETWORK;
        }
        if (e instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (e instanceof ConnectException) {
            return ERROR_CONNECT;
        }
        // Any other failure appends the exception's toString, its class name and message, after
        // ERROR_PREFIX.
        return ERROR_PREFIX + e;
    }
}
