/*
 * Screen with a mobile number field, a card number field and a submit button, opened through the
 * intent from createIntent. onCreate inflates the layout and hands control to initView, which
 * finds the views, makes the activity the submit button's click listener and registers the button
 * and both edits with a FormValidator. onNetSuccess and onNetFail handle a network result: success
 * shows the message in an alert whose button closes the screen, and failure shows the message and
 * keeps the screen open.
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
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.RegexValidEdit;

public class ApplyLockActivity extends BaseActivity implements View.OnClickListener, INetCallback {

    Button submitButton;
    RegexValidEdit mobileEdit;
    RegexValidEdit cardNoEdit;
    UserProvider userer;
    FormValidator formValidator;

    public static Intent createIntent(Context context){
        return new Intent(context,ApplyLockActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_apply_lock_activity);
        StatusBar.setTransparency(this);
        initView();
    }

    private void  initView(){
        // The provider is created with this activity as its context and kept in the userer field.
        userer = AlbumFactory.getUserProvider(this);
        mobileEdit = findViewById(R.id.mobileEdit);
        cardNoEdit = findViewById(R.id.cardNoEdit);
        submitButton=findViewById(R.id.submitButton);

        submitButton.setOnClickListener(this);
        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(mobileEdit,cardNoEdit);
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileEdit.getText().toString();
        String cardNo = cardNoEdit.getText().toString();
    }

    @Override
    public void onNetSuccess(View v,Object data,String msg) {
        // The alert's button listener calls finish(), so the screen closes only after the user
        // dismisses the success message.
        Dialoger.alert(this, msg, (dialog, which) -> finish());
    }

    @Override
    public void onNetFail(View v,Object data,String msg) {
        // Failure leaves both fields as typed, so the user can correct them and submit again.
        showDialog(msg);
    }

}
