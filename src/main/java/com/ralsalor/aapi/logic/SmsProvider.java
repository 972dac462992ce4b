/*
 * Wraps the two SMS-code endpoints of AlbumApi for callers that hold a Context. Each method
 * enqueues its Retrofit call through an NCallback subclass that shows a sending message through
 * showLoading when the request starts, runs NCallback's own result handling first, then hands err,
 * msg and data unchanged to the caller's DCallback.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

public class SmsProvider {
    Context context;
    AlbumApi albumApi;

    /**
     * albumApi is read from ApiBuilder once, here, so ApiBuilder.init must already have run or
     * this provider keeps a null API.
     */
    public SmsProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void smsSendCode(String phone, DCallback<String> callback) {
        albumApi.smsSendCode(phone).enqueue(new NCallback<String>() {
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在发送");
            }

            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    /**
     * Takes no phone number, because the endpoint it calls sends no form fields at all.
     */
    public void smsSendCodeForMe(DCallback<String> callback) {
        albumApi.smsSendCodeForMe().enqueue(new NCallback<String>() {
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在发送");
            }

            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }
}
