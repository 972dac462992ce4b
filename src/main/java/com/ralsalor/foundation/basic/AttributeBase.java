/*
 * Wraps a TypedArray read from a view's AttributeSet and styleable array, and offers typed getters
 * that fall back to the caller's defaults. The color, string and dimension getters first ask
 * whether the attribute holds a resource reference. If it does, they resolve it through Resources;
 * otherwise they read the inline value. The constructor obtains the TypedArray, and recycle() must
 * release it once every read is done.
 */
package com.ralsalor.foundation.basic;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.StyleableRes;

/************************************************************
 * 描       述：自定义属性基类
 ************************************************************/
public class AttributeBase {

    protected Context context;
    protected Resources resources;
    /**
     * Held from construction until recycle(), and every getter reads from it.
     */
    protected TypedArray typedArray;

    public AttributeBase(Context context, AttributeSet attributeSet, @StyleableRes int[] styleable) {
        this.context = context;
        this.resources = context.getResources();
        this.typedArray = context.obtainStyledAttributes(attributeSet, styleable);
    }

    public int getDimensionPixelSize(int index, int defaultValue) {
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public int getInteger(int index, int defaultValue) {
        return typedArray.getInteger(index, defaultValue);
    }

    public float getFloat(int index, float defaultValue) {
        return typedArray.getFloat(index, defaultValue);
    }

    public int getColor(int index, int defaultValue) {
        // getResourceId gives -1 when the attribute is not a reference, such as a literal #FF0000.
        // That selects the inline color path, while any other id is resolved through Resources.
        int colorRes = typedArray.getResourceId(index, -1);
        if (colorRes == -1) {
            colorRes = typedArray.getColor(index, defaultValue);
        } else {
            colorRes = resources.getColor(colorRes);
        }
        return colorRes;
    }

    public String getString(int index, String defaultValue) {
        int stringRes = typedArray.getResourceId(index, -1);
        if (stringRes == -1) {
            String value = typedArray.getString(index);
            // An absent attribute and one set to an empty string both yield defaultValue.
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            return value;
        } else {
            return resources.getString(stringRes);
        }
    }

    public float getDimension(int index, float defaultValue) {
        int dimensionRes = typedArray.getResourceId(index, -1);
        if (dimensionRes == -1) {
            return typedArray.getDimension(index, defaultValue);
        } else {
            return resources.getDimension(dimensionRes);
        }
    }

    public Drawable getDrawable(int index, int defaultValue) {
        // The fallback id here is defaultValue, so the inline getDrawable path runs only when the
        // attribute is not a reference and defaultValue is -1. Any other defaultValue is loaded as
        // a drawable id.
        int drawableRes = typedArray.getResourceId(index, defaultValue);
        if (drawableRes == -1) {
            return typedArray.getDrawable(index);
        } else {
            return resources.getDrawable(drawableRes);
        }
    }

    public Integer getResourceId(int index, int defaultValue) {
        return typedArray.getResourceId(index, defaultValue);
    }

    public boolean getBoolean(int index, boolean defaultValue) {
        return typedArray.getBoolean(index, defaultValue);
    }

    /**
     * Call this once after the last read, because the TypedArray must not be read after it is
     * recycled.
     */
    public void recycle() {
        typedArray.recycle();
    }

    /**
     * Converts using the current display density, so 8dp becomes 24px at a density of 3.0.
     */
    public float dipToPx(float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                resources.getDisplayMetrics());
    }
}
