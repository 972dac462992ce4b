/*
 * Handles the user's funds: reading the account, requesting a withdrawal and creating a recharge
 * order, all through one AlbumApi instance taken when the object is built. The two write actions
 * disable the triggering view and show a progress indicator before the request. They re-enable the
 * view only on error, so a successful submission leaves it disabled. Results go back through
 * IDataCallback or INetCallback after the base ACallBack handler runs.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.AlbumApi;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.PaymentInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.aapi.dtos.WithdrawInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;

public class Funder
{
    AlbumApi mApi;
    Context mContext;

    public Funder(Context context)
    {
        mContext = context;
        // Fetched once and reused by all three methods, unlike the other classes here, which call
        // ApiBuilder.getApi() on each request.
        mApi = ApiBuilder.getApi();
    }








    /**
     *
     * 获取资金帐户
     *
     **/
    public void fundAccount(final IDataCallback<WithdrawInfo> callback)
    {
        mApi.fundAccount().enqueue(new ACallBack<ResultInfo<WithdrawInfo>>() {

            @Override
            public void onSuccess(ResultInfo<WithdrawInfo> result) {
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




    /**
     *
     * 提现
     *
     **/
    public void fundWithdraw(final View sender, final Double amount, final INetCallback callback)
    {
        mApi.fundWithdraw(amount).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onRequest()
            {
                super.onRequest();
                // Disabling the sender blocks a second tap from sending a duplicate withdrawal
                // while this one is in flight.
                sender.setEnabled(false);
                showProgress(Funder.this.mContext,"正在提交");
            }


            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                // The amount is echoed back as the item, so the caller can tell which withdrawal
                // the message is about.
                callback.onNetSuccess(sender,amount,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,amount,result.Message);
                sender.setEnabled(true);
            }
        });
    }



    /**
     *
     * 创建充值订单
     *
     **/
    public void fundRecharge(final View sender, final Double amount, final IDataCallback<PaymentInfo> callback)
    {
        mApi.fundRecharge(amount).enqueue(new ACallBack<ResultInfo<PaymentInfo>>() {

            @Override
            protected void onRequest()
            {
                super.onRequest();
                sender.setEnabled(false);
                showProgress(Funder.this.mContext,"正在提交");
            }

            @Override
            public void onSuccess(ResultInfo<PaymentInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            public void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
                // Runs after onDataError, so the view is still disabled while the callback handles
                // the failure.
                sender.setEnabled(true);
            }
        });
    }






}
