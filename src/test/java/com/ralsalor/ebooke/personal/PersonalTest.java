/*
 * Covers the personal tab and the screens it opens: the figures and rows a site owner sees, what a
 * newly registered member sees, bills and funds with search, coupons, and a coupon used through a
 * scanned code. It also holds helpers the other personal tests import: figures as the tab-ready
 * check, alertAfter and okAlert for dialogs, clicked for started intents, and readPage and take.
 * The last two call the app's providers directly, so rewards and coupons exist before a screen is
 * opened.
 */
package com.ralsalor.ebooke.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.*;
import com.ralsalor.ebooke.book.GalleryActivity;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.common.PictureActivity;
import com.ralsalor.ebooke.common.QRParser;
import com.ralsalor.ebooke.main.GuideActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.orderform.MyOrderActivity;
import com.ralsalor.ebooke.orderform.MySiteActivity;
import com.ralsalor.ebooke.orderform.OrderActivity;
import com.ralsalor.widget.input.SearchText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalTest extends AppTestBase {

    /** The third tab is ready once the balance and totals are shown. */
    static boolean figures(View page) {
        return text(page, R.id.moneyText).length() > 0 && text(page, R.id.totalIncomeText).length() > 0;
    }

    /** Runs the action and returns the message of the alert it leads to. */
    static String alertAfter(Runnable action) {
        // The alert already showing is remembered, so a dialog left from an earlier step is not
        // mistaken for the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        AlertDialog[] alert = new AlertDialog[1];
        waitUntil(() -> (alert[0] = ShadowAlertDialog.getLatestAlertDialog()) != before
                && !(alert[0] instanceof ProgressDialog) && alert[0].isShowing());
        return shadowOf(alert[0]).getMessage().toString();
    }

    static void okAlert() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static Intent clicked(Activity activity, View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click's intent
        // is read once and the next call sees the following start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Reads a page's red bag as the gallery does: the member gets a bill and a fund entry. */
    static void readPage(Activity activity, String site, String bookId, String pageId) {
        // Only the site name and the book and page ids are set, which is all these tests give the
        // call.
        BookInfo book = new BookInfo();
        book.SiteName = site;
        book.Id = bookId;
        PageInfo page = new PageInfo();
        page.Id = pageId;
        String[] done = new String[1];
        AlbumFactory.getPageProvider(activity).pageRead(book, page, (code, message, result) -> done[0] = message);
        // The callback's message marks that the server has answered, and until then the reward may
        // not be recorded.
        waitUntil(() -> done[0] != null);
    }

    /** Takes a page's coupon as the gallery's coupon view does; returns its id. */
    static String take(Activity activity, String pageId) {
        String[] id = new String[1];
        // The coupon's id comes back as the callback's result, and scanned later looks it up.
        AlbumFactory.getCouponProvider(activity).couponTake(pageId, (code, message, result) -> id[0] = result);
        waitUntil(() -> id[0] != null);
        return id[0];
    }

    @Test
    public void clientSeesFiguresAndEveryRowOpensItsScreen() {
        MainActivity main = logIn("13800000001", "123456");
        readPage(main, "lakeside.albums.example", "b3001", "p4001");
        View page = personal(main, PersonalTest::figures);
        assertEquals("湖畔影像", text(page, R.id.titleText));
        // Today's income of ￥0.50元 is the reward from the page read at the start of this test.
        assertEquals("￥37.00元", text(page, R.id.moneyText));
        assertEquals("￥0.50元", text(page, R.id.todayIncomeText));

        int[] rows = {R.id.accountLayout, R.id.photoImage, R.id.withdrawLayout, R.id.rechargeLayout, R.id.couponLayout,
                R.id.billLayout, R.id.fundLayout, R.id.mySiteLayout, R.id.orderLayout, R.id.myOrderLayout, R.id.aboutUsLayout};
        Class<?>[] screens = {MeActivity.class, MeActivity.class, WithdrawActivity.class, RechargeActivity.class,
                MyCouponActivity.class, BillActivity.class, FundActivity.class, MySiteActivity.class, OrderActivity.class,
                MyOrderActivity.class, AboutActivity.class};
        // rows and screens are parallel arrays. Every row must be visible for this member and open
        // its own screen, and the avatar opens the same screen as the account row.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, page.findViewById(rows[i]).getVisibility());
            assertEquals(screens[i].getName(), clicked(main, page.findViewById(rows[i])).getComponent().getClassName());
        }
    }

    @Test
    public void newMemberSeesTheDefaultFaceAndNoSiteRows() {
        Activity guide = next(startApp(), GuideActivity.class);
        String[] done = new String[1];
        // Registering needs an SMS code, so one is sent first and the code is read back from the
        // test server's store.
        AlbumFactory.getSmsProvider(guide).smsSendCode("13800000009", (code, message, result) -> done[0] = message);
        waitUntil(() -> done[0] != null);
        // Cleared so the second wait sees the registration's answer, not the SMS one.
        done[0] = null;
        AlbumFactory.getUserProvider(guide).userRegister("13800000009", "新读者", "123456",
                server.store().sentCode("13800000009"), "test", (code, message, result) -> done[0] = message);
        waitUntil(() -> done[0] != null);

        MainActivity main = logIn("13800000009", "123456");
        View page = personal(main, PersonalTest::figures);
        assertEquals("￥0.00元", text(page, R.id.moneyText));
        ImageView face = page.findViewById(R.id.photoImage);
        assertEquals(R.drawable.user_face, shadowOf(face.getDrawable()).getCreatedFromResId());
        // A member without sites has none of the order or site rows the site owner above sees.
        for (int id : new int[]{R.id.orderLayout, R.id.mySiteLayout, R.id.myOrderLayout}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }

        // No Alipay bound and no money: nothing to withdraw.
        assertFalse(MoneyTest.openWithdraw(main, page).findViewById(R.id.submitButton).isEnabled());
    }

    @Test
    public void billsAndFundsAreListedAndSearched() {
        MainActivity main = logIn("13800000001", "123456");
        readPage(main, "lakeside.albums.example", "b3001", "p4001");
        readPage(main, "riverside.albums.example", "b3004", "p4008");
        View page = personal(main, PersonalTest::figures);
        page.findViewById(R.id.billLayout).performClick();
        BillActivity bills = next(main, BillActivity.class);
        // The two page reads give two bills, and row 0 is the riverside reward of +0.20.
        RecyclerView list = rows(bills, bills.getWindow().getDecorView(), n -> n == 2);
        assertEquals("+0.20元", text(row(list, 0), R.id.numberTextView));
        assertEquals("站点奖励", text(row(list, 1), R.id.titleTextView));
        ((SearchText) bills.findViewById(R.id.searchText)).setQuery("春日", true);
        list = rows(bills, bills.getWindow().getDecorView(), n -> n == 1);
        assertEquals("+0.50元", text(row(list, 0), R.id.numberTextView));
        // A bill opens the book screen of the site that paid it.
        Intent site = clicked(bills, row(list, 0));
        assertEquals(SiteBookActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("lakeside.albums.example", site.getStringExtra("SiteName"));

        page.findViewById(R.id.fundLayout).performClick();
        FundActivity funds = next(main, FundActivity.class);
        rows(funds, funds.getWindow().getDecorView(), n -> n == 2);
        ((SearchText) funds.findViewById(R.id.searchText)).setQuery("江畔", true);
        list = rows(funds, funds.getWindow().getDecorView(), n -> n == 1);
        assertEquals("阅读《江畔古籍》第1页 序", text(row(list, 0), R.id.summaryTextView));
    }

    @Test
    public void couponsAreListedAndOpenTheirScreens() {
        MainActivity main = logIn("13800000001", "123456");
        take(main, "p4002");
        take(main, "p4008");
        personal(main, PersonalTest::figures).findViewById(R.id.couponLayout).performClick();
        MyCouponActivity coupons = next(main, MyCouponActivity.class);
        // Row 0 is the coupon from page p4008, taken last, whose book is b3004 on the riverside
        // site.
        View first = row(rows(coupons, coupons.getWindow().getDecorView(), n -> n == 2), 0);
        assertEquals("书法课程 50 元体验券", text(first, R.id.titleTextView));
        // The row's buttons open, in turn, the picture, the book by id, the site and, further
        // down, the coupon's detail.
        assertEquals(PictureActivity.class.getName(), clicked(coupons, first.findViewById(R.id.imageView)).getComponent().getClassName());
        assertEquals("b3004", clicked(coupons, first.findViewById(R.id.imageView1)).getStringExtra("bookId"));
        assertEquals("riverside.albums.example", clicked(coupons, first.findViewById(R.id.imageView3)).getStringExtra("SiteName"));

        first.findViewById(R.id.imageView2).performClick();
        CouponDetailActivity detail = next(coupons, CouponDetailActivity.class);
        waitUntil(() -> text(detail, R.id.titleText).length() > 0);
        assertEquals("书法课程 50 元体验券", text(detail, R.id.titleText));
        assertEquals("50.00", text(detail, R.id.priceText));
        assertEquals("未使用", text(detail, R.id.useStateText));
    }

    static CouponUseActivity scanned(Activity activity, String id) {
        // Parsing a coupon-detail URL is how a scanned code reaches the app, and it opens the use
        // screen for that id.
        new QRParser(activity).parseResult("http://api.vouchers.example/coupon/detail?id=" + id);
        CouponUseActivity use = next(activity, CouponUseActivity.class);
        // The book button is enabled once the coupon has loaded, which marks the screen as ready.
        waitUntil(() -> use.findViewById(R.id.buttonBook).isEnabled());
        return use;
    }

    @Test
    public void scannedCouponIsUsedOnce() {
        MainActivity main = logIn("13800000001", "123456");
        String id = take(main, "p4002");
        CouponUseActivity use = scanned(main, id);
        assertEquals("婚纱照 100 元代金券", text(use, R.id.titleText));
        View button = use.findViewById(R.id.buttonUse);
        assertTrue(button.isEnabled());
        assertEquals("确定要使用该券吗?", alertAfter(button::performClick));
        // OK on the confirmation sends the use request, and the answer arrives as a second alert.
        assertEquals("优惠券已使用", alertAfter(PersonalTest::okAlert));
        assertFalse(button.isEnabled());
        use.findViewById(R.id.buttonBook).performClick(); // the coupon's book opens at its page
        ViewPager pages = next(use, GalleryActivity.class).findViewById(R.id.pictureViewPager);
        waitUntil(() -> pages.getAdapter().getCount() == 3);
        // Index 1 of the three pages is where p4002, the coupon's page, sits in its book.
        assertEquals(1, pages.getCurrentItem());

        // Scanning the same id again shows it as used with the button disabled, so a coupon is
        // used only once.
        CouponUseActivity again = scanned(main, id);
        assertEquals("已使用", text(again, R.id.useStateText));
        assertFalse(again.findViewById(R.id.buttonUse).isEnabled());
    }
}
