/*
 * Fetches app package information from the album API, sending the API key from AlbumConst, and
 * relays the outcome to a DCallback.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.ApkInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.AlbumConst;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

public class ApkProvider {
    AlbumApi albumApi;
    Context context;

    public ApkProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void appGet(final DCallback<ApkInfo> callback) {
        this.albumApi.appGet(AlbumConst.apiKey).enqueue(new NCallback<ApkInfo>() {
            @Override
            public void onResult(int code, String message, ApkInfo result) {
                // The base onResult runs first, so any dialog is dismissed and a nonzero code is
                // logged before the caller sees code, message and result unchanged.
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }
}
