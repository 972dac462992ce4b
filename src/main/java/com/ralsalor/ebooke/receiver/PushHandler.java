/*
 * Turns a JSON push message into a local notification. handleMessage parses Type, Title, Site and
 * Region into a PushInfo and dispatches on the lowercased type; other types are ignored. Each
 * handler posts a notification that opens the site's book page, but only when one of the message's
 * regions covers the user's stored region.
 */
package com.ralsalor.ebooke.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.foundation.core.Notificationer;
import com.ralsalor.foundation.core.Shared;

import org.json.JSONObject;

public class PushHandler {

    Context context;
    Notificationer notificationer;

    public PushHandler(Context context) {
        // The application context is kept so this handler does not hold on to an activity.
        this.context = context.getApplicationContext();
        notificationer = new Notificationer(this.context, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
    }

    public void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            PushInfo pushInfo = new PushInfo();
            // Lowercasing lets RedBagNotify and redbagnotify hit the same case; getString throws
            // on a missing key, and the catch logs it.
            pushInfo.Type = json.getString("Type").toLowerCase();
            pushInfo.Title = json.getString("Title");
            pushInfo.Site = json.getString("Site");
            pushInfo.Region = json.getString("Region");
            switch (pushInfo.Type) {
                case "redbagnotify":
                    handleRedBag(pushInfo);
                    break;
                case "couponnotify":
                    handleCoupon(pushInfo);
                    break;
            }
        } catch (Exception e) {
            Logs.debug(e);
        }
    }

    private void handleRedBag(PushInfo pushInfo) {
        if (!isInRegion(pushInfo)) {
            return;
        }
        Intent intent = SiteBookActivity.createIntent(context, pushInfo.Site);
        notificationer.send("奖励通知", pushInfo.Title + "又发红包啦！先到先得噢！", intent);
    }

    private void handleCoupon(PushInfo pushInfo) {
        if (!isInRegion(pushInfo)) {
            return;
        }
        Intent intent = SiteBookActivity.createIntent(context, pushInfo.Site);
        notificationer.send("奖券通知", pushInfo.Title + "又发奖券啦！过期无效噢！", intent);
    }

    private boolean isInRegion(PushInfo pushInfo) {
        Logs.debug(pushInfo);
        // Region is a comma list. For a user region of 123456, entries 000000, 120000, 123400 or
        // 123456 match: everywhere, same first two digits, same first four, or exact.
        String[] regions = TextUtils.split(pushInfo.Region, ",");
        String userRegion = Shared.getUserRegion();
        for (String region : regions) {
            if (region.equals("000000")) {
                return true;
            }
            if (region.equals(userRegion.substring(0, 2) + "0000")) {
                return true;
            }
            if (region.equals(userRegion.substring(0, 4) + "00")) {
                return true;
            }
            if (region.equals(userRegion)) {
                return true;
            }
        }
        return false;
    }
}
