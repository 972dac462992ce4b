/*
 * Row holder for a RecyclerView item that may contain editable widgets: the constructor looks up a
 * fixed set of view ids in the inflated item view and, for each widget found, attaches a listener
 * that sends the event to an EditRecyclerListener along with the holder's adapter position at the
 * moment of the event. Any id missing from the layout leaves its field null, so one holder class
 * serves layouts that carry different subsets of these widgets. Listeners are attached once per
 * holder, so rebinding a recycled row to new data does not stack duplicate callbacks.
 */
package com.ralsalor.foundation.basic;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.foundation.R;

//可编辑对象的ViewHolder
public class EditRecyclerHolder extends RecyclerView.ViewHolder {
    private Integer layoutId = R.layout.edit_recycler_holder;
    /**
     * Taken from the item view so subclasses can reach resources and services without a separate
     * Context argument.
     */
    protected Context context;

    //通用控件
    public View rootView;
    /**
     * Every widget field below is null when the inflated layout has no view with the matching id,
     * so code that binds data must null-check before use.
     */
    public TextView titleText;
    public TextView summaryText;
    public TextView timeText;
    public TextView numberText;
    public TextView categoryText;
    public TextView listItemText1;
    public TextView listItemText2;
    public TextView listItemText3;
    public TextView listItemText4;
    public TextView listItemText5;
    public Switch listItemSwitch;
    public RatingBar listItemRatingBar;
    public SeekBar listItemSeekBar;
    public EditText listItemEdit1;
    public EditText listItemEdit2;
    public EditText listItemEdit3;
    public EditText listItemEdit4;
    public EditText listItemEdit5;

    public EditRecyclerHolder(@NonNull View itemView, EditRecyclerListener listener) {

        super(itemView);
        //初始化控件
        this.context = itemView.getContext();
        this.rootView = itemView;
        // A tap on the item view that no child with its own click listener consumes reaches
        // listLayout_Click.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the click happens, not at construction, so the
                // reported position follows the row after inserts or moves; it is
                // RecyclerView.NO_POSITION (-1) while the row is removed or awaiting layout.
                listener.listLayout_Click(view, getAdapterPosition(), EditRecyclerHolder.this);
            }
        });
        this.titleText = this.rootView.findViewById(R.id.titleText);
        this.summaryText = this.rootView.findViewById(R.id.summaryText);
        this.timeText = this.rootView.findViewById(R.id.timeText);
        this.numberText = this.rootView.findViewById(R.id.numberText);
        this.categoryText = this.rootView.findViewById(R.id.categoryText);
        this.listItemText1 = this.rootView.findViewById(R.id.listItemText1);
        this.listItemText2 = this.rootView.findViewById(R.id.listItemText2);
        this.listItemText3 = this.rootView.findViewById(R.id.listItemText3);
        this.listItemText4 = this.rootView.findViewById(R.id.listItemText4);
        this.listItemText5 = this.rootView.findViewById(R.id.listItemText5);
        this.listItemSwitch = this.rootView.findViewById(R.id.listItemSwitch);
        // Switch, rating bar and seek bar use click listeners rather than change listeners, so
        // setting their values in code during binding fires no callback.
        if (this.listItemSwitch != null && listener != null)
            this.listItemSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.listItemSwitch_Click(view, getAdapterPosition(), EditRecyclerHolder.this);
                }
            });
        this.listItemRatingBar = this.rootView.findViewById(R.id.listItemRatingBar);
        if (this.listItemRatingBar != null && listener != null)
            this.listItemRatingBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.listItemRatingBar_Click(view, getAdapterPosition(), EditRecyclerHolder.this);
                }
            });
        this.listItemSeekBar = this.rootView.findViewById(R.id.listItemSeekBar);
        if (this.listItemSeekBar != null && listener != null)
            this.listItemSeekBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.listItemSeekBar_Click(view, getAdapterPosition(), EditRecyclerHolder.this);
                }
            });
        this.listItemEdit1 = this.rootView.findViewById(R.id.listItemEdit1);
        // Text watchers fire on every change, including setText calls made while binding a
        // recycled row, so listItemEdit1_Change also runs when the adapter fills the field, not
        // only when the user types.
        if (this.listItemEdit1 != null && listener != null) this.listItemEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only onTextChanged reports, after the change is already in the field; the
                // EditText itself is passed as the view argument, and the position is read anew on
                // each change.
                listener.listItemEdit1_Change(EditRecyclerHolder.this.listItemEdit1, getAdapterPosition(), EditRecyclerHolder.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Edit boxes 2 to 5 repeat the same wiring, each reporting to its own numbered listener
        // method.
        this.listItemEdit2 = this.rootView.findViewById(R.id.listItemEdit2);
        if (this.listItemEdit2 != null && listener != null) this.listItemEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                listener.listItemEdit2_Change(EditRecyclerHolder.this.listItemEdit2, getAdapterPosition(), EditRecyclerHolder.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        this.listItemEdit3 = this.rootView.findViewById(R.id.listItemEdit3);
        if (this.listItemEdit3 != null && listener != null) this.listItemEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                listener.listItemEdit3_Change(EditRecyclerHolder.this.listItemEdit3, getAdapterPosition(), EditRecyclerHolder.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        this.listItemEdit4 = this.rootView.findViewById(R.id.listItemEdit4);
        if (this.listItemEdit4 != null && listener != null) this.listItemEdit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                listener.listItemEdit4_Change(EditRecyclerHolder.this.listItemEdit4, getAdapterPosition(), EditRecyclerHolder.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        this.listItemEdit5 = this.rootView.findViewById(R.id.listItemEdit5);
        if (this.listItemEdit5 != null && listener != null) this.listItemEdit5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                listener.listItemEdit5_Change(EditRecyclerHolder.this.listItemEdit5, getAdapterPosition(), EditRecyclerHolder.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
