/*
 * Resets the password for a mobile number using a verification code, then sends the user to the
 * login screen. All four edits are registered with the validator. Only the mobile, password and
 * code are read on submit, so the repeat field takes part only through validation.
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

public class PasswordActivity extends BaseActivity {

    UserProvider userProvider;
    ValidEdit mobileEdit;
    ValidEdit passwordEdit;
    ValidEdit passwordRepeatEdit;
    ValidEdit verifyCodeEdit;
    Button submitButton;

    FormValidator formValidator;

    public static Intent createIntent(Context context) {
        return new Intent(context, PasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_password_activity);
        StatusBar.setTransparency(this);

        userProvider = AlbumFactory.getUserProvider(this);

        mobileEdit = findViewById(R.id.mobileEdit);
        passwordEdit = findViewById(R.id.passwordEdit);
        passwordRepeatEdit = findViewById(R.id.passwordRepeatEdit);
        verifyCodeEdit = findViewById(R.id.verifyCodeEdit);
        submitButton = findViewById(R.id.submitButton);

        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(mobileEdit, passwordEdit, passwordRepeatEdit, verifyCodeEdit);


        submitButton.setOnClickListener(view -> submitButtonClick(view));
    }

    private void submitButtonClick(View v) {

        String mobile = mobileEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();

        // Disabled while the request runs so the reset cannot be sent twice by repeated taps.
        v.setEnabled(false);
        // Arguments are passed as mobile, password, verification code, the order the provider
        // takes them.
        userProvider.userSetPassword(mobile, password, verifyCode, (code, message, data) -> {

            if (code != 0) {
                Dialoger.alert(mActivity,message);
            } else {
                // Success opens a fresh login screen and finishes this one, so back navigation
                // does not return to the reset form. The login screen pre-fills from the last
                // saved login phone, not from the number entered here.
                startActivity(LoginActivity.createIntent(mActivity));
                finish();
            }
        });
    }
}
