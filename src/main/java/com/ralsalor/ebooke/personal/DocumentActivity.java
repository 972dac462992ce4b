/*
 * Shows one document: its title in a text view and its HTML body in a WebView. The document id
 * comes from the intent extra that createIntent sets, and the document is fetched again through
 * Documenter on every resume.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsalor.aapi.dtos.DocumentInfo;
import com.ralsalor.aapi.logics.Documenter;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.util.StatusBar;

// 文章
public class DocumentActivity extends BaseActivity implements IDataCallback<DocumentInfo>
{
    // 设置Intent
    public static Intent createIntent(Context context, String documentId)
    {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.putExtra("document_id", documentId);
        return intent;
    }

    Documenter documenter;

    TextView captionText;
    WebView webView;

    /**
     * Set from the "document_id" extra in onCreate, or empty when the extra is missing.
     */
    String documentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_document_activity);
        StatusBar.setTransparency(this);
        documenter = new Documenter(this);

        documentId = getIntentData("document_id", "");
        captionText = findViewById(R.id.captionText);
        webView = findViewById(R.id.webView);
        // Sets the WebView's default text encoding to UTF-8, alongside the charset given in
        // loadData.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Fetching on every resume refreshes the page each time the screen returns to the foreground.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        loadData();
    }

    private void loadData()
    {
        documenter.getById(documentId, this);
    }

    @Override
    public void onDataSuccess(DocumentInfo data)
    {
        // A null reply leaves the title and body as they were.
        if (data == null)
        {
            return;
        }
        captionText.setText(data.Title);
        // The charset is part of the MIME type, so the body is read as UTF-8 HTML.
        webView.loadData(data.Detail, "text/html;charset=UTF-8", null);
    }

    @Override
    public void onDataError(String error)
    {
        showDialog(error);
    }
}
