/*
 * Wraps the shop, order, coupon and payment endpoints of AlbumApi in callback-style calls. Each
 * method enqueues one request on the api that the constructor got from ApiBuilder.getApi(), then
 * adapts the ACallBack result. Read calls pass result.Data to IDataCallback.onDataSuccess, action
 * calls pass result.Message to INetCallback, and every error path passes result.Message to
 * onDataError or onNetFail. Calls that take a View sender also drive its UI state: some show a
 * submitting progress through the Context and disable or hide the sender while the request is
 * pending. The methods share no state besides mContext and mApi, so they can be called in any
 * order.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.AlbumApi;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.CouponInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.aapi.dtos.ShopCartInfo;
import com.ralsalor.aapi.dtos.ShopItemInfo;
import com.ralsalor.aapi.dtos.ShopLogInfo;
import com.ralsalor.aapi.dtos.ShopPayInfo;
import com.ralsalor.aapi.dtos.ShopUpdateInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class ShopCarter {
    /**
     * Used only as the Context for showProgress in the calls that override onRequest; this object
     * keeps a strong reference to it.
     */
    Context mContext;
    /**
     * Fetched once in the constructor, so every method here uses the instance ApiBuilder returned
     * at construction time.
     */
    AlbumApi mApi;
    Gson mGson;

    public ShopCarter(Context context) {
        mContext = context;
        mGson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        mApi = ApiBuilder.getApi();
    }

    //购物车列表
    public void shopCartList(String search, Integer skip, IDataCallback<List<ShopCartInfo>> callback) {
        // The search text and skip go to the api unchanged, and result.Data is handed on as it
        // arrives, with no filtering or copying here.
        mApi.shopCartList(search, skip).enqueue(new ACallBack<ResultInfo<List<ShopCartInfo>>>() {
            @Override
            public void onSuccess(ResultInfo<List<ShopCartInfo>> result) {
                // The base ACallBack handler runs first and the caller's callback second; every
                // method in this class keeps that order on both outcomes.
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //订单列表
    public void shopOrderList(String search, Integer skip, IDataCallback<List<ShopCartInfo>> callback) {
        // Orders come back in the same List<ShopCartInfo> shape as cart entries, so one adapter
        // type serves both lists.
        mApi.shopOrderList(search, skip).enqueue(new ACallBack<ResultInfo<List<ShopCartInfo>>>() {
            @Override
            public void onSuccess(ResultInfo<List<ShopCartInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //购物车详情
    public void shopCartInfo(String cartId, IDataCallback<ShopCartInfo> callback) {
        // This call has no onRequest override, so unlike the submitting calls it shows no
        // progress.
        mApi.shopCartInfo(cartId).enqueue(new ACallBack<ResultInfo<ShopCartInfo>>() {
            @Override
            public void onSuccess(ResultInfo<ShopCartInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //购物车商品
    public void shopCartItems(String cartId, IDataCallback<List<ShopItemInfo>> callback) {
        mApi.shopCartItems(cartId).enqueue(new ACallBack<ResultInfo<List<ShopItemInfo>>>() {
            @Override
            public void onSuccess(ResultInfo<List<ShopItemInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //添加到购物车
    public void shopAddCartItem(View sender, String siteName, String pageId, INetCallback callback) {
        // The response is typed ResultInfo<String>, but only result.Message reaches the caller;
        // Data is ignored.
        mApi.shopAddCartItem(siteName, pageId).enqueue(new ACallBack<ResultInfo<String>>() {
            @Override
            protected void onRequest() {
                // onRequest shows the progress and hides the sender. Nothing in this method makes
                // it visible again, and both callbacks receive the sender and pageId.
                showProgress(mContext, "正在提交");
                sender.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender, pageId, result.Message);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender, pageId, result.Message);
            }
        });
    }

    //调整商品数量
    public void shopUpdateQuantity(View sender, String cartId, String itemId, Integer quantity, IDataCallback<ShopUpdateInfo> callback) {
        // The quantity is sent exactly as given, with no range or sign check in this method.
        mApi.shopUpdateQuantity(cartId, itemId, quantity).enqueue(new ACallBack<ResultInfo<ShopUpdateInfo>>() {
            @Override
            protected void onRequest() {
                showProgress(mContext, "正在提交");
                // Disabling the sender while the request is pending stops repeated taps from
                // queuing more quantity changes; both outcomes re-enable it.
                sender.setEnabled(false);
            }

            @Override
            public void onSuccess(ResultInfo<ShopUpdateInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
                // It is re-enabled only after the callback has run, so the callback still sees the
                // sender disabled.
                sender.setEnabled(true);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
                sender.setEnabled(true);
            }
        });
    }

    //提交订单
    public void shopSubmit(View sender, String cartId, String contact, String phone, String region, String address, IDataCallback<ShopCartInfo> callback) {
        mApi.shopSubmit(cartId, contact, phone, region, address).enqueue(new ACallBack<ResultInfo<ShopCartInfo>>() {
            @Override
            protected void onRequest() {
                showProgress(mContext, "正在提交");
                // The sender is re-enabled only in onError. After a successful submit it stays
                // disabled, so the same cart can't be submitted again from that view.
                sender.setEnabled(false);
            }

            @Override
            public void onSuccess(ResultInfo<ShopCartInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
                sender.setEnabled(true);
            }
        });
    }

    //查询优惠卷
    public void shopCouponList(String siteName, IDataCallback<List<CouponInfo>> callback) {
        // The coupon list is requested by siteName, not by cart or order, and it shows no
        // progress.
        mApi.shopCouponList(siteName).enqueue(new ACallBack<ResultInfo<List<CouponInfo>>>() {
            @Override
            public void onSuccess(ResultInfo<List<CouponInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //抵金卷支付
    public void shopPayByCoupon(View sender, String orderId, String couponId, INetCallback callback) {
        // There is no onRequest override, so no progress is shown and the sender is left as it
        // was. An empty string stands in for the id in both callbacks, whereas shopPayByBalance
        // passes orderId.
        mApi.shopPayByCoupon(orderId, couponId).enqueue(new ACallBack<ResultInfo<String>>() {
            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender, "", result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender, "", result.Message);
            }
        });
    }

    //余额支付
    public void shopPayByBalance(View sender, String orderId, INetCallback callback) {
        // orderId is reported back as the callback's second argument on both outcomes, so a shared
        // handler can tell which order was paid.
        mApi.shopPayByBalance(orderId).enqueue(new ACallBack<ResultInfo<String>>() {
            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender, orderId, result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender, orderId, result.Message);
            }
        });
    }

    //订单详情
    public void shopOrderInfo(String orderId, IDataCallback<ShopCartInfo> callback) {
        // Order detail returns the same ShopCartInfo type as shopCartInfo.
        mApi.shopOrderInfo(orderId).enqueue(new ACallBack<ResultInfo<ShopCartInfo>>() {
            @Override
            public void onSuccess(ResultInfo<ShopCartInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //订单商品
    public void shopOrderItems(String orderId, IDataCallback<List<ShopItemInfo>> callback) {
        mApi.shopOrderItems(orderId).enqueue(new ACallBack<ResultInfo<List<ShopItemInfo>>>() {
            @Override
            public void onSuccess(ResultInfo<List<ShopItemInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //订单日志
    public void shopOrderLogs(String orderId, IDataCallback<List<ShopLogInfo>> callback) {
        // The order history and the payment history below are separate endpoints, each returning
        // its own list type for the same orderId.
        mApi.shopOrderLogs(orderId).enqueue(new ACallBack<ResultInfo<List<ShopLogInfo>>>() {
            @Override
            public void onSuccess(ResultInfo<List<ShopLogInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //支付日志
    public void shopPayLogs(String orderId, IDataCallback<List<ShopPayInfo>> callback) {
        mApi.shopPayLogs(orderId).enqueue(new ACallBack<ResultInfo<List<ShopPayInfo>>>() {
            @Override
            public void onSuccess(ResultInfo<List<ShopPayInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //会员签收
    public void shopSetReceived(View sender, String orderId, INetCallback callback) {
        // Like shopPayByCoupon, this reports an empty string instead of orderId and shows no
        // progress.
        mApi.shopSetReceived(orderId).enqueue(new ACallBack<ResultInfo<String>>() {
            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender, "", result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender, "", result.Message);
            }
        });
    }
}
