/*
 * Wraps a TypedArray read from the given attribute set and styleable array, and returns each value
 * or a default. Attributes that point at a resource are resolved through Resources instead.
 * Callers must call recycle once reading is done, and no getter may be used after that.
 */
package com.ralsalor.foundation.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

public class BaseAttribute {

    protected Context context;
    protected Resources resources;
    protected TypedArray typedArray;

    public BaseAttribute(Context context, AttributeSet attrs, int[] layout) {
        this.context = context;
        this.resources = context.getResources();
        this.typedArray = context.obtainStyledAttributes(attrs, layout);
    }

    public int getDimensionPixelSize(int id, int def) {
        return this.typedArray.getDimensionPixelSize(id, def);
    }

    public boolean hasValue(int id) {
        return this.typedArray.hasValue(id);
    }


    public int getInteger(int id, int defValue) {
        return typedArray.getInteger(id, defValue);
    }

    public float getFloat(int id, float defValue) {
        return typedArray.getFloat(id, defValue);
    }

    /**
     * 获取颜色
     *
     * @param id
     * @param defValue
     * @return
     */
    public int getColor(int id, int defValue) {
        // -1 marks a value that is not a resource reference. For example, "@color/x" yields that
        // id and is read from Resources, while a literal "#FF0000" yields -1 and is read by
        // typedArray.getColor.
        int colorId = typedArray.getResourceId(id, -1);
        if (colorId == -1) {
            return typedArray.getColor(id, defValue);
        } else {
            return this.resources.getColor(colorId);
        }
    }

    /**
     * 获取文字
     *
     * @param id
     * @param defValue
     * @return
     */
    public String getString(int id, String defValue) {
        int stringId = typedArray.getResourceId(id, -1);
        if (stringId == -1) {
            String value = typedArray.getString(id);
            // A literal empty string or an absent attribute gives defValue, but a referenced
            // string resource is returned even if it is empty.
            return TextUtils.isEmpty(value) ? defValue : value;
        } else {
            return this.resources.getString(stringId);
        }
    }

    public float getDimension(int id, float defValue) {
        int dimensionId = typedArray.getResourceId(id, -1);
        if (dimensionId == -1) {
            return typedArray.getDimension(id, defValue);
        } else {
            return this.resources.getDimension(dimensionId);
        }
    }

    /**
     * 获取指定的图标
     *
     * @param id
     * @param defId
     * @return
     */
    public Drawable getDrawable(int id, int defId) {
        // defId is used as the fallback id here. So the -1 branch only runs when the attribute
        // holds no reference and defId is -1; otherwise the defId drawable is loaded.
        int drwableId = typedArray.getResourceId(id, defId);
        if (drwableId == -1) {
            return typedArray.getDrawable(id);
        } else {
            return this.resources.getDrawable(drwableId);
        }
    }

    public Integer getResourceId(int id, int defId) {
        return typedArray.getResourceId(id, defId);
    }

    public boolean getBoolean(int id, boolean defValue) {
        return typedArray.getBoolean(id, defValue);
    }

    /**
     * 释放资源
     */
    public void recycle() {
        this.typedArray.recycle();
    }


    /**
     * Converts with the display density, for example 16 dip at density 2.0 gives 32.0 px.
     */
    public float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, this.resources.getDisplayMetrics());
    }
}
