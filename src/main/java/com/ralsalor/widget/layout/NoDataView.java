/*
 * Inflates the no_data_view layout into this LinearLayout and keeps its image, title and bottom
 * text views. Each setter restyles one of those views.
 */
package com.ralsalor.widget.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralsalor.widget.R;

/**
 * 默认的无数据页面
 */
public class NoDataView extends LinearLayout {
    private TextView dataText;
    private TextView dataLink;
    private ImageView dataImage;

    public NoDataView(Context context) {
        super(context);
        // No attributes are available here; setViews does not read attrs in any case.
        setViews(context, null);

    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setViews(context, attrs);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setViews(context, attrs);
    }

    protected void setViews(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout and returns this, so the lookups search
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.no_data_view, this);
        dataImage = view.findViewById(R.id.dataImage);
        dataText = view.findViewById(R.id.dataText);
        dataLink = view.findViewById(R.id.dataLink);

    }

    /**
     * 设置标题文字
     * @param text
     * @param color
     * @param size
     */
    public void setNoDataText(String text, int color, float size) {
        dataText.setText(text);
        dataText.setTextColor(color);
        // The single-argument setTextSize reads the size as scaled pixels (sp).
        dataText.setTextSize(size);
    }

    /**
     * 设置底部提示文字
     * @param text
     * @param color
     * @param size
     */
    public void setNoDataLink(String text, int color, float size) {
        dataLink.setText(text);
        dataLink.setTextColor(color);
        dataLink.setTextSize(size);
    }

    /**
     * 设置图片
     * @param drawable
     * @param width
     * @param height
     */
    public void setNoDataImage(Drawable drawable, float width, float height){
        dataImage.setImageDrawable(drawable);
        // Width and height are truncated to whole pixels, and the new LayoutParams replaces any
        // margins or weight set in the layout file.
        dataImage.setLayoutParams(new LayoutParams((int) width, (int) height));
    }
}
