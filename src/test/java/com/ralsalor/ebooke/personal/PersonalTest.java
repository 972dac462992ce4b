package com.ralsalor.ebooke.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.main.MainActivity;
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
        View page = personal(logIn("13800000001", "123456"));
        assertEquals("湖畔影像", text(page, R.id.titleText));
        assertEquals("13800000001", text(page, R.id.mobileText));
        assertEquals("￥36.50元", text(page, R.id.moneyText));
        assertEquals("￥0.00元", text(page, R.id.todayIncomeText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mySiteLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.myOrderLayout).getVisibility());
    }

    @Test
    public void plainMemberSeesNoSiteRows() {
        View page = personal(logIn("13800000002", "123456"));
        assertEquals("￥0.00元", text(page, R.id.moneyText));
        assertEquals(View.GONE, page.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.myOrderLayout).getVisibility());
    }
}
