/*
 * Shows items in a grid inside a RefreshLayout and pages them in through an adapter that a
 * subclass supplies. A subclass gives the adapter, the column count and a loadData(offset) that
 * fetches a page and hands it to setData. A pull-to-refresh clears the adapter and loads from
 * offset 0, while load-more uses the current item count as the offset.
 */
package com.ralsalor.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RefreshGridView<T> extends RefreshLayout{

    protected Context context;//上下文
    protected RecyclerView recyclerView;
    protected RecyclerAdapter<T> listAdapter;

    public RefreshGridView(Context context) {
        // setContentView calls getDataAdapter and getSpanCount before the subclass constructor
        // body and field initializers run, so those methods must not depend on subclass fields.
        super(context);
        setContentView(context, null);
    }
    public RefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    //初始化视图
    protected void setContentView(Context context, AttributeSet attrs) {
        this.context=context;

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        listAdapter=getDataAdapter();
        recyclerView=new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The column count is read only here; a later change in what getSpanCount returns does not
        // reach this layout manager.
        recyclerView.setLayoutManager(new GridLayoutManager(context, getSpanCount()));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);
        setListener();
    }

    //监听
    protected void setListener() {
        this.setRefreshListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void onRefreshData() {
                // Clearing first keeps the page loaded from offset 0 from being appended after
                // stale rows.
                listAdapter.clear();
                loadData(0);
            }
            @Override
            public void onLoadMoreData() {
                // The offset equals the rows already shown; with 20 items loaded, the next request
                // starts at 20.
                loadData(listAdapter.getItemCount());
            }
        });
    }

    //加载完成
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflation from XML triggers this first load; a view built in code waits for a
        // refresh or load-more.
        loadData(0);
    }

    /**
     * 设置数据列表
     * @param list
     */
    protected void setData(List<T> list) {
        listAdapter.addDataList(list);
        // Reads list.size(), so a null list throws. loadFinish gets the new total and the page
        // size, e.g. 20 and 10 after a second page of 10.
        loadFinish(listAdapter.getItemCount(),list.size());
    }

    /**
     * 数据适配器
     */
    protected abstract RecyclerAdapter<T> getDataAdapter();

    /**
     * 每行个数
     */
    protected abstract int getSpanCount();

    /**
     * 加载数据
     * @param offset
     */
    protected abstract void loadData(int offset);

}
