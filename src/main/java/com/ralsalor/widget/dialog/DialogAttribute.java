/*
 * Holds the look-and-behaviour settings that the pick widgets share, read once from a view's XML
 * attributes through the PickDialog styleable. The field initializers give defaults for views
 * created in code. The constructor replaces them from attrs using its own fallbacks, and turns the
 * popup position attribute into a Gravity value.
 */
package com.ralsalor.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ralsalor.widget.R;
import com.ralsalor.widget.util.AttributeUtil;

public class DialogAttribute {

    public Integer LayoutId = R.layout.pick_dialog_dropdown;
    public Integer PopupLayoutId = R.layout.pick_dialog_item_h;
    public Integer PickIcon = R.drawable.ic_arrow_drop_down_black_24dp;
    /**
     * This has no initializer, so it stays null unless attributes are read.
     */
    public Integer SelectedTextColor;
    public Integer LayoutMode = 0;
    public Integer PopupPosition = Gravity.BOTTOM;
    public String SelectedText = "";
    public float SelectedTextSize = 0;
    public int SelectedTextAlign = 0;
    public String PopupTitle = "";
    public Integer SpanCount = 1;


    /**
     * With null attrs this returns at once, so SelectedTextColor stays null and the other fields
     * keep the defaults set above.
     */
    public DialogAttribute(Context context, AttributeSet attrs) {

        if (attrs == null)
            return;

        AttributeUtil attr = new AttributeUtil(context, attrs, R.styleable.PickDialog);

        LayoutId = attr.getResourceId(R.styleable.PickDialog_layoutId, R.layout.pick_dialog_dropdown);
        PopupLayoutId = attr.getResourceId(R.styleable.PickDialog_popupLayoutId, R.layout.pick_dialog_item_h);
        PickIcon = attr.getInteger(R.styleable.PickDialog_pickIcon, R.drawable.ic_arrow_drop_down_black_24dp);

        // The XML fallbacks differ from the initializers: a missing attribute gives a fixed prompt
        // string and size 14 here, while the no-attrs path keeps an empty text and size 0.
        SelectedText = attr.getString(R.styleable.PickDialog_selectedText, "请选择");
        SelectedTextSize = attr.getDimension(R.styleable.PickDialog_selectedTextSize, 14);
        SelectedTextColor = attr.getColor(R.styleable.PickDialog_selectedTextColor, Color.BLACK);
        SelectedTextAlign = attr.getInteger(R.styleable.PickDialog_selectedTextAlign, 0);

        PopupTitle = attr.getString(R.styleable.PickDialog_popupTitle, "请选择：");
        SpanCount = attr.getInteger(R.styleable.PickDialog_spanCount, 1);

        LayoutMode = attr.getInteger(R.styleable.PickDialog_layoutMode, 0);

        // 2 maps to TOP and 1 to CENTER_VERTICAL; every other value, including the default 0, maps
        // to BOTTOM.
        int position = attr.getInteger(R.styleable.PickDialog_popupPosition, 0);

        if (position == 2) {
            PopupPosition = Gravity.TOP;
        } else if (position == 1) {
            PopupPosition = Gravity.CENTER_VERTICAL;
        } else {
            PopupPosition = Gravity.BOTTOM;
        }

        // This comes after the last read, so any new attribute must be read above this line.
        attr.recycle();
    }
}
