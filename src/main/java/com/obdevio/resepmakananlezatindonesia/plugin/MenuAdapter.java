/*
 * Adapter for the drawer's ListView over a NavItem list that the caller passes in and this adapter
 * keeps by reference. A position is both the index into that list and the row id. Rows are
 * inflated once and then recycled.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.R;

import java.util.ArrayList;

/**
 * Drawer rows: one icon and title per NavItem, in the list's order.
 */
public class MenuAdapter extends BaseAdapter {
    Context context;
    ArrayList<NavItem> mNavItems;

    public MenuAdapter(Context context, ArrayList<NavItem> navItems) {
        this.context = context;
        this.mNavItems = navItems;
    }

    @Override
    public int getCount() {
        return mNavItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused without inflating. Both the icon and the title are reset below,
        // so a row never shows the previous item's data.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.navIcon)).setImageResource(mNavItems.get(position).mIcon);
        ((TextView) view.findViewById(R.id.navTitle)).setText(mNavItems.get(position).mTitle);
        return view;
    }
}
