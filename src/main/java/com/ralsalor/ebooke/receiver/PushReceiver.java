package com.ralsalor.ebooke.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * Receives Baidu push messages and hands each message's content to PushHandler.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        new PushHandler(context).handleMessage(message);
    }
}
