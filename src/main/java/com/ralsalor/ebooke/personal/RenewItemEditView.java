/*
 * An order-item editor whose items come from a renewal: its loadData override asks the inherited
 * orderer to create a renewal, with this view as the callback, and does not call the parent's
 * loadData.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RenewItemEditView extends OrderItemEditView {

    public RenewItemEditView(@NonNull Context context) {
        super(context);
    }

    public RenewItemEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RenewItemEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadData() {
        orderer.createRenew(this);
    }
}
