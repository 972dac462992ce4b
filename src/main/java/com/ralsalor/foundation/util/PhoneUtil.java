/*
 * Builds a one-line device description from the manufacturer, model and Android release fields of
 * Build.
 */
package com.ralsalor.foundation.util;

import android.os.Build;

public class PhoneUtil {

    /**
     * 设备概要: 厂商 型号 Android 版本.
     */
    public static String getDeviceSummary() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
