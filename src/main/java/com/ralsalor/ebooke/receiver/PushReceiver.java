package com.ralsalor.ebooke.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * Receives Baidu push messages and hands each message's content to PushHandler.
 */
public class PushReceiver extends PushMessageReceiver {
    /** One handler for the process: its Notificationer numbers the notifications, so each one stays. */
    static PushHandler pushHandler;

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        if (pushHandler == null) pushHandler = new PushHandler(context);
        pushHandler.handleMessage(message);
    }
}
