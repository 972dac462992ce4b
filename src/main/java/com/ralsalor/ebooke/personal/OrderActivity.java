/*
 * Lets the user place a new site order by choosing a company, entering a domain code and adjusting
 * item quantities before submitting. onCreate sets the payment SDK environment, wires up the views
 * and shows a fixed domain suffix and a promotion picture. OrderItemEditView reports a new total
 * whenever a quantity changes, and the listener writes it into totalEdit. On submit, the chosen
 * company's Id, the domain text and the item list go to Orderer.submitNew. On success the order
 * detail screen opens and this activity finishes.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralsalor.foundation.util.GlideUtil;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.foundation.core.ListItem;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.RegexValidEdit;

import java.util.List;

public class OrderActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        return intent;
    }

    private Orderer orderer;
    private ImageView promotionImage;
    private RegexValidEdit domainEdit;
    private TextView mainDomainText;
    private OrderItemEditView orderItemEditView;
    private CompanyPickDialog companyNamePick;
    private EditText totalEdit;
    private Button submitButton;
    private TextView contractText;
    private FormValidator formValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_order_activity);

        //支付环境设为沙箱测试
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);

        //状态栏处理，去阴影
        StatusBar.setTransparency(OrderActivity.this);

        //加载界面布局
        this.initView();

        //加载数据内容
        this.loadData();

    }

    private void initView() {

        // Created before loadData runs, because loadData asks it for the promotion picture
        // address.
        orderer = new Orderer(this);

        promotionImage = findViewById(R.id.promotionImage);
        domainEdit = findViewById(R.id.domainEdit);
        mainDomainText = findViewById(R.id.mainDomainText);
        orderItemEditView = findViewById(R.id.orderItemListView);
        companyNamePick = findViewById(R.id.companyNamePick);
        totalEdit = findViewById(R.id.totalEdit);
        submitButton = findViewById(R.id.submitButton);
        contractText = findViewById(R.id.contractText);

        //表单有效性验证 加载验证
        formValidator = new FormValidator();
        //需要控制有效性的提交按钮控件列表
        formValidator.setSubmitViews(submitButton);
        //需要进行有效性验证的编辑框控件列表
        formValidator.setValidEdits(domainEdit);

        submitButton.setOnClickListener(this::submitButtonClick);
        contractText.setOnClickListener(this::contractTextClick);

        //订单项目金额计算处理
        orderItemEditView.setItemChangeListener(total -> {
            //设置总金额输入框文本值
            totalEdit.setText(String.format("￥%.2f元", total));
        });

    }

    public void loadData() {
        // The suffix is set here as fixed text, not fetched.
        mainDomainText.setText(".site.example");
        //加载图片
        GlideUtil.loadImage(promotionImage, orderer.getPromotionPicture());
    }

    private void contractTextClick(View view) {
        String title = "服务协议";
        String url = "http://api.bookstore.example/document/get?name=service";
        //直接加载网页文档
        startActivity(WebActivity.createIntent(this, title, url));
    }

    private void submitButtonClick(final View view) {
        //公司企业名称
        ListItem company = companyNamePick.getSelectedItem();
        // Without a selected company nothing is sent; the alert tells the user and the method
        // returns early.
        if (company == null) {
            //显示提示消息
            Dialoger.alert(this, "请选择您的公司名称");
            return;
        }
        // The picked item's Id, not its display text, is what is sent as the company name.
        final String companyName = company.Id;
        //域名名称
        final String code = domainEdit.getText().toString();
        //订单项目列表
        List<OrderItemInfo> orderItems = orderItemEditView.getOrderItems();
        Logger.debug(orderItems);

        //提交新网站订单
        orderer.submitNew(view, code, companyName, orderItems, new IDataCallback<OrderInfo>() {
            @Override
            public void onDataSuccess(OrderInfo data) {
                submitSuccess(view, data);
            }

            @Override
            public void onDataError(String message) {
                // On failure the form stays as filled in, so the user can correct it and submit
                // again.
                Dialoger.alert(OrderActivity.this.mActivity, message);
            }
        });

    }

    /**
     * Finishing after the start removes this form from the back stack, so pressing back on the
     * detail screen does not return to it.
     */
    public void submitSuccess(View view, OrderInfo data) {
        //启动订单详细查看
        startActivity(OrderDetailActivity.createIntent(this, data.Id));
        //启动Activity后关闭自己
        finish();
    }

}
