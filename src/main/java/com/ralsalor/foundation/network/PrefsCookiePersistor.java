/*
 * Stores cookies in a private SharedPreferences file, one string entry per cookie keyed by
 * SetCookieCache.keyOf. A cookie with the same scheme, domain, path and name therefore overwrites
 * the existing entry. loadAll parses every entry back into a Cookie and skips any entry it cannot
 * parse.
 */
package com.ralsalor.foundation.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 把持久cookie存入SharedPreferences, 重启后仍可读出.
 */
public class PrefsCookiePersistor {
    private static final String PREFS_NAME = "CookiePersistence";
    private final SharedPreferences preferences;

    public PrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // String.valueOf accepts values of any type; decode then returns null for anything
            // that does not parse.
            Cookie cookie = decode(entry.getKey(), String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // The value is the cookie's toString text, which Cookie.parse reads back in decode.
            editor.putString(SetCookieCache.keyOf(cookie), cookie.toString());
        }
        // apply writes asynchronously, so the file on disk can briefly lag behind the editor's
        // changes.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.keyOf(cookie));
        }
        editor.apply();
    }

    /**
     * 键以"协议://域名路径|名称"开头, 值是Set-Cookie头的原样文本.
     */
    private static Cookie decode(String key, String value) {
        int end = key.lastIndexOf('|');
        // A key with no separator, one at index 0, or an unparsable URL gives null, and loadAll
        // skips that entry.
        HttpUrl url = end > 0 ? HttpUrl.parse(key.substring(0, end)) : null;
        return url == null ? null : Cookie.parse(url, value);
    }
}
