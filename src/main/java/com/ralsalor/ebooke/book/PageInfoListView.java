/*
 * Shows a horizontal strip of page thumbnails and tracks which page is selected. The constructors
 * build one layout manager and one GalleryAdapter, and every public setter passes its call to that
 * adapter. The adapter's inherited currentItem is the selection. setSelectedIndex, setSelectedId
 * and image taps change it, then a full rebind moves the highlight. A tap also goes to the
 * optional ItemListener with the position and PageInfo. setIsRead marks a page as awarded, which
 * hides its badge on the next bind.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.ebooke.R;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;

import java.util.List;

public class PageInfoListView extends RecyclerView {
    /**
     * Optional; while null, a tap still moves the highlight but reports nothing.
     */
    ItemListener itemListener;
    GalleryAdapter listAdapter;

    public PageInfoListView(Context context) {
        super(context);
        setContentView(context, null);
    }

    public PageInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    /**
     * Both constructors call this, so listAdapter exists before any setter uses it.
     */
    protected void setContentView(Context context, AttributeSet attrs) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        listAdapter = new GalleryAdapter(context);
        setAdapter(listAdapter);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDataList(List<PageInfo> list) {
        listAdapter.setDataList(list);
    }

    public void setSelectedItem(int index) {
        listAdapter.setSelectedIndex(index);
    }

    public void setSelectedId(String selectedId) {
        listAdapter.setSelectedId(selectedId);
    }

    public void setIsRead(String id) {
        listAdapter.setIsRead(id);
    }

    private void notifySelectedItem(int position, PageInfo entity) {
        if (itemListener != null) {
            itemListener.onItemClick(position, entity);
        }
    }

    /**
     * An inner, non-static class, so image taps can reach notifySelectedItem on the enclosing
     * view.
     */
    public class GalleryAdapter extends RecyclerAdapter<PageInfo> {
        public GalleryAdapter(Context _context) {
            super(_context);
        }

        @Override
        public String getItemId(PageInfo entity) {
            // Id is the key that getItemById searches in setSelectedId and setIsRead.
            return entity.Id;
        }

        @Override
        public Integer getItemLayout() {
            return R.layout.gallery_item;
        }

        @Override
        public void onBindViewHolder(final RecyclerHolder holder, final int position) {
            PageInfo entity = mDataList.get(position);

            setImage(holder.imageView, entity.WebPP);

            // The badge shows only when both conditions hold. For example, AwardEnabled true and
            // IsAwarded false gives VISIBLE, and after setIsRead sets IsAwarded true the next bind
            // gives GONE.
            if (entity.AwardEnabled && !entity.IsAwarded)
                setVisible(holder.imageView5, View.VISIBLE);
            else
                setVisible(holder.imageView5, View.GONE);

            // The match is by Id rather than by reference, so an item with the same Id in a newly
            // set list still highlights.
            if (entity.Id.equals(currentItem.Id)) {
                holder.layoutView.setSelected(true);
            } else {
                holder.layoutView.setSelected(false);
            }
        }

        @Override
        public void onImage_Click(View sender, int position, RecyclerHolder holder) {
            PageInfo entity = mDataList.get(position);

            // The highlight is moved first, then the listener gets the same position and entity.
            setSelectedIndex(position);
            notifySelectedItem(position, entity);
        }


        public void setSelectedIndex(int index) {
            // Out-of-range indexes are ignored. With 5 items, -1 and 5 are rejected. With an empty
            // list size()-1 is -1, so every index is rejected.
            if (index < 0 || index > mDataList.size() - 1) return;
            this.currentItem = mDataList.get(index);
            // Rebinding every row clears the old highlight and sets the new one.
            notifyDataSetChanged();
        }

        public void setSelectedId(String id) {
            PageInfo entity = getItemById(id);
            // An unknown id leaves the current selection unchanged.
            if (entity == null) return;
            this.currentItem = entity;
            notifyDataSetChanged();
        }

        public void setIsRead(String id) {
            PageInfo entity = getItemById(id);
            if (entity != null) {
                entity.IsAwarded = true;
            }
            // Rebinds even when no page matched the id.
            notifyDataSetChanged();
        }
    }

    public interface ItemListener {
        void onItemClick(int position, PageInfo entity);
    }
}
