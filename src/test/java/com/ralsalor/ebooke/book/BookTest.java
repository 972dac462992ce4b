/*
 * Robolectric tests of the books list on the main screen, run as a logged-in seeded user. Every
 * test starts from openBooks, which waits for the first four books to load. The tests then drive
 * the list with touches, clicks and the search box. Because the app's server calls finish
 * asynchronously, each check either polls with waitUntil or follows a newly started screen through
 * next. The static books helper exposes the adapter's backing list, and GalleryTest uses it to see
 * changes made on other screens.
 */
package com.ralsalor.ebooke.book;

import static com.ralsalor.ebooke.book.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.company.CompanyShareActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.widget.bar.TabList;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.input.SearchText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BookTest extends AppTestBase {
    MainActivity main;
    BookListView listView;
    RecyclerView list;

    @Before
    public void openBooks() {
        main = logIn("13800000001", "123456");
        listView = main.findViewById(R.id.bookListView);
        // The BookListView holds the RecyclerView as child 0; the load-more footer is later read
        // as child 2, so these indices depend on the view's child order.
        list = (RecyclerView) listView.getChildAt(0);
        // The seeded first page has four books, and every test below assumes all four are present
        // before it starts.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @SuppressWarnings("unchecked")
    static List<BookInfo> books(RecyclerView list) {
        return ((RecyclerAdapter<BookInfo>) list.getAdapter()).getDataList();
    }

    @Test
    public void booksTwoToARowRefreshAndLoadMore() {
        // The grid puts two books on each row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("春日湖畔", row(main, list, 0).titleTextView.getText().toString());

        // The finger goes down at y=50, moves to 60 and then to 700, and lifts there; a 650-pixel
        // drag downwards starts a refresh, which empties the adapter at once before the same four
        // books come back.
        touch(listView, 100, 50, 60, 700); // pull down
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // 10000 pixels is far more than four rows, so the list ends up at its end, where a pull-up
        // asks for the next page.
        list.scrollBy(0, 10000);
        touch(listView, 100, 200, 190, 0); // pull up at the end
        // The footer shows loadingText while the next page is pending; once it goes away the count
        // is still 4, so the server had no further books.
        View footer = listView.getChildAt(2);
        assertTrue(texts(footer).contains(listView.attribute.loadingText));
        waitUntil(() -> !texts(footer).contains(listView.attribute.loadingText));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void tabsSearchAndFavourite() {
        SearchText search = main.findViewById(R.id.searchText);
        // Passing true submits the query at once, without a keyboard action.
        search.setQuery("山间", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("山间晨雾", books(list).get(0).Title);
        // The search view's close button clears the query, and the full list of four comes back.
        main.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // imageView2 is the favourite toggle; the wait is on the book's IsFavorite flag because
        // the server answers later.
        row(main, list, 0).imageView2.performClick();
        waitUntil(() -> books(list).get(0).IsFavorite);
        ((TabList) main.findViewById(R.id.tabList)).getChildAt(2).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("春日湖畔", books(list).get(0).Title);
        // Unfavouriting from inside the favourites tab removes the row, leaving the list empty.
        row(main, list, 0).imageView2.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void badgesFollowAwardsAndCoupons() {
        int[] shown = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE}; // both badges alike here
        for (int i = 0; i < 4; i++) {
            // shown[i] is the expected visibility for book i; the book's title is the assertion
            // message, so a failure names the book.
            assertEquals(books(list).get(i).Title, shown[i], row(main, list, i).imageView5.getVisibility());
            assertEquals(books(list).get(i).Title, shown[i], row(main, list, i).imageView4.getVisibility());
        }
    }

    @Test
    public void siteLogoOpensTheSiteBooks() {
        // imageView3 is the row's site logo.
        row(main, list, 0).imageView3.performClick();
        SiteBookActivity site = next(main, SiteBookActivity.class);
        // The caption holds the site's title only after the site details arrive.
        waitUntil(() -> text(site, R.id.captionText).equals("湖畔影像馆"));
        RecyclerView siteList = (RecyclerView) ((BookListView) site.findViewById(R.id.bookInfoListView)).getChildAt(0);
        waitUntil(() -> siteList.getAdapter().getItemCount() == 2);
        assertEquals("秋色亲子", row(site, siteList, 1).titleTextView.getText().toString());
        waitUntil(() -> ((ImageView) site.findViewById(R.id.logoView)).getDrawable() != null);

        site.findViewById(R.id.shareIcon).performClick();
        CompanyShareActivity share = next(site, CompanyShareActivity.class);
        // The share screen gets the site as a bare host name, without scheme or path.
        assertEquals("lakeside.albums.example", share.getIntent().getStringExtra("arg_site_name"));
    }

    @Test
    public void bookShareShowsCopiesAndShares() {
        row(main, list, 0).imageView1.performClick();
        BookShareActivity share = next(main, BookShareActivity.class);
        String albumUrl = "http://lakeside.albums.example/album?book=b3001";
        // The test takes an enabled share button as the sign that the book details have loaded and
        // the copy texts are filled.
        waitUntil(() -> share.findViewById(R.id.shareButton).isEnabled());
        // The six texts are joined with single spaces, in this order: company, title, album URL,
        // site URL, summary and page award.
        assertEquals("湖畔影像工作室 春日湖畔 " + albumUrl + " http://lakeside.albums.example/ 东湖春天的婚纱外景。 3 页 x 50分",
                String.join(" ", text(share, R.id.companyCopyText), text(share, R.id.titleCopyText), text(share, R.id.albumUrlCopyText),
                        text(share, R.id.siteUrlCopyText), text(share, R.id.summaryEdit), text(share, R.id.pageAwardText)));
        waitUntil(() -> ((ImageView) share.findViewById(R.id.qrCodeView)).getDrawable() != null);

        TextView album = share.findViewById(R.id.albumUrlCopyText);
        // Layout is needed first so the album text has a real width and height for computing the
        // touch point.
        layout(share);
        // The point (width - height/2, height/2) is the centre of the height-sized square at the
        // right end. For a 600×60 view this is (570, 30). With one y value, the finger goes down
        // and lifts at the same spot.
        touch(album, album.getWidth() - album.getHeight() / 2f, album.getHeight() / 2f); // its copy icon
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(albumUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文本已拷贝到剪贴板", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.shareButton).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the actual ACTION_SEND intent.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, and then the album URL.
        assertEquals("春日湖畔\n" + albumUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
