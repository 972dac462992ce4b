/*
 * A generic RecyclerView adapter base that holds the item list and a current item, and offers
 * helpers that fill item views and skip null views. A subclass supplies the item layout and an id
 * for each item. onCreateViewHolder inflates that layout and hands this adapter to each
 * RecyclerHolder as its listener, so item events come back through the RecyclerListener callbacks.
 * Almost every click callback forwards to onLayout_Click, so one override can handle them all,
 * while the ValidEdit change callbacks are empty. Every list change calls notifyDataSetChanged,
 * which redraws the whole list rather than single rows.
 */
package com.ralsalor.widget.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.foundation.util.DrawableUtil;
import com.ralsalor.foundation.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> implements RecyclerListener {

    protected Context mContext;
    /**
     * Starts as an empty list so item counts and adds work before any data is set. setDataList
     * replaces this reference with the caller's own list, so later changes the caller makes to
     * that list reach the adapter without a notify.
     */
    protected List<T> mDataList = new ArrayList<>();

    //当前数据项
    protected T currentItem;

    public RecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it skip
     * notifyDataSetChanged.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public boolean hasData() {
        return getItemCount() > 0;
    }

    public T getDataItem(int position) {
        return mDataList.get(position);
    }

    public abstract String getItemId(T item);

    /**
     * A null or empty id returns null at once. Ids are compared without regard to case, and the
     * first match wins, so "ab" finds an item whose id is "AB". An item whose getItemId returns
     * null never matches.
     */
    public T getItemById(String id) {
        if (TextUtils.isEmpty(id))
            return null;
        for (T item : mDataList) {
            if (id.equalsIgnoreCase(getItemId(item))) {
                return item;
            }
        }
        return null;
    }

    public void setDataList(List<T> dataList) {
        // A null list is ignored, and the current data stays in place.
        if (dataList == null)
            return;
        mDataList = dataList;
        if (currentItem == null && dataList.size() > 0)
            currentItem = mDataList.get(0);
        this.notifyDataSetChanged();
    }

    public void addDataList(List<T> dataList) {
        mDataList.addAll(dataList);
        // Control current data item
        if (currentItem == null && mDataList.size() > 0)
            currentItem = mDataList.get(0);
        this.notifyDataSetChanged();
    }

    public void addDataItem(T model) {
        mDataList.add(model);
        // Control current data item
        if (currentItem == null && mDataList.size() > 0)
            currentItem = mDataList.get(0);
        this.notifyDataSetChanged();
    }


    /**
     * Removes the first element equal to the item. If nothing matches, the list stays the same,
     * but the adapter still refreshes.
     */
    public void removeItem(T item) {
        mDataList.remove(item);
        this.notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        // Because position is an int, this calls List.remove(int index), not remove(Object). An
        // index out of range throws.
        mDataList.remove(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        this.notifyDataSetChanged();
    }

    public void removeItemById(String id) {
        T item = getItemById(id);
        if (item == null)
            return;
        mDataList.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the 1-based number of the page after the items already loaded, counting a partial
     * page as a full one. For 25 items and a page size of 10: 25/10 = 2, the remainder 5 adds one
     * to make 3, and the next page is 4. For 20 items the result is 3, and for 0 items it is 1. A
     * pageSize of 0 throws ArithmeticException.
     */
    public int calcNextPage(int pageSize) {
        int count = getItemCount();
        int pageIndex = count / pageSize;
        // 有余数，页码多加一页
        if (count % pageSize > 0) {
            pageIndex += 1;
        }
        // 下一页
        pageIndex += 1;
        return pageIndex;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the single getItemLayout layout. attachToRoot is
        // false because RecyclerView attaches the row itself. A null layout id fails on unboxing.
        View layout = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new RecyclerHolder(layout, this);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // Fetches the model but binds nothing, so a row shows only what its inflated layout holds
        // unless a subclass binds it.
        T model = mDataList.get(position);
    }

    //所有的项事件从这个入口分派
    @Override
    public void onLayout_Click(View sender, int position, RecyclerHolder holder) {

    }

    @Override
    public void onTitle_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onImage_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onIcon_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onSummary_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onTime_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onNumber_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onButton1_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onButton2_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onButton3_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onButton4_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onButton5_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onTextView1_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onTextView2_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onTextView3_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onTextView4_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onTextView5_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onImageView1_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onImageView2_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onImageView3_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onImageView4_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onImageView5_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onSwitch1_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onRatingBar1_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }

    @Override
    public void onSeekBar1_Click(View sender, int position, RecyclerHolder holder) {
        onLayout_Click(sender, position, holder);
    }
    @Override
    public void onValidEdit1_Change(View sender, int position, RecyclerHolder holder) {

    }
    @Override
    public void onValidEdit2_Change(View sender, int position, RecyclerHolder holder) {

    }
    @Override
    public void onValidEdit3_Change(View sender, int position, RecyclerHolder holder) {

    }
    @Override
    public void onValidEdit4_Change(View sender, int position, RecyclerHolder holder) {

    }
    @Override
    public void onValidEdit5_Change(View sender, int position, RecyclerHolder holder) {

    }


    public abstract Integer getItemLayout();

    public void setText(TextView textView, Object text) {
        setText(textView, text, null);
    }

    /**
     * A null text or style leaves the view's current value. Because rows are recycled, a row can
     * keep text from the item it showed before.
     */
    public void setText(TextView textView, Object text, Integer textStyleId) {
        if (textView == null)
            return;
        if (text != null) {
            textView.setText(ConvertUtil.ToString(text));
        }
        if (textStyleId != null) {
            textView.setTextAppearance(mContext, textStyleId);
        }
    }

    public void setButton(Button button, Object text) {
        setButton(button, text, null);
    }
    public void setButton(Button button, Object text, Integer textStyleId) {
        setButton(button, text, textStyleId, true);
    }
    /**
     * The shorter overloads pass enabled as true, and enabled is applied even when text and style
     * are null.
     */
    public void setButton(Button button, Object text, Integer textStyleId, boolean enabled) {
        if (button == null)
            return;
        button.setEnabled(enabled);
        if (text != null)
            button.setText(ConvertUtil.ToString(text));
        if (textStyleId != null)
            button.setTextAppearance(mContext, textStyleId);
    }

    public void setImage(ImageView imageView, Integer imageId) {
        if (imageView == null)
            return;
        // A null id leaves the image from the last bound item in place.
        if (imageId != null) {
            imageView.setImageResource(imageId);
        }
    }
    public void setImage(ImageView imageView, String imageUrl) {
        if (imageView == null)
            return;
        // An empty URL returns before loading, so the old image stays. In the overload below this
        // also means defaultId is used only when the URL is not empty.
        if (TextUtils.isEmpty(imageUrl))
            return;
        GlideUtil.loadImage(imageView, imageUrl);
    }
    public void setImage(ImageView imageView, String imageUrl,Integer defaultId) {
        if (imageView == null)
            return;
        if (TextUtils.isEmpty(imageUrl))
            return;
        GlideUtil.loadImage(imageView,imageUrl,defaultId);
    }

    public void setEdit(EditText editText, Object text) {
        setEdit(editText, text, null);
    }

    /**
     * Follows the same rules as setText: a null text or style keeps what the field already shows.
     */
    public void setEdit(EditText editText, Object text, Integer textStyleId) {
        if (editText == null)
            return;

        if (text != null) {
            editText.setText(ConvertUtil.ToString(text));
        }
        if (textStyleId != null) {
            editText.setTextAppearance(mContext, textStyleId);
        }

    }
    public void setSwitch(Switch swch, boolean isCheck) {
        if (swch == null)
            return;
        swch.setChecked(isCheck);
    }

    public void setRatingBar(RatingBar ratingBar, float score) {
        if (ratingBar == null)
            return;

        ratingBar.setRating(score);

    }
    //View.VISIBLE / View.INVISIBLE / View.GONE
    public void setVisible(View view, int visibleNo) {
        if (view == null)
            return;
        view.setVisibility(visibleNo);
    }
    public void setEnabled(View view, boolean isEnabled) {
        if (view == null)
            return;
        view.setEnabled(isEnabled);
    }
    public void setSelected(View view, boolean isSelected) {
        if (view == null)
            return;
        view.setSelected(isSelected);
    }
    //显示Base64编码的图片数据
    public void setImageBas64(ImageView imageView, String imageBase64){
        if (TextUtils.isEmpty(imageBase64))
            return;
        if (imageView == null)
            return;
        try {
            // Only the JPEG data-URI prefix is stripped, so input with any other prefix reaches
            // the decoder with that prefix still on it.
            imageBase64 = imageBase64.replace("data:image/jpeg;base64,","");
            // Bad Base64 makes decode throw, and the catch block swallows the exception, so the
            // image is left unchanged. Bytes that decode but form no image make decodeByteArray
            // return null, which clears the image.
            byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        }catch (Exception ex){}
    }
    //填充图片的颜色值
    public void setDrawableColor(ImageView imageView, String rgbColor){
        // Unlike the other helpers, this one passes a null view to DrawableUtil without checking
        // it.
        DrawableUtil.setDrawableColor(imageView, rgbColor);
    }
}
