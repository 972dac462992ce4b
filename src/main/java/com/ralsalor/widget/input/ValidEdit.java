/*
 * An AppCompat edit text that checks its own content on each edit. A text watcher calls isValid,
 * which subclasses override, and switches the view between an error look (red text, selected
 * state, optional toast and error view) and its original look. Settings come from a ValidAttribute
 * built in initView, and outcome and edit events go to two optional listeners.
 */
package com.ralsalor.widget.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @title: 验证
 * @description {带验证功能的输入框
 * }
 */

public class ValidEdit extends AppCompatEditText {

    protected Context mContext;

    //验证相关属性类
    protected ValidAttribute mAttributes;

    protected EditListener editListener;

    //设置是否验证合法或者非法状态的监听器
    protected ValidEditListener validListener;

    protected int oldTextColor = 0;

    public ValidEdit(Context context) {
        super(context);
        initView(context, null);
    }

    public ValidEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ValidEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected void initView(final Context context, AttributeSet attrs) {
        mContext = context;
        mAttributes = new ValidAttribute(context, attrs);
        // Captured before any error colouring, so setReset can restore the colour the view started
        // with.
        oldTextColor = getCurrentTextColor();

        addTextChangedListener(new ValidTextWatcher());
    }

    public void setValidListener(ValidEditListener listener) {
        validListener = listener;
    }

    public void setEditListener(EditListener listener) {
        editListener = listener;
    }


    //验证后的提示

    public void setError() {
        setTextColor(Color.RED);
        // The selected state lets state-list backgrounds show the error; setReset clears it.
        setSelected(true);
        String tip = mAttributes.ErrorTip;
        if (!TextUtils.isEmpty(tip)) {
            // This runs each time an edit leaves invalid text, so the toast can repeat on every
            // keystroke.
            showToast(tip);
        }

        // The error view is looked up in the whole Activity, so it may sit anywhere on screen, not
        // only inside this view.
        View errorView = findContextView(mAttributes.ErrorViewId);
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }


        if (validListener != null) {
            validListener.onValidEditError(this);
        }
    }

    /**
     * @return void
     * @title: 验证通过
     * @description: {
     * <p>
     * }
     */
    public void setReset() {
        setTextColor(oldTextColor);
        setSelected(false);

        View errorView = findContextView(mAttributes.ErrorViewId);
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }


        if (validListener != null) {
            validListener.onValidEditOk(this);
        }
    }

    /**
     * @param viewId id
     * @return android.view.View
     * @title: 查找同一活动内的控件
     * @description: {
     * }
     */
    protected View findContextView(int viewId) {
        // Only an Activity context can search the screen. Any other context gives null, and the
        // error view is then skipped.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return activity.findViewById(viewId);
        }
        return null;
    }


    protected void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * The base rule accepts everything; RegexValidEdit overrides it with pattern checks.
     */
    public boolean isValid() {
        return true;
    }

    class ValidTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int index, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int index, int before, int count) {


            String text = getText().toString();
            // Emptying the field runs neither setError nor setReset, so the last error or ok look
            // stays visible.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            //验证输入内容
            if (!isValid()) {
                setError();
            } else {
                setReset();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This fires on every change, empty text included, after the validation in
            // onTextChanged.
            if (editListener != null) {//输入内容改变时事件
                editListener.onEditTextChanged(ValidEdit.this);
            }
        }
    }

    public interface ValidEditListener {
        void onValidEditError(ValidEdit editText);

        void onValidEditOk(ValidEdit editText);
    }


}
