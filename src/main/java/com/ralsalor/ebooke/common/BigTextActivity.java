/*
 * Shows a piece of text passed in through its intent on a full-screen page with a transparent
 * status bar. createIntent stores the text under "content" and onCreate reads that same key back,
 * so the two must stay in step. QRParser opens it for scanned content that is not a URL.
 */
package com.ralsalor.ebooke.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;

public class BigTextActivity extends BaseActivity {
    protected TextView mContextText;

    public static Intent createIntent(Context packageContext, String text) {
        Intent intent = new Intent(packageContext, BigTextActivity.class);

        intent.putExtra("content", text);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_bigtext_activity);

        StatusBar.setTransparency(this);

        mContextText = findViewById(R.id.content);
        // The empty string is the fallback handed to getIntentData when the extra is absent.
        mContextText.setText(getIntentData("content", ""));
    }
}
