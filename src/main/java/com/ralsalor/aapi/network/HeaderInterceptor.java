/*
 * Adds fixed headers and the TokenManager token to every outgoing OkHttp request, then passes the
 * rebuilt request on down the chain.
 */
package com.ralsalor.aapi.network;

import com.ralsalor.aapi.logic.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义头拦截器, 带上TokenManager保存的令牌
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // addHeader appends rather than replaces, so values already on the request stay beside
        // these; the token is read again for each request.
        Request newRequest = oldRequest.newBuilder()
                .addHeader("Content-Type", "charset=UTF-8")
                .addHeader("Connection", "keep-alive")
                .addHeader("Accept", "*/*")
                .addHeader("ApiToken", TokenManager.getToken())
                .build();
        return chain.proceed(newRequest);
    }
}
