/*
 * Plain holder for one navigation entry: a title, an icon resource id and a link string.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

public class NavItem {
	public String mTitle;
	public int mIcon;
	public String link;

	public NavItem(String title, int icon, String link_param) {
		mTitle = title;
		mIcon = icon;
		link = link_param;
	}
}
