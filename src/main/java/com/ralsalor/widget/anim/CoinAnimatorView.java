/*
 * Draws a shower of coin bitmaps that fall from above the top edge while spinning. start adds the
 * requested number of coins, each with a random size, horizontal position, speed and spin. It then
 * starts a repeating ValueAnimator that serves only as a frame tick: each tick moves every coin by
 * its speed times the elapsed time and redraws. onDraw paints each coin rotated about its centre.
 * When every coin has passed the bottom edge, the list is emptied and the animator paused.
 */
package com.ralsalor.widget.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralsalor.widget.R;

import java.util.ArrayList;

public class CoinAnimatorView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Width of the band that coins are placed in; init replaces it with the screen width in
     * pixels.
     */
    int range = 200;
    Matrix matrix;
    int coinWidth = 160;
    Bitmap coinBitmap;
    /**
     * Wall-clock time of the previous tick in milliseconds; each tick uses it to measure the time
     * that has passed.
     */
    long prevTime;
    ValueAnimator animator;
    ArrayList<CoinState> coinList;
    DisplayMetrics metrics;

    public static class CoinState {
        int Width;
        int Height;
        float X;
        float Y;
        /**
         * Pixels moved per 100 ms of elapsed time; Rotation is in degrees and RotationSpeed in
         * degrees per 100 ms.
         */
        float Speed;
        float Rotation;
        float RotationSpeed;
        Bitmap bitmap;
    }

    public CoinAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoinAnimatorView(Context context) {
        super(context);
        init(context);
    }

    public CoinAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setLayerType(View.LAYER_TYPE_NONE, null);

        coinList = new ArrayList<CoinState>();
        coinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.coin);
        // The animated 0 to 1 value is never read, and the 3000 ms duration does not limit how
        // long the coins fall.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
        animator.addUpdateListener(this);
        matrix = new Matrix();

        metrics = getResources().getDisplayMetrics();
        range = metrics.widthPixels;

    }

    public void start(int count) {
        generateCoinStates(count);
        setVisibility(View.VISIBLE);
        // Reset before starting so the first tick does not count the time since an earlier run.
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < coinList.size(); i++) {
            CoinState coin = coinList.get(i);
            // Shifting by minus half the size makes the rotation turn about the bitmap's centre.
            // The centre then moves to X + Width/2, Y + Height/2, so X and Y stay the unrotated
            // top-left corner.
            matrix.setTranslate(-coin.Width / 2, -coin.Height / 2);
            matrix.postRotate(coin.Rotation);
            matrix.postTranslate(coin.Width / 2 + coin.X, coin.Height / 2 + coin.Y);
            canvas.drawBitmap(coin.bitmap, matrix, null);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long currentTime = System.currentTimeMillis();
        // Elapsed time in units of 100 ms. For example, 16 ms between ticks gives 0.16, so a coin
        // with Speed 100 moves 16 px.
        float interval = (float) (currentTime - prevTime) / 100;
        prevTime = currentTime;
        int finished = 0;
        for (int i = 0; i < coinList.size(); i++) {
            CoinState coin = coinList.get(i);
            coin.Y += coin.Speed * interval;
            if (coin.Y > getHeight()) {
                finished++;
            }
            coin.Rotation += coin.RotationSpeed * interval;
        }
        // An empty list also passes this check, because 0 >= 0.
        if (finished >= coinList.size()) {
            coinList.clear();
            animator.pause();
        }
        invalidate();
    }

    /**
     * Cancelling on detach stops further ticks from invalidating a view that is no longer shown.
     */
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private void generateCoinStates(int count) {
        for (int i = 0; i < count; i++) {
            coinList.add(createCoinState());
        }
    }

    private CoinState createCoinState() {
        CoinState coinState = new CoinState();

        if (metrics.widthPixels < 1080) {
            // Width ranges from 5 to 164 px (a random value in [0,160) plus 5, truncated), and the
            // height keeps the bitmap's aspect ratio.
            coinState.Width = (int) ((float) Math.random() * coinWidth + 5);
            float ratio = (float) coinBitmap.getHeight() / coinBitmap.getWidth();
            coinState.Height = (int) (coinState.Width * ratio);
        } else {
            coinState.Width = (int) ((float) Math.random() * coinWidth + 5);
            float ratio = (float) coinBitmap.getHeight() / coinBitmap.getWidth();
            coinState.Height = (int) (coinState.Width * ratio);
        }
        // X stays within [0, range - Width) so the coin fits across the width. Y starts one to two
        // coin heights above the top edge, so coins enter from off screen.
        coinState.X = (float) Math.random() * (range - coinState.Width);
        coinState.Y = 0 - (coinState.Height + (float) Math.random() * coinState.Height);

        // Speed is 50 to 200, the starting tilt is -15 to 15 degrees, and the spin is -45 to 45
        // degrees per step.
        coinState.Speed = (float) Math.random() * 150 + 50;
        coinState.Rotation = (float) Math.random() * 30 - 15;
        coinState.RotationSpeed = (float) Math.random() * 90 - 45;
        // Each coin gets its own pre-scaled bitmap, so onDraw only has to rotate and move it.
        coinState.bitmap = Bitmap.createScaledBitmap(coinBitmap, coinState.Width, coinState.Height, true);
        return coinState;
    }

}
