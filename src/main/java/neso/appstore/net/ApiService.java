package neso.appstore.net;

import java.util.Map;

import okhttp3.b0;

import retrofit2.q.f;
import retrofit2.q.u;
import retrofit2.q.w;
import retrofit2.q.x;

public interface ApiService {

    /**
     * 使用PostData 方式获取数据
     */
    @retrofit2.q.o
    io.reactivex.o<b0> postData(@x String url,
                                  @u Map<String, String> params);

    /**
     * 使用get方法获取
     */
    @f
    @w
    io.reactivex.o<b0> getData(@x String url);
}
