/*
 * Drives the app's launch path under Robolectric: a first launch goes through the three-page guide
 * to login, a launch after logIn lands on the main screen, and a server that refuses the app's
 * token keeps the start screen behind an alert. Each test begins with startApp and follows each
 * started screen with next, so the order in which screens open is what gets checked.
 */
package com.ralsalor.ebooke.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.LoginActivity;
import com.ralsalor.widget.adapter.FragmentAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideOnce() {
        GuideActivity guide = next(startApp(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(guide.findViewById(R.id.circleIndicator));
        pager.setCurrentItem(2);
        // The pager has not built the third page's view until it has created that page for the new
        // position, so clicking before the view exists would fail.
        waitUntil(() -> ((FragmentAdapter) pager.getAdapter()).getItem(2).getView() != null);
        ((FragmentAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.enterText).performClick();
        next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());

        // A second launch skips the guide and goes straight to login, which shows the guide
        // appears only on the first start.
        next(startApp(), LoginActivity.class);
    }

    @Test
    public void laterStartSignsInToTheMainScreen() {
        logIn("13800000001", "123456");

        MainActivity main = next(startApp(), MainActivity.class);
        ViewPager pager = main.findViewById(R.id.fragmentPager);
        BottomNavigationView navigation = main.findViewById(R.id.bottomNavigation);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, navigation.getMenu().size());

        // Selecting the third navigation item must move the pager to index 2.
        navigation.setSelectedItemId(navigation.getMenu().getItem(2).getItemId());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(navigation.getMenu().getItem(2).isChecked());

        // Moving the pager must also check the matching item, so the link works in both
        // directions.
        pager.setCurrentItem(1);
        assertTrue(navigation.getMenu().getItem(1).isChecked());
    }

    @Test
    public void refusedTokenKeepsTheStartScreen() throws Exception {
        restartServer("not-the-secret");
        Activity startup = startApp();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertFalse(startup.isFinishing());
        // With no finishing and no started activity, the refused token has stopped the app from
        // moving past the start screen.
        assertNull(shadowOf(startup).getNextStartedActivity());
    }
}
