package com.ralsalor.ebooke.orderform;

import static com.ralsalor.ebooke.orderform.SiteTest.alerted;
import static com.ralsalor.ebooke.orderform.SiteTest.find;
import static com.ralsalor.ebooke.orderform.SiteTest.personal;
import static com.ralsalor.ebooke.orderform.SiteTest.row;
import static com.ralsalor.ebooke.orderform.SiteTest.rows;
import static com.ralsalor.ebooke.orderform.SiteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OrderTest extends AppTestBase {

    /** A tap, which only an enabled view takes. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
    }

    static void quantity(RecyclerView items, int position, String value) {
        ((EditText) row(items, position).findViewById(R.id.validEdit1)).setText(value);
    }

    /** The new-order form from the personal tab, its items shown. */
    static OrderActivity newOrder(MainActivity main, RecyclerView[] items) {
        personal(main).findViewById(R.id.orderLayout).performClick();
        OrderActivity order = next(main, OrderActivity.class);
        items[0] = rows(order, order.findViewById(R.id.orderItemEditView), 3);
        return order;
    }

    static void pickCompany(OrderActivity order, int position) {
        order.findViewById(R.id.companyNamePick).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        RecyclerView list = find(content, RecyclerView.class);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        row(list, position).performClick();
        assertTrue(!popup.isShowing());
    }

    @Test
    public void newOrderTotalsItsItemsAndOpensTheOrder() {
        RecyclerView[] items = new RecyclerView[1];
        OrderActivity order = newOrder(logIn("13800000001", "123456"), items);
        DrawableImageViewTarget promotion = new DrawableImageViewTarget(order.findViewById(R.id.promotionImage));
        waitUntil(() -> promotion.getRequest().isComplete());
        assertEquals(".shop.example", text(order, R.id.mainDomainText));
        assertEquals("画册站点", text(row(items[0], 0), R.id.titleTextView));
        assertEquals("10.0/页", text(row(items[0], 1), R.id.numberTextView));
        quantity(items[0], 2, "1");
        assertEquals("￥1480.00元", text(order, R.id.totalEdit));

        ((EditText) order.findViewById(R.id.domainEdit)).setText("newshop");
        tap(order, R.id.submitButton);
        assertEquals("请选择您的公司名称", alerted());
        pickCompany(order, 1);
        assertEquals("宜昌影像服务中心", text(order, R.id.selectText));
        tap(order, R.id.submitButton);
        OrderDetailActivity detail = next(order, OrderDetailActivity.class);
        assertTrue(order.isFinishing());
        waitUntil(() -> text(detail, R.id.priceText).length() > 0);
        assertEquals("newshop", text(detail, R.id.siteTitleText));
        assertEquals("￥1480.00", text(detail, R.id.priceText));
    }

    @Test
    public void anOrderWithoutItemsIsRefusedUntilOneIsChosen() {
        RecyclerView[] items = new RecyclerView[1];
        OrderActivity order = newOrder(logIn("13800000001", "123456"), items);
        quantity(items[0], 0, "0");
        quantity(items[0], 1, "0");
        assertEquals("￥0.00元", text(order, R.id.totalEdit));
        ((EditText) order.findViewById(R.id.domainEdit)).setText("emptyshop");
        pickCompany(order, 0);
        tap(order, R.id.submitButton);
        waitUntil(() -> alerted().equals("请至少选择一项产品"));

        quantity(items[0], 0, "1");
        tap(order, R.id.submitButton);
        next(order, OrderDetailActivity.class);
    }

    /** Site settings of the member's first site, from my sites. */
    static SiteSettingActivity settings(MainActivity main) {
        MySiteActivity[] mySite = new MySiteActivity[1];
        row(SiteTest.mySites(main, mySite), 0).findViewById(R.id.imageView1).performClick();
        return next(mySite[0], SiteSettingActivity.class);
    }

    /** Renews the site from its time row, with extra pages when given; returns the order's detail. */
    static OrderDetailActivity renew(SiteSettingActivity setting, String pages) {
        setting.findViewById(R.id.timeLayout).performClick();
        RenewActivity renew = next(setting, RenewActivity.class);
        RecyclerView items = rows(renew, renew.findViewById(R.id.renewItemEditView), 2);
        if (pages != null) quantity(items, 1, pages);
        tap(renew, R.id.submitButton);
        return next(renew, OrderDetailActivity.class);
    }

    @Test
    public void renewKeepsTheSiteAndOpensTheNewOrder() {
        SiteSettingActivity setting = settings(logIn("13800000001", "123456"));
        setting.findViewById(R.id.timeLayout).performClick();
        RenewActivity renew = next(setting, RenewActivity.class);
        assertEquals("lakeside.albums.example", text(renew, R.id.domainEdit));
        RecyclerView items = rows(renew, renew.findViewById(R.id.renewItemEditView), 2);
        assertEquals("站点续费", text(row(items, 0), R.id.titleTextView));
        quantity(items, 1, "10");
        assertEquals("￥760.00元", text(renew, R.id.totalEdit));
        tap(renew, R.id.submitButton);
        OrderDetailActivity detail = next(renew, OrderDetailActivity.class);
        assertTrue(renew.isFinishing());
        waitUntil(() -> text(detail, R.id.priceText).length() > 0);
        assertEquals("lakeside.albums.example", text(detail, R.id.siteTitleText));
        assertEquals("￥760.00", text(detail, R.id.priceText));
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysThroughAlipayWhichAnswersUnpaid() {
        OrderDetailActivity detail = renew(settings(logIn("13800000001", "123456")), "10");
        waitUntil(() -> text(detail, R.id.statusText).length() > 0);
        assertEquals("待支付", text(detail, R.id.statusText));
        assertEquals("￥760.00", text(detail, R.id.priceText));
        assertEquals("￥0.00", text(detail, R.id.paidText));
        assertTrue(text(detail, R.id.timeTextView).length() > 0);
        RecyclerView items = rows(detail, detail.findViewById(R.id.itemListView), 2);
        assertEquals("页面扩容", text(row(items, 1), R.id.titleTextView));
        assertEquals("10", text(row(items, 1), R.id.textView1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payLayout).getVisibility());

        tap(detail, R.id.submitButton);
        waitUntil(() -> alerted().startsWith("支付失败"));
        assertTrue(detail.findViewById(R.id.submitButton).isEnabled());
        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        waitUntil(() -> text(again, R.id.paidText).length() > 0);
        assertEquals("￥0.00", text(again, R.id.paidText));
        assertEquals(View.VISIBLE, again.findViewById(R.id.payLayout).getVisibility());
    }

    @Test
    public void myOrdersListTheMembersOrdersPagedAndOpenThem() {
        MainActivity main = logIn("13800000001", "123456");
        SiteSettingActivity setting = settings(main);
        for (int i = 0; i <= 20; i++) renew(setting, i == 20 ? "5" : null);

        personal(main).findViewById(R.id.myOrderLayout).performClick();
        MyOrderActivity mine = next(main, MyOrderActivity.class);
        OrderListView list = find(mine.getWindow().getDecorView(), OrderListView.class);
        RecyclerView orders = rows(mine, list, 20);
        assertEquals(20, orders.getAdapter().getItemCount());
        View newest = row(orders, 0);
        assertEquals("lakeside.albums.example", text(newest, R.id.titleTextView));
        assertEquals("站点续费×1、页面扩容×5", text(newest, R.id.summaryTextView));
        assertEquals("￥720.00", text(newest, R.id.numberTextView));
        assertEquals("￥0.00", text(newest, R.id.textView1));
        assertEquals("待支付", text(newest, R.id.textView2));

        SiteTest.pullUp(mine, list, orders);
        waitUntil(() -> orders.getAdapter().getItemCount() == 21);
        row(orders, 20).performClick();
        OrderDetailActivity detail = next(mine, OrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.priceText).length() > 0);
        assertEquals("￥680.00", text(detail, R.id.priceText));
    }
}
