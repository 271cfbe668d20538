/*
 * Retrofit service with two untyped calls that return the raw response body as a Single. Each call
 * takes its full address per request.
 */
package neso.appstore.net;

import java.util.Map;

import io.reactivex.Single;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 使用PostData 方式获取数据
     */
    @POST
    Single<ResponseBody> postData(@Url String url,
                                  @QueryMap Map<String, String> params);

    /**
     * 使用get方法获取
     */
    @GET
    @Streaming
    Single<ResponseBody> getData(@Url String url);
}
