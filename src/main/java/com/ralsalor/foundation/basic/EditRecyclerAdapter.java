/*
 * Generic RecyclerView adapter that owns a list of items, tracks a currentItem, and acts as the
 * EditRecyclerListener for the holders it creates. Each list mutator changes mDataList and calls
 * notifyDataSetChanged. setDataList, addDataList and addDataItem also set currentItem to the first
 * element while it is null. Subclasses supply getItemId for id lookups and override the empty
 * listener methods to react to edit, switch, rating, seek bar and row events reported by
 * EditRecyclerHolder. The protected setters ignore a null view, so binding code can pass views a
 * layout lacks.
 */
package com.ralsalor.foundation.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/************************************************************
 * 描       述：可互相验向的列表Adapter
 ************************************************************/
public abstract class EditRecyclerAdapter<T> extends RecyclerView.Adapter<EditRecyclerHolder> implements EditRecyclerListener {
    protected List<T> mDataList;
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Set to the first element when the list first becomes non-empty. Removals and clear never
     * reset it, so it can refer to an item no longer in the list.
     */
    protected T currentItem;

    public EditRecyclerAdapter(Context context, int layoutId) {
        mDataList = new ArrayList<>();
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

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
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return mDataList.get(position);
    }

    public abstract String getItemId(T item);

    public T getItemById(String id) {
        // Matching ignores case and returns the first hit. A null or empty id, or no match, gives
        // null.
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
        if (dataList == null)
            return;
        // Keeps the caller's list itself, so later changes the caller makes to it show up here. A
        // null list leaves the current data and currentItem untouched.
        this.mDataList = dataList;
        if (this.currentItem == null && this.mDataList != null && this.mDataList.size() > 0) {
            this.currentItem = this.mDataList.get(0);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<T> dataList) {
        // dataList must not be null, since addAll would throw on it.
        this.mDataList.addAll(dataList);
        if (this.currentItem == null && this.mDataList != null && this.mDataList.size() > 0) {
            this.currentItem = this.mDataList.get(0);
        }
        notifyDataSetChanged();
    }

    public void addDataItem(T v) {
        this.mDataList.add(v);
        if (this.currentItem == null && this.mDataList != null && this.mDataList.size() > 0) {
            this.currentItem = this.mDataList.get(0);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first element equal to item. If none matches, nothing is removed, but the
        // list is still redrawn.
        this.mDataList.remove(item);
        notifyDataSetChanged();
    }

    public void removeItemAt(int idx) {
        this.mDataList.remove(idx);
        notifyDataSetChanged();
    }

    public void clear() {
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    public void removeItemById(String id) {
        T item = getItemById(id);
        if (item == null) return;
        this.mDataList.remove(item);
        notifyDataSetChanged();
    }


    /**
     * 计算下一页的页码
     */
    public int calcNextPage(int pageSize) {
        // Counts full pages plus any partial page, then adds one. For example, 25 items with
        // pageSize 10 gives 2 full pages plus a partial, so 3 pages and next page 4. 20 items
        // gives next page 3, and an empty list gives 1. A pageSize of 0 throws
        // ArithmeticException.
        int itemcnt = getItemCount();
        int index = itemcnt / pageSize;
        int pageindex = itemcnt % pageSize > 0 ? index + 1 : index;
        if (pageindex == 0) {
            pageindex = 1;
        } else {
            pageindex = pageindex + 1;
        }
        return pageindex;
    }


    /**
     * 创建EditRecyclerHolder，并以当前Adapter作为其监听
     */
    @Override
    public EditRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(this.mLayoutId, parent, false);
        // Passing this adapter makes it the listener for the events the holder reports with a row
        // position.
        return new EditRecyclerHolder(v, this);
    }

    @Override
    public void onBindViewHolder(EditRecyclerHolder holder, int position) {
        final T item = mDataList.get(position);

    }


    protected void setText(TextView view, Object v) {
        setText(view, v, null);
    }


    protected void setText(TextView view, Object v, Integer style) {
        if (view == null) return;
        if (v != null) {
            // A null value leaves the current text unchanged. Any other value is converted to text
            // by ConvertUtil.ToString.
            String val = ConvertUtil.ToString(v);
            view.setText(val);
        }
        if (style != null) {
            // style is a text appearance style resource id, and null keeps the current appearance.
            view.setTextAppearance(mContext, style);
        }
    }

    protected void setImage(ImageView view, Integer photo) {
        if (view == null) return;
        if (photo != null) {
            // A null photo leaves the current image in place, which on a recycled row may belong
            // to an earlier item.
            view.setImageResource(photo.intValue());
        }
    }

    protected void setImage(ImageView view, String url) {
        if (view == null) return;
        // An empty URL skips loading, leaving whatever image the recycled view already shows.
        if (TextUtils.isEmpty(url)) return;
        GlideUtil.loadImage(view, url);
    }

    protected void setImage(ImageView view, String url, Integer resPlaceholder) {
        if (view == null) return;
        if (TextUtils.isEmpty(url)) return;
        GlideUtil.loadImage(view, url, resPlaceholder);
    }

    /**
     * 设置Drawable的背景色
     */
    public void setDrawableColor(ImageView view, String color) {
        DrawableUtil.setDrawableColor(view, color);
    }

    protected void setSwitch(Switch view, boolean checked) {
        if (view == null) return;
        view.setChecked(checked);
    }


    protected void setRatingBar(RatingBar view, float starts) {
        if (view == null) return;
        view.setRating(starts);
    }

    protected void setVisible(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    protected void setEnabled(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
    }


    protected void setSelected(View view, boolean flag) {
        if (view == null) return;
        view.setSelected(flag);
    }

    //region 内容编辑验证
    @Override
    public void listItemEdit1_Change(View edit, int position, EditRecyclerHolder holder) {

    }

    /**
     * Empty default handlers, so subclasses override only the events their layout produces.
     */
    @Override
    public void listItemEdit2_Change(View edit, int position, EditRecyclerHolder holder) {

    }

    @Override
    public void listItemEdit3_Change(View edit, int position, EditRecyclerHolder holder) {

    }

    @Override
    public void listItemEdit4_Change(View edit, int position, EditRecyclerHolder holder) {

    }

    @Override
    public void listItemEdit5_Change(View edit, int position, EditRecyclerHolder holder) {

    }

    @Override
    public void listItemSwitch_Click(View switchBtn, int position, EditRecyclerHolder holder) {

    }

    @Override
    public void listItemRatingBar_Click(View ratingBar, int position, EditRecyclerHolder holder) {

    }

    @Override
    public void listItemSeekBar_Click(View seekBar, int position, EditRecyclerHolder holder) {

    }

    @Override
    public void listLayout_Click(View layout, int position, EditRecyclerHolder holder) {

    }
    //endregion
}
