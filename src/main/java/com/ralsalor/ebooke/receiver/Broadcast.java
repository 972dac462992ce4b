/*
 * Wraps a Context to send coupon-change and red-bag-change broadcasts, each built by the matching
 * receiver's createIntent, so its action and extra keys match that receiver's filter.
 */
package com.ralsalor.ebooke.receiver;

import android.content.Context;
import android.content.Intent;

public class Broadcast {

    private Context context;

    public Broadcast(Context context) {
        this.context = context;
    }

    public void sendCouponChange(String siteName, String bookId) {
        Intent intent = CouponReceiver.createIntent(siteName, bookId);
        context.sendBroadcast(intent);
    }

    public void sendRedBagChange(String siteName, String bookId) {
        Intent intent = RedBagReceiver.createIntent(siteName, bookId);
        context.sendBroadcast(intent);
    }
}
