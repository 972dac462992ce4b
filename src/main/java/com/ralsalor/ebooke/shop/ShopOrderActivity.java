/*
 * Shows one order: its priced items, totals, delivery details and status, with buttons to pay from
 * the account balance, pay by coupon, recharge, or confirm receipt. onCreate reads the site name
 * and cart id from the Intent built by createIntent and wires the views. onResume then fetches the
 * order summary and its items, so both refresh each time the screen comes back from the coupon or
 * recharge screens. bindCartInfo decides from the summary which action panels show. Payment and
 * receipt both ask for confirmation before calling ShopCarter, and close the screen after a
 * successful reply.
 */
package com.ralsalor.ebooke.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalor.aapi.dtos.ShopCartInfo;
import com.ralsalor.aapi.logics.ShopCarter;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.RechargeActivity;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class ShopOrderActivity extends BaseActivity {

    ShopOrderItemListView shopItemListView;
    TextView goodsPriceText;
    TextView carriageText;
    TextView totalPriceText;
    TextView paidText;
    TextView contactText;
    TextView phoneText;
    TextView addressText;
    TextView regionText;
    TextView stateText;

    LinearLayout payLayout;
    LinearLayout receiveLayout;
    Button couponButton;
    Button rechargeButton;
    Button submitButton;
    Button receiveButton;

    ShopCarter shopCarter;
    String siteName = "";
    String cartId = "";

    /**
     * These two extra keys must match the ones onCreate reads, where a missing key gives an empty
     * string.
     */
    public static Intent createIntent(Context activity, String siteName, String cartId) {
        Intent intent = new Intent(activity, ShopOrderActivity.class);
        intent.putExtra("arg_site_name", siteName);
        intent.putExtra("arg_cart_id", cartId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shop_order_activity);
        StatusBar.setTransparency(this);
        shopCarter = new ShopCarter(this);
        siteName = this.getIntentData("arg_site_name", "");
        cartId = this.getIntentData("arg_cart_id", "");

        shopItemListView = findViewById(R.id.shopItemListView);
        goodsPriceText = findViewById(R.id.goodsPriceText);
        carriageText = findViewById(R.id.carriageText);
        totalPriceText = findViewById(R.id.totalPriceText);
        paidText = findViewById(R.id.paidText);
        contactText = findViewById(R.id.contactText);
        phoneText = findViewById(R.id.phoneText);
        addressText = findViewById(R.id.addressText);
        regionText = findViewById(R.id.regionText);
        stateText = findViewById(R.id.stateText);
        payLayout = findViewById(R.id.payLayout);
        receiveLayout = findViewById(R.id.receiveLayout);
        submitButton = findViewById(R.id.submitButton);
        couponButton = findViewById(R.id.couponButton);
        rechargeButton = findViewById(R.id.rechargeButton);
        receiveButton = findViewById(R.id.receiveButton);

        submitButton.setOnClickListener(this::submitClick);
        couponButton.setOnClickListener(this::couponClick);
        rechargeButton.setOnClickListener(this::rechargeClick);
        receiveButton.setOnClickListener(this::receiveClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests start together, and the summary and the item list fill in independently as
        // each reply arrives.
        this.loadCartInfo();
        this.loadCartItems();
    }

    private void loadCartInfo() {
        shopCarter.shopOrderInfo(cartId, new IDataCallback<ShopCartInfo>() {
            @Override
            public void onDataSuccess(ShopCartInfo entity) {
                bindCartInfo(entity);
            }
            @Override
            public void onDataError(String message) {
                // A failed summary load shows an alert and leaves the text views as they were.
                Dialoger.alert(mActivity, message);
            }
        });
    }

    private void loadCartItems() {
        // Delegates to the list view, which keeps the ids for its own requests.
        shopItemListView.loadData(this.siteName, this.cartId);
    }

    private void bindCartInfo(ShopCartInfo entity) {
        // A null reply leaves every view untouched.
        if(entity == null) return;

        // Amounts use two decimals; for example, 30 shows as ￥30.00元.
        goodsPriceText.setText(String.format("￥%.2f元", entity.GoodsPrice));
        carriageText.setText(String.format("￥%.2f元", entity.Carriage));
        totalPriceText.setText(String.format("￥%.2f元", entity.TotalPrice));
        paidText.setText(String.format("￥%.2f元", entity.Paid));
        contactText.setText(entity.Contacter);
        phoneText.setText(entity.Phone);
        regionText.setText(entity.Region);
        addressText.setText(entity.Address);
        stateText.setText(entity.StatusTitle);

        // hide payment options once the order is fully paid
        if(entity.Paid >= entity.TotalPrice) {
            // For example, Paid 30.00 against TotalPrice 30.00 hides the panel, while Paid 10.00
            // against 30.00 keeps it visible.
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
        }

        // status 2 allows confirming receipt
        if(entity.Status == 2) {
            receiveLayout.setVisibility(View.VISIBLE);
        } else {
            // Any status other than 2 hides the receipt panel.
            receiveLayout.setVisibility(View.GONE);
        }
    }

    private void couponClick(View sender) {
        // The coupon screen gets the same site and cart ids; coming back triggers onResume, which
        // reloads the amounts.
        startActivity(CouponPayActivity.createIntent(this, siteName, cartId));
    }

    private void rechargeClick(View sender) {
        startActivity(RechargeActivity.createIntent(this));
    }

    private void submitClick(View sender) {
        // Payment runs only when the user accepts the confirm dialog; otherwise no request is
        // sent.
        Dialoger.confirm(mActivity, "确认使用余额支付订单吗?",
                (dialog, which)-> this.submit(sender));
    }

    private void submit(View sender) {
        shopCarter.shopPayByBalance(sender, this.cartId, new INetCallback() {
            @Override public void onNetSuccess(View sender, Object data, String message) {
                // On success the server's message is shown and the alert's listener finishes the
                // activity; on failure the message is shown and the screen stays open.
                Dialoger.alert(mActivity, message, (dialog, which) -> finish());
            }
            @Override public void onNetFail(View sender, Object data, String message) {
                Dialoger.alert(mActivity, message);
            }
        });
    }

    private void receiveClick(View sender) {
        // Same confirm-then-call flow as payment, here ending in ShopCarter.shopSetReceived.
        Dialoger.confirm(mActivity, "确定订购商品已全部收到吗?",
                (dialog, which)-> this.receive(sender));
    }

    private void receive(View sender) {
        shopCarter.shopSetReceived(sender, this.cartId, new INetCallback() {
            @Override public void onNetSuccess(View sender, Object data, String message) {
                Dialoger.alert(mActivity, message, (dialog, which) -> finish());
            }
            @Override public void onNetFail(View sender, Object data, String message) {
                Dialoger.alert(mActivity, message);
            }
        });
    }
}
