// Stand-in for the Baidu push SDK: no push server, so startWork only records the key and opens no connection.
// Messages reach the app's PushMessageReceiver as PushConstants.ACTION_MESSAGE broadcasts.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static String apiKey;

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }
}
