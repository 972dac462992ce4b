/*
 * A horizontal scroll row that swipes open to reveal actions. Its single child must hold two
 * ViewGroups: the left one is stretched to the screen width, and the right one is set to the
 * actionWidth attribute in dp. Releasing a touch snaps the row fully open or closed, with isLeft
 * tracking which state it is in. Attaching to a window resets the row to closed and reapplies the
 * layout sizes.
 */
package com.ralsalor.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import com.ralsalor.widget.R;

/**
 * @title: 可滑动item（适用在竖向RecyclerView上，横向的效果可能不如预期）
 * @description {分为左右布局（左侧占满屏幕，右侧向屏幕外部分隐藏），限制横向可滑动距离，指定触摸抖动范围
 * }
 */

public class ScrollRecyclerItem extends HorizontalScrollView {

    private int leftLayoutWidth;

    private int rightLayoutWidth;

    private int range;//决定滑动结束时的偏移方向范围，某方向上超出此范围就向此方向滑动

    private boolean isLeft = true;

    public ScrollRecyclerItem(Context context) {
        super(context);
        init(context, null);
    }

    public ScrollRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScrollRecyclerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollRecyclerItem);
        // The integer attribute, default 100, is read as dp and converted to pixels below.
        float actionWidth = typedArray.getInteger(R.styleable.ScrollRecyclerItem_actionWidth, 100);
        typedArray.recycle();

        rightLayoutWidth = dp2px(context, actionWidth);
        // This is the full display width in pixels, so the left part fills the screen whatever
        // width the row itself gets.
        leftLayoutWidth = getScreenSize(getContext());
        range = dp2px(getContext(), 30);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattached rows, as when a RecyclerView reuses them, start closed at scroll 0.
        isLeft = true;
        changeLayout();
        scrollTo(0, 0);
    }

    //修改布局大小
    private void changeLayout() {
        try {
            // A child layout of a different shape throws here; the exception is printed, and any
            // sizes not yet set stay unchanged.
            ViewGroup linearLayout = (ViewGroup) getChildAt(0);
            ViewGroup leftLayout = (ViewGroup) linearLayout.getChildAt(0);
            ViewGroup rightLayout = (ViewGroup) linearLayout.getChildAt(1);

            ViewGroup.LayoutParams params = leftLayout.getLayoutParams();
            params.width = leftLayoutWidth;
            leftLayout.setLayoutParams(params);

            ViewGroup.LayoutParams lp2 = rightLayout.getLayoutParams();
            lp2.width = rightLayoutWidth;
            // The right part takes the row's height.
            lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rightLayout.setLayoutParams(lp2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming ACTION_DOWN keeps the following events coming to this view. Move events
            // fall through to the superclass.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            //根据滑动偏移量大小决定左滑显示rightLayout或平滑滚动回原位
            if (isLeft) {
                // Example at density 2: range is 60px and an action width of 100dp is 200px.
                // Releasing at 70 opens the row to 200, while releasing at 50 springs it back to
                // 0.
                if (getScrollX() > range) {
                    isLeft = false;
                    smoothScrollTo(rightLayoutWidth, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            } else {
                // From open at 200, releasing below 140 closes the row; releasing at 150 keeps it
                // open.
                if (getScrollX() < rightLayoutWidth - range) {
                    isLeft = true;
                    smoothScrollTo(0, 0);
                } else {
                    smoothScrollTo(rightLayoutWidth, 0);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }


    public static int dp2px(Context context, float dipValue) {
        // Converts by display density and truncates: 100dp at density 2.75 gives 275px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
