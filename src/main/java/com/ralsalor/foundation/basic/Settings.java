/*
 * Keeps login and session strings and one-time UI flags in a single private SharedPreferences file
 * named "AppPreferences", behind static getters and setters. Missing keys read as "" for strings
 * and false for flags, so after clear() every getter returns its default.
 */
package com.ralsalor.foundation.basic;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    /**
     * A static initializer runs on first use of Settings. BaseApp.Current must already hold a
     * Context by then, or class initialization fails.
     */
    private static SharedPreferences sharedPreferences
            = BaseApp.Current.getSharedPreferences(
            "AppPreferences", Context.MODE_PRIVATE
    );

    /**
     * One editor is shared by every setter. Each setter puts one key and then calls apply(), which
     * updates the in-memory values at once and writes to disk in the background. A getter called
     * right after a setter therefore already sees the new value.
     */
    private static SharedPreferences.Editor preferenceEditor
            = sharedPreferences.edit();

    public static String getUserPhone() {
        return sharedPreferences.getString("UserPhone", "");
    }

    public static void setUserPhone(String userPhone) {
        // Passing null removes the key, so getUserPhone() then returns "". The same holds for the
        // other string setters.
        preferenceEditor.putString("UserPhone", userPhone);
        preferenceEditor.apply();
    }

    public static void setAppToken(String token) {
        preferenceEditor.putString("AppToken", token);
        preferenceEditor.apply();
    }

    public static String getAppToken() { return sharedPreferences.getString("AppToken", "");}

    public static void setUserId(String userId) {
        preferenceEditor.putString("UserId", userId);
        preferenceEditor.apply();
    }

    public static String getUserId() { return sharedPreferences.getString("UserId", "");}

    public static void setSessionId(String sessionId) {
        preferenceEditor.putString("SessionId", sessionId);
        preferenceEditor.apply();
    }

    public static String getSessionId() {
        return sharedPreferences.getString("SessionId", "");
    }

    public static void setUserRegion(String userRegion) {
        preferenceEditor.putString("UserRegion", userRegion);
        preferenceEditor.apply();
    }

    public static String getUserRegion() {
        return sharedPreferences.getString("UserRegion", "");
    }

    public static boolean isDatabaseCreated() {
        return sharedPreferences.getBoolean("isDatabaseCreated", false);
    }

    /**
     * putBoolean takes a primitive, so a null isCreated is unboxed and throws a
     * NullPointerException. The same holds for the other Boolean setters.
     */
    public static void setDatabaseCreated(Boolean isCreated) {
        preferenceEditor.putBoolean("isDatabaseCreated", isCreated);
        preferenceEditor.apply();
    }

    public static boolean helpShown() {
        return sharedPreferences.getBoolean("HelpShown", false);
    }

    public static void setHelpShown(Boolean isShown) {
        preferenceEditor.putBoolean("HelpShown", isShown);
        preferenceEditor.apply();
    }

    public static boolean welcomeShown() {
        return sharedPreferences.getBoolean("WelcomeShown", false);
    }

    public static void setWelcomeShown(Boolean isShown) {
        preferenceEditor.putBoolean("WelcomeShown", isShown);
        preferenceEditor.apply();
    }

    public static boolean firstTipShown() {
        return sharedPreferences.getBoolean("FirstTipShown", false);
    }

    public static void setFirstTipShown(Boolean isShown) {
        preferenceEditor.putBoolean("FirstTipShown", isShown);
        preferenceEditor.apply();
    }

    public static void clear() {
        // Removes every key in this file, not just those this class names.
        preferenceEditor.clear();
        preferenceEditor.apply();
    }

}
