/*
 * Click listener that holds a parameter map as a HashMap, reusing the given map when it already is
 * one and copying it otherwise; its click does nothing.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class LayoutClickListener implements View.OnClickListener {

	public HashMap <String, Object> layout;
	
	public LayoutClickListener(Map<String, Object> param) {
		if(param instanceof HashMap<?, ?>)layout = (HashMap<String, Object>) param;
		else layout = new HashMap<String, Object>(param);
	}

	@Override
	public void onClick(View v) {
	}

}
