/*
 * Shows one coupon's details and its QR code. The coupon id is read from the "couponId" intent
 * extra in onCreate, Couponer fetches the coupon on every resume, and onDataSuccess fills the
 * views that onCreate looked up.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalor.aapi.dtos.CouponInfo;
import com.ralsalor.aapi.logics.Couponer;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class MyCouponDetailActivity extends BaseActivity implements IDataCallback<CouponInfo>
{
    public static Intent createIntent(Context context, String couponId)
    {
        Intent intent = new Intent(context, MyCouponDetailActivity.class);
        intent.putExtra("couponId", couponId);
        return intent;
    }

    TextView titleText;
    TextView couponNoText;
    TextView priceText;
    TextView minChargeText;
    TextView useStateText;
    TextView siteNameText;
    TextView startTimeText;
    TextView expireTimeText;
    ImageView qrCodeView;

    Couponer couponer;
    String couponId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_mycoupon_detail_activity);
        StatusBar.setTransparency(this);

        // Must match the extra key that createIntent writes, or the id falls back to empty.
        couponId = getIntentData("couponId", "");
        couponer = new Couponer(this);

        titleText = findViewById(R.id.titleText);
        couponNoText = findViewById(R.id.couponNoText);
        priceText = findViewById(R.id.priceText);
        minChargeText = findViewById(R.id.minChargeText);
        useStateText = findViewById(R.id.useStateText);
        siteNameText = findViewById(R.id.siteNameText);
        startTimeText = findViewById(R.id.startTimeText);
        expireTimeText = findViewById(R.id.expireTimeText);
        qrCodeView = findViewById(R.id.qrCodeView);
    }

    /**
     * Reloading on every resume keeps details such as the use state current after returning to
     * this screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        loadData();
    }

    public void loadData()
    {
        couponer.getById(couponId, this);
    }

    @Override
    public void onDataSuccess(CouponInfo data)
    {
        // Every field is written in a single pass, so each view always reflects the latest reply.
        titleText.setText(data.Title);
        couponNoText.setText(data.CouponNo);
        // Price and minimum charge are shown with two decimals, for example 50 becomes "50.00".
        priceText.setText(String.format("%.2f", data.Price));
        minChargeText.setText(String.format("%.2f", data.MinCharge));
        useStateText.setText(data.UseStateText);
        siteNameText.setText(data.SiteName);
        startTimeText.setText(data.StartTime);
        expireTimeText.setText(data.ExpireTime);
        // Glide loads the QR image from data.Qrcode and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(data.Qrcode).into(qrCodeView);
    }

    @Override
    public void onDataError(String error)
    {
        // Errors are shown as an alert, and the views keep their previous content.
        Dialoger.alert(this, error);
    }
}
