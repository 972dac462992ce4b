/*
 * Wraps one row view of a RecyclerView, finds a fixed set of child views by id once when the
 * holder is built, and forwards user actions on them to a RecyclerListener. Each forwarded event
 * carries the view that was touched, the holder's adapter position read at that moment, and the
 * holder itself, so the listener can reach the row's other views. The found views sit in public
 * fields for the adapter to fill when it binds data. Any id that the layout lacks leaves its field
 * null. Most views report through click handlers, while the rating bar and seek bar report through
 * change listeners.
 */
package com.ralsalor.foundation.basic;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.foundation.R;

public class RecyclerHolder extends RecyclerView.ViewHolder{

    /**
     * All lookups and handler wiring happen here, once per holder. A recycled holder therefore
     * keeps the same handlers across binds, and binding code only changes view content. listener
     * may be null: the row then ignores taps, and no child view gets a handler.
     */
    public RecyclerHolder(View layoutView, final RecyclerListener listener) {
        // super stores the view as the public itemView. The layoutView field holds the same object
        // for this class's own use.
        super(layoutView);

        this.layoutView = layoutView;
        // mContext is the Context the row view was created with, so subclasses can use it without
        // being given one.
        mContext = layoutView.getContext();
        this.mListener = listener;

        // Unlike the child handlers, the row handler is always attached. It checks mListener on
        // every tap, so it reads whatever the field holds at click time.
        this.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens rather than stored. After items
                    // are inserted, removed or moved, the listener gets the row's current index.
                    // While an adapter update is still pending, it can be RecyclerView.NO_POSITION
                    // (-1), and a listener must skip that before indexing its data.
                    mListener.onListLayout_Click(v ,getAdapterPosition(), RecyclerHolder.this);
                }
            }
        });

        // 布局中存在的子视图才会被取到，并把点击事件转给mListener
        titleTextView = this.layoutView.findViewById(R.id.titleTextView);
        if(titleTextView != null && mListener != null){
            // Setting a click listener makes the view clickable. A tap on the title is then
            // consumed here and no longer reaches the row handler, so only onListTitle_Click fires
            // and onListLayout_Click does not.
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the title view itself, not the row. A listener that needs the whole row
                    // can use holder.layoutView.
                    mListener.onListTitle_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        summaryTextView = this.layoutView.findViewById(R.id.summaryTextView);
        if(summaryTextView != null && mListener != null){
            summaryTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListSummary_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView = this.layoutView.findViewById(R.id.imageView);
        if(imageView != null && mListener != null){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListImage_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        iconImageView = this.layoutView.findViewById(R.id.iconImageView);
        if(iconImageView != null && mListener != null){
            iconImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListIcon_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        timeTextView = this.layoutView.findViewById(R.id.timeTextView);
        if(timeTextView != null && mListener != null){
            timeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListTime_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        // timeTextView1 has its own callback, onListTime1_Click, separate from onListTime_Click. A
        // listener can tell the two time views apart by the method called, without comparing v.
        timeTextView1 = this.layoutView.findViewById(R.id.timeTextView1);
        if(timeTextView1 != null && mListener != null){
            timeTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListTime1_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        numberTextView = this.layoutView.findViewById(R.id.numberTextView);
        if(numberTextView != null && mListener != null){
            numberTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListNumber_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        // button1 to button5 each map to their own numbered callback. Button n calls
        // onListButtonn_Click, so a layout can use any subset of the five.
        button1 = this.layoutView.findViewById(R.id.button1);
        if(button1 != null && mListener != null){
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListButton1_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button2 = this.layoutView.findViewById(R.id.button2);
        if(button2 != null && mListener != null){
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListButton2_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button3 = this.layoutView.findViewById(R.id.button3);
        if(button3 != null && mListener != null){
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListButton3_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button4 = this.layoutView.findViewById(R.id.button4);
        if(button4 != null && mListener != null){
            button4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListButton4_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        button5 = this.layoutView.findViewById(R.id.button5);
        if(button5 != null && mListener != null){
            button5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListButton5_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }

        // imageView1 to imageView5 report through onListImage1_Click to onListImage5_Click. These
        // are distinct from imageView, which reports through onListImage_Click.
        imageView1 = this.layoutView.findViewById(R.id.imageView1);
        if(imageView1 != null && mListener != null){
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListImage1_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView2 = this.layoutView.findViewById(R.id.imageView2);
        if(imageView2 != null && mListener != null){
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListImage2_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView3 = this.layoutView.findViewById(R.id.imageView3);
        if(imageView3 != null && mListener != null){
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListImage3_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView4 = this.layoutView.findViewById(R.id.imageView4);
        if(imageView4 != null && mListener != null){
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListImage4_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        imageView5 = this.layoutView.findViewById(R.id.imageView5);
        if(imageView5 != null && mListener != null){
            imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListImage5_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }

        // textView1 to textView5 follow the same numbered mapping, onListText1_Click to
        // onListText5_Click.
        textView1 = this.layoutView.findViewById(R.id.textView1);
        if(textView1 != null && mListener != null){
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListText1_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView2 = this.layoutView.findViewById(R.id.textView2);
        if(textView2 != null && mListener != null){
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListText2_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView3 = this.layoutView.findViewById(R.id.textView3);
        if(textView3 != null && mListener != null){
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListText3_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView4 = this.layoutView.findViewById(R.id.textView4);
        if(textView4 != null && mListener != null){
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListText4_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        textView5 = this.layoutView.findViewById(R.id.textView5);
        if(textView5 != null && mListener != null){
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListText5_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }

        switch1 = this.layoutView.findViewById(R.id.switch1);
        if(switch1 != null && mListener != null){
            // A click handler on a Switch runs after the Switch has toggled itself, so the
            // listener can read switch1.isChecked() to get the new state. Calls to setChecked from
            // binding code perform no click, so they never reach the listener.
            switch1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListSwitch1_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        switch2 = this.layoutView.findViewById(R.id.switch2);
        if(switch2 != null && mListener != null){
            switch2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListSwitch2_Click(v,getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        // Only ratingBar1 and seekBar1 are looked up. Each gets the single matching callback; they
        // take touches as drags and never click, so it comes with the rating a user sets and the
        // end of a user's touch.
        ratingBar1 = this.layoutView.findViewById(R.id.ratingBar1);
        if(ratingBar1 != null && mListener != null){
            ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar v, float rating, boolean fromUser) {
                    // Filtering on fromUser keeps binding code quiet. A setRating(3f) call made
                    // while binding a recycled row produces no callback, and only a rating set by
                    // the user does. The listener reads the value from
                    // holder.ratingBar1.getRating().
                    if (fromUser)
                        mListener.onListRatingBar_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        seekBar1 = this.layoutView.findViewById(R.id.seekBar1);
        if(seekBar1 != null && mListener != null){
            seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar v) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar v) {
                    // Runs once per touch gesture, when the finger lifts. The listener reads the
                    // final value from holder.seekBar1.getProgress(). Progress set by code, with
                    // no touch, never arrives here.
                    mListener.onListSeekBar_Click(v, getAdapterPosition(), RecyclerHolder.this);
                }
            });
        }
        // The nested list is only looked up and gets no handler from this class. It is null when
        // the layout has no view with this id.
        this.recyclerView = this.layoutView.findViewById(R.id.recyclerView);
    }


    public RecyclerView recyclerView;

    /**
     * Every view field below is assigned once in the constructor. Each is null when the row layout
     * has no view with the matching id, so binding code must null-check any field it uses.
     */
    public ImageView imageView;
    public ImageView imageView1,imageView2,imageView3,imageView4,imageView5;

    public ImageView iconImageView;

    public TextView titleTextView;

    public TextView summaryTextView;

    public TextView textView1,textView2,textView3,textView4,textView5;

    public TextView timeTextView;
    public TextView timeTextView1;

    public TextView numberTextView;

    public Button button1,button2,button3,button4,button5;

    public Switch switch1,switch2;

    public RatingBar ratingBar1;

    public SeekBar seekBar1;

    protected Context mContext;
    /**
     * This is the same object as itemView. It is the view that receives the onListLayout_Click
     * taps.
     */
    public View layoutView;
    /**
     * Handlers read this field on every event rather than capturing the constructor argument.
     * Changing it later redirects the events of the existing handlers.
     */
    protected RecyclerListener mListener;

    /**
     * Field initializers like this run right after super(layoutView) returns, before the rest of
     * the constructor body.
     */
    private Integer layoutId = R.layout.recycler_holder;
}
