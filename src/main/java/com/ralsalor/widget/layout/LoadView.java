/*
 * Shows a centred horizontal row of a circular progress spinner followed by a text label. The
 * label switches among three caller-set strings: the default title after stop() or
 * setHasMoreData(true), the loading title on start(), and the no-more title on
 * setHasMoreData(false). Only setLoadTitle changes the label at once; the other two titles are
 * stored until used, so they should be set before start or setHasMoreData. Colour, trim and
 * rotation setters pass straight through to the spinner.
 */
package com.ralsalor.widget.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载自定义页面
 */
public class LoadView extends LinearLayout {

    /**
     * Spinner side in dp; at density 3 this becomes 75 pixels.
     */
    private static final int DEFAULT_CIRCLE_SIZE = 25;
    private TextView mLoadText;//默认的提示信息
    private CircleProgressBar mCircleProgressBar;//加载的圆圈
    private String mTitle;//默认的提示信息
    private String mLoadingTitle;//加载更多时的提示信息
    private String mNoMoreTitle;//没有更多数据的提示信息

    public LoadView(Context context) {
        super(context);
        setupViews();
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public LoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }


    protected void setupViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The spinner is added first with a 10 dp right margin, so the text sits to its right.
        LayoutParams layoutParams = new LayoutParams(
                dipToPx(DEFAULT_CIRCLE_SIZE),
                dipToPx(DEFAULT_CIRCLE_SIZE)
        );
        layoutParams.rightMargin = dipToPx(10);
        mCircleProgressBar = new CircleProgressBar(getContext());
        addView(mCircleProgressBar, layoutParams);

        mLoadText = new TextView(getContext());
        addView(mLoadText);
    }

    protected int dipToPx(float dipValue) {
        // applyDimension multiplies by the screen density and the cast truncates: 10 dp at density
        // 2.625 gives 26.25, then 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 设置默认的上拉加载提示
     *
     * @param title
     */
    public void setLoadTitle(String title) {
        mTitle = title;
        mLoadText.setText(mTitle);
    }

    /**
     * 设置提示“正在加载”
     *
     * @param title
     */
    public void setLoadingTitle(String title) {
        mLoadingTitle = title;
    }

    /**
     * 设置“没有更多数据”提示
     *
     * @param title
     */
    public void setNoMoreTitle(String title) {
        mNoMoreTitle = title;
    }

    /**
     * 设置文本颜色
     *
     * @param color
     */
    public void setLoadTextColor(int color) {
        mLoadText.setTextColor(color);
    }

    /**
     * 设置进度条背景色
     *
     * @param color
     */
    public void setProgressBgColor(int color) {
        mCircleProgressBar.setBackgroundColor(color);
    }

    /**
     * 设置圆圈颜色
     *
     * @param color
     */
    public void setProgressColor(int color) {
        mCircleProgressBar.setColorSchemeColors(color);
    }

    /**
     * 设置是否有更多数据可以加载，true加载更多，false没有更多数据
     * @param hasMore
     */
    public void setHasMoreData(boolean hasMore) {
        // Only the label changes here; the spinner's running state is left as it is.
        if (hasMore) {
            mLoadText.setText(mTitle);

        } else {
            mLoadText.setText(mNoMoreTitle);
        }
    }


    public void start() {
        // The label changes before the spinner starts; stop() restores the default title the same
        // way.
        mLoadText.setText(mLoadingTitle);
        mCircleProgressBar.start();
    }

    public void setStartEndTrim(float start, float end) {
        mCircleProgressBar.setStartEndTrim(start, end);
    }

    public void stop() {
        mLoadText.setText(mTitle);
        mCircleProgressBar.stop();
    }

    public void setProgressRotation(float rotation) {
        mCircleProgressBar.setProgressRotation(rotation);
    }
}
