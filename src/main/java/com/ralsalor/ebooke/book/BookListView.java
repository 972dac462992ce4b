/*
 * Shows books from the book provider in a two-column refreshable grid, filtered by a category
 * index and a search string. searchData stores the filter, clears the adapter and loads from
 * offset 0. loadData takes a skip offset and either alerts the provider's message or hands the
 * page of results to setData. The inner adapter binds each book card and opens the gallery, share
 * or site screen from image taps. It also toggles favorites through the provider and bumps read
 * and coupon counts in place when the fragment relays broadcasts.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.BookProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class BookListView extends RefreshGridView<BookInfo> {

    BookProvider bookProvider;
    /**
     * Category and search persist between calls, so loads with a nonzero skip keep the last
     * filter; they start as category 0 and an empty query.
     */
    int category = 0;
    String search = "";

    public BookListView(Context context) {
        super(context);
    }

    public BookListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);

        // Each list view gets its own book provider from the factory, created after the base grid
        // setup has run.
        this.bookProvider = AlbumFactory.getBookProvider(context);
    }

    protected Integer getItemLayoutId(){
        return R.layout.book_item;
    }

    @Override
    protected void loadData(int skip) {
        this.bookProvider.bookList(this.category, this.search, skip, (code, msg, dataset) -> {
            // Code 0 means success; any other code shows msg as an alert and leaves the current
            // rows untouched.
            if (code != 0)
                Dialoger.alert(this.context, msg);
            else
                setData(dataset);
        });
    }

    public void searchData(int category, String search){
        this.category = category;
        this.search = search;
        // Clearing before loading makes the new filter's results replace the old rows instead of
        // being appended to them.
        this.listAdapter.clear();

        this.loadData(0);
    }

    @Override
    protected RecyclerAdapter<BookInfo> getDataAdapter() {
        return new BookInfoListAdapter(this.context);
    }

    public void onRedBagFinish(String bookId) {
        // The cast holds because getDataAdapter returns a BookInfoListAdapter.
        BookInfoListAdapter adapter = (BookInfoListAdapter) this.listAdapter;
        adapter.increaseRead(bookId);
    }

    public void onCouponFinish(String bookId) {
        BookInfoListAdapter adapter = (BookInfoListAdapter) this.listAdapter;
        adapter.increaseCoupon(bookId);
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }


    public class BookInfoListAdapter extends RecyclerAdapter<BookInfo> {

        public BookInfoListAdapter(Context context) {
            super(context);
        }

        @Override
        public String getItemId(BookInfo entity) {
            return entity.Id;
        }

        @Override
        public Integer getItemLayout() {
            return BookListView.this.getItemLayoutId();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder viewHolder, int position) {
            BookInfo entity = this.mDataList.get(position);

            setText(viewHolder.titleTextView, entity.Title);
            setText(viewHolder.summaryTextView, entity.Summary);

            setImage(viewHolder.imageView, entity.WebPP);
            setImage(viewHolder.imageView3, entity.AppLogo);

            // The red-bag badge shows only while awards are enabled and fewer pages are read than
            // exist. For example, ReadCount 9 of PageCount 10 shows it, and one increaseRead hides
            // it on the next bind.
            if(entity.AwardEnabled && entity.ReadCount < entity.PageCount)
                setVisible(viewHolder.imageView5, View.VISIBLE);
            else
                setVisible(viewHolder.imageView5, View.GONE);

            // The coupon badge follows the same rule: TakeCount 2 of CouponCount 3 shows it, and
            // after one increaseCoupon the counts are equal and it is gone.
            if(entity.CouponEnabled && entity.TakeCount < entity.CouponCount)
                setVisible(viewHolder.imageView4, View.VISIBLE);
            else
                setVisible(viewHolder.imageView4, View.GONE);

            if(entity.IsFavorite)
                setDrawableColor(viewHolder.imageView2, "#e87a22");
            else
                setDrawableColor(viewHolder.imageView2, "#888888");
        }

        @Override
        public void onImage_Click(View sender, int position, RecyclerHolder holder){
            BookInfo entity = this.mDataList.get(position);

            // An empty page id opens the gallery without jumping to any particular page.
            mContext.startActivity(GalleryActivity.createIntent(mContext, entity.Id, ""));
        }

        @Override
        public void onImageView1_Click(View sender, int position, RecyclerHolder holder){
            BookInfo entity = this.mDataList.get(position);

            mContext.startActivity(BookShareActivity.createIntent(mContext, entity.Id));
        }

        @Override
        public void onImageView2_Click(View sender, int position, RecyclerHolder holder){
            BookInfo entity = this.mDataList.get(position);

            favoriteBook(sender, entity.Id);
        }

        @Override
        public void onImageView3_Click(View sender, int position, RecyclerHolder holder){
            BookInfo entity = this.mDataList.get(position);

            mContext.startActivity(SiteBookActivity.createIntent(mContext, entity.SiteName));
        }

        /**
         * Flips the flag rather than setting it, so it must run once per successful favorite
         * request; an unknown id changes nothing.
         */
        public void setIsFavorite(String bookId){
            BookInfo entity = getItemById(bookId);
            if(entity != null) {
                entity.IsFavorite = !entity.IsFavorite;
                notifyDataSetChanged();
            }
        }

        public void favoriteBook(View sender, String bookId){
            BookListView.this.bookProvider.bookFavorite(bookId, (code, msg, data) -> {
                if(code != 0){
                    Dialoger.alert(BookListView.this.getContext(), msg);
                }else if(BookListView.this.category == 2){
                    removeItemById(bookId);
                }else {
                    setIsFavorite(bookId);
                }
            });
        }

        public void increaseRead(String bookId){
            BookInfo entity = getItemById(bookId);
            if(entity != null){
                // Counts change only in the local entity; notifyDataSetChanged rebinds the rows so
                // the badge rules above are checked again.
                entity.ReadCount += 1;
                notifyDataSetChanged();
            }
        }

        public void increaseCoupon(String bookId){
            BookInfo entity = getItemById(bookId);
            if(entity != null){
                entity.TakeCount += 1;
                notifyDataSetChanged();
            }
        }
    }

}
