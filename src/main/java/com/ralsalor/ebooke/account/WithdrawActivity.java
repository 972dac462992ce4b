/*
 * Shows the user's withdrawable funds and payout account, and submits a withdrawal through the
 * fund provider. Account data is reloaded on each onResume, and onDataSuccess fills the texts and
 * decides whether submit is enabled. Submitting parses the amount field and disables the button
 * during the request. On a reply code of 0 it shows the server message and finishes when that
 * dialog's button is pressed.
 */
package com.ralsalor.ebooke.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsalor.aapi.entity.WithdrawInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.FundProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.foundation.util.StatusBar;

/**
 * 提现
 *
 */
public class WithdrawActivity extends BaseActivity {

    TextView payAccountText, minWithdrawText, userFundText, poundageText;
    EditText amountEdit;
    Button submitButton;
    FundProvider fundProvider;
    WithdrawInfo withdrawInfo;

    public static Intent createIntent(Context context) {
        return new Intent(context, WithdrawActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_withdraw_activity);
        StatusBar.setTransparency(this);
        fundProvider = AlbumFactory.getFundProvider(this);
        payAccountText = findViewById(R.id.payAccountText);
        userFundText = findViewById(R.id.userFundText);
        amountEdit = findViewById(R.id.amountEdit);
        poundageText = findViewById(R.id.poundageText);
        minWithdrawText = findViewById(R.id.minWithdrawText);
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balance each time the screen comes
        // back to the foreground.
        loadData();
    }

    public void loadData() {
        fundProvider.fundAccount((code, message, dto) -> {
            if (code != 0) {
                Dialoger.alert(mActivity, message);
            } else {
                onDataSuccess(dto);
            }
        });
    }

    public void onDataSuccess(WithdrawInfo info) {
        withdrawInfo = info;
        payAccountText.setText(info.Alipay);
        userFundText.setText(String.format("%.2f", info.UserFunds));
        // The amount field is prefilled with the whole balance, formatted to two decimals, so 12.5
        // becomes 12.50.
        amountEdit.setText(String.format("%.2f", info.UserFunds));
        poundageText.setText(String.format("%.2f", info.Poundage));
        minWithdrawText.setText(String.format(getString(R.string.tip_withdraw_warn), info.MinWithdwaw));
        // Submit is off when no Alipay account is set or the balance is below the minimum. A
        // minimum of 10 with funds of 9.99 disables it, while equal values enable it.
        if (TextUtils.isEmpty(info.Alipay) || info.MinWithdwaw > info.UserFunds) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    public void onSubmitClick(View view) {
        double amount = ConvertUtil.ToDouble(amountEdit.getText().toString());
        view.setEnabled(false);
        // Failure re-enables the button. Success leaves it disabled, because the activity finishes
        // once the alert's button is pressed.
        fundProvider.fundWithdraw(amount, (code, message, dto) -> {
            if (code != 0) {
                view.setEnabled(true);
                showDialog(message);
            } else {
                Dialoger.alert(this, message, (dialog, which) -> finish());
            }
        });
    }
}
