/*
 * Builds the app's server requests: every call shares the same header set, gets a parsed result,
 * and shows failures to the user. The server base address is read from preferences on every call
 * and joined with the given path. Transport failures come back from HttpRequest as sentinel body
 * strings. They are turned into result objects instead of errors, so subscribers receive a value
 * for them.
 */
package neso.appstore.net;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseQuestionList;
import neso.appstore.util.DeviceInfoUtil;
import neso.appstore.util.GsonUtil;
import neso.appstore.util.ToastUtil;

/**
 * 带公共请求头的接口请求，网络错误时返回失败结果
 */
public class RequestApi {

    /**
     * Sends the request with the fixed header set and returns the parsed Response. When a
     * transport sentinel comes back, the Response instead has result "-1" and a network-error
     * message.
     */
    public static Single<Response> fetchResponse(String url, Map<String, String> params){
        return new CachedRequest(AppPreferences.serverUrl.get()
                + url)
                .addHeader("Client-Type", "1")
                .addHeader("App-Refer", "4")
                .addHeader("App-Model", DeviceInfoUtil.getModel())
                .addHeader("App-Version", "10000")
                .addHeader("Channel-Code", "dayTL_vivo")
                .request("", params)
                .map(body -> {
                    // Matches the exact error strings, or any body that begins with the error
                    // prefix.
                    if (body.equals(HttpRequest.ERROR_NETWORK)
                            || body.equals(HttpRequest.ERROR_TIMEOUT)
                            || body.equals(HttpRequest.ERROR_CONNECT)
                            || body.equals(HttpRequest.ERROR_SERVER)
                            || body.equals(HttpRequest.ERROR_HTTP)
                            || body.startsWith(HttpRequest.ERROR_PREFIX) ) {
                        Response response = new Response();
                        response.setMessage("网络错误，请检查网络");
                        response.setResult("-1");
                        return response;
                    }
                    // Only bodies that are not sentinels reach the parser.
                    return GsonUtil.toObject(body, Response.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(response -> {
                    // Shows the server message when the result is not "1" and the message is not
                    // empty. The red-envelope path is excluded, so its failures stay silent.
                    if(!TextUtils.isEmpty(response.getMessage()) && !response.getResult().equals("1") &&
                            !"/index/money/getRedluckyMoney/".equals(url)) {
                        ToastUtil.showShort(AppStore.getAppContext(), response.getMessage());
                    }
                })
                .retry(3L);
    }

    /**
     * Same request, headers and retry as fetchResponse, but parsed as a ResponseQuestionList.
     */
    public static Single<ResponseQuestionList> fetchQuestionList(String url, Map<String, String> params){
        return new CachedRequest(AppPreferences.serverUrl.get()
                + url)
                .addHeader("Client-Type", "1")
                .addHeader("App-Refer", "4")
                .addHeader("App-Model", DeviceInfoUtil.getModel())
                .addHeader("App-Version", "10000")
                .addHeader("Channel-Code", "dayTL_vivo")
                .request("", params)
                .map(body -> {
                    if (body.equals(HttpRequest.ERROR_NETWORK)
                            || body.equals(HttpRequest.ERROR_TIMEOUT)
                            || body.equals(HttpRequest.ERROR_CONNECT)
                            || body.equals(HttpRequest.ERROR_SERVER)
                            || body.equals(HttpRequest.ERROR_HTTP)
                            || body.startsWith(HttpRequest.ERROR_PREFIX) ) {

                        // Unlike fetchResponse, a transport failure here yields a default object
                        // with no error message or result set.
                        return new ResponseQuestionList();
                    }
                    return GsonUtil.toObject(body, ResponseQuestionList.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(questionList -> {
                    // Toasts the server message on the main thread whenever the result is not "1"
                    // and a message is present. No path is excluded here.
                    if(!TextUtils.isEmpty(questionList.getMessage()) && !questionList.getResult().equals("1")) {
                        ToastUtil.showShort(AppStore.getAppContext(), questionList.getMessage());
                    }
                })
                .retry(3L);
    }
}
