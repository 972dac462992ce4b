/*
 * Manages the caller's own sites through the album API: listing them, reading one along with its
 * log and regions, bringing one online, and changing its award and coupon settings. Each method
 * enqueues one request and forwards NCallback's normalized code, message and result to the caller.
 * Only mySiteResetAward and mySiteEnableCoupon open a progress dialog, which appears when their
 * callback object is constructed and is dismissed by the base onResult before the caller is
 * notified.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.MySiteInfo;
import com.ralsalor.aapi.entity.MySiteLogInfo;
import com.ralsalor.aapi.entity.RegionInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

import java.util.List;

public class MySiteProvider {
    AlbumApi albumApi;
    Context context;

    public MySiteProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    /**
     * skip is forwarded unchanged along with a page size of 30.
     */
    public void mySiteList(int skip, final DCallback<List<MySiteInfo>> callback) {
        int pageSize = 30;
        // On failure the list is null rather than empty, so callers must check code or null before
        // iterating.
        this.albumApi.mySiteList(skip, pageSize).enqueue(new NCallback<List<MySiteInfo>>() {
            @Override
            public void onResult(int code, String message, List<MySiteInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }

        });
    }

    public void mySiteEnableAward(final String siteId, final DCallback<String> callback) {
        // No dialog is shown for this call, unlike mySiteResetAward and mySiteEnableCoupon, so
        // nothing here signals progress until the callback runs.
        this.albumApi.mySiteEnableAward(siteId).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }

        });
    }

    public void mySiteOnline(final String siteId, final DCallback<String> callback) {
        // siteId is sent as is; the String result is the server's Data and is present only when
        // code is 0.
        this.albumApi.mySiteOnline(siteId).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }

        });
    }

    public void mySiteResetAward(final String siteId, final DCallback<String> callback) {
        this.albumApi.mySiteResetAward(siteId).enqueue(new NCallback<String>() {
            // Called from the NCallback constructor as this object is created; the dialog is
            // non-cancelable, so it stays up until super.onResult in the override below dismisses
            // it, which both server replies and transport failures reach.
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在提交");
            }

            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void mySiteEnableCoupon(final String siteId, final DCallback<String> callback) {
        this.albumApi.mySiteEnableCoupon(siteId).enqueue(new NCallback<String>() {

            // Same dialog as mySiteResetAward; dropping super.onResult below would leave it on
            // screen.
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在提交");
            }

            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void mySiteGet(String siteId, final DCallback<MySiteInfo> callback) {
        // Fetches one site by id; result is null whenever code is nonzero.
        this.albumApi.mySiteGet(siteId).enqueue(new NCallback<MySiteInfo>() {
            @Override
            public void onResult(int code, String message, MySiteInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void mySiteListLog(String siteId, int skip, final DCallback<List<MySiteLogInfo>> callback) {
        // Log entries are paged 30 at a time for one siteId, and skip is forwarded unchanged, as
        // in mySiteList.
        this.albumApi.mySiteListLog(siteId, skip, 30).enqueue(new NCallback<List<MySiteLogInfo>>() {
            @Override
            public void onResult(int code, String message, List<MySiteLogInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void mySiteListRegion(String siteId, final DCallback<List<RegionInfo>> callback) {
        // Regions come back from a single request with no skip or page size.
        this.albumApi.mySiteListRegion(siteId).enqueue(new NCallback<List<RegionInfo>>() {
            @Override
            public void onResult(int code, String message, List<RegionInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

}
