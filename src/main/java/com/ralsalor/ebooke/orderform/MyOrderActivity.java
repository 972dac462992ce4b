/*
 * Screen for the user's orders: the static factory builds an explicit intent with no extras, and
 * onCreate makes the status bar transparent before inflating the layout that supplies all content.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;

public class MyOrderActivity extends BaseActivity {
    public static Intent createIntent(Context packageContext) {
        return new Intent(packageContext, MyOrderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.setTransparency(this);
        setContentView(R.layout.personal_my_order_activity);
    }
}
