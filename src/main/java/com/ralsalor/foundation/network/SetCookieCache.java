/*
 * Holds cookies in memory keyed by scheme, domain, path and name, so a newer cookie with the same
 * key replaces the older one. Every method synchronizes on the instance.
 */
package com.ralsalor.foundation.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 内存中的cookie集合: 同名同域同路径的cookie只留最新的一个.
 */
public class SetCookieCache {
    /**
     * LinkedHashMap keeps insertion order for getAll, and a replaced key keeps its original
     * position.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String keyOf(Cookie cookie) {
        // Secure cookies map to https and all others to http; PrefsCookiePersistor parses this
        // prefix back into a URL.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(keyOf(cookie), cookie);
        }
    }

    public synchronized List<Cookie> getAll() {
        return new ArrayList<>(cookies.values());
    }

    public synchronized void remove(Cookie cookie) {
        cookies.remove(keyOf(cookie));
    }
}
