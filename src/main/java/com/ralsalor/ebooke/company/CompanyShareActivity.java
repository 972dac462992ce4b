/*
 * Shows a site's contact details, award page total and QR code, and shares the QR image. The site
 * name arrives as the arg_site_name extra set by createIntent. Each onResume fetches the site with
 * SiteProvider.siteGet, and onDataSuccess fills the copyable fields and loads the QR image with
 * Glide. The share button saves the QR view to a gallery file and shares it with the displayed
 * title and URL.
 */
package com.ralsalor.ebooke.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalor.aapi.entity.SiteInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.SiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.BitmapUtil;
import com.ralsalor.foundation.util.ShareUtil;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.text.CopyTextView;

import java.io.File;

public class CompanyShareActivity extends BaseActivity
{
    SiteProvider siteProvider;

    CopyTextView siteTitleCopyText;
    CopyTextView phoneCopyText;
    CopyTextView addressCopyText;
    CopyTextView contactorCopyText;
    CopyTextView mobileCopyText;
    TextView awardTotalText;
    EditText summaryEdit;
    ImageView qrCodeView;
    CopyTextView siteUrlCopyText;
    Button shareButton;

    /**
     * Empty until onCreate reads the extra; an intent without the extra leaves it empty, and that
     * is what siteGet receives.
     */
    String siteName="";

    public static Intent createIntent(Context context, String siteName)
    {
        Intent intent = new Intent(context,CompanyShareActivity.class);
        intent.putExtra("arg_site_name",siteName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_share_activity);
        StatusBar.setTransparency(this);

        siteName = getIntentData("arg_site_name","");

        siteProvider = AlbumFactory.getSiteProvider(this);
        siteTitleCopyText = findViewById(R.id.siteTitleCopyText);
        phoneCopyText = findViewById(R.id.phoneCopyText);
        addressCopyText = findViewById(R.id.addressCopyText);
        contactorCopyText = findViewById(R.id.contactorCopyText);
        mobileCopyText = findViewById(R.id.mobileCopyText);
        awardTotalText = findViewById(R.id.awardTotalText);
        summaryEdit = findViewById(R.id.summaryEdit);
        qrCodeView = findViewById(R.id.qrCodeView);
        siteUrlCopyText = findViewById(R.id.siteUrlCopyText);
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(view -> onShareClick(view));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Fetches again on every resume, so details changed while the user was away show up on
        // return.
        loadData();
    }

    private void loadData()
    {
        siteProvider.siteGet(siteName,(code, message, data) ->
        {
            if(code!=0)
            {
                // On failure only the message is shown; the fields keep whatever they showed
                // before.
                Dialoger.alert(mActivity,message);
            }
            else
            {
                onDataSuccess(data);
            }
        });
    }

    public void onDataSuccess(SiteInfo siteInfo)
    {
        // A successful reply with no data leaves every field and the share button as they were.
        if(siteInfo==null)
        {
            return;
        }
        siteTitleCopyText.setText(siteInfo.SiteTitle);
        phoneCopyText.setText(siteInfo.Phone);
        addressCopyText.setText(siteInfo.Address);
        mobileCopyText.setText(siteInfo.Mobile);
        contactorCopyText.setText(siteInfo.Contactor);
        siteUrlCopyText.setText(siteInfo.SiteUrl);
        summaryEdit.setText(siteInfo.Summary);
        if(siteInfo.AwardEnabled)
        {
            // Shows the page count followed by its unit text, e.g. 20 gives "20 页 "; when awards
            // are off the field shows "--".
            awardTotalText.setText(siteInfo.AwardPageCount+ " 页 ");
        }
        else
        {
            awardTotalText.setText("--");
        }
        Glide.with(this).load(siteInfo.QRCode).into(qrCodeView);
        // Enabled once the fields are filled; Glide loads the QR image asynchronously, so it may
        // still be loading at this point.
        shareButton.setEnabled(true);
    }

    public void onShareClick(View v)
    {
        // The image is taken from whatever qrCodeView currently displays, and the title and URL
        // from the text views, not from a stored SiteInfo.
        File shareImage = BitmapUtil.saveImageToGallery(this,qrCodeView);
        ShareUtil.shareImage(this,siteTitleCopyText.getText().toString(),siteUrlCopyText.getText().toString(),shareImage);
    }
}
