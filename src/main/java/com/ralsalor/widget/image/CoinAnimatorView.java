/*
 * Draws a shower of coin bitmaps that fall from above the view and spin, driven by a ValueAnimator
 * that repeats forever. start(count) appends randomly sized and placed coin states, shows the view
 * and starts the animator. Each animator frame advances every coin by the wall-clock time since
 * the previous frame and requests a redraw, and onDraw paints each coin rotated about its centre.
 * Once all coins are below the bottom edge, the list is cleared and the animator paused. The coin
 * list and prevTime are shared by start, the frame callback and onDraw.
 */
package com.ralsalor.widget.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsalor.widget.R;

import java.util.ArrayList;

public class CoinAnimatorView extends View implements ValueAnimator.AnimatorUpdateListener {
    ArrayList<CoinState> coinList;
    ValueAnimator animator;
    Bitmap coinBitmap;
    Matrix matrix;
    DisplayMetrics metrics;
    long prevTime;
    /**
     * Replaced in init by the screen width in pixels; coin X is spread over 0 to range minus the
     * coin width.
     */
    int range = 200;
    /**
     * Widest random amount added to the 5-pixel minimum coin width.
     */
    int coinWidth = 160;


    public CoinAnimatorView(Context context) {
        super(context);
        init(context);
    }

    public CoinAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoinAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static class CoinState {
        Bitmap bitmap;
        float X;
        float Y;
        int Width;
        int Height;
        float Speed;
        float Rotation;
        float RotationSpeed;
    }

    public void init(Context context) {

        setLayerType(View.LAYER_TYPE_NONE, null);

        coinList = new ArrayList<>();
        coinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.coin);

        // The animated value is never read; the animator only supplies a callback per frame, so
        // the 3000 ms duration just sets the length of each repeat.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);

        animator.addUpdateListener(this);

        matrix = new Matrix();
        metrics = getResources().getDisplayMetrics();
        // 金币动画区域
        range = metrics.widthPixels;
    }

    /**
     * 金币数量
     * @param count
     */
    public void start(int count) {
        generateCoinStates(count);
        setVisibility(VISIBLE);
        // Resetting here makes the first frame's gap measure from this start, not from the end of
        // an earlier run, which would make coins jump.
        prevTime = System.currentTimeMillis();
        animator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < coinList.size(); ++i) {
            CoinState coin = coinList.get(i);
            // Moves the coin's centre to the origin, rotates, then moves it to (X, Y) plus half
            // its size; for example, a 100x100 coin at X 50, Y 20 turns about (100, 70).
            matrix.setTranslate(-coin.Width / 2, -coin.Height / 2);
            matrix.postRotate(coin.Rotation);
            matrix.postTranslate(coin.Width / 2 + coin.X, coin.Height / 2 + coin.Y);
            canvas.drawBitmap(coin.bitmap, matrix, null);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long curTime = System.currentTimeMillis();
        // Gap is in tenths of a second: a 16 ms frame gives 0.16, so a coin with Speed 100 falls
        // 16 pixels.
        float gap = (curTime - prevTime) / 100f;
        prevTime = curTime;

        int complete = 0;
        for (int i = 0; i < coinList.size(); ++i) {
            CoinState coin = coinList.get(i);
            coin.Y += coin.Speed * gap;
            // A coin counts as finished once its top edge passes the view's height; it keeps
            // moving until all are finished.
            if (coin.Y > getHeight())
                complete++;
            coin.Rotation += coin.RotationSpeed * gap;
        }

        // With an empty list this is also true, so start(0) pauses on the first frame.
        if (complete >= coinList.size()) {
            coinList.clear();
            animator.pause();
        }

        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private void generateCoinStates(int count) {
        // Coins are appended, so calling start while coins fall adds to those already on screen.
        for (int i = 0; i < count; ++i)
            coinList.add(createCoinState());
    }

    /**
     * 金币状态
     */
    private CoinState createCoinState() {
        CoinState state = new CoinState();
        // 动态计算 坐标等
        if(metrics.widthPixels>=1080){

            // Width falls between 5 and 164. Height keeps the bitmap's aspect ratio; for
            // example, Width 85 with a square bitmap gives 85.
            state.Width = (int) (5 + (float) Math.random() * coinWidth);
            float aspectRatio = (float) coinBitmap.getHeight() / coinBitmap.getWidth();
            state.Height = (int) (state.Width * aspectRatio);

        } else{
            state.Width = (int) (5 + (float) Math.random() * coinWidth);
            float aspectRatio = (float) coinBitmap.getHeight() / coinBitmap.getWidth();
            state.Height = (int) (state.Width * aspectRatio);
        }

        // Keeps the right edge inside the range: with range 1080 and Width 80, X falls in [0,
        // 1000).
        state.X = (float) Math.random() * (range - state.Width);

        // Y falls between minus twice the height and minus the height, so each coin starts fully
        // above the view and entries are staggered; Height 80 gives -160 to -80.
        state.Y = 0 - (state.Height + (float) Math.random() * state.Height);
        // Speed 50 to 200, start angle -15 to 15 degrees, spin -45 to 45 degrees per tenth of a
        // second.
        state.Speed = 50 + (float) Math.random() * 150;
        state.Rotation = -15 + (float) Math.random() * 30;
        state.RotationSpeed = -45 + (float) Math.random() * 90;
        // Each coin keeps its own scaled copy, so onDraw only rotates and places it.
        state.bitmap = Bitmap.createScaledBitmap(coinBitmap, state.Width, state.Height, true);

        return state;
    }

}
