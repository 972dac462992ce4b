/*
 * Lets the user view one coupon and redeem it. The coupon is fetched once in onCreate and cached
 * in couponInfo, which the picture and book buttons read. The use button is enabled only when
 * UseState is 1. Redeeming asks for confirmation, then calls the provider, disables the button on
 * success and shows the server message either way.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsalor.aapi.entity.CouponInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.CouponProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.GalleryActivity;
import com.ralsalor.ebooke.common.PictureActivity;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class CouponUseActivity extends BaseActivity {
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
    Button buttonCoupon;
    Button buttonBook;
    Button buttonUse;

    String couponId = "";
    /**
     * Set only by a successful fetch. buttonBookClick returns early while it is still null.
     */
    CouponInfo couponInfo;

    public static Intent createIntent(Context context, String couponId) {
        Intent intent = new Intent(context, CouponUseActivity.class);
        intent.putExtra("couponId", couponId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_coupon_use_activity);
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
        buttonCoupon = findViewById(R.id.buttonCoupon);
        buttonBook = findViewById(R.id.buttonBook);
        buttonUse = findViewById(R.id.buttonUse);

        buttonCoupon.setOnClickListener(view -> buttonCouponClick(view));
        buttonBook.setOnClickListener(view -> buttonBookClick(view));
        buttonUse.setOnClickListener(view -> buttonUseClick(view));

        // Fetched only at creation, unlike the detail screen, which fetches again on every resume.
        loadData();
    }

    private void buttonUseClick(View v) {
        // The confirm dialog is dismissed before the network call, so it does not stay open while
        // the request runs.
        Dialoger.confirm(this, "确定要使用该券吗?", (dialog, which) -> {
            dialog.dismiss();
            couponProvider.couponUse(couponId, (code, message, data) -> {
                // Code 0 disables the button so it cannot be used again from this screen. The
                // message alert appears for success and failure alike.
                if (code == 0) buttonUse.setEnabled(false);
                Dialoger.alert(mActivity, message);
            });
        });
    }

    private void buttonBookClick(View v) {
        if (couponInfo == null) return;
        // Opens the gallery at the coupon's book and page, both taken from the cached info.
        startActivity(GalleryActivity.createIntent(this, couponInfo.BookId, couponInfo.PageId));
    }

    private void buttonCouponClick(View v) {
        startActivity(PictureActivity.createIntent(this, couponInfo.WebPP));
    }

    public void loadData() {
        couponProvider.couponGet(couponId, (code, message, couponInfo) -> {
            if (code != 0) {
                Dialoger.alert(this, message);
            } else {
                this.couponInfo = couponInfo;
                titleText.setText(couponInfo.Title);
                couponNoText.setText(couponInfo.CouponNo);
                priceText.setText(String.format("%.2f", couponInfo.Price));
                minChargeText.setText(String.format("%.2f", couponInfo.MinCharge));
                useStateText.setText(couponInfo.UseStateText);
                siteNameText.setText(couponInfo.SiteName);
                startTimeText.setText(couponInfo.StartTime);
                expireTimeText.setText(couponInfo.ExpireTime);
                useTimeText.setText(couponInfo.UseTime);
                // These two buttons are enabled only after the coupon data arrives.
                buttonCoupon.setEnabled(true);
                buttonBook.setEnabled(true);
                // UseState 1 is the only value that enables the use button. Any other value leaves
                // it as the layout set it.
                if (couponInfo.UseState == 1) {
                    buttonUse.setEnabled(true);
                }
            }
        });
    }
}
