/*
 * Shows a single button that opens the ContentForm activity. The context used to build the intent
 * is the one given to set_param through newInstance, while startActivity is called through the
 * fragment itself, so the fragment must be attached to an activity when the button is tapped.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.pages.ContentForm;

public class NewContentFragment extends Fragment {

	/**
	 * Empty constructor, so a fragment the system re-creates has context and activity only if
	 * set_param is called again.
	 */
	public NewContentFragment() {}
	Context context;
	Activity activity;
	
	public void set_param(Context _context, Activity _activity){
		context = _context;
		activity = _activity;
	}
	
    public static NewContentFragment newInstance(Context context, Activity activity){
    	NewContentFragment fragment = new NewContentFragment();
    	fragment.set_param(context, activity);
        
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	View vw = inflater.inflate(R.layout.newcontent_fragment, container, false);
    	
    	Button btnAddContent = (Button)vw.findViewById(R.id.btnAddContent);
    	btnAddContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context here is the field set by set_param, not getActivity(), so it is null
				// unless the fragment came from newInstance.
				Intent i = new Intent(context, ContentForm.class);
				startActivity(i);
			}
		});
    	
        return vw;
    }

}
