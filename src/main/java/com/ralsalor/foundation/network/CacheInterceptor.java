/*
 * Switches a request to cache-only when the device reports no connected active network, and leaves
 * it unchanged otherwise. Offline calls are then answered from OkHttp's cache, or with a 504
 * response when nothing is cached.
 */
package com.ralsalor.foundation.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存拦截器: 无网络时只读缓存, 有网络时照常请求.
 */
public class CacheInterceptor implements Interceptor {
    private final Context context;

    public CacheInterceptor(Context context) {
        // Keeps the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // Without a ConnectivityManager the device is treated as online, and requests go out
            // normally.
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
