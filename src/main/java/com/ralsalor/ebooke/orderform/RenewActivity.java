/*
 * Renewal form for an existing site. The site name arrives as an intent extra and pre-fills
 * domainEdit, and RenewItemEditView loads renewal items and reports totals into totalEdit.
 * Submitting sends the domain field's current text and the edited items to
 * OrderProvider.orderSubmitRenew. Success opens the resulting order's detail screen and finishes;
 * failure alerts and re-enables the button.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsalor.aapi.entity.OrderItemInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.OrderProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.RegexValidEdit;

import java.util.List;

public class RenewActivity extends BaseActivity {

    public static Intent createIntent(Context packageContext, String siteName) {
        Intent intent = new Intent(packageContext, RenewActivity.class);
        intent.putExtra("siteName", siteName);
        return intent;
    }

    private OrderProvider orderProvider;

    private TextView contractText;

    private RegexValidEdit domainEdit;

    private EditText totalEdit;

    private RenewItemEditView renewItemEditView;

    private Button submitButton;

    /**
     * Read from the "siteName" extra, with "" when it is missing; used only to pre-fill the domain
     * field.
     */
    private String siteName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_renew_activity);
        StatusBar.setTransparency(this);
        siteName = getIntentData("siteName", "");
        orderProvider = AlbumFactory.getOrderProvider(this);
        domainEdit = findViewById(R.id.domainEdit);
        renewItemEditView = findViewById(R.id.renewItemEditView);
        totalEdit = findViewById(R.id.totalEdit);
        submitButton = findViewById(R.id.submitButton);
        contractText = findViewById(R.id.contractText);
        submitButton.setOnClickListener(this::submitClick);
        contractText.setOnClickListener(this::contractTextClick);
        // Same total format as the new-order form, e.g. 30 becomes "￥30.00元".
        renewItemEditView.setItemChangeListener(total -> totalEdit.setText(String.format("￥%.2f元", total)));
        // Only a pre-fill: the user can change it, and submit reads the field rather than this
        // value.
        domainEdit.setText(siteName);
    }

    private void contractTextClick(View view) {
        startActivity(WebActivity.createIntent(this, "服务协议", "http://www.company.example/document/services"));
    }

    private void submitClick(View view) {
        // This local variable hides the field, so the request carries whatever is now in
        // domainEdit.
        String siteName = domainEdit.getText().toString();
        List<OrderItemInfo> orderItems = renewItemEditView.getOrderItems();
        Logs.debug(orderItems);
        // Disabled until the server replies; only the error branch re-enables it, because success
        // finishes the activity.
        view.setEnabled(false);
        orderProvider.orderSubmitRenew(siteName, orderItems, (myError,myMsg, data) -> {
            if (myError != 0) {
                Dialoger.alert(mActivity, myMsg);
                view.setEnabled(true);
                return;
            }
            // The detail screen is opened with the Id of the renewal order returned by the server.
            startActivity(OrderDetailActivity.createIntent(mActivity, data.Id));
            finish();
        });
    }

}
