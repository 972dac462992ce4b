/*
 * Declares one callback per view that RecyclerHolder handles. Each callback receives the touched
 * view, the row's adapter position at that moment, and the holder. An implementing class must
 * supply every method, even for views its layouts lack. RecyclerHolder never calls the callbacks
 * for views the layout does not contain.
 */
package com.ralsalor.foundation.basic;

import android.view.View;

// Callbacks for clicks on the views of a RecyclerHolder.
public interface RecyclerListener {

    /**
     * Fires only for taps that no child with its own handler has consumed.
     */
    void onListLayout_Click(View v, int position, RecyclerHolder holder);

    void onListTitle_Click(View v, int position, RecyclerHolder holder);

    void onListSummary_Click(View v, int position, RecyclerHolder holder);

    void onListImage_Click(View v, int position, RecyclerHolder holder);

    void onListIcon_Click(View v, int position, RecyclerHolder holder);

    void onListTime_Click(View v, int position, RecyclerHolder holder);

    void onListTime1_Click(View v, int position, RecyclerHolder holder);

    void onListNumber_Click(View v, int position, RecyclerHolder holder);

    void onListButton1_Click(View v, int position, RecyclerHolder holder);

    void onListButton2_Click(View v, int position, RecyclerHolder holder);

    void onListButton3_Click(View v, int position, RecyclerHolder holder);

    void onListButton4_Click(View v, int position, RecyclerHolder holder);

    void onListButton5_Click(View v, int position, RecyclerHolder holder);

    void onListImage1_Click(View v, int position, RecyclerHolder holder);
    void onListImage2_Click(View v, int position, RecyclerHolder holder);
    void onListImage3_Click(View v, int position, RecyclerHolder holder);
    void onListImage4_Click(View v, int position, RecyclerHolder holder);
    void onListImage5_Click(View v, int position, RecyclerHolder holder);

    void onListText1_Click(View v, int position, RecyclerHolder holder);
    void onListText2_Click(View v, int position, RecyclerHolder holder);
    void onListText3_Click(View v, int position, RecyclerHolder holder);
    void onListText4_Click(View v, int position, RecyclerHolder holder);
    void onListText5_Click(View v, int position, RecyclerHolder holder);

    void onListSwitch1_Click(View v, int position, RecyclerHolder holder);
    void onListSwitch2_Click(View v, int position, RecyclerHolder holder);
    /**
     * Called when the user sets a rating, and when a touch on the seek bar ends.
     */
    void onListRatingBar_Click(View v, int position, RecyclerHolder holder);
    /**
     * Called only from onStopTrackingTouch. The position argument can be RecyclerView.NO_POSITION
     * (-1) if the adapter is mid-update.
     */
    void onListSeekBar_Click(View v, int position, RecyclerHolder holder);

}
