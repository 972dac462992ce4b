/*
 * Writes debug messages to logcat under one tag, each prefixed with the calling class and method,
 * and appends them to a per-day text file. Numbers and booleans become strings and other objects
 * become JSON through a shared Gson before reaching write. write drops empty text, logs to logcat
 * at once and hands the file append to a new thread. The log directory is fixed once in the static
 * initializer; if that fails, only logcat output remains.
 */
package com.ralsalor.foundation.basic;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralsalor.foundation.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class Logger {
    public final static String logKey = "OkLog";
    private static String logPath = "";
    /**
     * Lenient Gson whose Date fields serialize in the given pattern.
     */
    private static Gson gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    static {
        try {
            // BaseApp.Current must already hold the application when this class first loads; if it
            // is null the exception is caught, logPath stays empty and every write skips the file.
            logPath = Environment.getExternalStorageDirectory() + "/" + BaseApp.Current.getPackageName() + "/log/";
            File dic = new File(logPath);
            if (!dic.exists()) {
                dic.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void debug(String value) {
        write(value);
    }

    public static void debug(Integer value) {
        write(String.valueOf(value));
    }

    public static void debug(Long value) {
        write(String.valueOf(value));
    }

    public static void debug(Float value) {
        write(String.valueOf(value));
    }

    public static void debug(Double value) {
        write(String.valueOf(value));
    }

    public static void debug(Boolean value) {
        write(String.valueOf(value));
    }

    public static void debug(Object obj) {
        write(toJsonString(obj));
    }

    public static void debug(List<Object> obj) {
        write(toJsonString(obj));
    }

    public static String toJsonString(Object obj) {
        if (obj == null) return "{}";
        try {
            return gson.toJson(obj);
        } catch (Exception ex) {
            // A serialization failure logs the exception message in place of the object.
            return ex.getMessage();
        }
    }

    public static String toJsonString(List<Object> list) {
        if (list == null) return "[]";
        try {
            String text = "";
            // Each element becomes one JSON line, so a two-element list yields two lines, each
            // ending in a newline.
            for (Object obj : list)
                text += gson.toJson(obj) + "\n";
            return text;
        } catch (Exception ex) {
            return "[]";
        }
    }

    private static void write(final String message) {
        if (TextUtils.isEmpty(message)) return;
        // Frame 4 skips the stack-trace call, write and the debug overload, so the prefix names
        // the code that called debug; calling write from a different call depth would name a
        // different frame.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        final String action = element.getClassName() + "." + element.getMethodName() + ":";
        Log.d(logKey, action + message);
        if (TextUtils.isEmpty(logPath)) return;
        // A new thread per message keeps disk work off the caller's thread, but messages logged
        // close together may land in the file out of order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeToFile(action, message);
            }
        }).start();
    }

    private static void writeToFile(String action, String message) {
        String file = createLogFile();
        String time = DateUtil.toString(new Date(), "yyyy-MM-dd HH:mm:ss ");
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            // Each entry is a blank line, the timestamp and class.method prefix, then the message
            // on its own line; append mode keeps the day's earlier entries.
            bufferedWriter.write("\r\n" + time);
            bufferedWriter.write(action);
            bufferedWriter.write("\r\n" + message + "\r\n");
            bufferedWriter.flush();
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    private static String createLogFile() {
        try {
            String value = logPath + DateUtil.toDateString(new Date()) + ".txt";
            File file = new File(value);
            if (!file.exists()) {
                file.createNewFile();
            }
            return value;
        } catch (IOException exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
