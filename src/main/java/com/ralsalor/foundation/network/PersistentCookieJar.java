/*
 * OkHttp cookie jar that keeps cookies in a SetCookieCache and mirrors them into a
 * PrefsCookiePersistor. The constructor loads the saved cookies. Responses add cookies to both
 * stores. Each request first drops expired cookies from both stores and then returns the cookies
 * that match its URL.
 */
package com.ralsalor.foundation.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 持久化的CookieJar: 内存缓存加SharedPreferences存储, 会话cookie也保存, 冷启动后登录状态不丢.
 */
public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache cache;
    private final PrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, PrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Saved cookies go into memory here, so the first request already sees them.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> removed = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Cookie cookie : cache.getAll()) {
            // An expired cookie is removed even when it would not match this URL.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                removed.add(cookie);
                cache.remove(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        // Deletes the expired cookies from preferences in one edit after the loop.
        persistor.removeAll(removed);
        return valid;
    }
}
