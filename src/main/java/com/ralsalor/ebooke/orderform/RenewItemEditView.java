/*
 * Order-item editor for renewals: it inherits binding, quantity edits and total reporting from
 * OrderItemEditView and only replaces the data source, loading from orderCreateRenew instead of
 * orderCreateNew.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsalor.foundation.core.Dialoger;

public class RenewItemEditView extends OrderItemEditView {
    public RenewItemEditView(Context context) {
        super(context);
    }

    public RenewItemEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadData(int skip) {
        orderProvider.orderCreateRenew((myError,myMsg, data) -> {
            if (myError != 0) {
                Dialoger.toast(getContext(), myMsg);
                return;
            }
            setData(data);
        });
    }
}
