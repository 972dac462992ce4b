package com.ralsalor.ebooke.orderform;

import static com.ralsalor.ebooke.orderform.SiteTest.find;
import static com.ralsalor.ebooke.orderform.SiteTest.personal;
import static com.ralsalor.ebooke.orderform.SiteTest.row;
import static com.ralsalor.ebooke.orderform.SiteTest.rows;
import static com.ralsalor.ebooke.orderform.SiteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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

    static String alerted() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() ? shadowOf(alert).getMessage().toString() : "";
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
}
