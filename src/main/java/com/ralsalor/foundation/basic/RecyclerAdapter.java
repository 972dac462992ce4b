/*
 * Generic list adapter that keeps the items in one list, inflates the same layout for every row
 * into a RecyclerHolder and acts as that holder's RecyclerListener. Each widget callback the
 * holder raises lands on an onList..._Click method here that forwards to onListLayout_Click, so a
 * subclass can handle all row taps in one place or override a single widget. Mutators change the
 * list and call notifyDataSetChanged, and the set and add methods also pick a current item when
 * none is set. Subclasses supply getItemId and fill rows in onBindViewHolder through the
 * null-tolerant set helpers.
 */
package com.ralsalor.foundation.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.foundation.util.DrawableUtil;
import com.ralsalor.foundation.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> implements RecyclerListener {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Replaced by reference in setDataList, so it may be the caller's own list object.
     */
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Set to the first element by the set and add methods only while null; removals and clear
     * never reset it, so it can refer to an item no longer in the list.
     */
    protected T currentItem;

    public RecyclerAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    //获取数据列表
    public List<T> getDataList() {
        // Returns the live list; changing it directly skips notifyDataSetChanged.
        return mDataList;
    }

    //获取项目数
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    //判断是否有数据
    public boolean hasData() {
        return getItemCount() > 0;
    }

    //获取某索引的项目
    public T getDataItem(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException from List.get.
        return mDataList.get(index);
    }

    //获取项目Id
    public abstract String getItemId(T data);

    //获取某ID的项目
    public T getItemById(String id) {
        // Null or empty ids return null without scanning; otherwise the first item whose id
        // matches ignoring case wins, and items whose getItemId is null never match.
        if (TextUtils.isEmpty(id)) return null;
        for (T item : mDataList) {
            if (id.equalsIgnoreCase(getItemId(item))) {
                return item;
            }
        }
        return null;
    }

    //设置数据列表
    public void setDataList(List<T> dataList) {
        // A null list is ignored and the current data stays; otherwise the given list replaces the
        // old one without copying.
        if (dataList == null) return;
        this.mDataList = dataList;
        // currentItem is kept if already set, even when it belongs to the replaced list.
        if (currentItem == null && this.mDataList.size() > 0) {
            currentItem = this.mDataList.get(0);
        }
        this.notifyDataSetChanged();
    }

    //添加数据列表
    public void addDataList(List<T> dataList) {
        // Appends to the end of the current list, which after setDataList is the caller's list.
        this.mDataList.addAll(dataList);
        if (currentItem == null && this.mDataList.size() > 0) {
            currentItem = this.mDataList.get(0);
        }
        this.notifyDataSetChanged();
    }

    //添加项目
    public void addDataItem(T item) {
        this.mDataList.add(item);
        if (currentItem == null && this.mDataList.size() > 0) {
            currentItem = this.mDataList.get(0);
        }
        this.notifyDataSetChanged();
    }

    //移除项目
    public void removeItem(T dataItem) {
        // Removes the first element equal by equals; if none matches the list is unchanged but a
        // full refresh is still signalled.
        this.mDataList.remove(dataItem);
        this.notifyDataSetChanged();
    }

    //移除某索引的项目
    public void removeItemAt(int index) {
        // Later items shift down one index; an out-of-range index throws before notifying.
        this.mDataList.remove(index);
        this.notifyDataSetChanged();
    }

    //清除数据列表的项目
    public void clear() {
        this.mDataList.clear();
        this.notifyDataSetChanged();
    }

    //移除某ID的项目
    public void removeItemById(String id) {
        // Looks up by case-insensitive id and removes only that first match; an unknown id returns
        // without notifying.
        T dataItem = this.getItemById(id);
        if (dataItem == null) return;
        this.mDataList.remove(dataItem);
        this.notifyDataSetChanged();
    }

    //计算下一页
    public int calcNextPage(int pageSize) {
        // Returns the 1-based page after the last loaded one, counting a partial page as full: 25
        // items with pageSize 10 give 25/10 = 2, plus 1 for the remainder, plus 1, so page 4; 20
        // items give page 3 and an empty list page 1. A pageSize of 0 throws ArithmeticException.
        int count = this.getItemCount();
        int page = count / pageSize;
        if (count % pageSize > 0) page++;
        page++;
        return page;
    }

    //填充列表项
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout root's layout params apply.
        View rootView = inflater.inflate(this.mLayoutId, parent, false);
        // This adapter is passed as the holder's listener, linking holder events to the
        // onList..._Click methods below.
        RecyclerHolder holder = new RecyclerHolder(rootView, this);
        return holder;
    }

    //绑定数据到列表项，由子类实现具体绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        // The base version only fetches the item, throwing for an out-of-range position;
        // subclasses override to fill the holder's views.
        mDataList.get(position);
    }

    //布局项目点击
    @Override
    public void onListLayout_Click(View view, int position, RecyclerHolder holder) {

    }

    //主标题项目点击
    @Override
    public void onListTitle_Click(View view, int position, RecyclerHolder holder) {
        // Defaults to onListLayout_Click, which is empty here, so a subclass overriding only that
        // method receives title taps as row taps.
        onListLayout_Click(view, position, holder);
    }

    //主图标项目点击
    @Override
    public void onListImage_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //图标项目点击
    @Override
    public void onListIcon_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //摘要文本项目点击
    @Override
    public void onListSummary_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //时间项目点击
    @Override
    public void onListTime_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //时间项目点击
    @Override
    public void onListTime1_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //数量项目点击
    @Override
    public void onListNumber_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //按钮项目点击
    @Override
    public void onListButton1_Click(View view, int position, RecyclerHolder holder) {
        // The numbered button, text, image and switch callbacks all forward the same way, so each
        // can be overridden alone.
        onListLayout_Click(view, position, holder);
    }
    //按钮项目点击
    @Override
    public void onListButton2_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //按钮项目点击
    @Override
    public void onListButton3_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //按钮项目点击
    @Override
    public void onListButton4_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //按钮项目点击
    @Override
    public void onListButton5_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //文本项目点击
    @Override
    public void onListText1_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //文本项目点击
    @Override
    public void onListText2_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //文本项目点击
    @Override
    public void onListText3_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //文本项目点击
    @Override
    public void onListText4_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //文本项目点击
    @Override
    public void onListText5_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //图标项目点击
    @Override
    public void onListImage1_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //图标项目点击
    @Override
    public void onListImage2_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //图标项目点击
    @Override
    public void onListImage3_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //图标项目点击
    @Override
    public void onListImage4_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //图标项目点击
    @Override
    public void onListImage5_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //Switch项目点击
    @Override
    public void onListSwitch1_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //Switch项目点击
    @Override
    public void onListSwitch2_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }

    //评分项目点击
    @Override
    public void onListRatingBar_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }
    //进度项目点击
    @Override
    public void onListSeekBar_Click(View view, int position, RecyclerHolder holder) {
        onListLayout_Click(view, position, holder);
    }


    protected void setText(TextView textView, Object text) {
        // A null style keeps the view's current appearance.
        setText(textView, text, null);
    }

    protected void setText(TextView textView, Object text, Integer style) {
        if (textView == null) return;
        // Null text leaves the old text, so on a recycled row the previous item's text remains
        // unless the caller passes a value.
        if (text != null) {
            String value = ConvertUtil.ToString(text);
            textView.setText(value);
        }
        if (style != null) {
            // The style is a text appearance resource applied through the adapter's Context.
            textView.setTextAppearance(this.mContext, style);
        }
    }

    protected void setButton(Button button, Object text) {
        setButton(button, text, null, true);
    }

    protected void setButton(Button button, Object text, Integer style) {
        setButton(button, text, style, true);
    }

    protected void setButton(Button button, Object text, Integer style, boolean enable) {
        if (button == null) return;
        // The enabled state is applied even when text and style are null; the shorter overloads
        // pass true.
        button.setEnabled(enable);
        if (text != null) {
            String value = ConvertUtil.ToString(text);
            button.setText(value);
        }
        if (style != null) {
            button.setTextAppearance(this.mContext, style);
        }
    }

    protected void setImage(ImageView imageView, Integer imageResource) {
        if (imageView == null) return;
        // A null resource leaves the current image in place.
        if (imageResource != null) {
            imageView.setImageResource(imageResource);
        }
    }

    protected void setImage(ImageView imageView, String url) {
        if (imageView == null) return;
        // An empty url returns without touching the view, so a recycled row keeps its earlier
        // image; otherwise loading is handed to GlideUtil.
        if (TextUtils.isEmpty(url)) return;
        GlideUtil.loadImage(imageView, url);
    }

    protected void setImage(ImageView imageView, String url, Integer defaultImageResource) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) return;
        // defaultImageResource goes to GlideUtil along with the url; with an empty url neither is
        // used.
        GlideUtil.loadImage(imageView, url, defaultImageResource);
    }

    protected void setSwitch(Switch sw, boolean checked) {
        if (sw == null) return;
        sw.setChecked(checked);
    }

    protected void setRatingBar(RatingBar ratingBar, float rating) {
        if (ratingBar == null) return;
        ratingBar.setRating(rating);
    }

    protected void setVisible(View view, int visible) {
        if (view == null) return;
        // visible takes View.VISIBLE, INVISIBLE or GONE.
        view.setVisibility(visible);
    }

    protected void setEnabled(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
    }

    protected void setSelected(View view, boolean selected) {
        if (view == null) return;
        view.setSelected(selected);
    }

    public void setImageBas64(ImageView imageView, String base64) {
        if (TextUtils.isEmpty(base64)) return;
        if (imageView == null) return;
        try {
            // Only this exact JPEG data-URL prefix is stripped, wherever it occurs, leaving the
            // raw base-64 text to decode.
            String code = "data:image/jpeg;base64,";
            base64 = base64.replace(code, "");
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which clears the view;
            // decode errors are caught and leave the view unchanged.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageView.setImageBitmap(bitmap);
        } catch (Exception ex) {

        }
    }

    public void setDrawableColor(ImageView iv, String color) {
        // Passes the view and color text unchanged to DrawableUtil.
        DrawableUtil.setDrawableColor(iv, color);
    }
}
