/*
 * A LinearLayout that inflates the no_data_view layout into itself and exposes setters for its
 * icon, message text and link text. Every constructor calls setViews, which looks up the three
 * child views that the setters use, so the lookups are in place before any setter runs.
 */
package com.ralsalor.widget.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalor.widget.R;

public class NoDataView extends LinearLayout {

    //没数据显示的图标
    private ImageView  dataImage;
    //没数据显示的文字
    private TextView  dataText;
    //没数据显示的链接
    private TextView  dataLink;

    public NoDataView(Context context) {
        super(context);
        setViews(context, null);
    }
    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViews(context, attrs);
    }
    public NoDataView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setViews(context, attrs);
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to this
     * LinearLayout, which is why findViewById on this view finds them. An override that does not
     * fill the three fields would leave them null for the setters.
     */
    protected void setViews(Context context, AttributeSet attrs)
    {
        LayoutInflater.from(context).inflate(R.layout.no_data_view, this);
        dataImage=findViewById(R.id.dataImage);
        dataText=findViewById(R.id.dataText);
        dataLink=findViewById(R.id.dataLink);
    }

    //设置无数据显示的文字信息
    public void setNoDataText(String text, int color, float textSize){
        dataText.setText(text);
        dataText.setTextColor(color);
        // The size is taken in scaled pixels (sp), the unit of TextView.setTextSize(float).
        dataText.setTextSize(textSize);
    }
    //设置无数据显示的链接
    public void setNoDataLink(String text, int color, float textSize){
        dataLink.setText(text);
        dataLink.setTextColor(color);
        dataLink.setTextSize(textSize);
    }
    //设置无数据显示的图片
    public void setNoDataImage(Drawable image, float width, float height){
        dataImage.setImageDrawable(image);
        // The casts truncate toward zero, so 48.7 becomes 48 pixels. New LinearLayout params
        // replace any the image had from XML, so margins or gravity set there are dropped.
        dataImage.setLayoutParams(new LinearLayout.LayoutParams((int)width, (int)height));
    }
}
