/*
 * Reads coupons from the shared API, either one by id or a page at a time, and claims a coupon for
 * the user. Reads report Data or the server Message to an IDataCallback. The claim reports to an
 * INetCallback with the sender view and id echoed back. All requests are enqueued, so results
 * arrive later through the ACallBack overrides.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.CouponInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;

import java.util.List;

public class Couponer
{
    Context context;

    public Couponer(Context context)
    {
        this.context = context;
    }



    /**
     *
     * 获取优惠券对象
     *
     **/
    public void getById(final String couponId,final IDataCallback<CouponInfo> callback)
    {
        ApiBuilder.getApi().couponGet(couponId).enqueue(new ACallBack<ResultInfo<CouponInfo>>() {

            // Shows a progress indicator on the stored context before the request goes out; the
            // list call has no such step.
            @Override
            protected void onRequest()
            {
                showProgress(Couponer.this.context,"正在加载画册");
            }


            @Override
            protected void onSuccess(ResultInfo<CouponInfo> result) {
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
     * 获取优惠券列表
     *
     **/
    public void list(int page,final IDataCallback<List<CouponInfo>> callback)
    {
        // Only the page varies; a fixed 20 is passed after it.
        ApiBuilder.getApi().couponList(page,20).enqueue(new ACallBack<ResultInfo<List<CouponInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<CouponInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            // On error the callback gets result.Message, which lets the server's text reach the
            // user.
            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }




    /**
     *
     * 领取一张优惠券
     *
     **/
    public void take(final View sender,final String pageId,final INetCallback callback)
    {
        // Whatever id is passed here goes to couponTake and is echoed unchanged to both callback
        // paths.
        ApiBuilder.getApi().couponTake(pageId).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender,pageId,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,pageId,result.Message);
            }
        });
    }
}
