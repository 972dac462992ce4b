/*
 * Overlay bar above the gallery with a title and save, share and more-link buttons.
 * GalleryActivity calls setPicturePager and setBook once and setPageInfo on every page change, and
 * the click handlers read those fields. Save and share both write the current photo to the device
 * gallery through BitmapUtil. Share then passes the saved file, the book title and the album URL
 * to ShareUtil. A failure in either shows an alert.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.QRParser;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.BitmapUtil;
import com.ralsalor.foundation.util.ShareUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class GalleryToolbar extends LinearLayout {

    TextView titleText;
    ImageView saveImage;
    ImageView shareImage;
    ImageView moreLinkImage;

    BookInfo bookInfo;
    PageInfo pageInfo;
    PicturePager picturePager;

    public GalleryToolbar(Context context){
        super(context);

        setContentView(context, null);
    }

    public GalleryToolbar(Context context, AttributeSet attrs){
        super(context, attrs);

        setContentView(context, attrs);
    }

    public GalleryToolbar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        setContentView(context, attrs);
    }

    /**
     * All three constructors inflate gallery_toolbar into this layout and bind the three button
     * handlers.
     */
    protected void setContentView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.gallery_toolbar, this);

        this.titleText = this.findViewById(R.id.titleText);
        this.saveImage = this.findViewById(R.id.saveImage);
        this.shareImage = this.findViewById(R.id.shareImage);
        this.moreLinkImage = this.findViewById(R.id.moreLinkImage);

        this.saveImage.setOnClickListener((View sender) -> {
            onSaveImageClick(sender);
        });

        this.shareImage.setOnClickListener((View sender) -> {
            onShareImageClick(sender);
        });

        this.moreLinkImage.setOnClickListener((View sender) -> {
            onMoreLinkClick(sender);
        });
    }

    public void setPicturePager(PicturePager picturePager) {
        this.picturePager = picturePager;
    }

    public void setBook(BookInfo data){
        this.bookInfo = data;
        // data must be non-null because its Title is read directly.
        this.titleText.setText(data.Title);
    }

    public void setPageInfo(PageInfo data){
        this.pageInfo = data;

        // The more-link button is visible only when the page has a link, so onMoreLinkClick can
        // fire only after setPageInfo has run.
        if(TextUtils.isEmpty(this.pageInfo.MoreLink))
            this.moreLinkImage.setVisibility(View.GONE);
        else
            this.moreLinkImage.setVisibility(View.VISIBLE);
    }

    private void onMoreLinkClick(View sender){
        QRParser parser = new QRParser(this.getContext());
        parser.parseResult(this.pageInfo.MoreLink);
    }

    private void onShareImageClick(View sender){
        try{
            // If the book or pager is not set yet, or there is no current photo, the click returns
            // without any message.
            if(this.bookInfo == null)
                return;

            if(this.picturePager == null)
                return;

            PhotoView photoView = this.picturePager.getCurrentPhoto();
            if(photoView == null)
                return;

            // Sharing saves the image first and shares that file, so each share also leaves a copy
            // in the gallery.
            File saveFile = BitmapUtil.saveImageToGallery(this.getContext(), photoView);
            ShareUtil.shareImage(this.getContext(), this.bookInfo.Title, this.bookInfo.AlbumUrl, saveFile);
        } catch (Exception e) {
            e.printStackTrace();
            Dialoger.alert(this.getContext(), "分享图片失败");
        }
    }

    private void onSaveImageClick(View sender){
        try {
            if(this.bookInfo == null)
                return;

            if(this.picturePager == null)
                return;

            PhotoView photoView = this.picturePager.getCurrentPhoto();
            if(photoView == null)
                return;

            // Any exception while saving becomes a generic failure alert plus a printed stack
            // trace.
            BitmapUtil.saveImageToGallery(this.getContext(), photoView);
            Dialoger.alert(this.getContext(), "图片已保存到相册");

        } catch (Exception e) {
            e.printStackTrace();
            Dialoger.alert(this.getContext(), "保存图片失败");
        }
    }
}
