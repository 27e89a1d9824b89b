/*
 * Builds one list row per menu map, showing its description and, when it has one, its first image
 * loaded with Glide. Each row's click opens either MenuPage or ContentPage_, chosen by
 * "content_as", and passes the row's fields as string lists. Every getView call adds that row's
 * image view to the list shared with the caller, so the list grows as rows are drawn.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.ContentPage_;
import com.obdevio.resepmakananlezatindonesia.pages.MenuPage;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ListAdapter extends BaseAdapter{
			
	/**
	 * Static, so the inflater from the most recently built adapter is the one every adapter uses.
	 */
	private static LayoutInflater inflater=null;
	
	List <Map<String, Object>> data_menu;
	Context context;
	ArrayList imagesOnActivity;

	public class Holder
    {
        TextView tv;
        ImageView img;
    }
	
	public ListAdapter(Activity mainActivity, List <Map<String, Object>> data_mn, ArrayList imgsOnActivity) {
		data_menu = data_mn;
		context = mainActivity;
		imagesOnActivity = imgsOnActivity;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data_menu.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=new Holder();
		View rowView;
		// convertView is not used; every call inflates a new row.
		rowView = inflater.inflate(R.layout.menu_left, null);
		
		//set text
		holder.tv=(TextView) rowView.findViewById(R.id.txtContentDescription);
		holder.tv.setText((String)data_menu.get(position).get("content_description"));
		
		String images = (String)data_menu.get(position).get("images");
		
		// Positional list read by index on click: 0 content_id, 1 apps_id, 2 content_type, 3
		// content_as, 4 description, 5 content_headid, 6 content_order, 7 created_date, 8 the
		// "From Menu" marker, 9 the number 1, and 10 the image URL or "no img".
		ArrayList param = new ArrayList();
		ArrayList ads_param = new ArrayList();
		param.add((String)data_menu.get(position).get("content_id"));
		param.add((String)data_menu.get(position).get("apps_id"));
		param.add((String)data_menu.get(position).get("content_type"));
		param.add((String)data_menu.get(position).get("content_as"));
		param.add((String)data_menu.get(position).get("content_description"));
		param.add((String)data_menu.get(position).get("content_headid"));
		param.add((String)data_menu.get(position).get("content_order"));
		param.add((String)data_menu.get(position).get("created_date"));
		param.add("From Menu");
		param.add(1);
		
		ads_param.add((String)data_menu.get(position).get("banner"));
		ads_param.add((String)data_menu.get(position).get("interstitial"));
		ads_param.add((String)data_menu.get(position).get("native"));
		
		// "images" holds comma-separated names and only the first is shown, so "a.jpg,b.jpg" loads
		// the server's image folder path followed by "a.jpg".
		if(!images.equals("no data")){
			holder.img = (ImageView)rowView.findViewById(R.id.imgMenuIcon);
			String[] img_all = images.split(",");
			String img_string = new ServerData(context).image_original_folder+img_all[0];
			
			param.add(img_string);
			
			Glide.with(context)
				 .load(img_string)
                 .error(R.drawable.arrow)
                 .into(holder.img);
		}else{
			param.add("no img");
		}
		
		// holder.img is set only in the image branch, so rows without an image add null here.
		imagesOnActivity.add(holder.img);
		
		// Each row's lists are passed to its own listener, so a click uses that row's values. The
		// pages themselves read the row as MenuPage's "layout" or, for ContentPage, from
		// StaticData.content_list under "content_coll_id".
		final Map<String, Object> row = data_menu.get(position);
		rowView.setOnClickListener(new ClickListener(param, ads_param){
			@Override
			public void onClick(View sender) {
				ArrayList param_in = extra_variable;
				ArrayList ads_param_in = extra_variable_ads;
				// String.valueOf turns a null content_as into "null", which takes the ContentPage_
				// branch, as does any value other than "1".
				if(String.valueOf(param_in.get(3)).equals("1")){
					Intent i = new Intent(context, MenuPage.class);
					i.putStringArrayListExtra("param", param_in);
					i.putStringArrayListExtra("ads_param", ads_param_in);
					i.putExtra("layout", new HashMap<String, Object>(row));
					context.startActivity(i);
				}else{
					// A fresh random key per click, so each click stores its own one-row list in
					// the shared static map instead of overwriting an earlier one.
					String content_coll_id = UUID.randomUUID().toString();
					StaticData.content_list.put(content_coll_id, new ArrayList<>(Collections.singletonList(row)));
					Intent i = new Intent(context, ContentPage_.class);
					i.putStringArrayListExtra("param", param_in);
					i.putStringArrayListExtra("ads_param", ads_param_in);
					i.putExtra("content_coll_id", content_coll_id);
					context.startActivity(i);
				}
			}
		});
		
		return rowView;
	}}
