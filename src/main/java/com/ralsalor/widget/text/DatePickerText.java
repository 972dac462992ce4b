/*
 * Shows a date and opens a date picker dialog when tapped. The picked year, month and day are kept
 * in fields, with the month 1-based, and the month is converted to the dialog's 0-based form when
 * it opens. Picking a date writes the text and then tells the listener.
 */
package com.ralsalor.widget.text;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsalor.foundation.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DatePickerText extends AppCompatTextView implements DatePickerDialog.OnDateSetListener {

    protected int selectedYear, selectedMonth, selectedDay;
    protected int dateStyle = DatePickerDialog.THEME_HOLO_LIGHT;
    protected PickerListener pickerListener;

    public DatePickerText(Context context) {
        super(context);
        initContentView();
    }

    public DatePickerText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
    }

    public DatePickerText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView();
    }

    public void initContentView() {
        Calendar selectedDate = Calendar.getInstance();
        selectedYear = selectedDate.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to store them 1-based.
        selectedMonth = selectedDate.get(Calendar.MONTH) + 1;
        selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickDialog();
            }
        });
    }

    public void setListener(PickerListener listener) {
        this.pickerListener = listener;
    }

    /**
     * An overload rather than an override: only calls with a String argument arrive here. Today's
     * date is passed to DateUtil.toDate as its default.
     */
    public void setText(String dateText) {
        super.setText(dateText);
        Date textDate = DateUtil.toDate(dateText, new Date());
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(textDate);
        selectedYear = selectedDate.get(Calendar.YEAR);
        selectedMonth = selectedDate.get(Calendar.MONTH) + 1;
        selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
    }

    public void showDatePickDialog() {

        // selectedMonth is stored 1-based, so 1 is taken off for the dialog.
        DatePickerDialog datePicker = new DatePickerDialog(getContext(), dateStyle, this, selectedYear, selectedMonth - 1, selectedDay);
        datePicker.show();

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        selectedYear = view.getYear();
        selectedMonth = view.getMonth() + 1;
        selectedDay = view.getDayOfMonth();
        // super.setText skips the String overload above, so the text is not parsed back; month and
        // day are written without zero padding.
        super.setText(selectedYear + "-" + (selectedMonth) + "-" + selectedDay);
        if (pickerListener != null) {
            // The listener gets the dialog's raw values, so monthOfYear here is 0-based, unlike
            // selectedMonth.
            pickerListener.onSelectedChanged(view, year, monthOfYear, dayOfMonth);
        }
    }

    public interface PickerListener {
        void onSelectedChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
