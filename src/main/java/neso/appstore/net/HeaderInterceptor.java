/*
 * OkHttp interceptor that adds a fixed set of headers to every outgoing request. It keeps the map
 * given at construction.
 */
package neso.appstore.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器 - 头文件拦截器，负责添加请求的头部信息
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Stays null when the constructor receives null, and then intercept adds nothing.
     */
    private Map<String, String> headers = null;

    public HeaderInterceptor(Map<String, String> headers) {
        if (headers != null) {
            this.headers = headers;
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Builds from a copy of the current request, so the original request is left unchanged.
        Request.Builder requestBuilder = chain.request().newBuilder();

        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                // addHeader appends, so a header the request already has under the same name is
                // kept alongside the new one.
                requestBuilder.addHeader(key, headers.get(key)).build();
            }
        }

        Request request = requestBuilder.build();
        // The rest of the chain receives the rebuilt request.
        return chain.proceed(request);
    }

}
