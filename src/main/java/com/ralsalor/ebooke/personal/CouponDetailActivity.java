/*
 * A read-only detail screen for one coupon, identified by the id passed in the launch intent.
 * Every resume fetches the coupon again, fills the text fields and loads its QR image with Glide,
 * so changes made on other screens show on return. A failed fetch shows the server message and
 * leaves the fields as they were.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalor.aapi.entity.CouponInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.CouponProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class CouponDetailActivity extends BaseActivity {
    CouponProvider couponProvider;
    TextView titleText;
    TextView couponNoText;
    TextView priceText;
    TextView minChargeText;
    TextView useStateText;
    TextView siteNameText;
    TextView startTimeText;
    TextView expireTimeText;
    TextView useTimeText;
    ImageView qrCodeView;

    /**
     * Falls back to empty when the intent lacks the extra, and the fetch is still attempted with
     * that value.
     */
    String couponId = "";

    /**
     * Use this factory so the extra key matches the "couponId" key that onCreate reads.
     */
    public static Intent createIntent(Context context, String couponId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("couponId", couponId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_mycoupon_detail_activity);
        StatusBar.setTransparency(this);

        couponId = getIntentData("couponId", "");
        couponProvider = AlbumFactory.getCouponProvider(this);

        titleText = findViewById(R.id.titleText);
        couponNoText = findViewById(R.id.couponNoText);
        priceText = findViewById(R.id.priceText);
        minChargeText = findViewById(R.id.minChargeText);
        useStateText = findViewById(R.id.useStateText);
        siteNameText = findViewById(R.id.siteNameText);
        startTimeText = findViewById(R.id.startTimeText);
        expireTimeText = findViewById(R.id.expireTimeText);
        useTimeText = findViewById(R.id.useTimeText);
        qrCodeView = findViewById(R.id.qrCodeView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the data on every return to this
        // screen.
        loadData();
    }

    public void loadData() {
        couponProvider.couponGet(couponId, (code, message, couponInfo) -> {
            if (code != 0) {
                Dialoger.alert(this, message);
            } else {
                titleText.setText(couponInfo.Title);
                couponNoText.setText(couponInfo.CouponNo);
                // Amounts are formatted with two decimals, so 5 shows as 5.00 and 3.5 as 3.50.
                priceText.setText(String.format("%.2f", couponInfo.Price));
                minChargeText.setText(String.format("%.2f", couponInfo.MinCharge));
                useStateText.setText(couponInfo.UseStateText);
                siteNameText.setText(couponInfo.SiteName);
                startTimeText.setText(couponInfo.StartTime);
                expireTimeText.setText(couponInfo.ExpireTime);
                useTimeText.setText(couponInfo.UseTime);
                // Glide is bound to the activity, so the image load follows the activity's
                // lifecycle.
                Glide.with(mActivity).load(couponInfo.Qrcode).into(qrCodeView);
            }
        });
    }
}
