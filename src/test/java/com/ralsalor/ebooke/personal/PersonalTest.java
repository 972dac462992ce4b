package com.ralsalor.ebooke.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.MeActivity;
import com.ralsalor.ebooke.account.RechargeActivity;
import com.ralsalor.ebooke.account.WithdrawActivity;
import com.ralsalor.ebooke.main.GuideActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.orderform.MyOrderActivity;
import com.ralsalor.ebooke.orderform.MySiteActivity;
import com.ralsalor.ebooke.orderform.OrderActivity;
import com.ralsalor.widget.adapter.FragmentAdapter;

import org.junit.Test;

public class PersonalTest extends AppTestBase {

    /** Logs in and opens the third tab; waits until the balance is shown. */
    static View personal(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.fragmentPager);
        pager.setCurrentItem(2);
        View[] page = new View[1];
        waitUntil(() -> (page[0] = ((FragmentAdapter) pager.getAdapter()).getItem(2).getView()) != null
                && text(page[0], R.id.moneyText).length() > 0 && text(page[0], R.id.totalIncomeText).length() > 0);
        return page[0];
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheClientsFiguresAndRows() {
        MainActivity main = logIn("13800000001", "123456");
        View page = personal(main);
        assertEquals("湖畔影像", text(page, R.id.titleText));
        assertEquals("13800000001", text(page, R.id.mobileText));
        assertEquals("￥36.50元", text(page, R.id.moneyText));
        assertEquals("￥0.00元", text(page, R.id.todayIncomeText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mySiteLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.myOrderLayout).getVisibility());

        int[] rows = {R.id.accountLayout, R.id.photoImage, R.id.withdrawLayout, R.id.rechargeLayout, R.id.couponLayout,
                R.id.billLayout, R.id.fundLayout, R.id.mySiteLayout, R.id.orderLayout, R.id.myOrderLayout, R.id.aboutUsLayout};
        Class<?>[] screens = {MeActivity.class, MeActivity.class, WithdrawActivity.class, RechargeActivity.class,
                MyCouponActivity.class, BillActivity.class, FundActivity.class, MySiteActivity.class, OrderActivity.class,
                MyOrderActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newMemberSeesTheDefaultFaceAndNoSiteRows() {
        Activity guide = next(startApp(), GuideActivity.class);
        String[] done = new String[1];
        AlbumFactory.getSmsProvider(guide).smsSendCode("13800000009", (code, message, result) -> done[0] = message);
        waitUntil(() -> done[0] != null);
        done[0] = null;
        AlbumFactory.getUserProvider(guide).userRegister("13800000009", "新读者", "123456",
                server.store().sentCode("13800000009"), "test", (code, message, result) -> done[0] = message);
        waitUntil(() -> done[0] != null);

        View page = personal(logIn("13800000009", "123456"));
        assertEquals("新读者", text(page, R.id.titleText));
        assertEquals("￥0.00元", text(page, R.id.moneyText));
        ImageView face = page.findViewById(R.id.photoImage);
        assertEquals(R.drawable.user_face, shadowOf(face.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, page.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mySiteLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.myOrderLayout).getVisibility());
    }
}
