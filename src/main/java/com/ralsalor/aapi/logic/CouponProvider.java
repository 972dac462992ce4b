/*
 * Exposes the album API's coupon calls: fetching one coupon, listing coupons page by page, taking
 * a coupon and using one. Each method fires a single asynchronous request and forwards NCallback's
 * result to the caller, where code 0 means success and any other code comes with a null result.
 * None of them shows a progress dialog.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.CouponInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

import java.util.List;

public class CouponProvider {
    AlbumApi albumApi;
    Context context;

    public CouponProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void couponGet(String couponId, final DCallback<CouponInfo> callback) {
        // couponId is sent unchanged; an empty response body reaches the caller as NCallback's
        // error_null code with a null result.
        this.albumApi.couponGet(couponId).enqueue(new NCallback<CouponInfo>() {
            @Override
            public void onResult(int code, String message, CouponInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void list(int skip, final DCallback<List<CouponInfo>> callback) {
        // Coupons are paged 20 at a time, while skip is forwarded as given.
        int pageSize = 20;
        this.albumApi.couponList(skip, pageSize).enqueue(new NCallback<List<CouponInfo>>() {
            @Override
            public void onResult(int code, String message, List<CouponInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void couponTake(final String pageId, final DCallback<String> callback) {
        // The parameter named pageId is the only argument sent to couponTake; success yields code
        // 0 and the server's Data string.
        this.albumApi.couponTake(pageId).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    /**
     * Follows the same flow as couponTake. The callback receives the server's code and
     * message, and a null result on failure.
     */
    public void couponUse(final String couponId, final DCallback<String> callback) {
        this.albumApi.couponUse(couponId).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

}
