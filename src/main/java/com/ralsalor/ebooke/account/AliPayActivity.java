/*
 * Lets the user bind an Alipay account. Four validated fields are sent in one user-provider
 * request, and the screen closes once the server reports success. The form validator is given the
 * submit button and all four edits, so it decides when submitting is possible. The click handler
 * reads the fields and sends the request.
 */
package com.ralsalor.ebooke.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.ValidEdit;

public class AliPayActivity extends BaseActivity {

    UserProvider userProvider;

    ValidEdit aliPayEdit;
    ValidEdit aliPayNameEdit;
    ValidEdit verifyCodeEdit;
    ValidEdit cardNoEdit;
    Button submitButton;

    /**
     * Created when the field is initialized, so it exists before onCreate wires it to the views.
     */
    FormValidator formValidator = new FormValidator();

    public static Intent createIntent(Context context) {
        return new Intent(context, AliPayActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_alipay_activity);
        StatusBar.setTransparency(this);

        userProvider = AlbumFactory.getUserProvider(this);

        aliPayEdit = findViewById(R.id.aliPayEdit);
        aliPayNameEdit = findViewById(R.id.aliPayNameEdit);
        verifyCodeEdit = findViewById(R.id.verifyCodeEdit);
        cardNoEdit = findViewById(R.id.cardNoEdit);
        submitButton = findViewById(R.id.submitButton);

        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(aliPayEdit, aliPayNameEdit, cardNoEdit,
                verifyCodeEdit);

        submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    public void onSubmitClick(View v) {

        String aliPay = aliPayEdit.getText().toString();
        String aliPayName = aliPayNameEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        String cardNo = cardNoEdit.getText().toString();

        // Disabled before the request so a second tap cannot send a duplicate binding while the
        // first is in flight.
        v.setEnabled(false);
        // Arguments follow the provider's order: verification code first, then account, name and
        // card number, which is not the order the edits are registered in.
        userProvider.userSetAliPay(verifyCode, aliPay, aliPayName, cardNo, (code, message, data) -> {

            // A nonzero code only shows the server message. A zero code shows the message and
            // finishes the screen once the alert is dismissed.
            if (code != 0) {
                Dialoger.alert(mActivity, message);
            } else {
                Dialoger.alert(this, message, (dialog, which) -> {
                    finish();
                });
            }
        });
    }
}
