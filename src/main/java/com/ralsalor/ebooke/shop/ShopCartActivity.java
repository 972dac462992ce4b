/*
 * Checkout screen for one shop cart: it shows the cart's items and prices, collects contact,
 * phone, region and address, and submits the order. onCreate loads the price summary and the
 * contact fields through ShopCarter, and lets ShopItemListView load the items; when the list
 * reports a change, only the three price texts are redrawn. Once the location permission is
 * granted, the location icon opens LocationActivity for a result that fills the region and the
 * coordinates. Submitting asks for confirmation, sends the four fields, and opens
 * ShopOrderActivity with the id the server returns.
 */
package com.ralsalor.ebooke.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralsalor.aapi.dtos.ShopCartInfo;
import com.ralsalor.aapi.dtos.ShopUpdateInfo;
import com.ralsalor.aapi.logics.ShopCarter;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.LocationActivity;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.ValidEdit;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class ShopCartActivity extends BaseActivity {

    ShopItemListView shopItemListView;
    TextView carriageText, goodsPriceText, totalPriceText;
    TextView longitudeText, latitudeText, contractText;
    Button submitButton;
    ValidEdit contactEdit, phoneEdit, regionEdit, addressEdit;
    ImageView locationImage;
    FormValidator formValidator;
    ShopCarter shopCarter;

    String siteName = "";
    String cartId = "";

    /**
     * Request code that onActivityResult matches to route a returned location to bindLocation.
     */
    public static final int REQUEST_LOCATION = 2;

    /**
     * Both extras must use the same keys that onCreate reads back.
     */
    public static Intent createIntent(Context context, String siteName, String cartId) {
        Intent intent = new Intent(context, ShopCartActivity.class);
        intent.putExtra("arg_site_name", siteName);
        intent.putExtra("arg_cart_id", cartId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart_activity);
        StatusBar.setTransparency(this);
        shopCarter = new ShopCarter(this);

        siteName = getIntentData("arg_site_name", "");
        cartId = getIntentData("arg_cart_id", "");


        shopItemListView = findViewById(R.id.shopItemListView);
        goodsPriceText = findViewById(R.id.goodsPriceText);
        carriageText = findViewById(R.id.carriageText);
        totalPriceText = findViewById(R.id.totalPriceText);

        contactEdit = findViewById(R.id.contactText);
        phoneEdit = findViewById(R.id.phoneText);
        regionEdit = findViewById(R.id.regionEdit);
        addressEdit = findViewById(R.id.addressText);

        latitudeText = findViewById(R.id.latitudeText);
        longitudeText = findViewById(R.id.longitudeText);

        contractText = findViewById(R.id.contractText);

        submitButton = findViewById(R.id.submitButton);
        locationImage = findViewById(R.id.locationImage);

        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(contactEdit, phoneEdit, regionEdit, addressEdit);

        submitButton.setOnClickListener(v -> submitClick(v));
        locationImage.setOnClickListener(v -> locationClick());
        // Item changes in the list deliver a ShopUpdateInfo that refreshes the totals without
        // reloading the contact fields.
        shopItemListView.setListener(value -> updateCartInfo(value));
        contractText.setOnClickListener(v -> contractTextClick(v));

        // Two independent requests; their callbacks can arrive in either order, since each fills
        // different views.
        loadCartInfo();
        loadCartItems();
    }

    // 刷新购买的订单信息 例如 配送费，商品价格等
    private void loadCartInfo() {
        shopCarter.shopCartInfo(cartId, new IDataCallback<ShopCartInfo>() {
            @Override
            public void onDataSuccess(ShopCartInfo value) {
                bindCartInfo(value);
            }

            @Override
            public void onDataError(String message) {
                Dialoger.alert(mActivity, message);
            }
        });
    }

    private void loadCartItems() {
        shopItemListView.loadData(siteName, cartId);
    }

    private void bindCartInfo(ShopCartInfo info) {
        if (info == null) {
            return;
        }
        // All amounts use two decimals; for example, a carriage of 8 shows as ￥8.00元.
        goodsPriceText.setText(String.format("￥%.2f元", info.GoodsPrice));
        carriageText.setText(String.format("￥%.2f元", info.Carriage));
        totalPriceText.setText(String.format("￥%.2f元", info.TotalPrice));

        // Prefills the form with the contact data the server holds for this cart.
        contactEdit.setText(info.Contacter);
        phoneEdit.setText(info.Phone);
        regionEdit.setText(info.Region);
        addressEdit.setText(info.Address);
    }

    /**
     * Updates the same three price lines as bindCartInfo but leaves the contact fields untouched,
     * so user input is kept.
     */
    private void updateCartInfo(ShopUpdateInfo info) {
        if (info == null) {
            return;
        }
        goodsPriceText.setText(String.format("￥%.2f元", info.GoodsPrice));
        carriageText.setText(String.format("￥%.2f元", info.Carriage));
        totalPriceText.setText(String.format("￥%.2f元", info.TotalPrice));
    }


    private void contractTextClick(View view) {
        startActivity(WebActivity.createIntent(this, "用户协议", "http://api.example/document/get?name=contract"));
    }

    /**
     * EasyPermissions calls this method again once the location permission is granted, so the
     * check below runs both on the tap and on that re-entry.
     */
    @AfterPermissionGranted(perm_location)
    public void locationClick() {
        if (!hasLocationPermissions()) {
            requestLocationPermission();
            return;
        }

        // The result comes back through onActivityResult with REQUEST_LOCATION.
        startActivityForResult(LocationActivity.createIntent(mActivity), REQUEST_LOCATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, and in that case the super call is skipped too.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_LOCATION:
                bindLocation(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindLocation(Intent data) {
        // The picked place arrives as a Baidu ReverseGeoCodeResult parcelable; its address goes to
        // the region edit and its coordinates to the two text views.
        ReverseGeoCodeResult reverseGeoCodeResult = data.getParcelableExtra(LocationActivity.RESULT_LOCATION_BDLOCATION);
        if (reverseGeoCodeResult == null) {
            return;
        }
        regionEdit.setText(ConvertUtil.ToString(reverseGeoCodeResult.getAddress()));
        latitudeText.setText(String.valueOf(reverseGeoCodeResult.getLocation().latitude));
        longitudeText.setText(String.valueOf(reverseGeoCodeResult.getLocation().longitude));
    }

    private void submitClick(View view) {
        // Nothing is sent until the user confirms; the tapped view is passed on to the request.
        Dialoger.confirm(mActivity, "确认要提交订单吗?", (dialog, which) -> {
            submit(view);
        });
    }

    private void submit(View view) {
        // Reads the current text of the four edits at submit time, including any region filled in
        // from the location picker.
        String contact = contactEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String region = regionEdit.getText().toString();
        String address = addressEdit.getText().toString();
        shopCarter.shopSubmit(view, cartId, contact, phone, region, address, new IDataCallback<ShopCartInfo>() {
            @Override
            public void onDataSuccess(ShopCartInfo value) {
                // The returned cart info supplies the order id for the order screen; this screen
                // stays on the back stack.
                mActivity.startActivity(ShopOrderActivity.createIntent(mActivity, siteName, value.Id));
            }

            @Override
            public void onDataError(String message) {
                Dialoger.alert(mActivity, message);
            }
        });
    }
}
