/*
 * Changes the account's mobile number. The new number and its verification code are validated,
 * submitted together through the user provider, and the screen closes on success so the user
 * returns to the previous screen.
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

public class PhoneActivity extends BaseActivity {

    UserProvider userProvider;
    Button submitButton;
    ValidEdit mobileEdit;
    ValidEdit verifyCodeEdit;

    FormValidator formValidator;

    public static Intent createIntent(Context context) {
        return new Intent(context, PhoneActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_phone_activity);
        StatusBar.setTransparency(this);

        userProvider = AlbumFactory.getUserProvider(this);

        mobileEdit = findViewById(R.id.mobileEdit);
        verifyCodeEdit = findViewById(R.id.verifyCodeEdit);
        submitButton = findViewById(R.id.submitButton);

        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(mobileEdit, verifyCodeEdit);

        submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    public void onSubmitClick(View v) {
        String mobile = mobileEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();

        // Disabled before sending so a double tap cannot submit the same change twice.
        v.setEnabled(false);
        userProvider.userSetPhone(mobile, verifyCode, (code, message, data) -> {
            // Any nonzero code counts as a failure and shows the server's message. The new number
            // is not written to Shared here, so the login screen keeps pre-filling whatever phone
            // was saved there before.
            if (code != 0) {
                Dialoger.alert(mActivity, message);
            } else {
                finish();
            }
        });
    }
}
