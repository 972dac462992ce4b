/*
 * Share screen for one book. The book id arrives in the "bookId" extra, and every onResume fetches
 * the book again to fill the title, company, URLs, summary, award line and QR image. The share
 * button sends the title and album URL as currently shown in the text views, not from the fetched
 * object.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.BookProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.ShareUtil;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.text.CopyTextView;

public class BookShareActivity extends BaseActivity {

    String bookId = "";
    TextView pageAwardText;
    EditText summaryEdit;
    CopyTextView titleCopyText;
    CopyTextView companyCopyText;
    CopyTextView albumUrlCopyText;
    CopyTextView siteUrlCopyText;
    ImageView qrCodeView;

    Button shareButton;
    BookProvider bookProvider;

    /**
     * The "bookId" key must match the one onCreate reads through getIntentData.
     */
    public static Intent createIntent(Context context, String bookId){
        Intent intent = new Intent(context, BookShareActivity.class);
        intent.putExtra("bookId", bookId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.book_share_activity);
        StatusBar.setTransparency(this);

        // A missing extra leaves the id as an empty string, which is still sent to bookGet.
        this.bookId = getIntentData("bookId", "");
        this.bookProvider = AlbumFactory.getBookProvider(this);

        this.titleCopyText = findViewById(R.id.titleCopyText);
        this.companyCopyText = findViewById(R.id.companyCopyText);
        this.pageAwardText = findViewById(R.id.pageAwardText);
        this.albumUrlCopyText = findViewById(R.id.albumUrlCopyText);
        this.siteUrlCopyText = findViewById(R.id.siteUrlCopyText);
        this.qrCodeView = findViewById(R.id.qrCodeView);
        this.summaryEdit = findViewById(R.id.summaryEdit);

        this.shareButton = findViewById(R.id.shareButton);
        this.shareButton.setOnClickListener((View sender) -> {
            this.shareClick(sender);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the fields after the user returns from another
        // screen.
        this.loadData();
    }

    public void loadData(){
        this.bookProvider.bookGet(this.bookId, (code, msg, data) -> {
            if(code != 0){
                Dialoger.alert(this, msg);
            } else {
                this.onDataSuccess(data);
            }
        });
    }

    /**
     * Runs only when bookGet reports code 0.
     */
    public void onDataSuccess(BookInfo data){
        this.companyCopyText.setText(data.Company);
        this.titleCopyText.setText(data.Title);
        this.albumUrlCopyText.setText(data.AlbumUrl);
        this.siteUrlCopyText.setText(data.SiteUrl);
        this.summaryEdit.setText(data.Summary);

        // The award line reads as page count times award per page; for example, PageCount 20 and
        // PageAward 5 shows "20 页 x 5分". A zero or negative award shows a dash.
        if(data.PageAward > 0)
            this.pageAwardText.setText(data.PageCount + " 页 x " + data.PageAward + "分");
        else
            this.pageAwardText.setText("-");

        // Glide loads the QR image from the book's QRCode value into the view, tied to this
        // activity.
        Glide.with(this).load(data.QRCode).into(this.qrCodeView);

        // The button is enabled only after a successful load has filled the fields that shareClick
        // reads.
        this.shareButton.setEnabled(true);
    }

    public void shareClick(View sender){
        String title = this.titleCopyText.getText().toString();
        String link = this.albumUrlCopyText.getText().toString();

        ShareUtil.shareLink(this, title, link);
    }

}
