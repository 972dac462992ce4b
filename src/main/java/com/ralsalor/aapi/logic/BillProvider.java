/*
 * Loads pages of bill records that match a search string through the album API, and hands each
 * page, or an error code and message, to the caller's DCallback.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.BillInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

import java.util.List;

public class BillProvider {
    AlbumApi albumApi;
    Context context;

    public BillProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void billList(String search, int skip, final DCallback<List<BillInfo>> callback) {
        // Page size is fixed at 30; search and skip go through unchanged, and each call makes
        // exactly one request.
        this.albumApi.billList(search, skip, 30).enqueue(new NCallback<List<BillInfo>>() {
            @Override
            public void onResult(int code, String message, List<BillInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

}
