/*
 * Shows the cooking-steps part of one recipe: the third "###"-separated section of the map's
 * "content_description", trimmed, in a scroll view. The zoom and scroll-down buttons belong to the
 * host and are shared with the other pages, so this page attaches its click listeners to them each
 * time it becomes the visible page, and the most recently shown page owns them. Field values come
 * from set_param before the view is built, or from the arguments and host views after re-creation.
 * The scroll-down button toggles one ObjectAnimator that scrolls to the end of the text.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.R;

import java.util.HashMap;
import java.util.Map;

public class FragmentMasak extends Fragment {

	Activity activity;
	Context context;
	TextView txtcontent;
	ScrollView scContainer;
	/**
	 * Null until the first scroll-down tap, and set back to null when a tap cancels a running
	 * animation.
	 */
	ObjectAnimator oa = null;
	Map <String,Object> content;
	ImageView imgZoomIn,imgZoomOut, imgDown;
	
	public void set_param(Context context, Activity activity, Map<String,Object> content, ImageView zoomin, ImageView zoomout, ImageView scrolldown){
		this.context = context;
		this.activity = activity;
		this.content = content;
		imgZoomIn = zoomin;
		imgZoomOut = zoomout;
		imgDown = scrolldown;
	}
	
    public static FragmentMasak newInstance(Context context, Activity activity, Map<String,Object> content, ImageView zoomin, ImageView zoomout, ImageView scrolldown) {
    	FragmentMasak f = new FragmentMasak();
    	f.set_param(context, activity, content, zoomin, zoomout, scrolldown);
    	// The content also goes in the arguments, which the system keeps when it re-creates the
    	// fragment.
    	Bundle args = new Bundle();
    	args.putSerializable("content", new HashMap<String, Object>(content));
    	f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fragment the system re-created got no set_param: its values come back from the
        // arguments and from the host's views.
        if (content == null) {
            Activity host = getActivity();
            // The application context is used rather than the activity itself, and the three
            // buttons are looked up by id in the host's own layout, not in this fragment's view.
            set_param(host.getApplicationContext(), host, (Map<String, Object>) getArguments().getSerializable("content"),
                    (ImageView) host.findViewById(R.id.imgZoomIn), (ImageView) host.findViewById(R.id.imgZoomOut), (ImageView) host.findViewById(R.id.imgDown));
        }
        View vw = inflater.inflate(R.layout.resep_masak, container, false);
        
        scContainer=(ScrollView)vw.findViewById(R.id.scContainer);
        
        txtcontent = (TextView)vw.findViewById(R.id.txtMasak);
        // Needs at least two "###" separators, or indexing [2] throws; for "intro###items###  step
        // one " the text shown is "step one".
        txtcontent.setText(((String) content.get("content_description")).split("###")[2].trim());
        
        return vw;
    }
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		super.setUserVisibleHint(isVisibleToUser);
	    // Nothing is removed when the page is hidden; the next page to become visible replaces the
	    // listeners on the same buttons.
	    if (isVisibleToUser) {
	    	imgZoomIn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 // getTextSize returns pixels, so the new size is also given in pixels, for
            	 // example 42 px becomes 47 px per tap.
            	 txtcontent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtcontent.getTextSize()+5);
             }
         });
	    	imgZoomOut.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 // Each tap takes 5 px off the current size, with no lower limit checked here.
            	 txtcontent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtcontent.getTextSize()-5);
             }
         });

	    	//scroll down stuff
	    	imgDown.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {
	            	// One button toggles the scroll, so a tap during a running animation cancels
	            	// it, and a tap after one has ended starts another.
	            	if(oa!=null && oa.isStarted()){
	   				 oa.cancel();
	   				 oa = null;
	   			 }else{
	   				// The scroll view's only child holds the whole text, so its height is used as
	   				// the scrollY target to reach the bottom.
	   				int bot = scContainer.getChildAt(0).getHeight();
	   				// Integer division gives one second per 100 px plus two seconds, for example a
	   				// height of 1850 gives (18 + 2) * 1000 = 20000 ms, whatever the current scroll
	   				// position.
	   				int time = (bot/100 + 2) *1000;
	   				oa = ObjectAnimator.ofInt(scContainer, "scrollY", bot).setDuration(time);
	   				oa.start();
	   			 }
	             }
	         });
	    }
	}
}
