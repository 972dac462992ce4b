/*
 * The screen for one site: a header with the site's caption and logo, a share icon and the site's
 * book list. createIntent passes the site name as the "SiteName" extra. onCreate reads that extra,
 * gives it to the list, which starts loading, and registers two receivers that forward each
 * received id to the list. Every onResume fetches the site info again to fill the caption and
 * logo. The share icon opens the share screen for the loaded site's name.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalor.aapi.entity.SiteInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.SiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.company.CompanyShareActivity;
import com.ralsalor.ebooke.receiver.CouponReceiver;
import com.ralsalor.ebooke.receiver.RedBagReceiver;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class SiteBookActivity extends BaseActivity {
    /**
     * The extra key must match the one onCreate reads with getIntentData.
     */
    public static Intent createIntent(Context context, String siteName) {
        Intent intent = new Intent(context, SiteBookActivity.class);
        intent.putExtra("SiteName", siteName);
        return intent;
    }

    ImageView logoView;
    ImageView shareIcon;
    TextView captionText;
    SiteProvider siteProvider;
    SiteBookListView bookInfoListView;

    RedBagReceiver redBagReceiver;
    CouponReceiver couponReceiver;

    /**
     * An empty object until loading succeeds, so a share tap before then still has a SiteInfo to
     * read.
     */
    SiteInfo siteInfo = new SiteInfo();
    String siteName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sitebook_activity);

        StatusBar.setTransparency(this);

        // Defaults to empty. SiteBookListView.loadData returns without a request while the name is
        // empty.
        siteName = getIntentData("SiteName", "");
        siteProvider = AlbumFactory.getSiteProvider(this);

        logoView = findViewById(R.id.logoView);
        shareIcon = findViewById(R.id.shareIcon);
        captionText = findViewById(R.id.captionText);
        bookInfoListView = findViewById(R.id.bookInfoListView);
        // setSiteName also starts loading the first page of books.
        bookInfoListView.setSiteName(siteName);
        shareIcon.setOnClickListener((sender) -> shareIconClick());

        // Registered here once. onDestroy unregisters them.
        redBagReceiver = new RedBagReceiver() {
            @Override
            protected void handler(String siteName, String id) {
                bookInfoListView.onRedBagFinish(id);
            }
        };

        couponReceiver = new CouponReceiver() {
            @Override
            protected void handler(String siteName, String id) {
                bookInfoListView.onCouponFinish(id);
            }
        };
        // Both registrations pair with the unregister calls in onDestroy.
        registerReceiver(redBagReceiver, RedBagReceiver.filter());
        registerReceiver(couponReceiver, CouponReceiver.filter());
    }

    public void loadData() {
        siteProvider.siteGet(siteName, (code, msg, data) -> {
            if (code != 0) {
                // On failure an alert shows the message, and the current caption and logo stay.
                Dialoger.alert(mActivity, msg);
            } else {
                onDataSuccess(data);
            }
        });
    }

    public void onDataSuccess(SiteInfo info) {
        // A null result keeps the previous site info.
        if (info == null) return;

        siteInfo = info;
        captionText.setText(info.SiteTitle);

        Glide.with(this).load(siteInfo.AppLogo).into(logoView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the header refreshes
        // each time the screen returns.
        loadData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(redBagReceiver);
        unregisterReceiver(couponReceiver);

        super.onDestroy();
    }

    private void shareIconClick() {
        // Uses SiteName from the loaded info, not the intent's siteName, so it stays unset until
        // loading succeeds.
        startActivity(CompanyShareActivity.createIntent(mActivity, siteInfo.SiteName));
    }
}
