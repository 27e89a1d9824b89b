/*
 * Supplies the three tabs of a recipe: 0 the description page, 1 the ingredients page, 2 the
 * cooking-steps page, each built by its own newInstance from the same content map, activity and
 * shared zoom and scroll buttons. getCount is fixed at 3, so the pager never asks for other
 * positions, and getPageTitle returns the tab names in the same order.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;

import java.util.Map;

public class ResepAdapter extends FragmentPagerAdapter {
	Context context;
	Activity ac;
	Map<String, Object> content;
	int pos;
	ImageView imgZoomIn,imgZoomOut,imgDown;
    public ResepAdapter(FragmentManager fm, Context context, Activity ac, Map<String,Object> content, int position, ImageView zoomin, ImageView zoomout, ImageView scrolldown) {
        super(fm);
        this.context = context;
        this.ac = ac;
		this.content = content;
		pos = position;
		imgZoomIn = zoomin;
		imgZoomOut = zoomout;
		imgDown = scrolldown;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // FragmentPagerAdapter calls this only when its FragmentManager has no fragment yet for
        // the position, so these arguments reach new fragments only.
        switch(position){
	        case 0:
	        	fragment = FragmentKeterangan.newInstance(context, ac, content, imgZoomIn, imgZoomOut, imgDown);
	        	break;
	        case 1:
	        	fragment = FragmentBahan.newInstance(context, ac, content, imgZoomIn, imgZoomOut, imgDown);
	        	break;
	        case 2:
	        	fragment = FragmentMasak.newInstance(context, ac, content, imgZoomIn, imgZoomOut, imgDown);
	        	break;
	        default:
	        	fragment = FragmentMasak.newInstance(context, ac, content, imgZoomIn, imgZoomOut, imgDown);
	        	break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return 3;
    }
    @Override
    public CharSequence getPageTitle(int position) {
    	// A single space is the title for any position outside 0 to 2.
    	String title = " ";
        switch(position){
	        case 0:
	        	title = "Keterangan";
	        	break;
	        case 1:
	        	title = "Bahan";
	        	break;
	        case 2:
	        	title = "Cara Masak";
	        	break;
        }
        return title;
    }
}
