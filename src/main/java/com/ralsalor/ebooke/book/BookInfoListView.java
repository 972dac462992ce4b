/*
 * Pull-to-refresh grid of books in two columns, filled from Booker by category and search text,
 * with the number of books already shown used as the skip offset. A refresh or a new search clears
 * the adapter before loading, so the offset restarts at zero; load-more keeps the rows and
 * appends. Image taps in a row open the gallery, share or site-book screens, or toggle the book's
 * favorite flag through Booker. Outside callers can add one to a book's read or coupon count.
 * Subclasses change the row layout through getItemLayout and the fetch through loadData.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.BookInfo;
import com.ralsalor.aapi.logics.Booker;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class BookInfoListView extends RefreshLayout implements IDataCallback<List<BookInfo>>, RefreshLayout.RefreshLayoutListener {

    Booker booker;
    BookInfoListView thisView;
    RecyclerView recyclerView;
    BookInfoListAdapter listAdapter;
    /**
     * category and search persist, so refresh and load-more repeat the last search. Category 2
     * also makes a successful favorite toggle remove the row instead of flipping its flag.
     */
    int category = 0;
    String search = "";

    public int getFlag() {
        return 0;
    }

    public BookInfoListView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public BookInfoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public BookInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Called during construction from setContentView, so an override runs before the subclass's
     * field initializers and must not rely on subclass fields.
     */
    protected Integer getItemLayout() {
        return R.layout.book_item;
    }

    private void setContentView(Context context, AttributeSet attrs) {
        thisView = this;
        booker = new Booker(context);
        // The list view fills its parent, while the RecyclerView inside fills the width and wraps
        // its height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setRefreshListener(this);

        listAdapter = new BookInfoListAdapter(context, getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);
    }

    /**
     * Only views inflated from XML get this callback, so a view built in code loads nothing until
     * searchData or a refresh runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadData();
    }

    @Override
    public void onRefreshData() {
        listAdapter.clear();
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        loadData();
    }

    public void searchData(int category, String search) {
        this.category = category;
        this.search = search;
        listAdapter.clear();
        loadData();
    }

    public void loadData() {
        // skip is the number of rows already shown. With 20 books loaded, the next request starts
        // at offset 20, and after clear() it starts at 0.
        int skip = listAdapter.getItemCount();
        booker.search(category, search, skip, this);
    }

    @Override
    public void onDataSuccess(List<BookInfo> dataList) {
        listAdapter.addDataList(dataList);
        // Passes the running total and the size of the batch just added, for example 40 and 20
        // when a second batch of 20 arrives.
        loadFinish(listAdapter.getItemCount(), dataList.size());
    }

    @Override
    public void onDataError(String msg) {
        // An error only shows a toast, and rows already loaded stay in place.
        Dialoger.toast(getContext(), msg);
    }

    private void favoriteBook(View v, String bookId) {
        booker.favoriteBook(v, bookId, new INetCallback() {

            @Override
            public void onNetSuccess(View v, Object data, String msg) {
                // data is turned into a book id with toString() and matched against the rows by
                // their Id.
                if (category == 2) {
                    listAdapter.removeItemById(data.toString());
                } else {
                    listAdapter.setIsFavorite(data.toString());
                }
            }

            @Override
            public void onNetFail(View v, Object data, String msg) {
                Dialoger.alert(getContext(), msg);
            }

        });
    }

    /**
     * The book is found by id, and a book that isn't in the current list is ignored.
     */
    public void onRedBagFinish(String bookId) {
        listAdapter.increaseRead(bookId);
    }

    public void onCouponFinish(String bookId) {
        listAdapter.increaseCoupon(bookId);
    }

    class BookInfoListAdapter extends RecyclerAdapter<BookInfo> {

        public BookInfoListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * The BookInfo Id is the key used by getItemById and removeItemById.
         */
        @Override
        public String getItemId(BookInfo item) {
            return item.Id;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            BookInfo item = mDataList.get(position);
            setText(holder.titleTextView, item.Title);
            setText(holder.summaryTextView, item.Summary);
            setImage(holder.imageView, item.WebPP);
            setImage(holder.imageView3, item.AppLogo);

            // The award badge shows while awards are enabled and pages remain unread. ReadCount 3
            // of PageCount 5 shows it, and 5 of 5 hides it.
            if (item.EnabledAward && item.ReadCount < item.PageCount) {
                setVisible(holder.imageView5, VISIBLE);
            } else {
                setVisible(holder.imageView5, GONE);
            }

            // The coupon badge shows while coupons remain. TakeCount 2 of CouponCount 3 shows it,
            // and 3 of 3 hides it.
            if (item.TakeCount < item.CouponCount) {
                setVisible(holder.imageView4, VISIBLE);
            } else {
                setVisible(holder.imageView4, GONE);
            }

            // The favorite icon is tinted orange for a favorite and grey otherwise.
            if (item.IsFavorite) {
                setDrawableColor(holder.imageView2, "#e87a22");
            } else {
                setDrawableColor(holder.imageView2, "#888888");
            }
        }

        @Override
        public void onListImage_Click(View v, int position, RecyclerHolder holder) {
            BookInfo item = mDataList.get(position);
            mContext.startActivity(GalleryActivity.createIntent(mContext, item.Id, ""));
        }

        @Override
        public void onListImage1_Click(View v, int position, RecyclerHolder holder) {
            BookInfo item = mDataList.get(position);
            mContext.startActivity(BookShareActivity.createIntent(mContext, item.Id));
        }

        @Override
        public void onListImage2_Click(View v, int position, RecyclerHolder holder) {
            BookInfo item = mDataList.get(position);
            favoriteBook(v, item.Id);
        }

        @Override
        public void onListImage3_Click(View v, int position, RecyclerHolder holder) {
            BookInfo item = mDataList.get(position);
            mContext.startActivity(SiteBookActivity.createIntent(mContext, item.SiteName));
        }

        /**
         * Flips the flag rather than setting it, so each successful toggle reverses the tint.
         * notifyDataSetChanged rebinds every row.
         */
        public void setIsFavorite(String bookId) {
            BookInfo item = getItemById(bookId);
            if (item != null) {
                item.IsFavorite = !item.IsFavorite;
                notifyDataSetChanged();
            }
        }

        /**
         * Adds one read per call, which hides the award badge once ReadCount reaches PageCount.
         */
        public void increaseRead(String bookId) {
            BookInfo item = getItemById(bookId);
            if (item != null) {
                item.ReadCount = item.ReadCount + 1;
                notifyDataSetChanged();
            }
        }

        /**
         * Adds one taken coupon per call, which hides the coupon badge once TakeCount reaches
         * CouponCount.
         */
        public void increaseCoupon(String bookId) {
            BookInfo item = getItemById(bookId);
            if (item != null) {
                item.TakeCount = item.TakeCount + 1;
                notifyDataSetChanged();
            }
        }

    }
}
