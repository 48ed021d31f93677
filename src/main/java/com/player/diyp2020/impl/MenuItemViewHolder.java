/*
 * Presents a menu row's single TextView as the ViewHolder that settings plugins receive. get()
 * keeps one instance per TextView in a view tag so later calls reuse it. Both lookups return that
 * TextView or null.
 */
package com.player.diyp2020.impl;

import android.view.View;
import android.widget.TextView;

import core.engine.component.MenuAdapter;

import com.elrevik.diypi.adapter.ViewHolder;
import com.player.diyp2020.R;

import app.strings.decrypt.StringDecryptor;

class MenuItemViewHolder implements ViewHolder {
    private final MenuAdapter.Holder menuItem;

    MenuItemViewHolder(MenuAdapter.Holder item) {
        this.menuItem = item;
    }

    static ViewHolder get(MenuAdapter.Holder item) {
        // A tag under this key that is not a ViewHolder is overwritten by a new holder.
        Object tag = item.textView.getTag(R.id.id00d7);
        ViewHolder viewHolder;
        if(tag instanceof ViewHolder) {
            viewHolder = (ViewHolder) tag;
        }
        else {
            viewHolder = new MenuItemViewHolder(item);
            item.textView.setTag(R.id.id00d7, viewHolder);
        }
        return viewHolder;
    }

    @Override
    public <V extends View> V findViewByAttr(String attr) {
        String itemAttr = StringDecryptor.getItemViewAttr();
        // Only the one attribute name matches, and every other name returns null. The unchecked
        // cast means the caller's V must fit a TextView, or the caller fails when it assigns the
        // result.
        if (itemAttr.equals(attr)) {
            @SuppressWarnings("unchecked")
            V view = (V) menuItem.textView;
            return view;
        }
        return null;
    }

    @Override
    public <V extends View> V findViewById(int id) {
        // The TextView is returned only when its own id matches; child views are not searched.
        if(menuItem.textView.getId() != id) {
            return null;
        }
        @SuppressWarnings("unchecked")
        V view = (V) menuItem.textView;
        return view;
    }

    @Override
    public TextView getItemView() {
        return menuItem.textView;
    }
}
