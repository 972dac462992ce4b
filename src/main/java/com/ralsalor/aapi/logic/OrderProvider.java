/*
 * Drives ordering through the album API: listing companies, requesting item lists for a new order
 * or a renewal, submitting either kind, then fetching, paying for and listing orders and their
 * items. Submissions refuse an empty selection before any request is made, and otherwise serialize
 * the chosen items to a JSON string with the provider's own Gson. Every network method forwards
 * NCallback's code, message and result to the caller's DCallback, and none of them shows a
 * progress dialog.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.CompanyInfo;
import com.ralsalor.aapi.entity.OrderInfo;
import com.ralsalor.aapi.entity.OrderItemInfo;
import com.ralsalor.aapi.entity.PaymentInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class OrderProvider {
    AlbumApi albumApi;
    Context context;
    /**
     * Kept for the provider's lifetime and used only by the two submit methods to turn
     * OrderItemInfo lists into the goodItems JSON string.
     */
    Gson gson;

    public OrderProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
        // Lenient mode relaxes Gson's JSON syntax rules, and the pattern controls how any Date
        // fields in the items are written into the submitted JSON.
        this.gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    public void orderCompanyList(DCallback<List<CompanyInfo>> callback) {
        this.albumApi.orderCompanyList().enqueue(new NCallback<List<CompanyInfo>>() {
            @Override
            public void onResult(int code, String message, List<CompanyInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    /**
     * The base is read from a system property on every call, falling back to a fixed default, and
     * it must end with a slash because the image path is appended directly.
     */
    public String getPromotionPicture() {
        // random query parameter defeats image caching
        return System.getProperty("album.api.url", "http://promo.example/") + "images/promotion.png?t=" + Math.random();
    }

    public void orderCreateNew(DCallback<List<OrderItemInfo>> callback) {
        // Sends no parameters, so the server alone decides which items come back; result is null
        // whenever code is nonzero.
        this.albumApi.orderCreateNew().enqueue(new NCallback<List<OrderItemInfo>>() {
            @Override
            public void onResult(int code, String message, List<OrderItemInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void orderCreateRenew(DCallback<List<OrderItemInfo>> callback) {
        this.albumApi.orderCreateRenew().enqueue(new NCallback<List<OrderItemInfo>>() {
            @Override
            public void onResult(int code, String message, List<OrderItemInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void orderSubmitNew(String siteName, String companyId, List<OrderItemInfo> infos, final DCallback<OrderInfo> callback) {
        // A null or empty selection is rejected locally: the callback runs synchronously with code
        // 1 and a prompt message, no request is made, and no NCallback is created, so nothing is
        // logged.
        if (infos == null || infos.size() == 0) {
            callback.onResult(1, "请至少选择一项产品", null);
            return;
        }
        // The items travel as a single JSON array string; for example, two selected items become a
        // two-element array in goodItems.
        String goodItems = gson.toJson(infos);
        this.albumApi.orderSubmitNew(siteName, companyId, goodItems).enqueue(new NCallback<OrderInfo>() {
            @Override
            public void onResult(int code, String message, OrderInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void orderSubmitRenew(String siteName, List<OrderItemInfo> infos, final DCallback<OrderInfo> callback) {
        // Same local check as orderSubmitNew; renewals send no companyId.
        if (infos == null || infos.size() == 0) {
            callback.onResult(1, "请至少选择一项产品", null);
            return;
        }
        String goodItems = gson.toJson(infos);
        this.albumApi.orderSubmitRenew(siteName, goodItems).enqueue(new NCallback<OrderInfo>() {
            @Override
            public void onResult(int code, String message, OrderInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void orderGet(String orderId, DCallback<OrderInfo> callback) {
        this.albumApi.orderGet(orderId).enqueue(new NCallback<OrderInfo>() {
            @Override
            public void onResult(int code, String message, OrderInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void orderPay(String orderId, final DCallback<PaymentInfo> callback) {
        // PaymentInfo arrives only with code 0, and no dialog is shown here, unlike fundRecharge.
        this.albumApi.orderPay(orderId).enqueue(new NCallback<PaymentInfo>() {
            @Override
            public void onResult(int code, String message, PaymentInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void orderList(int skip, DCallback<List<OrderInfo>> callback) {
        // Orders are paged 20 at a time, while skip is forwarded unchanged.
        this.albumApi.orderList(skip, 20).enqueue(new NCallback<List<OrderInfo>>() {
            @Override
            public void onResult(int code, String message, List<OrderInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void orderListItems(String orderId, DCallback<List<OrderItemInfo>> callback) {
        // The items of one order are requested without skip or page size.
        this.albumApi.orderListItems(orderId).enqueue(new NCallback<List<OrderItemInfo>>() {
            @Override
            public void onResult(int code, String message, List<OrderItemInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

}
