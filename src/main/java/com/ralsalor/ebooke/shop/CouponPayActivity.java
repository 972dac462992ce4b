/*
 * Lets the user pay a shop order with a coupon. It reads the site name and cart id from the
 * launching intent, passes them to the CouponListView, and asks that view to load the coupons.
 * Payment and closing this screen happen inside the view.
 */
package com.ralsalor.ebooke.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.Logger;
import com.ralsalor.foundation.util.StatusBar;

public class CouponPayActivity extends BaseActivity {

    String siteName = "";
    String orderId = "";
    CouponListView couponListView;

    /**
     * The cart id is stored under "arg_cart_id" and read back in onCreate as the order id that the
     * coupons pay for.
     */
    public static Intent createIntent(Context context, String siteName, String cartId) {
        Logger.debug(siteName);
        Logger.debug(cartId);
        Intent intent = new Intent(context, CouponPayActivity.class);
        intent.putExtra("arg_site_name", siteName);
        intent.putExtra("arg_cart_id", cartId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_coupon_pay_activity);
        StatusBar.setTransparency(this);

        siteName = getIntentData("arg_site_name", "");
        orderId = getIntentData("arg_cart_id", "");
        couponListView = findViewById(R.id.couponListView);
        // Passes the ids on, then lists the shop's coupons.
        couponListView.setData(siteName, orderId);
        couponListView.loadData(siteName, orderId);
    }
}
