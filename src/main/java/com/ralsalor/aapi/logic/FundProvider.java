/*
 * Handles fund operations through the album API: reading account withdrawal details, withdrawing,
 * recharging and listing fund records. Withdraw and recharge override onRequesting so that a
 * non-cancelable progress dialog built from the provider's Context appears while the request runs.
 * The base onResult dismisses it before the caller's callback fires, on success and on failure
 * alike. The account and list calls show no dialog.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.FundInfo;
import com.ralsalor.aapi.entity.PaymentInfo;
import com.ralsalor.aapi.entity.WithdrawInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

import java.util.List;

public class FundProvider {
    AlbumApi albumApi;
    Context context;

    public FundProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void fundAccount(DCallback<WithdrawInfo> callback) {
        // No dialog here; the WithdrawInfo result is null whenever code is nonzero.
        this.albumApi.fundAccount().enqueue(new NCallback<WithdrawInfo>() {
            @Override
            public void onResult(int code, String message, WithdrawInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void fundWithdraw(Double amount, final DCallback callback) {
        this.albumApi.fundWithdraw(amount).enqueue(new NCallback<String>() {

            @Override
            public void onResult(int code, String message, String result) {
                // Keeping super.onResult first matters here: without it the non-cancelable dialog
                // opened below would stay on screen.
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }

            // onRequesting runs from the NCallback constructor, so the dialog opens as this
            // anonymous callback is created, before enqueue is called; a null context skips it.
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在请求");
            }
        });
    }

    public void fundRecharge(Double charge, DCallback<PaymentInfo> callback) {
        this.albumApi.fundRecharge(charge).enqueue(new NCallback<PaymentInfo>() {
            // Same dialog flow as fundWithdraw, with a different message; the PaymentInfo result
            // is null on any failure.
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在提交");
            }

            @Override
            public void onResult(int code, String message, PaymentInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    /**
     * Requests 30 fund entries matching search per call, starting at skip.
     */
    public void fundList(String search, int skip, final DCallback<List<FundInfo>> callback) {
        this.albumApi.fundList(search, skip, 30).enqueue(new NCallback<List<FundInfo>>() {
            @Override
            public void onResult(int code, String message, List<FundInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }
}
