/*
 * Shows one order and lets the user pay any outstanding balance through the Alipay SDK. The order
 * id arrives as an intent extra. onResume reloads the order each time the screen comes to the
 * front, and onDataSuccess fills in the fields and shows the pay bar only while Paid is below
 * Price. Pressing pay asks Orderer for a payment body, runs PayTask on a new thread because payV2
 * blocks, and posts the result map through mHandler back to the main thread, where payFinish shows
 * the outcome.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralsalor.aapi.dtos.OrderInfo;
import com.ralsalor.aapi.dtos.PaymentInfo;
import com.ralsalor.aapi.logics.Orderer;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.PayResult;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.Logger;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements IDataCallback<OrderInfo> {

    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // The key must match the one read in initView.
        intent.putExtra("orderId", orderId);
        return intent;
    }

    private Orderer orderer;
    /**
     * getIntentData is also given "" as its fallback, so a missing extra leaves the id empty.
     */
    private String orderId = "";
    private TextView timeTextView;
    private TextView siteTitleText;
    private TextView priceText;
    private TextView paidText;
    private TextView statusText;
    private OrderItemListView itemListView;
    private LinearLayout payLayout;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //状态栏处理，去阴影
        StatusBar.setTransparency(OrderDetailActivity.this);
        setContentView(R.layout.personal_order_detail_activity);
        this.initView();
    }

    private void initView() {

        orderId = getIntentData("orderId", "");
        orderer = new Orderer(this);

        timeTextView = findViewById(R.id.timeTextView);
        siteTitleText = findViewById(R.id.siteTitleText);
        priceText = findViewById(R.id.priceText);
        paidText = findViewById(R.id.paidText);
        statusText = findViewById(R.id.statusText);
        itemListView = findViewById(R.id.itemListView);
        payLayout = findViewById(R.id.payLayout);
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this::submitButtonClick);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back from the payment flow
        // refreshes the paid amount and status.
        this.loadData();
    }

    private void loadData() {
        orderer.getOrder(orderId, this);
        // The item list gets only the id and fills itself.
        itemListView.setOrderId(orderId);
    }

    @Override
    public void onDataSuccess(OrderInfo data) {
        //设置数据源
        timeTextView.setText(data.CreateTime);
        siteTitleText.setText(data.SiteName);
        priceText.setText(String.format("￥%.2f", data.Price));
        paidText.setText(String.format("￥%.2f", data.Paid));
        statusText.setText(data.StatusTitle);
        // With Price 100.00 and Paid 60.00 the pay bar is shown; once Paid reaches 100.00 it is
        // hidden.
        if (data.Paid < data.Price) {
            //显示支付栏目
            payLayout.setVisibility(View.VISIBLE);
        } else {
            payLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataError(String message) {
        Dialoger.alert(mActivity, message);
    }

    private void submitButtonClick(final View view) {

        // The payment body comes from the server, and requestPay runs only when that call
        // succeeds.
        orderer.pay(view, orderId, new IDataCallback<PaymentInfo>() {
            @Override
            public void onDataSuccess(PaymentInfo data) {
                requestPay(view, data);
            }

            @Override
            public void onDataError(String message) {
                Dialoger.alert(OrderDetailActivity.this.mActivity, message);
            }
        });

    }

    public void requestPay(View view, PaymentInfo data) {
        // Passed unchanged to payV2.
        String orderInfo = data.Body;
        Logger.debug(orderInfo);
        Runnable payRunnable = () -> {
            //支付订单执行 同步返回支付结果
            PayTask alipay = new PayTask(mActivity);
            // payV2 blocks until the payment flow ends, which is why this runs on a separate
            // thread and not on the UI thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            //消息文本返回主线程UI更新
            Message msg = new Message();
            // handleMessage does not check what, so every message it receives is treated as a pay
            // result.
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 支付结果处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payFinish(msg);
        }
    };

    private void payFinish(Message msg) {
        // The unchecked cast relies on mHandler receiving only the result map posted by
        // requestPay.
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        Logger.debug(payResult);

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(payResult.resultStatus, "9000")) {
            // The SDK's memo text is appended as is in both branches.
            showDialog("支付成功" + payResult.memo + ",我们将尽快为您处理订单!");
        } else {
            showDialog("支付失败" + payResult.memo);
        }
    }

}
