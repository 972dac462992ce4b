/*
 * A pick dialog whose options are the company list from the order provider, loaded as soon as the
 * base finishes setting up the view. Each company becomes a list item keyed by its Id and labelled
 * with its name, and the items go to the base's setData together with 0.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsalor.aapi.entity.CompanyInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.OrderProvider;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.ListItem;
import com.ralsalor.widget.dialog.PickDialog;

import java.util.ArrayList;
import java.util.List;

public class CompanyPickDialog extends PickDialog {
    protected OrderProvider orderProvider;

    public CompanyPickDialog(Context context) {
        super(context);
    }

    public CompanyPickDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        orderProvider = AlbumFactory.getOrderProvider(context);
        loadData();
    }

    protected void loadData() {
        // A failure shows the server message in an alert, and the dialog keeps whatever options it
        // already had.
        orderProvider.orderCompanyList((code, message, companyInfoList) -> {
            if (code != 0) {
                Dialoger.alert(getContext(), message);
            } else {
                onDataSuccess(companyInfoList);
            }
        });
    }

    /**
     * Public, so the item list can also be filled from outside. Order follows the provider's list,
     * and an empty list yields an empty item list.
     */
    public void onDataSuccess(List<CompanyInfo> list) {
        List<ListItem> items = new ArrayList<>();
        for (CompanyInfo info : list) {
            items.add(new ListItem(info.Id, info.CompanyName));
        }
        setData(items, 0);
    }
}
