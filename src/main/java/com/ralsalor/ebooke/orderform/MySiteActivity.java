/*
 * Screen for the user's sites: callers get a plain launch intent from the static factory, and
 * onCreate applies status-bar transparency, then inflates the layout that provides everything
 * displayed.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;

public class MySiteActivity extends BaseActivity {

    public static Intent createIntent(Context packageContext) {
        return new Intent(packageContext, MySiteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.setTransparency(this);
        setContentView(R.layout.personal_mysite_activity);
    }
}
