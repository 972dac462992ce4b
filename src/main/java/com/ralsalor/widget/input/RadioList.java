/*
 * A list of radio buttons, one per CheckItem, in which at most one item is selected at a time. One
 * adapter keeps a copy of the items and uses each item's IsSelected flag as the state. Clicking a
 * row clears every flag, sets the clicked one, tells the optional RadioListClickListener and
 * redraws. setDataList selects the first item, and setSelectedItem selects by id.
 */
package com.ralsalor.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ralsalor.foundation.core.CheckItem;
import com.ralsalor.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * name：RadioList 列表中只能单选，封装了列表点击事件
 */
public class RadioList extends ListView {
    protected RadioListAdapter listAdapter;
    /**
     * Optional: when it is null, clicks still change the selection, but no one is told.
     */
    protected RadioListClickListener listClickListener;

    public RadioList(Context context) {
        super(context);
        initView(context, null);
    }

    public RadioList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        listAdapter = new RadioListAdapter(getContext());
        this.setAdapter(listAdapter);
    }

    public <T extends CheckItem> void setDataList(List<T> dataList) {
        listAdapter.setList(dataList);
    }

    /**
     * Replaces AdapterView's position-based result with the item whose flag is set, or null when
     * none is.
     */
    @Override
    public CheckItem getSelectedItem() {
        return listAdapter.getSelectedItem();
    }

    public void setSelectedItem(String id) {
        listAdapter.setSelectedItem(id);
    }

    public void setListClickListener(RadioListClickListener listener) {
        listClickListener = listener;
    }

    /**
     * The adapter calls this only when a click moves the selection to a different item.
     */
    protected void onRadioItemClick(View v, CheckItem item, int position) {
        if (listClickListener != null) {
            listClickListener.onRadioItemClick(v, item, position);
        }
    }

    /**
     * name：列表点击事件
     */
    public interface RadioListClickListener {
        void onRadioItemClick(View v, CheckItem item, int position);
    }

    /**
     * name：列表适配器
     */
    class RadioListAdapter<T extends CheckItem> extends BaseAdapter {
        List<T> mDataList = new ArrayList<T>();
        LayoutInflater mInflater;

        /* 初始化函数，这里仅获取LayoutInflater，它通过系统提供getSystemService加载以得到需要的Services */
        public RadioListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setList(List<T> dataList) {
            mDataList.clear();
            mDataList.addAll(dataList);
            selectedDefault();
            notifyDataSetChanged();
        }

        /**
         * Clicking the item that is already selected returns early, so the listener is not called
         * and nothing is redrawn. Otherwise all flags are cleared before the clicked one is set,
         * which keeps the selection to one item, and the listener runs before the redraw.
         */
        public void selectedItem(View v, int position) {
            CheckItem item = mDataList.get(position);
            if (item.IsSelected) {
                return;
            }
            for (CheckItem itemN : mDataList) {
                itemN.IsSelected = false;
            }
            item.IsSelected = true;
            RadioList.this.onRadioItemClick(v, item, position);
            notifyDataSetChanged();
        }

        /**
         * Ids match without regard to case, and every other item is cleared: with ids "A" and "b",
         * setSelectedItem("a") selects only the first. An id that matches nothing leaves no item
         * selected, so getSelectedItem then returns null.
         */
        public void setSelectedItem(String id) {
            for (CheckItem item : mDataList) {
                if (item.Id.equalsIgnoreCase(id)) {
                    item.IsSelected = true;
                }
                else {
                    item.IsSelected = false;
                }
            }
            notifyDataSetChanged();
        }

        public CheckItem getSelectedItem() {
            // Returns the first flagged item in list order.
            for (CheckItem item : mDataList) {
                if (item.IsSelected) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Clears every flag before selecting the first item, because the incoming items may
         * already carry flags from earlier use. An empty list is left as it is.
         */
        private void selectedDefault() {
            if (mDataList.size() > 0) {
                for (CheckItem item : mDataList) {
                    item.IsSelected = false;
                }

                CheckItem selectedItem = mDataList.get(0);
                selectedItem.IsSelected = true;
            }
        }

        /**
         * 表示要展示的数据(mDataList)的大小
         */
        public int getCount() {
            return mDataList.size();
        }

        /**
         * 该方法返回给定索引index对应的val值
         */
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
                convertView = mInflater.inflate(R.layout.input_radio_list_item, null);

                vh.radioBtn = convertView.findViewById(R.id.radioButton1);
                vh.radioBtn.setClickable(false);
                convertView.setTag(vh);// 给当前行View绑定一个ViewHolder对象
            }
            else {
                // 如果有缓存，就不用translate那么多次，从缓存的holder中获得item的View控件就行
                vh = (ViewHolder) convertView.getTag();
            }

            // 获取list_items对应的数据
            CheckItem curItem = (CheckItem) getItem(position);

            // 设置RadioButton的显示信息
            vh.radioBtn.setText(curItem.Title);
            vh.radioBtn.setChecked(curItem.IsSelected);
            // The listener is attached again on every bind so that a recycled row passes its
            // current position to selectedItem.
            vh.radioBtn.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    selectedItem(v, position);
                }
            });
            return convertView;
        }

        /* 类ViewHolder用于缓存控件 */
        class ViewHolder {
            RadioButton radioBtn;
        }
    }
}
