/*
 * A text view that requests an SMS verification code when tapped, then counts down before it can
 * be used again. The requirePhone attribute chooses the path. When false, the code is requested
 * without a phone number. When true, the number is read from the ValidEdit named by the
 * phoneViewId attribute and checked before sending. Both paths disable the view during the
 * request. On a reply code of 0 they start a 60-second CountTimer, which keeps the view disabled,
 * shows the seconds left and finally restores the label.
 */
package com.ralsalor.ebooke.account;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.SmsProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseAttribute;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.input.ValidEdit;

public class VerifyCodeText extends AppCompatTextView implements View.OnClickListener {

    private Context mContext;
    private SmsProvider smsProvider;
    private CountTimer countTimer;
    private VerifyCodeTextAttribute attribute;
    /**
     * 1000 * 60 = 60000 milliseconds, a 60-second countdown.
     */
    private int maxTimeMillis = 1000 * 60;


    public VerifyCodeText(Context context) {
        super(context);
        setContentView(context, null);
    }

    public VerifyCodeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    /**
     * Shared by both constructors. The timer is built here from maxTimeMillis, which already holds
     * 60000 because field initializers run before the constructor body calls this method.
     */
    protected void setContentView(Context context, AttributeSet attrs) {
        mContext = context;
        smsProvider = AlbumFactory.getSmsProvider(context);
        attribute = new VerifyCodeTextAttribute(attrs);
        countTimer = new CountTimer(getContext(), maxTimeMillis, this);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!attribute.requirePhone) {
            sendCodeForMe();
        } else {
            sendCode();
        }
    }

    protected void sendCodeForMe() {
        this.setEnabled(false);
        smsProvider.smsSendCodeForMe((code, message, phone) -> {
            this.setEnabled(true);
            if (code != 0) {
                Dialoger.alert(this.getContext(), "验证码发送失败,请稍后再试");
            } else {
                countTimer.start();
                Dialoger.alert(this.getContext(), message);
            }
        });
    }

    protected void sendCode() {
        this.setEnabled(false);
        // The phone field is looked up in the hosting Activity rather than among this view's
        // children, so it can sit anywhere in that screen's layout. findContextView returns null
        // when the context is not an Activity, which leads to the not-found alert.
        ValidEdit phoneText = (ValidEdit) findContextView(attribute.phoneViewId);
        if (phoneText == null) {
            this.setEnabled(true);
            Dialoger.alert(this.getContext(), "未找到电话文本");
            return;
        }
        String phone = phoneText.getText().toString();
        // Each early return re-enables the view first, since it was disabled at the top of the
        // method.
        if (!phoneText.isValid()) {
            this.setEnabled(true);
            Dialoger.alert(this.getContext(), "请填写手机号码");
            return;
        }
        smsProvider.smsSendCode(phone, (code, message, dto) -> {
            this.setEnabled(true);
            if (code != 0) {
                Dialoger.alert(this.getContext(), "验证码发送失败,请稍后再试");
            } else {
                countTimer.start();
                Dialoger.alert(this.getContext(), message);
            }
        });
    }

    protected View findContextView(int id){
        if(mContext instanceof Activity){
            return ((Activity) mContext).findViewById(id);
        }
        return null;
    }

    class VerifyCodeTextAttribute extends BaseAttribute {
        public Integer phoneViewId = 0;
        public boolean requirePhone = false;

        public VerifyCodeTextAttribute(AttributeSet attrs) {
            super(VerifyCodeText.this.getContext(), attrs, R.styleable.VerifyCodeText);
            // Index 0 and 1 of the VerifyCodeText styleable. phoneViewId defaults to 0 and
            // requirePhone to false.
            phoneViewId = this.getResourceId(0, 0);
            requirePhone = this.getBoolean(1, false);
        }
    }


    class CountTimer extends CountDownTimer {
        private final static int TICK_MILLIS = 1000;
        private AppCompatTextView textView;

        public CountTimer(Context context, long millisInFuture, AppCompatTextView textView) {
            super(millisInFuture, TICK_MILLIS);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setEnabled(false);
            // Shows whole seconds left, by integer division: 59500 ms remaining displays as
            // 59s后重新发送.
            textView.setText(millisUntilFinished / TICK_MILLIS + "s后重新发送");
        }

        @Override
        public void onFinish() {
            textView.setEnabled(true);
            textView.setText("发送验证码");
        }
    }

}
