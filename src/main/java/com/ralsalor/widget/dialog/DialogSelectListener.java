/*
 * Callback through which both pick widgets report the item that was chosen.
 */
package com.ralsalor.widget.dialog;

import com.ralsalor.foundation.core.ListItem;

public interface DialogSelectListener {

    void onSelectChanged(ListItem listItem);
}
