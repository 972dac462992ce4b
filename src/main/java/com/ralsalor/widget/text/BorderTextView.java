/*
 * Draws an outline behind the text. onDraw first paints the text with a fill-and-stroke paint in
 * the border color, then lets the normal TextView drawing paint over it. The border color comes
 * from the textBorderColor attribute, white by default, and the width is 3 dp converted to pixels.
 */
package com.ralsalor.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsalor.widget.R;
import com.ralsalor.widget.util.AttributeUtil;

public class BorderTextView extends AppCompatTextView {

    private Paint textPaint;
    private float strokeWidth = 3.0f;
    private int strokeColor = Color.WHITE;
    private Rect rect = new Rect();

    public BorderTextView(Context context) {
        super(context);
        initContentView(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context, attrs);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContentView(context, attrs);
    }

    public void initContentView(Context context, AttributeSet attrs) {
        AttributeUtil util = new AttributeUtil(context, attrs, R.styleable.BorderTextView);
        strokeColor = util.getColor(R.styleable.BorderTextView_textBorderColor, strokeColor);
        // Only the default 3 is converted; no attribute sets the width.
        strokeWidth = util.dipToPx(strokeWidth);
        util.recycle();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(strokeColor);
        textPaint.setTextSize(getTextSize());
        // Measures the text's pixel bounds so the outline copy can be centered by hand.
        textPaint.getTextBounds(text, 0, text.length(), rect);

        float w = rect.width();// 获得文字的宽度
        float h = rect.height();// 获得文字的高度
        // getWidth() / 2 is integer division. With width 200, text width 80 and stroke 6, x starts
        // at 100 - 40 - 3 = 57; y is the baseline, placed half the text height below the center.
        canvas.drawText(text, getWidth() / 2 - w / 2 - strokeWidth / 2,
            getHeight() / 2 + h / 2 + strokeWidth / 2, // 从中间进行绘制
            textPaint);
        // Called last so the regular text lands on top of the outline.
        super.onDraw(canvas);
    }
}
