/*
 * Callback contract between RecyclerHolder and the code that owns the list. It has one method per
 * view id the holder knows. Each method gets the view that fired, the adapter position read when
 * the event happened, and the holder, so the item's other views can be read or changed. All thirty
 * methods are abstract, so an implementer must supply every one even when its layout uses few of
 * them.
 */
package com.ralsalor.widget.grid;

import android.view.View;

public interface RecyclerListener {

    /**
     * Fired for taps on the root view; a tap on a child that handles no clicks itself also lands
     * here.
     */
    public void onLayout_Click(View view, int position, RecyclerHolder holder);

    public void onTitle_Click(View view, int position, RecyclerHolder holder);

    public void onSummary_Click(View view, int position, RecyclerHolder holder);

    public void onImage_Click(View view, int position, RecyclerHolder holder);

    public void onIcon_Click(View view, int position, RecyclerHolder holder);

    public void onTime_Click(View view, int position, RecyclerHolder holder);

    public void onNumber_Click(View view, int position, RecyclerHolder holder);

    public void onButton1_Click(View view, int position, RecyclerHolder holder);

    public void onButton2_Click(View view, int position, RecyclerHolder holder);

    public void onButton3_Click(View view, int position, RecyclerHolder holder);

    public void onButton4_Click(View view, int position, RecyclerHolder holder);

    public void onButton5_Click(View view, int position, RecyclerHolder holder);

    public void onImageView1_Click(View view, int position, RecyclerHolder holder);

    public void onImageView2_Click(View view, int position, RecyclerHolder holder);

    public void onImageView3_Click(View view, int position, RecyclerHolder holder);

    public void onImageView4_Click(View view, int position, RecyclerHolder holder);

    public void onImageView5_Click(View view, int position, RecyclerHolder holder);

    public void onTextView1_Click(View view, int position, RecyclerHolder holder);

    public void onTextView2_Click(View view, int position, RecyclerHolder holder);

    public void onTextView3_Click(View view, int position, RecyclerHolder holder);

    public void onTextView4_Click(View view, int position, RecyclerHolder holder);

    public void onTextView5_Click(View view, int position, RecyclerHolder holder);

    /**
     * Fired on each change the RegexValidEdit reports; view is the AppCompatEditText given by its
     * EditListener.
     */
    public void onValidEdit1_Change(View view, int position, RecyclerHolder holder);

    public void onValidEdit2_Change(View view, int position, RecyclerHolder holder);

    public void onValidEdit3_Change(View view, int position, RecyclerHolder holder);

    public void onValidEdit4_Change(View view, int position, RecyclerHolder holder);

    public void onValidEdit5_Change(View view, int position, RecyclerHolder holder);

    /**
     * Fired after a user tap has already toggled the switch.
     */
    public void onSwitch1_Click(View view, int position, RecyclerHolder holder);

    /**
     * Fired when a user changes the rating, never for a rating set in code.
     */
    public void onRatingBar1_Click(View view, int position, RecyclerHolder holder);

    /**
     * Fired when a user lifts their finger from the seek bar, once per touch.
     */
    public void onSeekBar1_Click(View view, int position, RecyclerHolder holder);

}
