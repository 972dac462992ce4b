/*
 * Image overlay that offers a page's coupon. The host passes the book and page through setBook and
 * setPageInfo. show fades the view in only on a coupon page with coupons enabled that has not been
 * taken yet. A tap fades it out and asks the coupon provider to take the coupon. On success it
 * broadcasts a coupon change with the site name and book id, which the book list's receiver uses
 * to raise that book's take count.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.CouponProvider;
import com.ralsalor.ebooke.receiver.Broadcast;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.widget.anim.AlphaAnim;

public class CouponView extends AppCompatImageView implements View.OnClickListener {

    AlphaAnim alphaAnim;
    Broadcast broadcast;
    CouponProvider couponProvider;
    BookInfo bookInfo;
    PageInfo pageInfo;

    public CouponView(Context context){
        super(context);

        setContentView(context, null);
    }

    public CouponView(Context context, AttributeSet attrs){
        super(context, attrs);

        setContentView(context, attrs);
    }

    /**
     * Setup shared by both constructors; the view registers itself as its own click listener.
     */
    protected void setContentView(Context context, AttributeSet attrs){
        this.alphaAnim = new AlphaAnim(this);
        this.couponProvider = AlbumFactory.getCouponProvider(context);
        this.broadcast = new Broadcast(context);

        setOnClickListener(this);
    }

    public void setBook(BookInfo data){
        this.bookInfo = data;
    }

    public void setPageInfo(PageInfo data){
        this.pageInfo = data;
    }

    /**
     * Does nothing until both book and page are set; it fades in over 500 ms, while hide fades out
     * over 1000 ms.
     */
    public void show(){
        if(this.bookInfo == null || this.pageInfo == null)
            return;

        if(this.pageInfo.IsCoupon && this.pageInfo.CouponEnabled && !this.pageInfo.IsTaked)
            this.alphaAnim.show(500);
    }

    public void hide(){
        this.alphaAnim.hide(1000);
    }

    @Override
    public void onClick(View v) {
        hide();

        requestCoupon(v);
    }

    protected void requestCoupon(View sender){
        // The coupon is taken by page id; a nonzero code only shows the message.
        this.couponProvider.couponTake(this.pageInfo.Id, (code, msg, data) -> {
            if(code != 0){
                Dialoger.alert(getContext(), msg);
            } else {
                onTakeSuccess(msg);
            }
        });
    }

    protected void onTakeSuccess(String msg){
        // The broadcast and the success dialog share one try, so an exception from the broadcast
        // skips the dialog and is only logged.
        try {
            this.broadcast.sendCouponChange(this.bookInfo.SiteName, this.bookInfo.Id);
            Dialoger.alert(getContext(), msg);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.debug(e.getMessage());
        }
    }
}
