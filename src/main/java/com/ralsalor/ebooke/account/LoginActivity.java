/*
 * Signs the user in with a mobile number and password, then opens the main screen. The phone saved
 * in Shared from the last successful login pre-fills the mobile field. A successful login stores
 * the phone and the returned user id before navigating. The register and password links each open
 * their own account screen on top of this one.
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
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Shared;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.ValidEdit;

public class LoginActivity extends BaseActivity {

    ValidEdit mobileEdit;
    ValidEdit passwordEdit;
    Button submitButton;
    Button passwordLink;
    Button registerLink;
    UserProvider userProvider;

    FormValidator formValidator;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login_activity);

        userProvider = AlbumFactory.getUserProvider(this);

        mobileEdit = findViewById(R.id.mobileEdit);
        passwordEdit = findViewById(R.id.passwordEdit);
        submitButton = findViewById(R.id.submitButton);
        passwordLink = findViewById(R.id.passwordLink);
        registerLink = findViewById(R.id.registerLink);

        // Binds the submit button to both edits, so the validator governs the button from the
        // fields' state.
        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(mobileEdit, passwordEdit);

        submitButton.setOnClickListener(view -> submitButtonClick(view));
        passwordLink.setOnClickListener(view -> passwordLinkClick(view));
        registerLink.setOnClickListener(view -> registerLinkClick(view));

        // Pre-filled from the phone saved at the last successful login, so a returning user need
        // not retype it.
        mobileEdit.setText(Shared.getUserPhone());
    }

    public void submitButtonClick(View view) {

        String mobile = mobileEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // Disabled during the request to prevent duplicate logins. Only the failure branch
        // re-enables it, because on success the activity finishes.
        submitButton.setEnabled(false);
        userProvider.userLogin(mobile, password, (code, message, info) -> {
            if (code != 0) {
                submitButton.setEnabled(true);
                Dialoger.alert(mActivity,message);
            } else {
                // The phone and id are saved before leaving, so the next visit to this screen can
                // pre-fill the phone.
                Shared.setUserPhone(mobile);
                Shared.setUserId(info.Id);
                startActivity(MainActivity.createIntent(mActivity));
                // Finishing removes the login screen from the back stack, so pressing back from
                // the main screen does not return here.
                finish();
            }
        });
    }

    public void registerLinkClick(View view) {
        startActivity(RegisterActivity.createIntent(this));
    }

    public void passwordLinkClick(View view) {
        startActivity(PasswordActivity.createIntent(this));
    }
}
