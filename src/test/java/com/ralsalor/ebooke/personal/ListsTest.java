package com.ralsalor.ebooke.personal;

import static com.ralsalor.ebooke.personal.PersonalTest.personal;
import static com.ralsalor.ebooke.personal.PersonalTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.widget.input.SearchText;

import org.junit.Test;

public class ListsTest extends AppTestBase {

    /** Reads a page's red bag as the gallery does, so the member gets a bill and a fund entry. */
    static void readPage(Activity activity, String site, String bookId, String pageId) {
        BookInfo book = new BookInfo();
        book.SiteName = site;
        book.Id = bookId;
        PageInfo page = new PageInfo();
        page.Id = pageId;
        boolean[] done = new boolean[1];
        AlbumFactory.getPageProvider(activity).pageRead(book, page, (code, message, result) -> done[0] = code == 0);
        waitUntil(() -> done[0]);
    }

    /** Lays the screen out and returns its list once it holds the given number of rows. */
    static RecyclerView rows(Activity activity, int count) {
        View decor = activity.getWindow().getDecorView();
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = find(decor)) != null && list[0].getAdapter().getItemCount() == count);
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return list[0];
    }

    static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void billsAreListedSearchedAndOpenTheSite() {
        MainActivity main = logIn("13800000001", "123456");
        readPage(main, "lakeside.albums.example", "b3001", "p4001");
        readPage(main, "riverside.albums.example", "b3004", "p4008");
        View page = personal(main);
        assertEquals("￥0.70元", text(page, R.id.todayIncomeText));
        page.findViewById(R.id.billLayout).performClick();
        BillActivity bills = next(main, BillActivity.class);
        RecyclerView list = rows(bills, 2);
        assertEquals("+0.20元", text(row(list, 0), R.id.numberTextView));
        assertEquals("站点奖励", text(row(list, 1), R.id.titleTextView));

        ((SearchText) bills.findViewById(R.id.searchText)).setQuery("春日", true);
        list = rows(bills, 1);
        assertEquals("+0.50元", text(row(list, 0), R.id.numberTextView));
        row(list, 0).performClick();
        Intent site = shadowOf(bills).getNextStartedActivity();
        assertEquals(SiteBookActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("lakeside.albums.example", site.getStringExtra("SiteName"));
    }

    @Test
    public void fundsAreListedAndSearched() {
        MainActivity main = logIn("13800000001", "123456");
        readPage(main, "lakeside.albums.example", "b3001", "p4001");
        readPage(main, "riverside.albums.example", "b3004", "p4008");
        personal(main).findViewById(R.id.fundLayout).performClick();
        FundActivity funds = next(main, FundActivity.class);
        rows(funds, 2);

        ((SearchText) funds.findViewById(R.id.searchText)).setQuery("春日", true);
        RecyclerView list = rows(funds, 1);
        assertEquals("+0.50元", text(row(list, 0), R.id.numberTextView));
        assertEquals("阅读《春日湖畔》第1页 湖岸", text(row(list, 0), R.id.summaryTextView));
    }
}
