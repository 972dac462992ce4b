/*
 * Covers a member's sites: the my-sites list and the screens each row opens, the empty list for a
 * member with none, the settings screen with its three switches and award reset, and the site log
 * with its paging. OrderTest imports the static helpers too, so changing what they wait for or
 * return affects both classes. Whether the server kept a change is checked by reopening a screen
 * from its own intent and reading it again.
 */
package com.ralsalor.ebooke.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.widget.grid.NoDataView;
import com.ralsalor.widget.grid.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SiteTest extends AppTestBase {

    /** The personal tab is ready once the client member's rows show. */
    static boolean client(View page) {
        // The my-sites row is gone for a member without sites, as PersonalTest shows, so a visible
        // row marks both a loaded tab and a member who owns sites.
        return page.findViewById(R.id.mySiteLayout).getVisibility() == View.VISIBLE;
    }

    static <T extends Activity> T reopen(T activity) {
        // Builds and sets up a second activity of the same class from the first one's intent, so
        // it shows what the server now holds rather than what the first screen remembers.
        return (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup().get();
    }

    /**
     * Opens my sites from the personal tab, passes the activity out through screen[0] and returns
     * the list once at least two site rows show.
     */
    static RecyclerView mySites(MainActivity main, MySiteActivity[] screen) {
        personal(main, SiteTest::client).findViewById(R.id.mySiteLayout).performClick();
        screen[0] = next(main, MySiteActivity.class);
        return rows(screen[0], find(screen[0].getWindow().getDecorView(), SiteListView.class), n -> n >= 2);
    }

    /** Site settings of the member's first site, from my sites. */
    static SiteSettingActivity settings(MainActivity main) {
        MySiteActivity[] mySite = new MySiteActivity[1];
        // On a site row, imageView1 is the settings button, as the list test below checks.
        row(mySites(main, mySite), 0).findViewById(R.id.imageView1).performClick();
        SiteSettingActivity setting = next(mySite[0], SiteSettingActivity.class);
        // Settings load after the screen opens, and a non-empty title means the site's data has
        // arrived.
        waitUntil(() -> text(setting, R.id.siteTitleText).length() > 0);
        return setting;
    }

    @Test
    public void mySitesListTheMembersSitesAndOpenTheirScreens() {
        MySiteActivity[] mySite = new MySiteActivity[1];
        RecyclerView sites = mySites(logIn("13800000001", "123456"), mySite);
        assertEquals(2, sites.getAdapter().getItemCount());
        View first = row(sites, 0);
        assertEquals("湖畔影像馆", text(first, R.id.titleTextView));
        assertEquals("站点在线", text(first, R.id.textView1));
        assertEquals("奖励禁用", text(row(sites, 1), R.id.textView2));

        // Clicking the row itself opens the site's book, named by the SiteName extra.
        first.performClick();
        assertEquals("lakeside.albums.example", next(mySite[0], SiteBookActivity.class).getIntent().getStringExtra("SiteName"));
        first.findViewById(R.id.imageView1).performClick();
        next(mySite[0], SiteSettingActivity.class);
        first.findViewById(R.id.imageView2).performClick();
        next(mySite[0], SiteLogActivity.class);
    }

    @Test
    public void aMemberWithoutSitesIsToldSo() {
        MainActivity main = logIn("13800000002", "123456");
        // Built straight from its own intent rather than reached through the personal tab.
        MySiteActivity mySite = Robolectric.buildActivity(MySiteActivity.class, MySiteActivity.createIntent(main)).setup().get();
        SiteListView list = find(mySite.getWindow().getDecorView(), SiteListView.class);
        // An empty list gives no row to wait for, so the test lets one second of wall-clock time
        // pass inside waitUntil before checking the empty-state view.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(mySite.getString(R.string.tip_site_none), text(list, R.id.dataText));
        assertEquals(View.VISIBLE, find(list, NoDataView.class).getVisibility());
    }

    @Test
    public void siteSettingsShowTheSiteAndToggleItsSwitches() {
        SiteSettingActivity setting = settings(logIn("13800000001", "123456"));
        assertEquals("2026-01-10 至 2027-01-10", text(setting, R.id.timeTextView));
        assertEquals("￥500.00元", text(setting, R.id.numberTextView));
        assertEquals("3页", text(setting, R.id.awardPageCountText));
        RecyclerView regions = rows(setting, setting.findViewById(R.id.regionListView), n -> n >= 2);
        assertEquals("宜昌市", text(row(regions, 1), R.id.titleTextView));

        int[] switches = {R.id.switch1, R.id.switch2, R.id.switch3};
        for (int id : switches) {
            Switch toggle = setting.findViewById(id);
            assertTrue(toggle.isChecked());
            toggle.performClick();
            // Each switch is disabled while its change is sent and enabled again on the answer, so
            // the loop waits for that before the next click.
            assertFalse(toggle.isEnabled());
            waitUntil(toggle::isEnabled);
        }
        SiteSettingActivity again = reopen(setting);
        waitUntil(() -> text(again, R.id.siteTitleText).length() > 0);
        // All three started checked and each was clicked once, so a fresh screen showing them
        // unchecked proves the server kept the changes.
        for (int id : switches) assertFalse(((Switch) again.findViewById(id)).isChecked());

        // Both the time row and the number row lead to renewal.
        again.findViewById(R.id.timeLayout).performClick();
        assertEquals("lakeside.albums.example", next(again, RenewActivity.class).getIntent().getStringExtra("siteName"));
        again.findViewById(R.id.numberLayout).performClick();
        next(again, RenewActivity.class);
    }

    @Test
    public void resetAwardAsksFirstMayBeCancelledAndTellsTheServersAnswer() {
        SiteSettingActivity setting = settings(logIn("13800000001", "123456"));
        assertEquals("￥12.50元", text(setting, R.id.totalAwardText));
        View reset = setting.findViewById(R.id.resetAwardLayout);
        reset.performClick();
        // Cancelling the confirmation sends nothing and leaves the row usable.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(reset.isEnabled());
        reset.performClick();
        assertEquals(setting.getString(R.string.tip_reset_award), alerted());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> alerted().startsWith("已重置红包奖励"));
        assertTrue(reset.isEnabled());

        SiteSettingActivity again = reopen(setting);
        // After the reset the fresh screen's total award reads ￥0.00元, down from ￥12.50元.
        waitUntil(() -> "￥0.00元".equals(text(again, R.id.totalAwardText)));
    }

    /** A drag upwards at the list's end, as a user asks for the next page. */
    static void pullUp(Activity activity, RefreshLayout list, RecyclerView recycler) {
        // Scrolling to the last row first puts the list at its end, where an upward drag asks for
        // more rows instead of scrolling.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        rows(activity, list, n -> n >= 0);
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sends 14 events 10 ms apart from the list's centre: DOWN at i=0, MOVE for 1 to 12 and UP
        // at 13. Each event is 20 px higher, so the finger travels 260 px up over 130 ms.
        for (int i = 0; i <= 13; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 13 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y - i * 20, 0));
        }
    }

    @Test
    public void siteLogListsNewestTogglesFirstAndPages() {
        MySiteActivity[] mySite = new MySiteActivity[1];
        RecyclerView sites = mySites(logIn("13800000001", "123456"), mySite);
        row(sites, 0).findViewById(R.id.imageView1).performClick();
        SiteSettingActivity setting = next(mySite[0], SiteSettingActivity.class);
        // Makes 31 toggles: switch1 30 times, then switch3 once. Each waits for the switch to come
        // back enabled, so the log entries are written in this order.
        for (int i = 0; i <= 30; i++) {
            Switch toggle = setting.findViewById(i < 30 ? R.id.switch1 : R.id.switch3);
            toggle.performClick();
            waitUntil(toggle::isEnabled);
        }

        row(sites, 0).findViewById(R.id.imageView2).performClick();
        SiteLogActivity log = next(mySite[0], SiteLogActivity.class);
        waitUntil(() -> "湖畔影像馆".equals(text(log, R.id.siteTitleText)));
        SiteLogList list = log.findViewById(R.id.siteLogList);
        RecyclerView entries = rows(log, list, n -> n >= 30);
        // Newest first: row 0 is the one switch3 change, and row 1 is the 30th switch1 change, an
        // even count that turns it back on.
        assertEquals("已停用优惠券", text(row(entries, 0), R.id.titleTextView));
        assertEquals("已启用红包奖励", text(row(entries, 1), R.id.titleTextView));

        // Thirty entries fill the first page, so the pull fetches the 31st, which is the first
        // switch1 change, the one that turned it off.
        pullUp(log, list, entries);
        waitUntil(() -> entries.getAdapter().getItemCount() == 31);
        assertEquals("已停用红包奖励", text(row(entries, 30), R.id.titleTextView));
    }
}
