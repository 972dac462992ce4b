/*
 * Screen for renewing a site. It shows the site's domain, an editable set of order items with a
 * running total, and a submit button. The site name arrives as an intent extra from createIntent
 * and is copied into the domain field. On submit, the domain text and the items from the edit view
 * go to Orderer.submitRenew. On success the screen opens the new order's detail and closes itself;
 * on error it shows an alert and stays open.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.ralsalor.aapi.dtos.OrderInfo;
import com.ralsalor.aapi.dtos.OrderItemInfo;
import com.ralsalor.aapi.logics.Orderer;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.Logger;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.RegexValidEdit;

import java.util.List;

public class RenewActivity extends BaseActivity {

    private String siteName = "";
    private Orderer orderer;
    private RegexValidEdit domainEdit;
    private Button submitButton;
    private OrderItemEditView orderItemEditView;
    private TextView contractText;
    private EditText totalEdit;

    /**
     * Builds the launch intent. The extra key must match the key that initView reads back.
     */
    public static Intent createIntent(Context context, String siteName) {
        Intent intent = new Intent(context, RenewActivity.class);
        intent.putExtra("siteName", siteName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_renew_activity);

        // Switches the Alipay SDK to its sandbox environment each time this screen is created.
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        StatusBar.setTransparency(this);
        // initView must run before loadData, because loadData writes into domainEdit, which is
        // found in initView.
        initView();
        loadData();
    }

    private void initView() {
        siteName = getIntentData("siteName", "");
        orderer = new Orderer(this);
        domainEdit = findViewById(R.id.domainEdit);
        orderItemEditView = findViewById(R.id.orderItemListView);
        totalEdit = findViewById(R.id.totalEdit);
        submitButton = findViewById(R.id.submitButton);
        contractText = findViewById(R.id.contractText);
        submitButton.setOnClickListener(this::submitClick);
        contractText.setOnClickListener(this::contractTextClick);

        // Each change to the items reports a new total, shown with two decimals between the
        // currency signs; for example, 25 becomes ￥25.00元.
        orderItemEditView.setItemChangeListener(total -> totalEdit.setText(String.format("￥%.2f元", total)));
    }

    public void loadData() {
        domainEdit.setText(siteName);
    }

    private void contractTextClick(View view) {
        startActivity(WebActivity.createIntent(this, "服务协议", "http://api.example/document/get?name=service"));
    }

    private void submitClick(View v) {
        // The domain is read from the field at click time, so any edits the user made are what
        // gets submitted.
        String domain = domainEdit.getText().toString();
        List<OrderItemInfo> orderItemInfos = orderItemEditView.getOrderItems();
        Logger.debug(orderItemInfos);
        orderer.submitRenew(v, domain, orderItemInfos, new IDataCallback<OrderInfo>() {
            @Override
            public void onDataSuccess(OrderInfo orderInfo) {
                submitSuccess(v, orderInfo);
            }

            @Override
            public void onDataError(String message) {
                Dialoger.alert(mActivity, message);
            }
        });
    }

    /**
     * finish removes this screen, so going back from the order detail does not return to the
     * already submitted form.
     */
    public void submitSuccess(View root, OrderInfo orderInfo) {
        startActivity(OrderDetailActivity.createIntent(this, orderInfo.Id));
        finish();
    }


}
