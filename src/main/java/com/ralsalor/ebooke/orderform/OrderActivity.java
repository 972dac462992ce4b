/*
 * New-order form. onCreate wires a company picker, a domain field registered with a FormValidator,
 * and an OrderItemEditView that pushes back a recomputed total whenever a quantity changes. On
 * submit, the chosen company's Id, the typed domain and the edit view's items go to
 * OrderProvider.orderSubmitNew. Success opens the new order's detail screen and closes this form;
 * failure shows the server message and re-enables the button. Tapping the contract text opens the
 * service agreement in a web screen.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.aapi.entity.OrderItemInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.OrderProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.ebooke.personal.CompanyPickDialog;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.ListItem;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.foundation.util.GlideUtil;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.RegexValidEdit;

import java.util.List;

public class OrderActivity extends BaseActivity {

    public static Intent createIntent(Context packageContext) {
        return new Intent(packageContext, OrderActivity.class);
    }

    private OrderProvider orderProvider;

    private CompanyPickDialog companyNamePick;

    private TextView contractText;

    private EditText totalEdit;

    private OrderItemEditView orderItemEditView;

    private Button submitButton;

    private RegexValidEdit domainEdit;

    private TextView mainDomainText;

    private ImageView promotionImage;

    private FormValidator formValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_order_activity);
        StatusBar.setTransparency(this);

        orderProvider = AlbumFactory.getOrderProvider(this);
        companyNamePick = findViewById(R.id.companyNamePick);
        contractText = findViewById(R.id.contractText);
        contractText.setOnClickListener(this::contractTextClick);
        totalEdit = findViewById(R.id.totalEdit);
        orderItemEditView = findViewById(R.id.orderItemEditView);
        // The total arrives from the item editor after each quantity edit and is shown with two
        // decimals, e.g. 12.5 becomes "￥12.50元".
        orderItemEditView.setItemChangeListener(total -> totalEdit.setText(String.format("￥%.2f元", total)));
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this::submitButtonClick);
        domainEdit = findViewById(R.id.domainEdit);
        mainDomainText = findViewById((R.id.mainDomainText));
        mainDomainText.setText(".shop.example");
        promotionImage = findViewById(R.id.promotionImage);
        // The promotion picture address comes from the provider rather than the layout, so it can
        // change without an app update.
        GlideUtil.loadImage(promotionImage, orderProvider.getPromotionPicture());

        // Only domainEdit is registered with the validator; the company choice is checked
        // separately when the button is clicked.
        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(domainEdit);
    }

    private void contractTextClick(View view) {
        startActivity(WebActivity.createIntent(this, "服务协议", "http://www.company.example/document/services"));
    }

    private void submitButtonClick(View view) {
        ListItem item = companyNamePick.getSelectedItem();
        // With no company picked, the click ends before the button is disabled or anything is
        // sent, so the user can pick one and retry.
        if (item == null) {
            Dialoger.alert(this, "请选择您的公司名称");
            return;
        }
        String compId = item.Id;
        String domain = domainEdit.getText().toString();
        List<OrderItemInfo> orderItems = orderItemEditView.getOrderItems();
        Logs.debug(orderItems);

        // The button stays disabled while the request is in flight to block duplicate orders; only
        // the error branch re-enables it, because success finishes the activity.
        view.setEnabled(false);
        orderProvider.orderSubmitNew(domain, compId, orderItems, (myError, myMsg, data) -> {
            if (myError != 0) {
                Dialoger.alert(mActivity, myMsg);
                view.setEnabled(true);
                return;
            }
            // The detail screen is keyed by the Id of the order the server just created, and
            // finish() removes the form so Back does not return to a submitted order.
            startActivity(OrderDetailActivity.createIntent(mActivity, data.Id));
            finish();
        });
    }

}
