/*
 * Builds the Retrofit proxy for AlbumApi and the OkHttp client behind it. The client has a
 * persistent cookie jar, a disk cache under the app cache directory, long timeouts and an
 * interceptor that adds headers, including an ApiToken, to each request. getApi lazily creates one
 * shared proxy with double-checked locking. createService, createRetrofit and createClient can
 * also be called directly, and each such call builds a fresh client, cookie jar and cache instead
 * of reusing the shared ones.
 */
package com.ralsalor.aapi.apis;

import android.content.Context;

import com.ralsalor.aapi.logics.Tokener;
import com.ralsalor.foundation.basic.BaseApp;
import com.ralsalor.foundation.network.CacheInterceptor;
import com.ralsalor.foundation.network.PersistentCookieJar;
import com.ralsalor.foundation.network.PrefsCookiePersistor;
import com.ralsalor.foundation.network.SetCookieCache;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络接口建造
 */
public class ApiBuilder {

    /**
     * volatile so a thread reading it outside the lock sees a fully built proxy once another
     * thread has published it.
     */
    private static volatile AlbumApi albumApi;
    private static Object mLock = new Object();

    /**
     * 创建相册接口
     */
    public static AlbumApi getApi() {

        // The outer null test skips locking once the proxy exists; the inner one, inside the lock,
        // stops two threads that both saw null from each building a proxy. BaseApp.Current must be
        // set before the first call, since it supplies the context for cookies and cache.
        if (albumApi == null) {
            synchronized (mLock) {
                if (albumApi == null) {
                    albumApi = createService(AlbumApi.class, "http://service.example/", BaseApp.Current);
                }
            }
        }
        return albumApi;
    }

    /**
     * 创建服务接口
     * @param service
     * @param baseUrl
     * @param context
     * @param <T>
     * @return
     */
    public static <T> T createService(Class<T> service, String baseUrl, Context context){
        return createRetrofit(baseUrl, context).create(service);
    }

    /**
     * 创建调用适配器
     * @param baseUrl
     * @param context
     * @return
     */
    public static Retrofit createRetrofit(String baseUrl, Context context){
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient(context))
                .addConverterFactory(createConverter())
                .build();
    }

    /**
     * 创建单独客户端
     * @param context
     * @return
     */
    public static OkHttpClient createClient(Context context){
        // Application interceptors run in the order added (logger, cache interceptor, then header
        // interceptor), so the first two see each request before the extra headers are attached.
        return new OkHttpClient.Builder()
                .cookieJar(createCookieJar(context))
                .addInterceptor(createLogger())
                .addInterceptor(createCacheInterceptor(context))
                .addInterceptor(createHeaderInterceptor(context))
                .writeTimeout(1200L, TimeUnit.SECONDS) //写入最长1200s
                .connectTimeout(60L, TimeUnit.SECONDS) //连接最长60s
                .readTimeout(1200L, TimeUnit.SECONDS) //读取最长1200s
                .cache(createCache(context)) //缓存文件
                .retryOnConnectionFailure(true) //连接失败后是否重新连接
                .build();
    }

    //region 创建对象
    /**
     * 内容转换器
     * @return
     */
    public static GsonConverterFactory createConverter(){
        // Dates in response bodies are parsed with a literal T before the time and a literal Z
        // after the milliseconds, a different pattern from the one ACallBack's own Gson uses.
        return GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create());
    }

    /**
     * 日志输出器
     * @return
     */
    public static HttpLoggingInterceptor createLogger(){

        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // At level NONE this interceptor passes requests through without logging anything.
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logger;

    }

    /**
     * 创建缓存器
     * @param context
     * @return
     */
    public static Cache createCache(Context context) {
        // getCacheDir() returns a File, which the concatenation turns into its path; the cache
        // lives in a subfolder of it and is capped at ApiConst.cache_size bytes.
        String cachePath = context.getCacheDir() + "/" + ApiConst.cache_dir;
        return new Cache(new File(cachePath), ApiConst.cache_size);
    }

    /**
     * cookie管理
     * @param context
     * @return
     */
    public static CookieJar createCookieJar(Context context){
        return new PersistentCookieJar(new SetCookieCache(), new PrefsCookiePersistor(context));
    }

    /**
     * 创建缓存拦截器
     * @param context
     * @return
     */
    public static CacheInterceptor createCacheInterceptor(Context context){
        return new CacheInterceptor(context);
    }

    /**
     * 创建自定义头
     */
    public static Interceptor createHeaderInterceptor(Context context) {
        return new HeaderInterceptor();
    }

    /**
     * 自定义头拦截器
     */
    public static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request oldRequest = chain.request();
            // newBuilder copies the request and leaves the original untouched. addHeader appends
            // instead of replacing, so a header the caller already set under the same name is sent
            // twice. Tokener.getToken() is read on every request, so a changed token applies from
            // the next call on.
            Request newRequest = oldRequest.newBuilder()
                    .addHeader("Content-Type", "charset=UTF-8")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("Accept", "*/*")
                    .addHeader("ApiToken", Tokener.getToken())
                    .build();
            return chain.proceed(newRequest);
        }

    }
    //endregion

}
