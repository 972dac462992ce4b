/*
 * Tops up the user's balance through Alipay in two steps. First, the entered amount is sent to the
 * fund provider, which returns payment info. Then its Body is passed to the Alipay SDK on a
 * background thread, because payV2 blocks until the payment flow ends. The result map is posted
 * back through mHandler to payFinish, which re-enables the submit button and reports the outcome
 * with the status and memo.
 */
package com.ralsalor.ebooke.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.ralsalor.aapi.entity.PaymentInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.FundProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.PayResult;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.foundation.util.StatusBar;

import java.util.Map;

public class RechargeActivity extends BaseActivity {

    FundProvider fundProvider;

    EditText amountEdit;
    Button submitButton;

    public static Intent createIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_recharge_activity);
        StatusBar.setTransparency(this);

        fundProvider = AlbumFactory.getFundProvider(this);

        amountEdit = findViewById(R.id.amountEdit);
        submitButton = findViewById(R.id.submitButton);

        submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    public void onSubmitClick(View view) {

        // How empty or non-numeric text converts is left to ConvertUtil; no check is made here
        // before the request.
        double amount = ConvertUtil.ToDouble(amountEdit.getText().toString());
        view.setEnabled(false);
        fundProvider.fundRecharge(amount, (code, message, info) -> {
            if (code != 0) {
                showDialog(message);
                view.setEnabled(true);
            } else {
                requestPay(info);
            }
        });
    }

    public void requestPay(PaymentInfo data) {

        final String body = data.Body;
        Logs.debug(body);

        // payV2 blocks, so it runs off the main thread. The true flag asks the SDK to show its own
        // loading indicator.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mActivity);
            Map<String, String> result = alipay.payV2(body, true);
            Message msg = new Message();
            // handleMessage does not inspect what, so every message posted to mHandler is treated
            // as a pay result.
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with no looper argument while the activity is constructed on the main thread, so
     * handleMessage and the view updates in payFinish run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payFinish(msg);
        }
    };

    private void payFinish(Message msg) {

        PayResult payResult = new PayResult((Map) msg.obj);
        Logs.debug(payResult);
        // Re-enabled whether the payment succeeded or not, so the user can start another recharge.
        submitButton.setEnabled(true);
        String resultStatus = payResult.resultStatus;
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            showDialog("支付成功"+payResult.memo+",我们将尽快为您处理订单!");
        } else {
            showDialog("支付失败"+payResult.memo);
        }
    }
}
