/*
 * Edits the user's nickname. Each time the screen resumes, the current value is fetched into the
 * single validated field. Submitting sends the new name and closes the screen on success.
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
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.ValidEdit;

public class NickNameActivity extends BaseActivity {

    UserProvider userProvider;

    ValidEdit nicknameEdit;
    Button submitButton;

    /**
     * Gates the submit button on the nickname edit.
     */
    FormValidator formValidator;

    public static Intent createIntent(Context context) {
        return new Intent(context, NickNameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_name_activity);
        StatusBar.setTransparency(this);

        userProvider = AlbumFactory.getUserProvider(this);

        nicknameEdit = findViewById(R.id.nicknameEdit);
        submitButton = findViewById(R.id.submitButton);

        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(nicknameEdit);

        submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also replaces any text typed before the activity was paused
        // with the server value.
        loadData();
    }

    public void loadData() {
        userProvider.userGet((code, message, info) -> {
            if (code != 0) {
                showDialog(message);
            } else {
                nicknameEdit.setText(info.NickName);
            }
        });
    }

    private void onSubmitClick(View v) {
        String nickname = nicknameEdit.getText().toString();
        // A nonzero code keeps the screen open with the server message so the user can correct the
        // name. A zero code closes it.
        userProvider.userSetName(nickname, (code, message, data) -> {
            if (code != 0) {
                showDialog(message);
            } else {
                finish();
            }
        });
    }
}
