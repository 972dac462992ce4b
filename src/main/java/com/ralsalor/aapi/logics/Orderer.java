/*
 * Drives the ordering flow against the shared API. It lists companies, fetches the item lists for
 * a new order or a renewal, submits a chosen set of items, and then reads an order, its items, its
 * payment details and the user's order history. Submissions serialize the item list to one JSON
 * string with a Gson built once in the constructor, and they refuse null or empty lists before any
 * network call. Results reach an IDataCallback as Data or as the server Message after the base
 * ACallBack handler runs. The promotion picture URL is built locally, with no request.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.CompanyInfo;
import com.ralsalor.aapi.dtos.OrderInfo;
import com.ralsalor.aapi.dtos.OrderItemInfo;
import com.ralsalor.aapi.dtos.PaymentInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class Orderer
{
    Context context;
    /**
     * Shared by both submit methods and built once, so every submission uses the same settings.
     */
    Gson gson;

    public Orderer(Context context)
    {
        this.context = context;
        // Uses lenient parsing and a fixed date pattern, so any Date field in OrderItemInfo would
        // be written as year-month-day hour:minute:second text instead of in Gson's default form.
        gson = new GsonBuilder()
                .setLenient()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }

    /**
     *
     * 公司列表
     *
     **/
    public void listCompanyName(final IDataCallback<List<CompanyInfo>> callback)
    {
        // No filter or page is sent; the whole reply list goes to the callback.
        ApiBuilder.getApi().orderCompanyList().enqueue(new ACallBack<ResultInfo<List<CompanyInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<CompanyInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }


            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }


    /**
     *
     * 获取最新的推广图片,每次在Url后加上一个随机数
     *
     **/
    public String getPromotionPicture()
    {
        // Math.random() returns a double in [0,1), so each call yields a different query value
        // such as t=0.4172..., which makes each URL distinct to any cache keyed on the full URL.
        return "http://api.example/images/promotion.png?t=" + Math.random();
    }





    /**
     *
     * 创建新订单项目
     *
     **/
    public void createNew(final IDataCallback<List<OrderItemInfo>> callback)
    {
        // The returned OrderItemInfo list has the same type that submitNew takes, so a selection
        // from it can be sent back there.
        ApiBuilder.getApi().orderCreateNew().enqueue(new ACallBack<ResultInfo<List<OrderItemInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<OrderItemInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }


            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }










    /**
     *
     * 创建续费订单项目
     *
     **/
    public void createRenew(final IDataCallback<List<OrderItemInfo>> callback)
    {
        // Renewal counterpart of createNew; its list type matches what submitRenew takes.
        ApiBuilder.getApi().orderCreateRenew().enqueue(new ACallBack<ResultInfo<List<OrderItemInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<OrderItemInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }


            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }




    /**
     *
     * 提交新订单项目
     *
     **/
    public void submitNew(final View view,String siteName,String companyId,List<OrderItemInfo> items,final IDataCallback<OrderInfo> callback)
    {
        // Null and empty lists are both rejected: the callback gets the error right away and no
        // request is made.
        if(items == null || items.size() == 0)
        {
            // This error fires on the calling thread before the return, unlike the other callbacks
            // here, which arrive through the enqueued request.
            callback.onDataError("请至少选择一项产品");return;
        }


        // The whole list goes as one JSON array string; for example, two items become
        // [{...},{...}] under the Gson settings above.
        final String itemsJson = gson.toJson(items);

        // siteName, companyId and the JSON string are sent as three separate arguments.
        ApiBuilder.getApi().orderSubmitNew(siteName,companyId,itemsJson).enqueue(new ACallBack<ResultInfo<OrderInfo>>() {

            @Override
            protected void onSuccess(ResultInfo<OrderInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }





    /**
     *
     * 提交续费项目
     *
     **/
    public void submitRenew(final View view,String siteName,List<OrderItemInfo> items,final IDataCallback<OrderInfo> callback)
    {
        // Same guard as in submitNew: a null or empty list fails at once without a request.
        if(items == null || items.size() == 0)
        {
            callback.onDataError("请至少选择一项产品");return;
        }

        // Serialized the same way as in submitNew, so both endpoints get the same JSON form.
        final String itemsJson = gson.toJson(items);

        // siteName names the site being renewed. The items are what gets added to it.
        ApiBuilder.getApi().orderSubmitRenew(siteName,itemsJson).enqueue(new ACallBack<ResultInfo<OrderInfo>>() {

            @Override
            protected void onSuccess(ResultInfo<OrderInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }





    /**
     *
     * 获取订单对象
     *
     **/
    public void getOrder(String orderId, final IDataCallback<OrderInfo> callback)
    {
        // Fetches one order by id; the OrderInfo in Data has the same type that both submit
        // methods return.
        ApiBuilder.getApi().orderGet(orderId).enqueue(new ACallBack<ResultInfo<OrderInfo>>() {

            @Override
            protected void onSuccess(ResultInfo<OrderInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }




    /**
     *
     * 获取订单的支付信息
     *
     **/
    public void pay(final View view,String orderId,final IDataCallback<PaymentInfo> callback)
    {
        // Only orderId is sent; the reply's PaymentInfo goes to the callback unchanged.
        ApiBuilder.getApi().orderPay(orderId).enqueue(new ACallBack<ResultInfo<PaymentInfo>>() {

            @Override
            protected void onSuccess(ResultInfo<PaymentInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }






    /**
     *
     * 订单列表
     *
     **/
    public void listOrders(int page, final IDataCallback<List<OrderInfo>> callback)
    {
        // Order history is paged, with a fixed 20 after the page number.
        ApiBuilder.getApi().orderList(page,20).enqueue(new ACallBack<ResultInfo<List<OrderInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<OrderInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }



    /**
     *
     * 订单项目列表
     *
     **/
    public void listOrderItems(String orderId,final IDataCallback<List<OrderItemInfo>> callback)
    {
        // Fetches the items of one existing order by order id, with no paging.
        ApiBuilder.getApi().orderListItems(orderId).enqueue(new ACallBack<ResultInfo<List<OrderItemInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<OrderItemInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

}
