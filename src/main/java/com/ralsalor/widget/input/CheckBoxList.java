/*
 * A grid of check boxes, one per CheckItem, in which any number of items can be selected. The grid
 * owns one adapter that keeps its own copy of the item list, and each item's IsSelected flag holds
 * the selection. Clicks write a box's state into that flag, getView reads it back when drawing,
 * and the getters collect the flagged items. Selected ids go in and out as a comma-joined string.
 */
package com.ralsalor.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.ralsalor.foundation.core.CheckItem;
import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * name：CheckBoxList
 */
public class CheckBoxList extends GridView {
    /**
     * Created in initView and set as the grid's adapter; every public method of the grid forwards
     * to it.
     */
    protected CheckListAdapter listAdapter;

    public CheckBoxList(Context context) {
        super(context);
        initView(context, null);
    }

    public CheckBoxList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        listAdapter = new CheckListAdapter(getContext());
        this.setAdapter(listAdapter);
    }

    public <T extends CheckItem> void setDataList(List<T> dataList) {
        listAdapter.setList(dataList);
    }

    public <T extends CheckItem> List<T> getSelectedItems() {
        return listAdapter.getSelectedItems();
    }

    public String getSelectedKeys() {
        return listAdapter.getSelectedKeys();
    }

    public void setSelectedItems(String selectedIds) {
        listAdapter.setSelectedItems(selectedIds);
    }

    /** 列表适配器 */
    class CheckListAdapter<T extends CheckItem> extends BaseAdapter {
        private List<T> mDataList = new ArrayList<T>();
        private LayoutInflater mInflater;

        /* 初始化函数，这里仅获取LayoutInflater，它通过系统提供getSystemService加载以得到需要的Services */
        public CheckListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The contents are replaced, not the list reference, so later changes to the caller's list
         * do not show here. The items themselves are shared, so their IsSelected flags change in
         * place. After loading, the first item is marked selected.
         */
        public void setList(List<T> dataList) {
            mDataList.clear();
            mDataList.addAll(dataList);
            selectedDefault();
            notifyDataSetChanged();
        }

        /**
         * Called from the row's click listener. A CheckBox has already toggled itself when its
         * listener runs, so its new checked state is copied into the item.
         */
        public void selectedItem(View v, int position) {
            CheckItem item = mDataList.get(position);
            CheckBox checkBox = (CheckBox) v;
            item.IsSelected = checkBox.isChecked();
        }

        /**
         * Flags are only set to true, for ids that ConvertUtil.Contains finds in selectedIds.
         * Unmatched items keep the state they had, including the default selection of the first
         * item.
         */
        public void setSelectedItems(String selectedIds) {
            for (CheckItem item : mDataList) {
                if (ConvertUtil.Contains(selectedIds, item.Id)) {
                    item.IsSelected = true;
                }
            }
            notifyDataSetChanged();
        }

        public List<T> getSelectedItems() {
            List<T> list = new ArrayList<>();
            for (CheckItem item : mDataList) {
                if (item.IsSelected) {
                    // The cast only restores the type T that the element had when setList stored
                    // it.
                    list.add((T) item);
                }
            }
            return list;
        }

        public String getSelectedKeys() {
            List<T> list = getSelectedItems();
            if (list.size() == 0)
                return "";

            // Each id is prefixed with a comma and the leading comma is then dropped: ids 3 and 7
            // build ",3,7" and return "3,7". An empty selection has already returned "", since
            // substring(1) needs that leading comma.
            String ids = "";
            for (CheckItem item : list) {
                ids += "," + item.Id;
            }
            ids = ids.substring(1);
            return ids;
        }

        /**
         * Marks the first item selected without clearing any other flag; an empty list is left
         * untouched.
         */
        private void selectedDefault() {
            if (mDataList.size() > 0) {
                CheckItem selectedItem = mDataList.get(0);
                selectedItem.IsSelected = true;
            }
        }

        public int getCount() {
            return mDataList.size();
        }

        public Object getItem(int position) {
            return mDataList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /* ListView每行数据在生成时调用该方法. 第一个参数position标识列表项在列表中的位置 */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            // 如果没有当前行的缓存View，就创建新的
            if (convertView == null) {
                vh = new ViewHolder();

                // 根据xml文件定义的listview项的外观来生成View
                convertView = mInflater.inflate(R.layout.input_check_list_item, null);

                vh.checkbox1 = convertView.findViewById(R.id.checkbox1);
                vh.checkbox1.setClickable(false);
                convertView.setTag(vh);// 给当前行View绑定一个ViewHolder对象
            }
            else {
                // 如果有缓存，就不用translate那么多次，从缓存的holder中获得item的View控件就行
                vh = (ViewHolder) convertView.getTag();
            }

            // 获取list_items对应的数据
            CheckItem curItem = (CheckItem) getItem(position);

            // 设置TextView的显示信息
            vh.checkbox1.setText(curItem.Title);
            // Checked state is read from the item on every bind, so a recycled row does not keep
            // another row's state.
            vh.checkbox1.setChecked(curItem.IsSelected);
            // The listener is attached again on every bind so that a recycled row reports its
            // current position, not the one it was created for.
            vh.checkbox1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    selectedItem(v, position);
                }
            });
            return convertView;
        }

        /* 类ViewHolder用于缓存控件 */
        class ViewHolder {
            CheckBox checkbox1;
        }
    }
}
