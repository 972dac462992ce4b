/*
 * Callbacks raised by EditRecyclerHolder: one for a tap on the whole row, one per clickable
 * control and one per edit box text change, each given the source view, the row's adapter position
 * read at event time, and the holder itself.
 */
package com.ralsalor.foundation.basic;

import android.view.View;

public interface EditRecyclerListener {
    //列表选择事件
    void listLayout_Click(View view, int position, EditRecyclerHolder holder);

    void listItemSwitch_Click(View view, int position, EditRecyclerHolder holder);

    void listItemRatingBar_Click(View view, int position, EditRecyclerHolder holder);

    void listItemSeekBar_Click(View view, int position, EditRecyclerHolder holder);

    void listItemEdit1_Change(View view, int position, EditRecyclerHolder holder);

    void listItemEdit2_Change(View view, int position, EditRecyclerHolder holder);

    void listItemEdit3_Change(View view, int position, EditRecyclerHolder holder);

    void listItemEdit4_Change(View view, int position, EditRecyclerHolder holder);

    void listItemEdit5_Change(View view, int position, EditRecyclerHolder holder);
}
