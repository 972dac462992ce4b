package com.ralsalor.widget.util;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class NavigationUtil {

    /**
     * Clears the private mShiftingMode flag by reflection; if the field is missing or
     * inaccessible, nothing changes.
     */
    public static void disableShiftMode(BottomNavigationView view){
       @SuppressLint("RestrictedApi")
       BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
       try{
           Field field = menuView.getClass().getDeclaredField("mShiftingMode");
           field.setAccessible(true);
           field.setBoolean(menuView,false);
           field.setAccessible(false);
       }catch (NoSuchFieldException  | IllegalAccessException e){
           // field missing or inaccessible: leave the shift mode unchanged
       }
    }

    /**
     * Returns 0 when no item has the same id, which looks the same as a match at the first
     * position.
     */
    public static int getCurrentIndex(BottomNavigationView view, MenuItem item) {

        Menu menu = view.getMenu();
        int index = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Checks only the item at index. The navigation menu's items are exclusive, so checking one
     * unchecks all others (and setChecked(false) would check the item it is called on).
     */
    public static void setCurrentIndex(BottomNavigationView view ,int index){

        Menu menu = view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (index == i) {
                menu.getItem(index).setChecked(true);
            }
        }
    }
}
