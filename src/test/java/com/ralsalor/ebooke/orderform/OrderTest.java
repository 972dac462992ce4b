/*
 * Exercises the order flows against the test server: a new order from the personal tab, a site
 * renewal from its settings, the order detail with its Alipay payment, and the member's paged
 * order list. The static helpers are shared by these tests and build on SiteTest's helpers, so a
 * test can log in, reach a screen and act on it in a few calls. Screens are followed through next,
 * and anything loaded over the network is awaited with waitUntil before it is read.
 */
package com.ralsalor.ebooke.orderform;

import static com.ralsalor.ebooke.orderform.SiteTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderTest extends AppTestBase {

    /** A tap, which only an enabled view takes. */
    static void tap(Activity activity, int id) {
        // performClick runs a click listener even on a disabled view, so checking isEnabled first
        // keeps the test from pressing a button a user could not.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    /** The new-order form from the personal tab, its items shown. */
    static RecyclerView newOrder(MainActivity main, OrderActivity[] order) {
        personal(main, SiteTest::client).findViewById(R.id.orderLayout).performClick();
        // The activity is passed out through order[0] because the return value is the item list.
        order[0] = next(main, OrderActivity.class);
        // Waits for at least three item rows, since the tests below address rows 0 to 2.
        return rows(order[0], order[0].findViewById(R.id.orderItemEditView), n -> n >= 3);
    }

    /**
     * Opens the company picker popup, waits for its two companies to load and clicks the one at
     * position; the popup closing afterwards shows the pick was taken.
     */
    static void pickCompany(OrderActivity order, int position) {
        order.findViewById(R.id.companyNamePick).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = find(popup.getContentView(), RecyclerView.class);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Giving the popup's content a size of 480 by 400 lays out its list, so row can reach the
        // child at position.
        layout(popup.getContentView(), 480, 400);
        row(list, position).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void newOrderTotalsItsItemsAndOpensTheOrder() {
        OrderActivity[] order = new OrderActivity[1];
        RecyclerView items = newOrder(logIn("13800000001", "123456"), order);
        // Glide keeps its request on the image view, so a new target over that view can read it
        // and tell when the promotion image has finished loading.
        DrawableImageViewTarget promotion = new DrawableImageViewTarget(order[0].findViewById(R.id.promotionImage));
        waitUntil(() -> promotion.getRequest().isComplete());
        assertEquals(".shop.example", text(order[0], R.id.mainDomainText));
        type(row(items, 2), R.id.validEdit1, "1");
        // One unit in row 2 gives ￥1480.00, the same price the detail screen shows after
        // submitting.
        assertEquals("￥1480.00元", text(order[0], R.id.totalEdit));

        type(order[0].getWindow().getDecorView(), R.id.domainEdit, "newshop");
        tap(order[0], R.id.submitButton);
        // Submitting before a company is picked is refused with an alert, which is why pickCompany
        // comes next.
        assertEquals("请选择您的公司名称", alerted());
        pickCompany(order[0], 1);
        assertEquals("宜昌影像服务中心", text(order[0], R.id.selectText));
        tap(order[0], R.id.submitButton);
        OrderDetailActivity detail = next(order[0], OrderDetailActivity.class);
        assertTrue(order[0].isFinishing());
        waitUntil(() -> "newshop".equals(text(detail, R.id.siteTitleText)));
        assertEquals("￥1480.00", text(detail, R.id.priceText));
    }

    @Test
    public void anOrderWithoutItemsIsRefusedUntilOneIsChosen() {
        OrderActivity[] order = new OrderActivity[1];
        RecyclerView items = newOrder(logIn("13800000001", "123456"), order);
        // Zeroing rows 0 and 1 leaves no item chosen, as the refusal that follows shows.
        type(row(items, 0), R.id.validEdit1, "0");
        type(row(items, 1), R.id.validEdit1, "0");
        type(order[0].getWindow().getDecorView(), R.id.domainEdit, "emptyshop");
        pickCompany(order[0], 0);
        tap(order[0], R.id.submitButton);
        waitUntil(() -> alerted().equals("请至少选择一项产品"));

        type(row(items, 0), R.id.validEdit1, "1");
        tap(order[0], R.id.submitButton);
        next(order[0], OrderDetailActivity.class);
    }

    /** Renews the site from its time row, with extra pages when given; returns the new order. */
    static OrderDetailActivity renew(SiteSettingActivity setting, String pages) {
        setting.findViewById(R.id.timeLayout).performClick();
        RenewActivity renew = next(setting, RenewActivity.class);
        assertEquals("lakeside.albums.example", text(renew, R.id.domainEdit));
        RecyclerView items = rows(renew, renew.findViewById(R.id.renewItemEditView), n -> n >= 2);
        // Row 1 takes the extra pages. With 10 of them the renewal totals ￥760.00, while a renewal
        // without pages comes to ￥680.00 in the paged list test below.
        if (pages != null) type(row(items, 1), R.id.validEdit1, pages);
        if (pages != null) assertEquals("￥760.00元", text(renew, R.id.totalEdit));
        tap(renew, R.id.submitButton);
        OrderDetailActivity detail = next(renew, OrderDetailActivity.class);
        assertTrue(renew.isFinishing());
        // The detail screen loads the new order asynchronously, so the status text is awaited
        // before the caller reads any field.
        waitUntil(() -> text(detail, R.id.statusText).length() > 0);
        return detail;
    }

    @Test
    public void renewKeepsTheSiteAndOpensTheNewOrder() {
        OrderDetailActivity detail = renew(settings(logIn("13800000001", "123456")), "10");
        assertEquals("lakeside.albums.example", text(detail, R.id.siteTitleText));
        assertEquals("￥760.00", text(detail, R.id.priceText));
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysThroughAlipayWhichAnswersUnpaid() {
        OrderDetailActivity detail = renew(settings(logIn("13800000001", "123456")), "10");
        assertEquals("待支付", text(detail, R.id.statusText));
        assertEquals("￥0.00", text(detail, R.id.paidText));
        assertTrue(text(detail, R.id.timeTextView).startsWith("20"));
        RecyclerView items = rows(detail, detail.findViewById(R.id.itemListView), n -> n >= 2);
        assertEquals("页面扩容", text(row(items, 1), R.id.titleTextView));
        assertEquals("10", text(row(items, 1), R.id.textView1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payLayout).getVisibility());

        tap(detail, R.id.submitButton);
        // Without a paid answer from Alipay the payment fails and the button is enabled again.
        // Reopening the order then shows that nothing was paid.
        waitUntil(() -> alerted().startsWith("支付失败"));
        assertTrue(detail.findViewById(R.id.submitButton).isEnabled());
        OrderDetailActivity again = reopen(detail);
        waitUntil(() -> text(again, R.id.paidText).length() > 0);
        assertEquals("￥0.00", text(again, R.id.paidText));
    }

    @Test
    public void myOrdersListTheMembersOrdersPagedAndOpenThem() {
        MainActivity main = logIn("13800000001", "123456");
        SiteSettingActivity setting = settings(main);
        // Renews 21 times, with i running from 0 to 20. Only the last renewal adds 10 pages, so
        // the newest order costs ￥760.00 and the oldest ￥680.00.
        for (int i = 0; i <= 20; i++) renew(setting, i == 20 ? "10" : null);

        personal(main, SiteTest::client).findViewById(R.id.myOrderLayout).performClick();
        MyOrderActivity mine = next(main, MyOrderActivity.class);
        OrderListView list = find(mine.getWindow().getDecorView(), OrderListView.class);
        // The first page holds 20 orders with the newest first, so the 21st comes only after
        // pulling up for the next page.
        RecyclerView orders = rows(mine, list, n -> n >= 20);
        assertEquals(20, orders.getAdapter().getItemCount());
        View newest = row(orders, 0);
        assertEquals("站点续费×1、页面扩容×10", text(newest, R.id.summaryTextView));
        assertEquals("￥760.00", text(newest, R.id.numberTextView));
        assertEquals("待支付", text(newest, R.id.textView2));

        pullUp(mine, list, orders);
        waitUntil(() -> orders.getAdapter().getItemCount() == 21);
        row(orders, 20).performClick();
        OrderDetailActivity detail = next(mine, OrderDetailActivity.class);
        // Row 20 is the oldest renewal, made without extra pages, hence ￥680.00.
        waitUntil(() -> "￥680.00".equals(text(detail, R.id.priceText)));
    }
}
