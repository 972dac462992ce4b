/*
 * Validates the widget's text against a pattern chosen by the validRegex attribute. A key found in
 * a built-in table of named patterns selects that pattern, and any other value is used as a
 * literal regular expression. The base text watcher calls isValid on each non-empty change, and
 * its result decides between the error look and the reset look.
 */
package com.ralsalor.widget.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * @title: 根据预设正则表达式验证的自定义{@link android.widget.EditText}
 */

public class RegexValidEdit extends ValidEdit {

    //预设的正则表达式
    Map<String,String > mKnowRegex;

    public RegexValidEdit(Context context) {
        super(context);
    }

    public RegexValidEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegexValidEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        // initView runs from the superclass constructor, before this class's field initializers.
        // mKnowRegex must therefore keep no initializer, or the map built here would be
        // overwritten after super returns.
        initKnowRegex();
    }

    @Override
    public boolean isValid() {
        if (mAttributes == null) {
            return true;
        }
        String value = getText().toString();
        String regex = getRegex();
        // Empty text passes or fails only on the nullable flag. The base watcher skips empty text,
        // so this branch is reached only by direct calls.
        if (TextUtils.isEmpty(value)) {
            return mAttributes.Nullable;
        } else if (!TextUtils.isEmpty(regex)) {
            // Pattern.matches needs the whole value to match, not just a substring of it.
            return Pattern.matches(regex, value);
        }
        return true;
    }

    private void initKnowRegex() {
        mKnowRegex = new HashMap<>();
        mKnowRegex.put("phone","(\\+\\d+)?(\\d{3,4}\\-?)?\\d{8}$");
        mKnowRegex.put("mobile","(\\+\\d+)?1[3456789]\\d{9}$");
        mKnowRegex.put("email","\\w+@\\w+\\.[a-z]+(\\.[a-z]+)?");
        mKnowRegex.put("idcard","^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");//简单的身份证验证
        mKnowRegex.put("digit","\\-?[1-9]\\d*|0");
        mKnowRegex.put("username","[a-z0-9_-]{2,16}");
        mKnowRegex.put("realname","[\\u4e00-\\u9fa5]{2,10}");
        mKnowRegex.put("nickname",".{2,16}");
        mKnowRegex.put("password",".{6,20}");

    }

    /**
     * Example: validRegex "email" returns the table's email pattern, while "[0-9]+" is not a key
     * and is returned unchanged.
     */
    private String getRegex() {
        //如果属性中的regex值在自带正则表达式的map中，则取自带的
        if (mKnowRegex.containsKey(mAttributes.ValidRegex)) {
            return mKnowRegex.get(mAttributes.ValidRegex);
        }
        return mAttributes.ValidRegex;
    }
}
