/*
 * A text view that, after startTimer, counts down 60 seconds in one-second ticks. While counting
 * it is disabled and shows the seconds left with a resend prompt, then it re-enables itself with a
 * send-code prompt.
 */
package com.ralsalor.widget.text;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTimerText extends AppCompatTextView {

    private int maxTimeMillis = 60 * 1000;
    private CountTimer countTimer;

    public CountDownTimerText(Context context) {
        super(context);
        initView();
    }

    public CountDownTimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownTimerText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {

        // maxTimeMillis is already set here because field initializers run right after the super
        // constructor returns.
        countTimer = new CountTimer(getContext(), maxTimeMillis, this);

    }

    public void startTimer() {
        // Each call starts the single timer created in initView.
        countTimer.start();

    }

    public class CountTimer extends CountDownTimer {

        private static final int TICK_MILLIS = 1000;
        private AppCompatTextView textView;

        public CountTimer(Context context, long millisInFuture, AppCompatTextView view) {
            super(millisInFuture, TICK_MILLIS);
            this.textView = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setEnabled(false);
            // Integer division drops the remainder, so 59 987 ms left shows as 59.
            textView.setText(String.valueOf(millisUntilFinished / TICK_MILLIS) + "s后重新发送");
        }

        @Override
        public void onFinish() {
            textView.setEnabled(true);
            textView.setText("发送验证码");
        }
    }
}
