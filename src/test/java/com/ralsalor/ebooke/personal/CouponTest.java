package com.ralsalor.ebooke.personal;

import static com.ralsalor.ebooke.personal.ListsTest.row;
import static com.ralsalor.ebooke.personal.ListsTest.rows;
import static com.ralsalor.ebooke.personal.MoneyTest.alertAfter;
import static com.ralsalor.ebooke.personal.PersonalTest.personal;
import static com.ralsalor.ebooke.personal.PersonalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.BookShareActivity;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.common.PictureActivity;
import com.ralsalor.ebooke.common.QRParser;
import com.ralsalor.ebooke.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CouponTest extends AppTestBase {

    /** Takes a page's coupon as the gallery's coupon view does; returns its id. */
    static String take(Activity activity, String pageId) {
        String[] id = new String[1];
        AlbumFactory.getCouponProvider(activity).couponTake(pageId, (code, message, result) -> id[0] = result);
        waitUntil(() -> id[0] != null);
        return id[0];
    }

    static Intent clicked(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void couponsAreListedAndOpenTheirScreens() {
        MainActivity main = logIn("13800000001", "123456");
        take(main, "p4002");
        take(main, "p4008");
        personal(main).findViewById(R.id.couponLayout).performClick();
        MyCouponActivity coupons = next(main, MyCouponActivity.class);
        RecyclerView list = rows(coupons, 2);
        View first = row(list, 0);
        assertEquals("书法课程 50 元体验券", text(first, R.id.titleTextView));
        assertEquals(PictureActivity.class.getName(), clicked(coupons, first.findViewById(R.id.imageView)).getComponent().getClassName());
        assertEquals("b3004", clicked(coupons, first.findViewById(R.id.imageView1)).getStringExtra("bookId"));
        assertEquals(SiteBookActivity.class.getName(), clicked(coupons, first.findViewById(R.id.imageView3)).getComponent().getClassName());

        first.findViewById(R.id.imageView2).performClick();
        CouponDetailActivity detail = next(coupons, CouponDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.titleText).length() > 0);
        assertEquals("书法课程 50 元体验券", text(screen, R.id.titleText));
        assertEquals("50.00", text(screen, R.id.priceText));
        assertEquals("200.00", text(screen, R.id.minChargeText));
        assertEquals("未使用", text(screen, R.id.useStateText));
        assertEquals("riverside.albums.example", text(screen, R.id.siteNameText));
    }

    static CouponUseActivity scanned(Activity activity, String id) {
        new QRParser(activity).parseResult("http://api.vouchers.example/coupon/detail?id=" + id);
        CouponUseActivity use = next(activity, CouponUseActivity.class);
        waitUntil(() -> use.findViewById(R.id.buttonBook).isEnabled());
        return use;
    }

    @Test
    public void scannedCouponIsUsedOnce() {
        MainActivity main = logIn("13800000001", "123456");
        String id = take(main, "p4002");
        CouponUseActivity use = scanned(main, id);
        assertEquals("婚纱照 100 元代金券", text(use.getWindow().getDecorView(), R.id.titleText));
        View button = use.findViewById(R.id.buttonUse);
        assertTrue(button.isEnabled());
        assertEquals("确定要使用该券吗?", alertAfter(button::performClick));
        assertEquals("优惠券已使用", alertAfter(() ->
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertFalse(button.isEnabled());

        CouponUseActivity again = scanned(main, id);
        assertEquals("已使用", text(again.getWindow().getDecorView(), R.id.useStateText));
        assertFalse(again.findViewById(R.id.buttonUse).isEnabled());
    }
}
