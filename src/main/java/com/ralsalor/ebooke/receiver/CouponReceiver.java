/*
 * Defines the coupon-change broadcast. createIntent packs a site name and book id under a fixed
 * action, and filter matches that action for registration. onReceive unpacks both extras and
 * passes them to handler, which is empty here, so a subclass overrides it to react.
 */
package com.ralsalor.ebooke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CouponReceiver extends BroadcastReceiver {

    public static final String BroadcastKey = "CouponBroadcastKey";
    public static final String SiteNameKey = "SiteName";
    public static final String BookIdKey = "BookId";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before any extra is read.
        if (intent == null) {
            return;
        }
        // An extra missing from the intent comes back as null and is passed on as is.
        String siteName = intent.getStringExtra(SiteNameKey);
        String bookId = intent.getStringExtra(BookIdKey);
        handler(siteName, bookId);
    }

    public static Intent createIntent(String siteName, String bookId) {
        Intent intent = new Intent(BroadcastKey);
        intent.putExtra(SiteNameKey, siteName);
        intent.putExtra(BookIdKey, bookId);
        return intent;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastKey);
        return filter;
    }

    protected void handler(String siteName, String bookId) {

    }
}
