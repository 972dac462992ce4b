/*
 * Keeps login details and one-time UI flags in one private SharedPreferences file, through static
 * getters and setters. The file and one shared editor are opened when the class is first loaded,
 * from the App context. Every setter writes with apply, which stores asynchronously. String
 * getters default to empty and flags to false, so a value that was never set reads the same as one
 * that was cleared.
 */
package com.ralsalor.foundation.core;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {
    /**
     * Set up when the class is first used; App.getContext() must already return a context by then,
     * or class initialisation fails.
     */
    private static SharedPreferences preferences = App.getContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    /**
     * One editor is reused by every setter; each setter applies right after its put, so changes
     * are stored one key at a time.
     */
    private static SharedPreferences.Editor editor = preferences.edit();

    public static String getUserPhone()
    {
        return preferences.getString("UserPhone", "");
    }

    public static void setUserPhone(final String value)
    {
        editor.putString("UserPhone",value);
        editor.apply();
    }

    public static void setUserId(final String value)
    {
        editor.putString("UserId",value);
        editor.apply();
    }

    public static String getUserId()
    {
        return preferences.getString("UserId", "");
    }

    public static void setSessionId(final String value)
    {
        editor.putString("SessionId",value);
        editor.apply();
    }

    public static String getSessionId()
    {
        return preferences.getString("SessionId", "");
    }

    public static void setUserRegion(final String value)
    {
        editor.putString("UserRegion",value);
        editor.apply();
    }

    public static String getUserRegion()
    {
        return preferences.getString("UserRegion", "");
    }




    /**
     * Writes the three session keys through their own setters, each applying separately; the phone
     * number is left as it is.
     */
    public static void signIn(String uid,String sid,String region){
        setUserId(uid);
        setSessionId(sid);
        setUserRegion(region);
    }

    /**
     * Sets the three session keys to the empty string, the same value their getters return when
     * unset; the phone number and all flags stay.
     */
    public static void signOut(){
        setUserId("");
        setSessionId("");
        setUserRegion("");
    }

    public static boolean isDatabaseCreated() {
        return preferences.getBoolean("isDatabaseCreated", false);
    }

    public static void setDatabaseCreated(final Boolean value) {
        editor.putBoolean("isDatabaseCreated",value);
        editor.apply();
    }

    public static boolean helpShown() {
        return preferences.getBoolean("HelpShown", false);
    }

    public static void setHelpShown(final Boolean value) {
        editor.putBoolean("HelpShown",value);
        editor.apply();
    }

    public static boolean welcomeShown() {
        return preferences.getBoolean("WelcomeShown", false);
    }

    public static void setWelcomeShown(final Boolean value) {
        editor.putBoolean("WelcomeShown",value);
        editor.apply();
    }

    public static boolean firstTipShown() {
        return preferences.getBoolean("FirstTipShown", false);
    }

    public static void setFirstTipShown(final Boolean value) {
        editor.putBoolean("FirstTipShown",value);
        editor.apply();
    }

    public static int getAwardTipCount() {
        return preferences.getInt("AwardTipCount", 0);
    }

    public static void setAwardTipCount(final int value) {
        editor.putInt("AwardTipCount", value);
        editor.apply();
    }


    /**
     * Removes every key in the file, including the phone number, the award count and all shown
     * flags, not only the session.
     */
    public static void clear() {
        editor.clear();
        editor.apply();
    }

}
