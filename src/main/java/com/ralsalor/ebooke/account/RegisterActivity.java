/*
 * Collects mobile number, nickname, password, repeated password and SMS code, then registers the
 * account through the user provider. The form validator is given the submit button and all five
 * edits before the click handler is attached. The repeated password is never sent and only takes
 * part in validation. On a reply code of 0 the mobile number is saved to shared settings, the
 * login screen opens and this screen finishes. Any other code re-enables submit and shows the
 * server message. The two text links open the user agreement and the privacy policy in
 * WebActivity.
 */
package com.ralsalor.ebooke.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Shared;
import com.ralsalor.foundation.util.PhoneUtil;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.CompareValidEdit;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.ValidEdit;

public class RegisterActivity extends BaseActivity {

    ValidEdit verifyCodeEdit, mobileEdit, nickNameEdit, passwordEdit;
    CompareValidEdit passwordRepeatEdit;
    Button submitButton;
    TextView contractText, privateText;
    UserProvider userProvider;
    FormValidator formValidator;

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_activity);

        StatusBar.setTransparency(this);

        userProvider = AlbumFactory.getUserProvider(this);

        verifyCodeEdit = findViewById(R.id.verifyCodeEdit);
        mobileEdit = findViewById(R.id.mobileEdit);
        nickNameEdit = findViewById(R.id.nickNameEdit);
        passwordEdit = findViewById(R.id.passwordEdit);
        passwordRepeatEdit = findViewById(R.id.passwordRepeatEdit);
        submitButton = findViewById(R.id.submitButton);
        contractText = findViewById(R.id.contractText);
        privateText = findViewById(R.id.privateText);

        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(mobileEdit, nickNameEdit, passwordEdit, passwordRepeatEdit, verifyCodeEdit);
        contractText.setOnClickListener(this::contractTextClick);
        privateText.setOnClickListener(this::privateTextClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    public void onSubmitClick(View view) {
        String mobile = mobileEdit.getText().toString();
        String nickName = nickNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        // A device summary goes to the server along with the typed fields.
        String deviceSummary = PhoneUtil.getDeviceSummary();
        // Blocks a second registration while the first is in flight. Only the failure branch
        // re-enables the button, because success leaves the screen.
        view.setEnabled(false);
        userProvider.userRegister(mobile, nickName, password, verifyCode, deviceSummary, (code, message, dto) -> {
            if (code != 0) {
                view.setEnabled(true);
                showDialog(message);
            } else {
                // Saved before LoginActivity starts, so the number is already in shared settings
                // when that screen is created.
                Shared.setUserPhone(mobile);
                startActivity(LoginActivity.createIntent(this));
                finish();
            }
        });
    }

    public void contractTextClick(View view) {
        startActivity(WebActivity.createIntent(this, "用户协议", "http://www.vendor.example/document/contract"));
    }

    public void privateTextClick(View view) {
        startActivity(WebActivity.createIntent(this, "隐私政策", "http://www.vendor.example/document/policy"));
    }
}
