/*
 * A picker view whose popup has submit and cancel buttons and does not close when a row is tapped.
 * A row tap toggles that row view's selected state and records its item as selectedItem. Submit
 * copies the title into the view's text, notifies the listener and closes the popup; cancel only
 * closes it. The popup is built lazily, laid out as a grid or a list according to LayoutMode, and
 * shown on the root view with PopupPosition gravity.
 */
package com.ralsalor.widget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.foundation.core.ListItem;
import com.ralsalor.widget.R;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;

import java.util.List;

public class PickMultiDialog extends LinearLayout {

    protected DialogSelectListener dialogSelectListener;
    /**
     * Holds a single item: the last row tapped, or the item passed to setSelectedItem.
     */
    protected ListItem selectedItem = null;
    protected TextView dialogSelectText;
    protected TextView selectText;
    protected ImageView dropImage;

    protected List<ListItem> itemList;
    protected PopupWindow popupWindow;
    protected SelectListAdapter selectListAdapter;
    protected TextView dialogTitleText;

    protected DialogAttribute dialogAttr;

    public PickMultiDialog(Context context) {
        super(context);

        setContentView(context, null);
    }

    public PickMultiDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(context, attrs);
    }

    /**
     * Inflates the fixed dropdown layout, not dialogAttr.LayoutId, then applies PickIcon to the
     * arrow image.
     */
    protected void setContentView(Context context, AttributeSet attrs) {

        dialogAttr = new DialogAttribute(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.pick_dialog_dropdown, this);

        selectText = findViewById(R.id.selectText);
        dropImage = findViewById(R.id.dropImage);

        dropImage.setImageResource(dialogAttr.PickIcon);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupSelectWindow();
            }
        });

        selectListAdapter = new SelectListAdapter(getContext());
    }

    /**
     * Nothing in this widget reads or sets the items' IsSelected flags; selection is kept in row
     * view state and in selectedItem.
     */
    public void setData(List<ListItem> list) {

        itemList = list;
        selectListAdapter.setDataList(list);
    }

    public void setListener(DialogSelectListener selectListener) {

        this.dialogSelectListener = selectListener;
    }

    public ListItem getSelectItem() {

        return selectedItem;
    }

    /**
     * Only the field changes. The view text is updated on submit, and the popup header picks up
     * the item only if the popup has not been built yet.
     */
    public void setSelectedItem(ListItem item) {

        this.selectedItem = item;
    }

    protected void popupSelectWindow() {

        // Built on the first open; the header text is taken from selectedItem only at this point,
        // and submit does not refresh it.
        if (popupWindow == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View popView = layoutInflater.inflate(R.layout.pick_dialog_multi, null);

            dialogTitleText = popView.findViewById(R.id.dialogTitle);
            dialogTitleText.setText(dialogAttr.PopupTitle);

            dialogSelectText = popView.findViewById(R.id.dialogSelectText);
            if (selectedItem != null)
                dialogSelectText.setText(selectedItem.Title);

            RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);

            // LayoutMode 0 gives a grid with SpanCount columns; any other value gives a vertical
            // list.
            if (dialogAttr.LayoutMode == 0)
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), dialogAttr.SpanCount));
            else
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            recyclerView.setAdapter(selectListAdapter);

            Button submitButton = popView.findViewById(R.id.submitButton);
            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }
            });

            Button cancelButton = popView.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCancelClick();
                }
            });

            popupWindow = new PopupWindow(getContext());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 窗口宽度
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 窗口高度
            // A background drawable lets an outside tap dismiss the popup when it is
            // outside-touchable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);// 获得焦点
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(popView);

            popView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }

        // Shown on the root view's window, so the gravity places the popup within that window; for
        // example, a popupPosition attribute of 2 puts it at the top.
        popupWindow.showAtLocation(getRootView(), dialogAttr.PopupPosition, 0, 0);
    }

    /**
     * Does nothing until an item has been tapped or set.
     */
    protected void onSubmitClick() {

        if (selectedItem == null)
            return;

        selectText.setText(selectedItem.Title);

        if (dialogSelectListener != null)
            dialogSelectListener.onSelectChanged(selectedItem);

        popupWindow.dismiss();
    }

    protected void onCancelClick() {

        popupWindow.dismiss();
    }

    protected void onSelectItemClick(ListItem listItem, View view, int position, RecyclerHolder holder) {

        this.selectedItem = listItem;
    }

    /**
     * Stores the tapped item even when that row is being deselected, so submit still reports it.
     */
    protected void onUnSelectItemClick(ListItem listItem, View view, int position, RecyclerHolder holder) {

        this.selectedItem = listItem;
    }

    class SelectListAdapter extends RecyclerAdapter<ListItem> {

        public SelectListAdapter(Context context) {

            super(context);
        }

        @Override
        public String getItemId(ListItem item) {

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
        }

        @Override
        public void onLayout_Click(View view, int position, RecyclerHolder holder) {

            ListItem item = mDataList.get(position);

            // Selection lives on the row view, not on the item: the view's state before the tap
            // chooses which callback runs, and the state is flipped afterwards.
            if (view.isSelected()) {

                onUnSelectItemClick(item, view, position, holder);
                view.setSelected(false);
            } else {

                onSelectItemClick(item, view, position, holder);
                view.setSelected(true);
            }
        }
    }
}
