/*
 * Wraps a TypedArray of styled attributes, obtained once at construction, and reads typed values
 * from it with defaults. The color, string and dimension getters first check whether the attribute
 * is a resource reference: if so, they resolve it through Resources, and otherwise they read the
 * literal value. Call recycle once after the last read.
 */
package com.ralsalor.widget.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AttributeUtil {
    protected Resources resources;
    protected Context context;
    protected TypedArray typedArray;

    /**
     * ids are the styleable attribute ids, and every later attr argument is an index into this
     * array, not an attribute id.
     */
    public AttributeUtil(Context context, AttributeSet attrs, int[] ids) {
        this.context = context;
        resources = context.getResources();
        typedArray = context.obtainStyledAttributes(attrs, ids);
    }

    public int getDimensionPixelSize(int attr, int defaultValue){
        return typedArray.getDimensionPixelSize(attr,defaultValue);
    }

    public boolean hasValue(int attr){
        return typedArray.hasValue(attr);
    }

    public int getInteger(int attr,int defaultValue){
        return typedArray.getInteger(attr,defaultValue);
    }

    public float getFloat(int attr,float defaultValue){
        return typedArray.getFloat(attr,defaultValue);
    }

    public int getColor(int attr, int defaultValue) {
        // -1 means the attribute is not a reference, such as a literal #ff0000 or an unset value,
        // so it goes to getColor with defaultValue; an @color/x reference is resolved through
        // Resources.
        int resid = typedArray.getResourceId(attr, -1);
        if (resid == -1) {
            return typedArray.getColor(attr, defaultValue);
        } else {
            return resources.getColor(resid);
        }
    }

    public String getString(int attr, String defaultValue){
        int resid = typedArray.getResourceId(attr, -1);
        if (resid == -1) {
            String value = typedArray.getString(attr);
            // An unset or empty literal string returns defaultValue instead.
            if (TextUtils.isEmpty(value)){
                return defaultValue;
            }
            return value;
        } else {
            return resources.getString(resid);
        }
    }

    public float getDimension(int attr, float defaultValue) {
        int resid = typedArray.getResourceId(attr, -1);
        if (resid == -1) {
            return typedArray.getDimension(attr, defaultValue);
        } else {
            return resources.getDimension(resid);
        }
    }

    public Drawable getDrawable(int attr, int defaultId) {
        // Unlike the other getters, defaultId is the fallback here, so an unset attribute loads
        // defaultId's drawable; the value is read directly only when that yields -1.
        int resid = typedArray.getResourceId(attr, defaultId);
        if (resid == -1) {
            return typedArray.getDrawable(attr);
        } else {
            return resources.getDrawable(resid);
        }
    }

    public Integer getResourceId(int attr, int defaultId) {
        return typedArray.getResourceId(attr, defaultId);
    }

    public boolean getBoolean(int attr, boolean defaultValue) {
        return typedArray.getBoolean(attr, defaultValue);
    }

    /**
     * Returns the TypedArray to the system, so no getter may be called afterwards.
     */
    public void recycle() {
        typedArray.recycle();
    }

    /**
     * Scales by the display density; for example, 16 dip at density 2.0 gives 32.0 px.
     */
    public float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

}
