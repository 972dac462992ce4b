/*
 * Draws one dot per ViewPager page, centered horizontally, with the current page's dot in a
 * brighter color. setViewPager registers listeners that redraw on page or adapter changes. onDraw
 * reads the page count and current item from the pager on every draw. Without a pager or adapter
 * nothing is drawn.
 */
package com.ralsalor.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager的圆点指示器: 每页一个圆点, 当前页的圆点高亮.
 */
public class CircleIndicator extends View {
    private ViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mSpacing;
    /**
     * Half-transparent white for unselected dots.
     */
    private int mNormalColor = 0x80FFFFFF;
    private int mSelectedColor = Color.WHITE;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp radius converted to pixels; the gap between dots is twice the radius.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mSpacing = mRadius * 2;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The adapter may be set later, so the page count is read each time the dots are drawn.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Swapping the adapter can change the count, so the dots are redrawn.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> invalidate());
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one dot diameter plus vertical padding; width comes from the parent's spec.
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // Covers a missing pager, a missing adapter and an empty adapter alike.
        if (count == 0) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        // Row width: 3 pages with radius 8 give 3*16 + 2*16 = 80.
        float total = count * mRadius * 2 + (count - 1) * mSpacing;
        // x starts at the first dot's center; for the row above on a 100 px view that is 10 + 8 =
        // 18.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            // Moves one diameter plus one gap to the next center.
            x += mRadius * 2 + mSpacing;
        }
    }
}
