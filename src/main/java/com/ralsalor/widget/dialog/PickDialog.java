/*
 * A single-choice picker view: tapping it opens a popup that lists ListItem rows in a grid.
 * Tapping a row marks it selected, copies its title into the popup header and into the view's own
 * text, notifies the listener and closes the popup. The inner adapter owns the rows and their
 * IsSelected flags, while the outer view holds selectedItem; the adapter's setSelectedItem updates
 * both together. The popup is built lazily on the first open and reused after that.
 */
package com.ralsalor.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.foundation.core.ListItem;
import com.ralsalor.widget.R;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;

import java.lang.reflect.Field;
import java.util.List;

public class PickDialog extends LinearLayout {

    protected DialogSelectListener selectListener;
    protected ListItem selectedItem = null;
    protected TextView dialogSelectText;
    protected TextView selectText;
    protected ImageView dropImage;

    protected PopupWindow mPopupWindow;
    protected SelectListAdapter listAdapter;
    protected TextView dialogTitleText;

    protected DialogAttribute dialogAttr;

    public PickDialog(Context context) {
        super(context);

        setContentView(context, null);
    }

    public PickDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(context, attrs);
    }

    /**
     * Both constructors run this. The layout comes from dialogAttr.LayoutId, so that layout must
     * contain selectText and dropImage views. The adapter is created here so that setData and
     * setSelectedItem work before the popup has ever been shown.
     */
    protected void setContentView(Context context, AttributeSet attrs) {

        dialogAttr = new DialogAttribute(context, attrs);

        LayoutInflater.from(context).inflate(dialogAttr.LayoutId, this);

        selectText = findViewById(R.id.selectText);
        dropImage = findViewById(R.id.dropImage);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupSelectWindow();
            }
        });

        listAdapter = new SelectListAdapter(getContext());
    }

    /**
     * Only the item at selectedIndex gets flagged; other flags stay as passed, and selectedItem is
     * not set, so getSelectedItem returns null until a tap or setSelectedItem. An index of -1, or
     * 3 on a 3-item list, skips the flag.
     */
    public <T extends ListItem> void setData(List<T> list, int selectedIndex) {

        if (selectedIndex >= 0 && selectedIndex < list.size())
            list.get(selectedIndex).IsSelected = true;

        listAdapter.setDataList(list);
    }

    public void setListener(DialogSelectListener selectListener) {

        this.selectListener = selectListener;
    }

    public ListItem getSelectedItem() {

        return selectedItem;
    }

    /**
     * Delegates to the adapter, so the row flags and selectedItem change together; a null item is
     * ignored.
     */
    public void setSelectedItem(ListItem item) {

        listAdapter.setSelectedItem(item);
    }

    /**
     * Reads selectedItem instead of the argument, so it relies on the adapter storing the item
     * first. dialogSelectText exists by then, because the adapter is attached only inside the
     * popup.
     */
    public void onItemClick(ListItem item) {

        dialogSelectText.setText(selectedItem.Title);
        selectText.setText(selectedItem.Title);

        if (selectListener != null)
            selectListener.onSelectChanged(selectedItem);

        mPopupWindow.dismiss();
    }

    protected void popupSelectWindow() {

        // Built once; later opens reuse these views, so the title and header text are set only
        // here and onItemClick updates the header after that.
        if (mPopupWindow == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View popView = layoutInflater.inflate(R.layout.pick_dialog, null);

            dialogTitleText = popView.findViewById(R.id.dialogTitle);
            dialogTitleText.setText(dialogAttr.PopupTitle);

            dialogSelectText = popView.findViewById(R.id.dialogSelectText);
            if (selectedItem != null)
                dialogSelectText.setText(selectedItem.Title);

            RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), dialogAttr.SpanCount));

            recyclerView.setAdapter(listAdapter);

            Button cancelButton = popView.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });

            mPopupWindow = new PopupWindow(getContext());
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 窗口宽度
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 窗口高度
            // The transparent background, together with focusable and outside-touchable, lets an
            // outside tap or the back key dismiss the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setFocusable(true);// 获得焦点
            mPopupWindow.setOutsideTouchable(true);
            fitPopupWindowOverStatusBar(true);
            mPopupWindow.setContentView(popView);

            popView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
        }

        // Anchored to this view's window with BOTTOM gravity and no offset.
        mPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs only on API 21 and up. If the hidden field is missing or can't be accessed, the stack
     * trace is printed and the popup keeps its normal layout.
     */
    private void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the popup window lay out over the status bar via the hidden field
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(mPopupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    class SelectListAdapter<T extends ListItem> extends RecyclerAdapter<T> {

        public SelectListAdapter(Context context) {

            super(context);
        }

        @Override
        public String getItemId(T item) {

            return item.Id;
        }

        @Override
        public Integer getItemLayout() {

            return dialogAttr.PopupLayoutId;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {

            ListItem item = mDataList.get(position);

            setImage(holder.imageView, item.Picture);
            setText(holder.titleTextView, item.Title);
            // The selected state lets the row layout style the chosen title.
            holder.titleTextView.setSelected(item.IsSelected);
        }

        @Override
        public void onLayout_Click(View view, int position, RecyclerHolder holder) {

            ListItem item = mDataList.get(position);

            // The order matters: this stores the item as selectedItem before onItemClick reads it.
            setSelectedItem(item);
            PickDialog.this.onItemClick(item);
        }

        /**
         * Ids are compared ignoring case, so every row whose Id matches, such as "a" and "A", is
         * flagged and all others are cleared. selectedItem is set even when no row matches.
         */
        public void setSelectedItem(ListItem item) {

            if (item == null)
                return;

            PickDialog.this.selectedItem = item;

            for (ListItem listItem : mDataList) {

                if (listItem.Id.equalsIgnoreCase(item.Id))
                    listItem.IsSelected = true;
                else
                    listItem.IsSelected = false;
            }

            notifyDataSetChanged();
        }
    }
}
