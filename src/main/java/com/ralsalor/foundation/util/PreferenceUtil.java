/*
 * Gives typed get and put access to one named SharedPreferences file, opened through the
 * application context. A single Editor is created once and reused by every mutator. Each put,
 * remove and clear applies at once, so get sees the new value immediately while the disk write
 * happens in the background.
 */
package com.ralsalor.foundation.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PreferenceUtil {
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Using the application context keeps this object from holding on to an Activity.
     */
    public PreferenceUtil(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }


    public void put(String key, String value) {
        mEditor.putString(key, value);
        mEditor.apply();
    }

    public void put(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    /**
     * Boolean, Float and Long are boxed types, so calls such as put("k", 5L) or get("k", 0f) reach
     * these overloads by boxing.
     */
    public void put(String key, Boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    public void put(String key, Float value) {
        mEditor.putFloat(key, value);
        mEditor.apply();
    }

    public void put(String key, Long value) {
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    public void put(String key, Set<String> value) {
        mEditor.putStringSet(key, value);
        mEditor.apply();
    }


    public String get(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * Reading a key as a different type than the one it was stored as throws ClassCastException.
     */
    public int get(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public Boolean get(String key, Boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public Float get(String key, Float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public Long get(String key, Long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public Set<String> get(String key, Set<String> defaultValue) {
        return mPreferences.getStringSet(key, defaultValue);
    }

    /**
     * Every mutator already applies its change, so this only re-commits the shared editor.
     */
    public void apply() {
        mEditor.apply();
    }

    public void remove(String key) {
        mEditor.remove(key);
        mEditor.apply();
    }

    public void clear() {
        mEditor.clear();
        mEditor.apply();
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

}
