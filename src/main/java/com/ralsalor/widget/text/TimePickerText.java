/*
 * Shows a time and opens a 24-hour time picker dialog when tapped, starting at 00:00.
 * setText(String) parses "hour:minute" back into the fields so the dialog opens at the shown time.
 * Picking a time writes zero-padded text and then tells the listener.
 */
package com.ralsalor.widget.text;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsalor.foundation.util.ConvertUtil;

public class TimePickerText extends AppCompatTextView implements TimePickerDialog.OnTimeSetListener {

    protected int selectedMinute, selectedHour;
    protected int dateStyle = TimePickerDialog.THEME_HOLO_LIGHT;
    protected PickerListener pickerListener;

    public TimePickerText(Context context) {
        super(context);
        initContentView();
    }

    public TimePickerText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
    }

    public TimePickerText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView();
    }

    public void initContentView() {
        selectedHour = 0;
        selectedMinute = 0;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickDialog();
            }
        });
    }

    /**
     * An overload: only calls with a String argument reach it. Null or empty text leaves the
     * stored hour and minute unchanged, and text without a colon updates only the hour.
     */
    public void setText(String timeText) {
        super.setText(timeText);
        if (!TextUtils.isEmpty(timeText)){
            String[] parts = timeText.split(":");
            if (parts.length > 0)
                selectedHour = ConvertUtil.ToInt32(parts[0]);
            if (parts.length > 1)
                selectedMinute = ConvertUtil.ToInt32(parts[1]);
        }
    }

    public void showPickDialog() {

        // The final true asks for a 24-hour view, so hours run from 0 to 23.
        TimePickerDialog timePicker = new TimePickerDialog(getContext(), dateStyle, this, selectedHour, selectedMinute, true);

        timePicker.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.selectedHour = hourOfDay;
        this.selectedMinute = minute;
        // Pads single digits, so hour 9 and minute 5 become 09:05; super.setText avoids parsing
        // the text back through the overload above.
        super.setText((hourOfDay < 10 ? "0" : "") + hourOfDay + ":" + (minute < 10 ? "0" : "") + minute);
        if (pickerListener != null) {
            pickerListener.onSelectedChanged(view, hourOfDay, minute);
        }
    }

    public void setListener(PickerListener listener) {
        this.pickerListener = listener;
    }

    public interface PickerListener {
        void onSelectedChanged(TimePicker view, int hourOfDay, int minute);
    }
}
