/*
 * Debug logger that turns values into text, numbers and booleans via String.valueOf and other
 * objects via Gson JSON. It writes them to Logcat under the tag "OkLog", prefixed with the calling
 * class and method, and drops empty messages. Overloads are chosen by static type: only an
 * argument declared as List<Object> reaches the one-line-per-item list form, while other lists go
 * through debug(Object) and become one JSON array.
 */
package com.ralsalor.foundation.core;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 日志处理
 */
public class Logs {

    /**
     * 日记Key
     */
    public static final String logKey = "OkLog";

    /**
     * One shared, lenient Gson instance whose dates are written in a fixed pattern.
     */
    private static Gson gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * 写入日志
     *
     * @param message
     */
    public static void debug(final String message) {
        write(message);
    }

    /**
     * 写入日志
     *
     * @param message
     */
    public static void debug(final Integer message) {
        // A null Integer logs the text "null", since String.valueOf on an object gives that.
        write(String.valueOf(message));
    }

    /**
     * 写入日志
     *
     * @param message
     */
    public static void debug(final Long message) {
        write(String.valueOf(message));
    }

    /**
     * 写入日志
     *
     * @param message
     */
    public static void debug(final Float message) {
        write(String.valueOf(message));
    }

    /**
     * 写入日志
     *
     * @param message
     */
    public static void debug(final Double message) {
        write(String.valueOf(message));
    }

    /**
     * 写入日志
     *
     * @param message
     */
    public static void debug(final Boolean message) {
        write(String.valueOf(message));
    }

    /**
     * 写入日志
     *
     * @param obj
     */
    public static void debug(final Object obj) {
        write(toJsonString(obj));
    }

    /**
     * 写入日志
     *
     * @param list
     */
    public static void debug(final List<Object> list) {
        write(toJsonString(list));
    }

    /**
     * 转换对象JSON串
     *
     * @param result
     * @return
     */
    public static String toJsonString(final Object result) {
        // A null object logs "{}". A serialization failure logs the exception's message instead,
        // and nothing at all if that message is null.
        if (result == null) return "{}";
        try {
            return gson.toJson(result);
        } catch (Exception error) {
            return error.getMessage();
        }
    }

    /**
     * 转换对象JSON串
     *
     * @param result
     * @return
     */
    public static String toJsonString(final List<Object> result) {
        // Items are joined one JSON value per line rather than as a JSON array; any failure gives
        // "[]".
        if (result == null) return "[]";
        try {
            String arrayString = "";
            for (Object arrayItem : result) {
                String itemString = gson.toJson(arrayItem);
                arrayString += itemString + "\n";
            }
            return arrayString;
        } catch (Exception error) {
            return "[]";
        }
    }

    /**
     * 写入日志
     *
     * @param message
     */
    private static void write(final String message) {
        if (TextUtils.isEmpty(message)) return;
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        // Index 4 counts up past the stack-walk frames, write and the debug overload to whoever
        // called debug. A call reaching write by another path would name a different frame.
        StackTraceElement stackTrace = stackTraces[4];

        String modelName = stackTrace.getClassName() + "." + stackTrace.getMethodName() + ":";
        Log.d(logKey, modelName + message);
    }

}
