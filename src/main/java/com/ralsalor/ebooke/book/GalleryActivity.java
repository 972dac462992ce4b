/*
 * Page-by-page viewer for one book. The intent carries book_id and page_id. onCreate wires the
 * picture pager, page list, toolbar and the red-bag and coupon overlays, then loadData fetches the
 * book. That fetch triggers loadPages and hands the book to the toolbar and overlays. Each page
 * change hides the overlays, passes the page to them and to the toolbar and list, and schedules
 * showAction five seconds later. One handler and runnable carry that timing, so hideAction cancels
 * any pending show.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.BookProvider;
import com.ralsalor.aapi.logic.PageProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {

    PicturePager picturePager;
    GalleryToolbar galleryToolbar;
    LinearLayout galleryLayout;
    PageInfoListView pageInfoListView;
    RedBagView redBagView;
    CouponView couponView;
    BookProvider bookProvider;
    PageProvider pageProvider;

    /**
     * A single shared runnable lets removeCallbacks cancel exactly the pending show left over from
     * the previous page.
     */
    Handler actionHandler = new Handler();
    Runnable actionRunnable = () -> {
        showAction();
    };

    BookInfo bookInfo = new BookInfo();
    /**
     * The same list instance is given to both the pager and the page list, so their positions line
     * up.
     */
    List<PageInfo> dataList = new ArrayList<PageInfo>();

    String bookId = "";
    String pageId = "";

    /**
     * Pass an empty pageId to open the book without jumping to a specific page.
     */
    public static Intent createIntent(Context context, String bookId, String pageId){
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("page_id", pageId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_activity);

        this.bookId = getIntentData("book_id", "");
        this.pageId = getIntentData("page_id", "");
        this.bookProvider = AlbumFactory.getBookProvider(this);
        this.pageProvider = AlbumFactory.getPageProvider(this);

        this.pageInfoListView = findViewById(R.id.pageInfoListView);

        this.picturePager = findViewById(R.id.pictureViewPager);

        this.galleryToolbar    = findViewById(R.id.galleryToolbar);
        this.galleryLayout     = findViewById(R.id.galleryLayout);
        this.redBagView        = findViewById(R.id.redbackView);
        this.couponView        = findViewById(R.id.couponView);

        final Handler handler = new Handler();
        // Flips the gallery strip and toolbar once after one second, from whatever visibility the
        // layout starts with.
        handler.postDelayed(() ->  toggleGallery(), 1000);

        this.picturePager.setPagerListener((pagerPosition, pageInfo) -> onPageChanged(pagerPosition, pageInfo));
        this.picturePager.setTapListener((sender, position) -> onPictureTap(sender, position));

        this.pageInfoListView.setItemListener((position, pageInfo) -> {
            onListItemClick(position, pageInfo);
        });

        // When a red bag finishes, the page list marks that page as read by its id.
        this.redBagView.setRedBagListener((pageInfo) -> {
            this.pageInfoListView.setIsRead(pageInfo.Id);
        });

        // The toolbar needs the pager to reach the current photo for saving and sharing.
        this.galleryToolbar.setPicturePager(picturePager);

        this.loadData();
    }

    public void loadData(){
        // Without a book id nothing is fetched and the screen stays empty.
        if(TextUtils.isEmpty(bookId))
            return;

        this.bookProvider.bookGet(bookId, (code, msg, data) -> {
            if (code != 0)
                showDialog(msg);
            else {
                // The book is stored before the pages load; the toolbar and both overlays receive
                // it in the same callback.
                this.bookInfo = data;
                loadPages();
                this.galleryToolbar.setBook(data);
                this.redBagView.setBook(data);
                this.couponView.setBook(data);
            }
        });
    }

    protected void loadPages() {
        this.pageProvider.pageList(this.bookId, (code, msg, data) -> {
            if(code != 0){
                Dialoger.alert(mActivity, msg);
            } else {
                this.dataList.addAll(data);
                this.picturePager.setDataList(this.dataList);
                this.pageInfoListView.setDataList(this.dataList);
                // A page asked for by id (a coupon's page) opens in place of the first.
                for (int i = 0; i < this.dataList.size(); i++)
                    if (this.pageId.equals(this.dataList.get(i).Id)) onListItemClick(i, this.dataList.get(i));
            }
        });
    }

    public void onPictureTap(View sender, int position){
        toggleGallery();
    }

    /**
     * The strip and the toolbar both switch based only on the strip's visibility, so they always
     * change together.
     */
    private void toggleGallery(){
        if(this.galleryLayout.getVisibility() == View.VISIBLE) {
            this.galleryLayout.setVisibility(View.GONE);
            this.galleryToolbar.setVisibility(View.GONE);
        } else {
            this.galleryLayout.setVisibility(View.VISIBLE);
            this.galleryToolbar.setVisibility(View.VISIBLE);
        }
    }

    private void onListItemClick(int position, PageInfo pageInfo){
        // 隐藏 红包 和 领券
        hideAction();

        // 跳到指定页面
        this.picturePager.setCurrentPage(position);
    }

    private void onPageChanged(int position, PageInfo pageInfo){
        // 隐藏 红包 和 领券
        hideAction();

        // 设置 红包 和 领券 的页面
        this.redBagView.setPageInfo(pageInfo);
        this.couponView.setPageInfo(pageInfo);
        this.galleryToolbar.setPageInfo(pageInfo);

        // 设置列表当前的 item
        this.pageInfoListView.setSelectedItem(position);

        // 5秒后显示 红包 和 领券
        this.actionHandler.postDelayed(this.actionRunnable, 5000);
    }

    private void showAction() {
        // Overlays appear only once the current photo has a drawable; each overlay still applies
        // its own checks inside show.
        if(this.picturePager.getCurrentPhoto().getDrawable() != null){
            this.couponView.show();
            this.redBagView.show();
        }
    }

    private void hideAction(){
        // Callbacks are removed before hiding so a queued show cannot bring the overlays back
        // afterwards.
        this.actionHandler.removeCallbacks(actionRunnable);
        this.redBagView.hide();
        this.couponView.hide();
    }
}
