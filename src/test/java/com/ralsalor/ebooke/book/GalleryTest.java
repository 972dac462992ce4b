/*
 * Robolectric tests of the gallery screen, which is opened from the first book's cover.
 * openGallery logs in when no main screen is set, opens the gallery and waits for three thumbnails
 * and the first picture. Offers appear only after time passes, and the toolbar shows and hides
 * itself, so the helpers showPage, showThumbs and openPage lay out the screen and move the main
 * looper's clock with Screens.wait. The red bag and coupon tests then confirm, through
 * BookTest.books, that paying or taking updates the books list still held by the main screen.
 */
package com.ralsalor.ebooke.book;

import static com.ralsalor.ebooke.book.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.foundation.core.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTestBase {
    MainActivity main;
    RecyclerView books;
    GalleryActivity gallery;
    PicturePager pager;
    RecyclerView thumbs;
    /**
     * The toolbar's visibility also tells whether the thumbnails are shown, since the test at the
     * pager expects galleryLayout to match it.
     */
    View toolbar;

    /** Logs in (unless a test has its main screen) and opens the first book's gallery from its cover. */
    void openGallery() throws Exception {
        // redBagCountsOnceAfterTheBooksTabCameBack sets main itself, from a restarted activity,
        // before calling this.
        if (main == null) main = logIn("13800000001", "123456");
        books = (RecyclerView) ((BookListView) main.findViewById(R.id.bookListView)).getChildAt(0);
        waitUntil(() -> books.getAdapter().getItemCount() == 4);
        row(main, books, 0).imageView.performClick();
        gallery = next(main, GalleryActivity.class);
        pager = gallery.findViewById(R.id.pictureViewPager);
        thumbs = gallery.findViewById(R.id.pageInfoListView);
        toolbar = gallery.findViewById(R.id.galleryToolbar);
        // The first book has three pages, so three thumbnails.
        waitUntil(() -> thumbs.getAdapter().getItemCount() == 3);
        showPage();
    }

    /** Waits until the current page's picture has come. */
    void showPage() {
        waitUntil(() -> {
            // Laying out on each poll lets the pager create and measure the current photo view
            // before its drawable is checked.
            layout(gallery);
            return pager.getCurrentPhoto() != null && pager.getCurrentPhoto().getDrawable() != null;
        });
    }

    /** Brings the thumbnails back with a tap on the picture when the screen has hidden them. */
    void showThumbs() {
        // The toolbar and the thumbnail layout show and hide together, so a visible toolbar means
        // the thumbnails are already there.
        if (toolbar.getVisibility() == View.VISIBLE) return;
        // A tap on the picture toggles the bars; the 400 ms wait lets the change settle before a
        // thumbnail is clicked.
        touch(pager.getCurrentPhoto(), 5, 5);
        Screens.wait(400);
    }

    /** Opens a page from its thumbnail and lets the five seconds pass after which the page's offers show. */
    void openPage(int position) {
        showThumbs();
        row(gallery, thumbs, position).imageView.performClick();
        showPage();
        // 5100 ms is just past the five-second delay after which a page's red bag or coupon
        // appears.
        Screens.wait(5100);
    }

    @Test
    public void pagesThumbnailsAndToolbarGoTogether() throws Exception {
        openGallery();
        assertEquals("春日湖畔", ((TextView) toolbar.findViewById(R.id.titleText)).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        // The selected thumbnail follows the current page.
        assertTrue(row(gallery, thumbs, 0).layoutView.isSelected());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.moreLinkImage).getVisibility());

        row(gallery, thumbs, 1).imageView.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(row(gallery, thumbs, 1).layoutView.isSelected());
        // The test expects the more-link icon on the first page only.
        assertEquals(View.GONE, toolbar.findViewById(R.id.moreLinkImage).getVisibility());

        // Setting the pager directly, as a swipe would, must also move the thumbnail selection,
        // not only thumbnail clicks.
        pager.setCurrentItem(2);
        showPage();
        assertTrue(row(gallery, thumbs, 2).layoutView.isSelected());

        // The visibility is recorded after the wait and the tap only has to flip it, so the check
        // holds whether or not the toolbar has already hidden itself.
        Screens.wait(1100);
        int shown = toolbar.getVisibility();
        touch(pager.getCurrentPhoto(), 5, 5);
        Screens.wait(400);
        assertNotEquals(shown, toolbar.getVisibility());
        assertEquals(toolbar.getVisibility(), gallery.findViewById(R.id.galleryLayout).getVisibility());

        toolbar.findViewById(R.id.moreLinkImage).performClick();
        // The more link opens another gallery, for the next book.
        assertEquals("b3002", next(gallery, GalleryActivity.class).getIntent().getStringExtra("book_id"));
    }

    @Test
    public void toolbarSavesAndSharesThePicture() throws Exception {
        openGallery();
        toolbar.findViewById(R.id.saveImage).performClick();
        assertEquals("图片已保存到相册", alerted());

        toolbar.findViewById(R.id.shareImage).performClick();
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared intent carries the picture as a stream alongside the text.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("春日湖畔\nhttp://lakeside.albums.example/album?book=b3001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void redBagPaysAndUpdatesTheBooksList() throws Exception {
        openGallery();
        View redBag = gallery.findViewById(R.id.redbackView);
        // imageView5 on a thumbnail marks a page that holds a red bag.
        assertEquals(View.VISIBLE, row(gallery, thumbs, 0).imageView5.getVisibility());
        Screens.wait(5100);
        assertEquals(View.VISIBLE, redBag.getVisibility());
        redBag.performClick();
        waitUntil(() -> "恭喜获得红包 0.50 元".equals(ShadowToast.getTextOfLatestToast()));
        showThumbs();
        assertEquals(View.GONE, row(gallery, thumbs, 0).imageView5.getVisibility());
        // Paying in the gallery must raise ReadCount in the main screen's list, not only in the
        // gallery.
        waitUntil(() -> BookTest.books(books).get(0).ReadCount == 1);

        // After three awards with a toast, the next ones fly in.
        Shared.setAwardTipCount(3);
        // Clearing the toasts means the null check below only sees toasts raised after this point.
        ShadowToast.reset();
        // The second page holds another red bag.
        openPage(1);
        assertEquals(View.VISIBLE, redBag.getVisibility());
        redBag.performClick();
        waitUntil(() -> BookTest.books(books).get(0).ReadCount == 2);
        // The flying copy is added as the last child of the red bag's parent; after 1100 ms it
        // must have moved vertically, and the zero delta makes the comparison exact.
        ViewGroup root = (ViewGroup) redBag.getParent();
        Screens.wait(1100);
        assertNotEquals(0f, root.getChildAt(root.getChildCount() - 1).getTranslationY(), 0f); // the flown copy
        assertNull(ShadowToast.getTextOfLatestToast());

        // Tab 2 of the main screen shows the money total, which the test expects to include both
        // awards.
        ViewPager tabs = main.findViewById(R.id.fragmentPager);
        tabs.setCurrentItem(2);
        waitUntil(() -> "￥37.50元".equals(((TextView) main.findViewById(R.id.moneyText)).getText().toString()));
    }

    @Test
    public void redBagCountsOnceAfterTheBooksTabCameBack() throws Exception {
        // The activity from logIn is not used; a fresh MainActivity is built and sent through
        // pause, stop and restart before the gallery is opened from it.
        logIn("13800000001", "123456");
        ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class).setup();
        back.pause().stop().restart().start().resume(); // the user was on another screen and came back
        main = back.get();
        openGallery();
        Screens.wait(5100);
        gallery.findViewById(R.id.redbackView).performClick();
        // After the first update arrives, another 100 ms passes before asserting exactly 1, so a
        // second update for the same payment would be caught.
        waitUntil(() -> BookTest.books(books).get(0).ReadCount > 0);
        Screens.wait(100);
        assertEquals(1, (int) BookTest.books(books).get(0).ReadCount);
    }

    @Test
    public void couponIsTakenOnceAndUpdatesTheBooksList() throws Exception {
        openGallery();
        View coupon = gallery.findViewById(R.id.couponView);
        // The coupon sits on the second page.
        openPage(1);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        coupon.performClick();
        waitUntil(() -> "领取成功，优惠券已放入我的卡券".equals(alerted()));
        waitUntil(() -> BookTest.books(books).get(0).TakeCount == 1);
        // Once the coupon is taken, the book's coupon badge (imageView4) on the main screen's row
        // disappears.
        assertEquals(View.GONE, row(main, books, 0).imageView4.getVisibility());

        // A second tap must not take the coupon again; it shows the already-taken message instead.
        coupon.performClick();
        waitUntil(() -> "您已领取过该优惠券".equals(alerted()));
    }
}
