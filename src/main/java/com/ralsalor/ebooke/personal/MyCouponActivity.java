/*
 * Shows the coupon list screen from its layout. Nothing in the activity itself loads any data.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;

public class MyCouponActivity extends BaseActivity
{
    public static Intent createIntent(Context context)
    {
        return new Intent(context, MyCouponActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_my_coupon_activity);
        StatusBar.setTransparency(this);
    }
}
