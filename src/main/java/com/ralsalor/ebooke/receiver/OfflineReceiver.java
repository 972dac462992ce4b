/*
 * Reacts to "broadcast_offline" messages that end the current session: a login by the same user
 * from another session, or a lock of the account. Either case shows an alert whose button signs
 * the user out through the UserProvider. The app then exits from the sign-out callback.
 */
package com.ralsalor.ebooke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.App;
import com.ralsalor.foundation.basic.Settings;
import com.ralsalor.foundation.util.Dialoger;

public class OfflineReceiver extends BroadcastReceiver {

    UserProvider userer;

    public OfflineReceiver(Context context) {
        userer = AlbumFactory.getUserProvider(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String messageName = intent.getStringExtra("MessageName");
        if (messageName.equals("UserLogined")) {
            handlerUserLogin(context, intent);
        } else if (messageName.equals("UserLocked")) {
            handlerUserLocked(context, intent);
        }
    }

    /**
     * Alerts only when the broadcast's UserId is the signed-in user and its SessionId is non-empty
     * and differs from the stored one, meaning another session has logged in.
     */
    private void handlerUserLogin(Context context, Intent intent) {
        String userId = intent.getStringExtra("UserId");
        String sessionId = intent.getStringExtra("SessionId");

        if (!userId.equals(Settings.getUserId())) {
            return;
        }

        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        // Equal session ids mean this device's own login, so nothing happens.
        if (sessionId.equals(Settings.getSessionId())) {
            return;
        }

        Dialoger.alert(context, context.getString(R.string.tip_user_offline), (dialog, which) -> {
            signOut();
        });
    }

    /**
     * A lock needs no id checks; any UserLocked message forces a sign-out.
     */
    private void handlerUserLocked(Context context, Intent intent) {
        Dialoger.alert(context, context.getString(R.string.tip_user_lock), (dialog, which) -> {
            signOut();
        });
    }

    private void signOut() {
        // App.exit runs inside the sign-out callback, so it follows the sign-out answer whatever
        // code that answer carries.
        userer.userSignOut((code, message, data) -> {
            App.exit();
        });

    }

    public IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_offline");
        return filter;
    }

}
