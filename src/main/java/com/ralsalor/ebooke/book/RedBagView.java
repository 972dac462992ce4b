/*
 * An image view that offers a page's red bag award and claims it when tapped. The caller supplies
 * the book with setBook, which also loads the bag image, and the page with setPageInfo. show fades
 * in only for an award-enabled page that is not yet awarded. A tap fades the view out and sends
 * pageRead. On success the listener is told, a red bag change is broadcast for the book, and
 * either a toast or the fly-in animation follows.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.PageProvider;
import com.ralsalor.ebooke.receiver.Broadcast;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Shared;
import com.ralsalor.foundation.util.GlideUtil;
import com.ralsalor.widget.anim.AlphaAnim;
import com.ralsalor.widget.anim.FlyInAnim;

public class RedBagView extends AppCompatImageView {
    BookInfo bookInfo;
    PageInfo pageInfo;

    AlphaAnim alphaAnim;
    FlyInAnim flyInAnim;
    PageProvider pageProvider;
    Broadcast broadcast;
    RedBagListener redBagListener;

    public RedBagView(Context context) {
        super(context);
        setContentView(context, null);
    }

    public RedBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    /**
     * Both constructors call this. The fly-in animation is created later in onAttachedToWindow,
     * because it needs the parent.
     */
    protected void setContentView(Context context, AttributeSet attrs) {
        pageProvider = AlbumFactory.getPageProvider(context);
        broadcast = new Broadcast(context);
        alphaAnim = new AlphaAnim(this);

        setOnClickListener((sender) -> onClick(sender));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent exists only after attach and is cast to ViewGroup. flyInAnim stays null until
        // then, and onTakeSuccess uses it.
        ViewGroup group = (ViewGroup) this.getParent();
        flyInAnim = new FlyInAnim(getContext(), this, group, group);
    }

    public void setRedBagListener(RedBagListener listener) {
        this.redBagListener = listener;
    }

    public void setBook(BookInfo entity) {
        this.bookInfo = entity;
        GlideUtil.loadImage(this, entity.RedBagUrl);
    }

    public void setPageInfo(PageInfo entity) {
        this.pageInfo = entity;
    }

    public void show() {
        // Shows nothing until both the book and the page are set.
        if (bookInfo == null || pageInfo == null) return;
        if (pageInfo.AwardEnabled && !pageInfo.IsAwarded) {
            alphaAnim.show(500);
        }
    }

    public void hide() {
        alphaAnim.hide(1000);
    }

    public void onClick(View sender) {
        hide();
        requestAward(sender);
    }

    protected void requestAward(View sender) {
        // Disabled while the request runs so repeat taps send no second pageRead. The callback
        // re-enables it on success and on failure.
        sender.setEnabled(false);
        pageProvider.pageRead(bookInfo, pageInfo, (code, msg, data) -> {
            sender.setEnabled(true);
            // Code 0 means the award was taken. Any other code shows the server message as a
            // toast.
            if (code == 0) {
                onTakeSuccess(msg);
            } else {
                Dialoger.toast(getContext(), msg);
            }
        });
    }

    protected void onTakeSuccess(String msg) {
        if (redBagListener != null) {
            // The listener is notified before the broadcast goes out.
            redBagListener.onTakeFinish(pageInfo);
        }

        broadcast.sendRedBagChange(bookInfo.SiteName, bookInfo.Id);

        // The first few awards show a toast, later ones play the fly-in animation
        int tipCount = Shared.getAwardTipCount();
        // For example, stored counts 0, 1 and 2 each show a toast and raise the count, so the
        // fourth success, at count 3, plays the fly-in and leaves the count unchanged.
        if (tipCount < 3) {
            Dialoger.toast(getContext(), msg);
            Shared.setAwardTipCount(tipCount + 1);
        } else {
            flyInAnim.show();
        }
    }

    public interface RedBagListener {
        void onTakeFinish(PageInfo entity);
    }
}
