/*
 * Builds the shared Retrofit client once init is called with a Context, and hands out the
 * resulting AlbumApi through getAlbumApi, which returns null until then. init wires a lenient Gson
 * converter, a disk cache, a persistent cookie jar and three interceptors into one OkHttpClient,
 * then binds AlbumApi to a base URL. Calling init again replaces every static, but objects that
 * already read getAlbumApi keep the old instance.
 */
package com.ralsalor.aapi.network;

import android.content.Context;

import com.ralsalor.foundation.network.CacheInterceptor;
import com.ralsalor.foundation.network.PersistentCookieJar;
import com.ralsalor.foundation.network.PrefsCookiePersistor;
import com.ralsalor.foundation.network.SetCookieCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBuilder {
    private static Gson gson;
    private static Cache cache;
    private static HttpLoggingInterceptor logger;
    private static OkHttpClient client;
    private static GsonConverterFactory converter;
    private static AlbumApi albumApi;

    public static AlbumApi getAlbumApi() {
        return albumApi;
    }

    public static void init(Context context) {
        gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        converter = GsonConverterFactory.create(gson);
        logger = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor pass requests through without logging anything.
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);
        cache = new Cache(new File(getCacheDir(context)), AlbumConst.cacheSize);
        // Application interceptors run in the order they are added: logging, then
        // CacheInterceptor, then HeaderInterceptor. Reads and writes may take up to 20 minutes
        // each, and connecting up to one.
        client = new OkHttpClient.Builder()
                .cookieJar(createCookieJar(context))
                .addInterceptor(logger)
                .addInterceptor(new CacheInterceptor(context))
                .addInterceptor(new HeaderInterceptor())
                .writeTimeout(20, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(20, TimeUnit.MINUTES)
                .cache(cache)
                .retryOnConnectionFailure(true)
                .build();
        // The album.api.url system property can override the base URL, and Retrofit rejects a base
        // URL that does not end in a slash.
        String apiUrl = System.getProperty("album.api.url", "https://api.company.example/");
        albumApi = createService(AlbumApi.class, apiUrl, context);
    }

    private static <T> T createService(Class<T> clazz, String url, Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(converter).build();
        return retrofit.create(clazz);
    }

    private static CookieJar createCookieJar(Context context) {
        return new PersistentCookieJar(new SetCookieCache(), new PrefsCookiePersistor(context));
    }

    private static String getCacheDir(Context context) {
        return context.getCacheDir() + "/" + AlbumConst.cacheDir;
    }
}
