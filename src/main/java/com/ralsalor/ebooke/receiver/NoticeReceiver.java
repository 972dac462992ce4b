/*
 * Turns "broadcast_rabbit" broadcasts whose MessageName is "SiteAwarding" into a system
 * notification that opens SiteBookActivity for the named site. The Notificationer is built once in
 * the constructor with the app logo as both icons, and filter() supplies the action to register
 * the receiver with.
 */
package com.ralsalor.ebooke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.basic.Logger;
import com.ralsalor.foundation.basic.Settings;
import com.ralsalor.foundation.util.Notificationer;

public class NoticeReceiver extends BroadcastReceiver {

    Notificationer notificationer;

    public NoticeReceiver(Context context) {
        int small = R.drawable.logo;
        int large = R.drawable.logo;
        notificationer = new Notificationer(context, small, large);
    }

    /**
     * Once the receiver is registered with this filter, only this action reaches onReceive.
     */
    public IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_rabbit");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String messageName = intent.getStringExtra("MessageName");
        // Any other message name is ignored.
        if (messageName.equals("SiteAwarding")) {
            // 网站出现红包
            handlerSiteAwarding(context, intent);
        }
    }

    protected void handlerSiteAwarding(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String siteName = intent.getStringExtra("SiteName");
        String siteTitle = intent.getStringExtra("SiteTitle");

        Logger.debug(Settings.getUserRegion());
        // Both the site name and the title are required: the name builds the tap target and the
        // title fills the text, so a notice missing either is dropped.
        if (TextUtils.isEmpty(siteName)) {
            return;
        }

        if (TextUtils.isEmpty(siteTitle)) {
            return;
        }
        String title = context.getString(R.string.app_name) + "红包通知";
        // The site title is substituted into the tip_notice_awarding format string.
        String content = String.format(context.getString(R.string.tip_notice_awarding), siteTitle);
        notificationer.send(title, content, SiteBookActivity.createIntent(context, siteName));
    }
}
