/*
 * Robolectric tests of the companies tab of the main screen (pager page 1) and the company share
 * screen it opens. openTab and showTab select the tab, take the RecyclerView inside
 * companyListView, and wait for the three seeded sites. row, titles and drag first lay out the
 * window at 1080×1920, so the list has laid-out child rows and touches land on measured views.
 * find and shows search only visible TextViews, which lets a test wait for the empty-list or
 * footer text. The tests cover refresh and load-more, category tabs including a late answer,
 * search, favourites, broadcasts that clear badges, and the share screen's copying and sharing.
 */
package com.ralsalor.ebooke.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.common.ScanActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.receiver.Broadcast;
import com.ralsalor.widget.adapter.FragmentAdapter;
import com.ralsalor.widget.text.CopyTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The companies tab of the main screen and the company share screen it opens. */
public class CompanyTest extends AppTestBase {
    private MainActivity main;
    private View page;
    private RecyclerView rows;

    /** Logs in, goes to the companies tab and waits for its first page of sites. */
    private void openTab() {
        showTab(logIn("13800000001", "123456"));
    }

    private void showTab(MainActivity activity) {
        main = activity;
        ViewPager pager = main.findViewById(R.id.fragmentPager);
        pager.setCurrentItem(1);
        // The fragment at pager index 1 is the companies tab, and its root view holds the list,
        // tabs and search box.
        page = ((FragmentAdapter) pager.getAdapter()).getItem(1).getView();
        // The RecyclerView is the first child of companyListView, which wraps it with a refresh
        // header and footer.
        rows = (RecyclerView) ((ViewGroup) page.findViewById(R.id.companyListView)).getChildAt(0);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
    }

    private View row(int i) {
        layout(main.getWindow().getDecorView(), 1080, 1920);
        // getChildAt counts laid-out child views from the top, which matches the site order only
        // while every row fits on the 1920-pixel screen.
        return rows.getChildAt(i);
    }

    private List<String> titles() {
        layout(main.getWindow().getDecorView(), 1080, 1920);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            list.add(((TextView) rows.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString());
        return list;
    }

    /**
     * The tab list's children are clicked by index; the tests use 1 for a category and 2 for
     * favourites.
     */
    private void tab(int index) {
        ((ViewGroup) page.findViewById(R.id.tabList)).getChildAt(index).performClick();
    }

    /** A finger dragged over the list from one height to another. */
    private void drag(float fromY, float toY) {
        View list = page.findViewById(R.id.companyListView);
        layout(main.getWindow().getDecorView(), 1080, 1920);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        // The ten moves are 20 ms apart, each covering a tenth of the distance. For drag(100,
        // 700), y goes 160, 220, … 700, and the finger lifts at 220 ms.
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 500, fromY + (toY - fromY) * i / 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 500, toY, 0));
    }

    private static TextView find(View view, String text) {
        // isShown skips texts in hidden headers, footers or empty views, so a match means the user
        // could see the text.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        // The search is depth-first and returns the first matching visible TextView, or null when
        // there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    @Test
    public void listsSitesAndPullsToRefreshAndLoadMore() {
        openTab();
        assertEquals(Arrays.asList("湖畔影像馆", "山景画廊", "江畔书院"), titles());

        // Dragging down from 100 to 700 starts a refresh, which empties the adapter before the
        // three sites come back.
        drag(100, 700);
        assertEquals(0, rows.getAdapter().getItemCount());
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // The header folds away first, so it does not take part in the pull-up that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header folds away

        List<String> footer = new ArrayList<>(); // what the footer says while the user pulls up
        // The footer is found by its idle text and watched, because it can pass through its
        // loading text to the end text between two polls.
        find(page, "上拉加载更多").addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { footer.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        // Dragging up from 280 to 80 asks for the next page.
        drag(280, 80);
        waitUntil(() -> footer.contains("-到底啦-"));
        // Only the end-of-list text appears, and the list still holds the same three sites.
        assertEquals(Arrays.asList("湖畔影像馆", "山景画廊", "江畔书院"), titles());
    }

    @Test
    public void tabsSwitchTheCategory() throws Exception {
        openTab();
        tab(1);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("湖畔影像馆", "江畔书院"), titles());

        tab(2);
        // An empty favourites tab shows the no-data text, not just an empty list.
        waitUntil(() -> shows(page, "暂无数据"));
        assertEquals(0, rows.getAdapter().getItemCount());

        tab(1);
        // The second tab is picked before the first tab's request answers; once finishCalls
        // completes the pending calls, the late first-tab answer must not fill the second tab's
        // list.
        tab(2); // before the first tab's answer has come
        finishCalls();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsSitesAndClearingListsAllAgain() {
        openTab();
        EditText query = page.findViewById(androidx.appcompat.R.id.search_src_text);
        query.setText("江畔");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("江畔书院"), titles());

        page.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // Closing the search also clears the query text.
        assertEquals("", query.getText().toString());
    }

    @Test
    public void heartFavouritesASiteAndUnfavouritingRemovesItFromFavourites() {
        openTab();
        View heart = row(0).findViewById(R.id.imageView2);
        heart.performClick();
        // The heart stays disabled while its request is pending and is enabled again once the
        // server answers.
        assertFalse(heart.isEnabled());
        waitUntil(heart::isEnabled);

        tab(2);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("湖畔影像馆"), titles());
        row(0).findViewById(R.id.imageView2).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);

        // Picking the favourites tab again reloads it, and the no-data text appears.
        tab(2);
        waitUntil(() -> shows(page, "暂无数据"));
    }

    @Test
    public void redBagAndCouponBroadcastsUpdateTheSiteRow() {
        logIn("13800000001", "123456");
        // A second MainActivity is built and its tab opened before its lifecycle is cycled, so the
        // tab must still react to broadcasts after the restart.
        ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class).setup();
        showTab(back.get());
        back.pause().stop().restart().start().resume(); // the user was on another screen and came back
        Broadcast broadcast = new Broadcast(main);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imageView4).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imageView5).getVisibility());

        // Both changes name the third row's site and its book b3004.
        broadcast.sendCouponChange("riverside.albums.example", "b3004");
        broadcast.sendRedBagChange("riverside.albums.example", "b3004");
        // The coupon change hides that row's coupon badge, while the first red bag change leaves
        // its red bag badge shown; the first row, a different site, keeps its coupon badge.
        waitUntil(() -> row(2).findViewById(R.id.imageView4).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imageView5).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imageView4).getVisibility());

        // The test expects the red bag badge to go only after this second red bag change.
        broadcast.sendRedBagChange("riverside.albums.example", "b3004");
        waitUntil(() -> row(2).findViewById(R.id.imageView5).getVisibility() == View.GONE);
    }

    @Test
    public void rowShareAndScanOpenTheirScreens() {
        openTab();
        row(1).performClick();
        // Tapping a row opens that site's books, with the site passed as a bare host under the
        // extra SiteName.
        assertEquals("hillview.albums.example", next(main, SiteBookActivity.class).getIntent().getStringExtra("SiteName"));
        row(1).findViewById(R.id.imageView1).performClick();
        assertEquals("hillview.albums.example", next(main, CompanyShareActivity.class).getIntent().getStringExtra("arg_site_name"));
        page.findViewById(R.id.scanCodeImage).performClick();
        next(main, ScanActivity.class);
    }

    @Test
    public void shareScreenShowsTheSiteCopiesItsUrlAndSharesTheQrPicture() throws Exception {
        openTab();
        row(0).findViewById(R.id.imageView1).performClick();
        CompanyShareActivity share = next(main, CompanyShareActivity.class);
        TextView award = share.findViewById(R.id.awardTotalText);
        ImageView qr = share.findViewById(R.id.qrCodeView);
        // The award text and the QR picture both come after the site's details load, so the test
        // waits for both before checking anything.
        waitUntil(() -> award.length() > 0 && qr.getDrawable() != null);
        assertEquals("湖畔影像馆", text(share, R.id.siteTitleCopyText));
        assertEquals("027-80000001", text(share, R.id.phoneCopyText));
        assertEquals("武汉市武昌区东湖路 18 号", text(share, R.id.addressCopyText));
        assertEquals("张湖", text(share, R.id.contactorCopyText));
        assertEquals("13800000001", text(share, R.id.mobileCopyText));
        assertEquals("东湖边的摄影工作室，专拍婚纱与亲子画册。", text(share, R.id.summaryEdit));
        // The expected award text ends with a space.
        assertEquals("3 页 ", award.getText().toString());

        CopyTextView url = share.findViewById(R.id.siteUrlCopyText);
        layout(share.getWindow().getDecorView(), 1080, 1920);
        String[] drawn = new String[1];
        // The Canvas subclass replaces drawBitmap, so drawing the view records the source and
        // destination rectangles of its icon.
        url.draw(new Canvas(Bitmap.createBitmap(url.getWidth(), url.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap icon, Rect from, RectF to, Paint paint) {
                drawn[0] = from.equals(new Rect(0, 0, icon.getWidth(), icon.getHeight())) + " " + to;
            }
        });
        assertEquals("the whole icon fills the square it is tapped in",
                "true " + new RectF(url.getWidth() - url.getHeight(), 0, url.getWidth(), url.getHeight()), drawn[0]);
        long t = SystemClock.uptimeMillis();
        // The tap goes to the centre of that square, with down and up 50 ms apart.
        float x = url.getWidth() - url.getHeight() / 2f, y = url.getHeight() / 2f;
        url.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        url.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("文本已拷贝到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://lakeside.albums.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Sharing starts a chooser, and the actual send intent is inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("湖畔影像馆\nhttp://lakeside.albums.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The QR picture is shared through a content URI under the app's own authority.
        assertTrue(picture.toString().startsWith("content://com.ralsalor.ebooke/"));
    }

    @Test
    public void shareScreenShowsDashesForASiteWithoutAward() {
        openTab();
        row(1).findViewById(R.id.imageView1).performClick();
        CompanyShareActivity share = next(main, CompanyShareActivity.class);
        waitUntil(() -> text(share, R.id.siteTitleCopyText).equals("山景画廊"));
        // A site without an award shows two dashes in place of the award total.
        assertEquals("--", text(share, R.id.awardTotalText));
    }
}
