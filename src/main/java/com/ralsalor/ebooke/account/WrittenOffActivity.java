/*
 * Cancels the user's account after a confirmation dialog, using the SMS code entered on this
 * screen. The validator is given the submit button and the code field. A click opens a confirm
 * dialog whose positive action dismisses it and calls writtenOff. When the reply code is 0 the app
 * exits and the launch activity starts; otherwise the server message is shown.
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
import com.ralsalor.foundation.core.App;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.ValidEdit;

/**
 * 注销账户
 *
 */
public class WrittenOffActivity extends BaseActivity {

    ValidEdit verifyCodeEdit;
    FormValidator formValidator;
    Button submitButton;
    UserProvider userProvider;

    public static Intent createIntent(Context context) {
        return new Intent(context, WrittenOffActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_writtenoff_activity);
        StatusBar.setTransparency(this);

        userProvider = AlbumFactory.getUserProvider(this);
        verifyCodeEdit = findViewById(R.id.verifyCodeEdit);
        submitButton = findViewById(R.id.submitButton);
        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(verifyCodeEdit);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    public void onSubmitClick(View v) {
        // The confirm text comes from the tip_written_off2 string resource. Nothing is sent unless
        // the positive button is pressed.
        Dialoger.confirm(mActivity, getString(R.string.tip_written_off2), (dialog, which) -> {
                    dialog.dismiss();
                    writtenOff();
                }
        );
    }

    private void writtenOff() {
        String verifyCode = verifyCodeEdit.getText().toString();
        // The submit button is not disabled here, so the user can try again straight after a
        // failure alert.
        userProvider.userWrittenOff(verifyCode, (code, message, dto) -> {
            if (code != 0) {
                Dialoger.alert(mActivity, message);
            } else {
                App.exit();
                App.startLaunchActivity();
            }
        });
    }

}
