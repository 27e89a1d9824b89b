/*
 * Keeps the two lists given to its constructor in public fields, where a click handler can reach
 * them.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.view.View;

import java.util.ArrayList;

public class ClickListener implements View.OnClickListener {
    public ArrayList extra_variable;
    public ArrayList extra_variable_ads;

    /**
     * Stores the references as given, so the caller and this listener see the same two lists.
     */
    public ClickListener(ArrayList items, ArrayList adsItems) {
        this.extra_variable = items;
        this.extra_variable_ads = adsItems;
    }

    @Override
    public void onClick(View view) {
    }
}
