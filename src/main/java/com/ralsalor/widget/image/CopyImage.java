/*
 * An image view that copies the text of another TextView on the screen to the system clipboard
 * when tapped. Setup reads the target view's id from the CopyImage styleable, gets the clipboard
 * service and registers the view as its own click listener. A click then finds the target in the
 * hosting activity, copies its text and shows a confirmation through Dialoger.
 */
package com.ralsalor.widget.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralsalor.foundation.core.BaseAttribute;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.R;

/**
 * name：CopyImage
 * description：设置剪切板
 */
public class CopyImage extends AppCompatImageView implements View.OnClickListener {
    CopyImageAttribute attribute;
    ClipboardManager mClipboard;
    Context context;

    public CopyImage(Context context) {
        super(context);
        setContentView(context, null);
    }

    public CopyImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public CopyImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Every constructor calls this after super, so the context, the attributes and the clipboard
     * are ready before any click arrives.
     */
    protected void setContentView(Context context, AttributeSet attrs) {
        this.context = context;
        attribute = new CopyImageAttribute(attrs);
        mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing target view returns early; a view that is not a TextView fails the cast
            // and lands in the catch block, so nothing is copied.
            TextView view = (TextView) findContextView(attribute.viewId);
            if (view == null) {
                return;
            }
            String text = view.getText().toString();
            // Empty text leaves the clipboard untouched and shows no message.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            mClipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            Dialoger.alert(context, "文本已拷贝到剪贴板");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查找目标View
     */
    protected View findContextView(int resourceId) {
        // Only an Activity context is searched, across its whole window; any other context yields
        // null, so the click does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.findViewById(resourceId);
        }
        return null;
    }

    class CopyImageAttribute extends BaseAttribute {
        public Integer viewId = 0;

        public CopyImageAttribute(AttributeSet attrs) {
            super(CopyImage.this.getContext(), attrs, R.styleable.CopyImage);
            // The id defaults to 0 when the layout sets no textViewId.
            viewId = getResourceId(R.styleable.CopyImage_textViewId, 0);
            recycle();
        }
    }
}
