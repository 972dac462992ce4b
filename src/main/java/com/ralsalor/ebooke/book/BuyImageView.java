/*
 * Image button that adds a page to the shopping cart. Callers supply the book and page, and
 * optionally the site, through the setters. A click hides the view through AnimUtil and sends the
 * book's SiteName and the page's Id to ShopCarter. The response message is shown in an alert
 * whether the request succeeds or fails. setBook and setPageInfo must be called before the first
 * click, because addShopCart reads both.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralsalor.aapi.dtos.BookInfo;
import com.ralsalor.aapi.dtos.PageInfo;
import com.ralsalor.aapi.dtos.SiteInfo;
import com.ralsalor.aapi.logics.ShopCarter;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.util.AnimUtil;
import com.ralsalor.foundation.util.Dialoger;

public class BuyImageView extends AppCompatImageView implements View.OnClickListener {

    ShopCarter shopCarter;
    AnimUtil animUtil;
    BookInfo bookInfo;
    PageInfo pageInfo;
    SiteInfo siteInfo;

    public BuyImageView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public BuyImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public BuyImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Runs from every constructor, so the animation helper, the cart client and the click listener
     * are ready however the view is created.
     */
    protected void setContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        animUtil = new AnimUtil(BuyImageView.this);
        shopCarter = new ShopCarter(context);
        setOnClickListener(this);
    }

    public void setSite(SiteInfo site) {
        this.siteInfo = site;
    }

    public void setBook(BookInfo book) {
        this.bookInfo = book;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void show() {

    }

    public void hide() {
        animUtil.hide(1000);
    }

    @Override
    public void onClick(View v) {
        // The view is hidden before the request is sent, and neither callback shows it again.
        hide();
        addShopCart(v);
    }

    private void addShopCart(View v) {
        // The site name comes from bookInfo.SiteName; siteInfo is not read here.
        shopCarter.shopAddCartItem(v, bookInfo.SiteName, pageInfo.Id, new INetCallback() {
            @Override
            public void onNetSuccess(View v, Object data, String msg) {
                Dialoger.alert(BuyImageView.this.getContext(), msg);
            }

            @Override
            public void onNetFail(View v, Object data, String msg) {

                Dialoger.alert(BuyImageView.this.getContext(), msg);
            }
        });
    }


}
