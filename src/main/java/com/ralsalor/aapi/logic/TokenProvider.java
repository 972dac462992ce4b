/*
 * Requests a token from the verify endpoint by signing the current time with the app secret, and
 * passes the server's err, msg and data straight to the caller without showing any loading
 * message.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.AlbumConst;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;
import com.ralsalor.foundation.util.EncryptUtil;

import java.util.Date;

public class TokenProvider {

    Context context;
    AlbumApi albumApi;

    public TokenProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void tokenVerify(DCallback<String> callback) {
        String appKey = AlbumConst.apiKey, appTime = String.valueOf((new Date()).getTime());
        // The sign is the SHA-1 of the millisecond timestamp string followed by the secret, so a
        // time of "123" gives sha1("123" + apiSecret); the server gets key, timestamp and sign.
        String appSign = EncryptUtil.sha1(appTime + AlbumConst.apiSecret);
        albumApi.tokenVerify(appKey, appTime, appSign).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }
}
