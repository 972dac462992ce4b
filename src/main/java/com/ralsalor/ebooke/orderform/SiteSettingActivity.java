/*
 * Detail and settings screen for one site. onCreate reads the site key, binds the views, passes
 * the key to the region list and wires the click handlers. Every onResume calls loadData, which
 * fetches MySiteInfo and, on success, fills the texts and switch states through onDataSuccess.
 * Each switch sends its own toggle request, stays disabled until the reply, then reloads so it
 * shows the server's value. Resetting awards needs a confirmation first, and the funds and time
 * rows both open RenewActivity.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsalor.aapi.entity.MySiteInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.MySiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class SiteSettingActivity extends BaseActivity {
    private MySiteProvider mySiteProvider;
    private TextView siteTitleText;
    private TextView urlTextView;
    private TextView manageUrlText;
    private TextView timeTextView;
    private TextView numberTextView;
    private TextView awardPageCountText;
    private TextView couponPageCountText;
    private TextView totalAwardText;
    private Switch switch3;
    private Switch switch1;
    private Switch switch2;
    private String siteName = "";
    private RegionListView regionListView;

    /**
     * The extra key must match the key onCreate reads back.
     */
    public static Intent createIntent(Context context, String siteName) {
        final Intent intent = new Intent(context, SiteSettingActivity.class);
        intent.putExtra("siteName", siteName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_site_setting_activity);
        StatusBar.setTransparency(this);
        // A missing extra leaves the name empty, and every request is then sent with that empty
        // key.
        siteName = getIntentData("siteName", "");

        mySiteProvider = AlbumFactory.getMySiteProvider(this);
        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);
        siteTitleText = findViewById(R.id.siteTitleText);
        urlTextView = findViewById(R.id.urlTextView);
        timeTextView = findViewById(R.id.timeTextView);

        numberTextView = findViewById(R.id.numberTextView);
        awardPageCountText = findViewById(R.id.awardPageCountText);
        numberTextView = findViewById(R.id.numberTextView);
        totalAwardText = findViewById(R.id.totalAwardText);
        couponPageCountText = findViewById(R.id.couponPageCountText);
        manageUrlText = findViewById(R.id.manageUrlText);
        regionListView = findViewById(R.id.regionListView);
        regionListView.setSiteName(siteName);

        // Click listeners, not checked-change listeners, so setChecked in onDataSuccess updates
        // the switches without sending toggle requests.
        switch1.setOnClickListener(view -> switch1Click(view));
        switch2.setOnClickListener(view -> switch2Click(view));
        switch3.setOnClickListener(view -> switch3Click(view));
        findViewById(R.id.resetAwardLayout).setOnClickListener(view -> resetAwardClick(view));
        findViewById(R.id.timeLayout).setOnClickListener(view -> timeLayoutClick(view));
        findViewById(R.id.numberLayout).setOnClickListener(view -> numberLayoutClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the foreground, for example after RenewActivity closes, so
        // funds and dates show current values.
        loadData();
    }

    private void loadData() {
        mySiteProvider.mySiteGet(siteName, (status, message, t) -> {
            if (status != 0) {
                Dialoger.alert(mActivity, message);
                return;
            }
            onDataSuccess(t);
        });
    }

    /**
     * Maps the server record onto the views. switch2 follows IsOnline, switch1 follows
     * AwardEnabled and switch3 follows CouponEnabled, matching the request each switch's handler
     * sends. Money uses two decimals, so Funds 30 becomes ￥30.00元. The page counts go through %d,
     * so they must be integral values; 5 becomes 5页.
     */
    public void onDataSuccess(MySiteInfo mySiteInfo) {
        siteTitleText.setText(mySiteInfo.SiteTitle);
        urlTextView.setText(mySiteInfo.SiteUrl);
        manageUrlText.setText(mySiteInfo.ManageUrl);
        // The service period is shown as CreateDate, a separator, then ExpireDate in one text.
        timeTextView.setText(mySiteInfo.CreateDate + " 至 " + mySiteInfo.ExpireDate);
        numberTextView.setText(String.format("￥%.2f元", mySiteInfo.Funds));
        totalAwardText.setText(String.format("￥%.2f元", mySiteInfo.TotalAward));
        awardPageCountText.setText(String.format("%d页", mySiteInfo.AwardPageCount));
        couponPageCountText.setText(String.format("%d页", mySiteInfo.CouponPageCount));
        switch2.setChecked(mySiteInfo.IsOnline);
        switch1.setChecked(mySiteInfo.AwardEnabled);
        switch3.setChecked(mySiteInfo.CouponEnabled);
    }

    /**
     * Nothing is sent unless the user confirms. The reply message is shown for success and failure
     * alike, and no reload follows.
     */
    private void resetAwardClick(View sender) {
        String msg = getString(R.string.tip_reset_award);
        // Disabled once confirmed, while the reset runs, so it cannot be queued twice.
        Dialoger.confirm(getContext(), msg, (dialog, id) -> {
            sender.setEnabled(false);
            mySiteProvider.mySiteResetAward(siteName, (status, message, t) -> {
                    sender.setEnabled(true);
                    Dialoger.alert(getContext(), message);
                }
            );
        });
    }

    /**
     * Toggles AwardEnabled. The switch stays disabled until the reply arrives, and every reply
     * reloads so the switch shows the server's value.
     */
    public void switch1Click(View sender) {
        // A Switch has already flipped its checked state when the click arrives, so that state is
        // only provisional until the reload.
        sender.setEnabled(false);
        mySiteProvider.mySiteEnableAward(siteName, (status, message, t) -> {
            sender.setEnabled(true);
            if (status != 0) {
                Dialoger.alert(getContext(), message);
                // On failure the reload puts the switch back to the server's value after the user
                // sees the message.
                loadData();
            } else {
                loadData();
            }
        });
    }

    /**
     * Same pattern as switch1Click, but it toggles whether the site is online.
     */
    public void switch2Click(View sender) {
        sender.setEnabled(false);
        mySiteProvider.mySiteOnline(siteName, (status, message, t) -> {
            sender.setEnabled(true);
            if (status != 0) {
                Dialoger.alert(getContext(), message);
                loadData();
            } else {
                loadData();
            }
        });
    }

    /**
     * Same pattern again, for enabling coupons.
     */
    public void switch3Click(View sender) {
        sender.setEnabled(false);
        mySiteProvider.mySiteEnableCoupon(siteName, (status, message, t) -> {
            sender.setEnabled(true);
            if (status != 0) {
                Dialoger.alert(getContext(), message);
                loadData();
            } else {
                loadData();
            }
        });
    }

    /**
     * The funds row and the time row open the same renewal screen for this site.
     */
    private void numberLayoutClick(View sender) {
        startActivity(RenewActivity.createIntent(this, siteName));
    }

    private void timeLayoutClick(View sender) {
        startActivity(RenewActivity.createIntent(this, siteName));
    }
}
