/*
 * Holds the validation settings of one input field, read once from the ValidEdit styleable
 * attributes when ValidEdit.initView builds it. ValidEdit and its subclasses read these public
 * fields directly.
 */
package com.ralsalor.widget.input;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsalor.widget.R;
import com.ralsalor.widget.util.AttributeUtil;

/**
 * @title: 验证相关属性类
 * @description {输入框验证的相关属性封装类
 * }
 */

public class ValidAttribute {
    public boolean Nullable = true;//是否允许为空
    public String ValidRegex = "";//验证的正则表达式
    public int CompareMethod = 0;//两个输入框对比方式
    public int CompareTo;
    public String ErrorTip = "";//提示信息
    public int ErrorViewId;//错误视图的id（如ErrorViewId有值，则会设置对应的Gone和Visible）

    public ValidAttribute(Context context, AttributeSet attrs) {
        // Without attributes, as in views built in code, every field keeps its initializer. Each
        // read below passes the same default, so a missing XML attribute gives the same value.
        if (attrs == null) {
            return;
        }
        AttributeUtil attributeUtil = new AttributeUtil(context, attrs, R.styleable.ValidEdit);
        ErrorViewId = attributeUtil.getResourceId(R.styleable.ValidEdit_errorViewId, 0);
        Nullable = attributeUtil.getBoolean(R.styleable.ValidEdit_nullable, true);
        ValidRegex = attributeUtil.getString(R.styleable.ValidEdit_validRegex, "");
        ErrorTip = attributeUtil.getString(R.styleable.ValidEdit_errorTip, "");
        CompareTo = attributeUtil.getResourceId(R.styleable.ValidEdit_compareTo, 0);
        CompareMethod = attributeUtil.getInteger(R.styleable.ValidEdit_compareMethod, 0);
        attributeUtil.recycle();
    }
}
