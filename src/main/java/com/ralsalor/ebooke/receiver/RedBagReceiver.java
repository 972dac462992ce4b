/*
 * Defines the red-bag-change broadcast, laid out like the coupon receiver but under its own action
 * string, so neither filter catches the other's broadcast. createIntent packs site name and book
 * id, and filter matches the action. onReceive forwards both extras to an empty handler, which a
 * subclass overrides.
 */
package com.ralsalor.ebooke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class RedBagReceiver extends BroadcastReceiver {

    public static final String BroadcastKey = "RedBagBroadcastKey";
    public static final String SiteNameKey = "SiteName";
    public static final String BookIdKey = "BookId";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before any extra is read.
        if (intent == null) {
            return;
        }
        // Either value is null when the sender left that extra out.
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
