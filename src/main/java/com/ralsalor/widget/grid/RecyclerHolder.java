/*
 * Holds the child views of one list item and routes touches on them to one RecyclerListener,
 * together with the item's adapter position and this holder. The constructor looks up each known
 * id in the inflated layout. An id the layout lacks leaves its field null and gets no listener, so
 * one holder class serves layouts that use any subset of these ids. Wiring happens once per
 * holder, because RecyclerView reuses holders for new positions. For that reason the position is
 * read at each event rather than stored. Most widgets report clicks; the edits, the rating bar and
 * the seek bar report through their own change callbacks.
 */
package com.ralsalor.widget.grid;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.widget.R;
import com.ralsalor.widget.input.EditListener;
import com.ralsalor.widget.input.RegexValidEdit;

public class RecyclerHolder extends RecyclerView.ViewHolder {

    private Integer layoutId = R.layout.recycler_holder;
    /**
     * The root item view passed to the constructor, the same object the base class keeps as
     * itemView; every lookup below searches inside it.
     */
    public View layoutView;    //视图
    public RecyclerView recyclerView;
    /**
     * Each widget field below is null when the inflated layout has no view with that id, so
     * binding code must check before use. A view whose real type differs from the field's type
     * makes the constructor throw ClassCastException, since findViewById casts its result to the
     * field's type.
     */
    public TextView titleTextView;
    public TextView summaryTextView;
    public ImageView imageView;
    public ImageView iconImageView;
    public TextView timeTextView;
    public TextView numberTextView;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    public ImageView imageView5;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public RegexValidEdit validEdit1;
    public RegexValidEdit validEdit2;
    public RegexValidEdit validEdit3;
    public RegexValidEdit validEdit4;
    public RegexValidEdit validEdit5;
    public Switch switch1;
    public RatingBar ratingBar1;
    public SeekBar seekBar1;

    /**
     * Taken from the root view, so it is the context the item layout was created with.
     */
    protected Context mContext;
    /**
     * May be null; then no child view gets a listener, and root clicks are dropped by the check
     * made inside the root's callback.
     */
    protected RecyclerListener mListener;

    /**
     * Expects the already inflated item layout; all lookups and listener wiring are done here
     * once, not on each bind.
     */
    public RecyclerHolder(View layout, RecyclerListener recyclerListener) {
        super(layout);
        layoutView = layout;
        mContext = layoutView.getContext();

        mListener = recyclerListener;

        // The root always gets a click listener, even without a RecyclerListener, which also makes
        // the whole item clickable; the null check is made when a click arrives.
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read when the event happens, so after items are
                    // inserted or removed above this one the listener still gets the current
                    // index. It returns RecyclerView.NO_POSITION (-1) while the holder is detached
                    // or an adapter change is not yet laid out, and a listener given -1 has no
                    // item to act on.
                    mListener.onLayout_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            }
        });

        recyclerView = layoutView.findViewById(R.id.recyclerView);
        titleTextView = layoutView.findViewById(R.id.titleTextView);
        if (titleTextView != null && mListener != null) {
            // Once a child has its own click listener it consumes the tap, so a tap on the title
            // calls onTitle_Click and not onLayout_Click. A non-clickable child without a listener
            // lets the tap reach the root instead.
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No null check is needed here: this listener is only set when mListener was
                    // non-null, and this class never reassigns the field.
                    mListener.onTitle_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        summaryTextView = layoutView.findViewById(R.id.summaryTextView);
        if (summaryTextView != null && mListener != null) {
            summaryTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSummary_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView = layoutView.findViewById(R.id.imageView);
        if (imageView != null && mListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImage_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        iconImageView = layoutView.findViewById(R.id.iconImageView);
        if (iconImageView != null && mListener != null) {
            iconImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onIcon_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        timeTextView = layoutView.findViewById(R.id.timeTextView);
        if (timeTextView != null && mListener != null) {
            timeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTime_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        numberTextView = layoutView.findViewById(R.id.numberTextView);
        if (numberTextView != null && mListener != null) {
            numberTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onNumber_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        // The numbered buttons, images, text views and edits all follow the same pattern, each
        // mapped one to one onto its own numbered callback. Adding a sixth therefore needs a
        // field, an id lookup here and a new RecyclerListener method.
        button1 = layoutView.findViewById(R.id.button1);
        if (button1 != null && mListener != null) {
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onButton1_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button2 = layoutView.findViewById(R.id.button2);
        if (button2 != null && mListener != null) {
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onButton2_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button3 = layoutView.findViewById(R.id.button3);
        if (button3 != null && mListener != null) {
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onButton3_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button4 = layoutView.findViewById(R.id.button4);
        if (button4 != null && mListener != null) {
            button4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onButton4_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button5 = layoutView.findViewById(R.id.button5);
        if (button5 != null && mListener != null) {
            button5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onButton5_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView1 = layoutView.findViewById(R.id.imageView1);
        if (imageView1 != null && mListener != null) {
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageView1_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView2 = layoutView.findViewById(R.id.imageView2);
        if (imageView2 != null && mListener != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageView2_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView3 = layoutView.findViewById(R.id.imageView3);
        if (imageView3 != null && mListener != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageView3_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView4 = layoutView.findViewById(R.id.imageView4);
        if (imageView4 != null && mListener != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageView4_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView5 = layoutView.findViewById(R.id.imageView5);
        if (imageView5 != null && mListener != null) {
            imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageView5_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView1 = layoutView.findViewById(R.id.textView1);
        if (textView1 != null && mListener != null) {
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTextView1_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView2 = layoutView.findViewById(R.id.textView2);
        if (textView2 != null && mListener != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTextView2_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView3 = layoutView.findViewById(R.id.textView3);
        if (textView3 != null && mListener != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTextView3_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView4 = layoutView.findViewById(R.id.textView4);
        if (textView4 != null && mListener != null) {
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTextView4_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView5 = layoutView.findViewById(R.id.textView5);
        if (textView5 != null && mListener != null) {
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTextView5_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        // Edits report through the EditListener of RegexValidEdit rather than through clicks. The
        // AppCompatEditText that the callback supplies is what the listener receives as its View.
        validEdit1 = layoutView.findViewById(R.id.validEdit1);
        if (validEdit1 != null && mListener != null) {
            validEdit1.setEditListener(new EditListener() {
                @Override
                public void onEditTextChanged(AppCompatEditText editText) {
                    mListener.onValidEdit1_Change(editText, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        validEdit2 = layoutView.findViewById(R.id.validEdit2);
        if (validEdit2 != null && mListener != null) {
            validEdit2.setEditListener(new EditListener() {
                @Override
                public void onEditTextChanged(AppCompatEditText editText) {
                    mListener.onValidEdit2_Change(editText, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        validEdit3 = layoutView.findViewById(R.id.validEdit3);
        if (validEdit3 != null && mListener != null) {
            validEdit3.setEditListener(new EditListener() {
                @Override
                public void onEditTextChanged(AppCompatEditText editText) {
                    mListener.onValidEdit3_Change(editText, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        validEdit4 = layoutView.findViewById(R.id.validEdit4);
        if (validEdit4 != null && mListener != null) {
            validEdit4.setEditListener(new EditListener() {
                @Override
                public void onEditTextChanged(AppCompatEditText editText) {
                    mListener.onValidEdit4_Change(editText, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        validEdit5 = layoutView.findViewById(R.id.validEdit5);
        if (validEdit5 != null && mListener != null) {
            validEdit5.setEditListener(new EditListener() {
                @Override
                public void onEditTextChanged(AppCompatEditText editText) {
                    mListener.onValidEdit5_Change(editText, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        switch1 = layoutView.findViewById(R.id.switch1);
        if (switch1 != null && mListener != null) {
            // A click listener rather than a checked-change listener, so only user taps are
            // reported and setChecked calls made while binding never reach the listener. By the
            // time onClick runs the switch has already toggled, so isChecked gives the new state.
            switch1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSwitch1_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        // The rating and seek bars take their touches as drags and never click, so they report the
        // rating a user sets and the end of a user's touch instead.
        ratingBar1 = layoutView.findViewById(R.id.ratingBar1);
        if (ratingBar1 != null && mListener != null) {
            ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar v, float rating, boolean fromUser) {
                    // fromUser is false for setRating calls, so a rating applied while binding a
                    // reused holder does not fire back into the listener.
                    if (fromUser)
                        mListener.onRatingBar1_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        seekBar1 = layoutView.findViewById(R.id.seekBar1);
        if (seekBar1 != null && mListener != null) {
            seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Progress changes during a drag are not forwarded, so the listener hears once per
                // touch and reads the value from the SeekBar it receives.
                @Override
                public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar v) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar v) {
                    // Runs once per touch, whether or not the progress moved; setProgress calls
                    // made in code involve no touch and never arrive here.
                    mListener.onSeekBar1_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
    }
}
