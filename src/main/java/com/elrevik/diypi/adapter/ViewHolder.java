package com.elrevik.diypi.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one row of the host's menu.
 */
public interface ViewHolder {

    /**
     * @return the row's view known by that attribute name, or null
     */
    <V extends View> V findViewByAttr(String attr);

    <V extends View> V findViewById(int id);

    TextView getItemView();
}
