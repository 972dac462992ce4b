/*
 * Adds a copy icon in a square at the right end of the text view; an ACTION_UP inside that square
 * copies the text to the clipboard and shows a toast. onMeasure sets mWidth, mHeight and mPadding,
 * which onDraw uses to place the icon, while the touch test uses the current view size. The icon
 * is rasterized once into mCopyBitmap when the view is built.
 */
package com.ralsalor.widget.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsalor.widget.R;

public class CopyTextView extends AppCompatTextView {

    private static final float DEFAULT_SCALE = 1.0f;
    private Paint mPaint;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Fraction of the height used by the icon; at the default 1.0 the padding is zero and the icon
     * fills a height-by-height square.
     */
    private float mScale;
    private Bitmap mCopyBitmap;
    private float mPadding;
    private ClipboardManager mClipboard;

    public CopyTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CopyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        mPaint = new Paint();
        mScale = DEFAULT_SCALE;
        mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        mCopyBitmap = getCopyBitmap();
        // Being clickable makes the view take the down event, which it needs in order to receive
        // the later ACTION_UP.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The limits are strict: with width 300, height 60 and no padding, the tap must land
            // strictly between x 240 and 300 and between y 0 and 60.
            if (event.getX() > getWidth() - getHeight() + mPadding && event.getX() < getWidth() - mPadding
                && event.getY() > mPadding && event.getY() < getHeight() - mPadding) {
                copyToClipBoard();
            }
        }

        // The base handling still runs, so normal click listeners fire as well.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
        // Same square as the touch test, but built from the measured size; the icon is scaled to
        // fit it.
        RectF rectF = new RectF(mWidth - mHeight + mPadding, mPadding, mWidth - mPadding, mHeight - mPadding);
        canvas.drawBitmap(mCopyBitmap, rect, rectF, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Text length plays no part. An unspecified size gives 100 px, AT_MOST caps at 100, and
        // only EXACTLY takes the given size, so wrap_content inside a 400 px parent measures 100.
        int widthSize = 100, heightSize = 100;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            widthSize = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(100, widthSpecSize);
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            heightSize = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(100, heightSpecSize);
        }
        mWidth = widthSize;
        mHeight = heightSize;
        mPadding = heightSize * (1 - mScale) / 2;
        setMeasuredDimension(widthSize, heightSize);

    }

    public void copyToClipBoard() {

        // Empty text is neither copied nor announced.
        if (TextUtils.isEmpty(getText().toString())) return;
        mClipboard.setPrimaryClip(ClipData.newPlainText("text", getText()));
        Toast.makeText(mContext, "文本已拷贝到剪贴板", Toast.LENGTH_SHORT).show();

    }

    private Bitmap getCopyBitmap() {

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_content_copy);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables with any transparency get an alpha-capable config; opaque ones use RGB_565,
        // which stores no alpha.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
            ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
