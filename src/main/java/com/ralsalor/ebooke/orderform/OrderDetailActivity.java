/*
 * Shows one order and lets the user pay the unpaid balance. The order id arrives as an intent
 * extra; initView reads it and hands it to OrderItemListView, which loads the item rows. onResume
 * reloads the summary each time the screen comes to the front. The pay button asks
 * OrderProvider.orderPay for a payment body and passes it to Alipay's PayTask on a worker thread.
 * The result is posted through mHandler to payFinish, which re-enables the button and reports
 * success or failure.
 */
package com.ralsalor.ebooke.orderform;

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
import com.ralsalor.aapi.entity.OrderInfo;
import com.ralsalor.aapi.entity.PaymentInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.OrderProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.PayResult;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.foundation.util.StatusBar;

import java.util.Map;

public class OrderDetailActivity extends BaseActivity {

    public static Intent createIntent(Context packageContext, String orderId) {
        Intent intent = new Intent(packageContext, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    private TextView timeTextView;

    private TextView siteTitleText;

    private TextView priceText;

    private TextView paidText;

    private TextView statusText;

    private OrderProvider orderProvider;

    /**
     * Defaults to "" so an unset id is an empty string; OrderItemListView skips loading while its
     * id is empty.
     */
    private String orderId = "";

    private LinearLayout payLayout;

    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.setTransparency(this);
        setContentView(R.layout.personal_order_detail_activity);
        initView();
    }

    private void initView() {
        // A missing extra gives "", so the list below loads nothing and orderGet is called with an
        // empty id.
        orderId = getIntentData("orderId", "");

        orderProvider = AlbumFactory.getOrderProvider(this);
        timeTextView = findViewById(R.id.timeTextView);
        siteTitleText = findViewById(R.id.siteTitleText);
        priceText = findViewById(R.id.priceText);
        paidText = findViewById(R.id.paidText);
        statusText = findViewById(R.id.statusText);
        payLayout = findViewById(R.id.payLayout);
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this::submitButtonClick);
        itemListView = findViewById(R.id.itemListView);
        // setOrderId stores the id and starts the item load straight away; the itemListView field
        // is declared further down the class.
        itemListView.setOrderId(orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the paid amount and status whenever the
        // user comes back, for example after paying.
        loadData();
    }

    private void loadData() {
        orderProvider.orderGet(orderId, (myError,myMsg, data) -> {
            if (myError != 0) {
                Dialoger.alert(mActivity, myMsg);
                return;
            }
            onDataSuccess(data);
        });
    }

    public void onDataSuccess(OrderInfo data){
        timeTextView.setText(data.CreateTime);
        siteTitleText.setText(data.SiteName);
        priceText.setText(String.format("￥%.2f", data.Price));
        paidText.setText(String.format("￥%.2f", data.Paid));
        statusText.setText(data.StatusTitle);
        // Example: Price 100.00 with Paid 60.00 keeps the pay area visible; once Paid reaches
        // 100.00 or more it is hidden.
        if (data.Paid < data.Price) {
            payLayout.setVisibility(View.VISIBLE);
        } else {
            payLayout.setVisibility(View.GONE);
        }
    }

    private void submitButtonClick(View v) {
        // The button stays disabled through both the request and the payment; it is re-enabled
        // either on a request error here or in payFinish once the payment returns.
        v.setEnabled(false);
        orderProvider.orderPay(orderId, (myError,myMsg, data) -> {
            if (myError != 0) {
                Dialoger.alert(mActivity, myMsg);
                v.setEnabled(true);
                return;
            }
            requestPay(v, data);
        });
    }

    /** 支付结果消息标识 */
    private static final int SDK_PAY_FLAG = 1;

    private OrderItemListView itemListView;

    /** 在主线程处理支付结果消息 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payFinish(msg);
        }
    };

    public void requestPay(View v, PaymentInfo data) {
        // The server-built Body is passed unchanged as the order string to payV2.
        final String orderInfo = data.Body;
        Logs.debug(orderInfo);
        // payV2 blocks until the payment flow ends, so it runs on a new thread and its result map
        // travels back as a Message.
        Runnable payRunnable = () -> {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // The flag is set on the message, but handleMessage passes every message to
                // payFinish without checking it.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payFinish(Message msg){
        // msg.obj holds the result map that payRunnable attached, which is what makes this cast
        // hold.
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        Logs.debug(payResult);
        // submitButton is the same view that submitButtonClick disabled, so this undoes that step
        // whatever the outcome.
        submitButton.setEnabled(true);

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(payResult.resultStatus, "9000")) {
            // The memo from the payment result is appended to the message in both branches.
            showDialog("支付成功" + payResult.memo + ",我们将尽快为您处理订单!");
        } else {
            showDialog("支付失败" + payResult.memo);
        }
    }

}
