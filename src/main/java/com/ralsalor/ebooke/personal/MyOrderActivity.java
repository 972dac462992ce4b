/*
 * Opens the my-orders screen: it makes the status bar transparent and inflates a fixed layout, so
 * any order list comes from the views inside that layout; createIntent builds the plain intent
 * that starts it.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;

public class MyOrderActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.setTransparency(this);
        setContentView(R.layout.personal_my_order_activity);
    }

}
