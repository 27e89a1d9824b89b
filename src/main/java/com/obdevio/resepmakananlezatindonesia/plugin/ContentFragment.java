/*
 * Shows one recipe from a map of string fields. It shows an image loaded through Glide, the
 * category names looked up by JsonPath in StaticData.category, a title, and a description split on
 * "###" into three parts. Tabs switch between those three parts, and two tag values appear as
 * text. Buttons enlarge or shrink the three texts, animate a scroll to the bottom, and toggle the
 * recipe id in the favorites list. That list is kept in both StaticData.favorites and a private
 * file. Other buttons share a shortened description and show or hide the host's image container.
 * Build it with newInstance; onCreateView falls back to the arguments when set_param was never
 * called.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.bumptech.glide.Glide;
import com.jayway.jsonpath.JsonPath;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentFragment extends Fragment {
    /**
     * Root of the layout inflated in onCreateView, which also returns it.
     */
    public View vw;
    Activity activity;
    RelativeLayout imgcontainer;
    /**
     * Recipe fields that onCreateView reads and casts to String: images, content_category,
     * content_id, content_description, content_title and content_tags.
     */
    Map<String, Object> content;
    public Context context;
    public TextView txt_description;
    public URLDrawable urlDrawable;
    /**
     * Scroll animator from the down button. It is null before the first tap and after a tap
     * cancels it, and it is kept after a scroll ends by itself.
     */
    ObjectAnimator oa = null;
    /**
     * Private app file holding the favorite ids joined by commas; each toggle rewrites it whole.
     */
    String fav_filename = "favorites.json";
    public ContentFragment ()
    {

    }
    /**
     * Keeps the references as given. newInstance calls it, and onCreateView calls it again only
     * while content is still null.
     */
    public void set_param(Map<String, Object> content, Context context, Activity activity, RelativeLayout imgcontainer) {
        this.content = content;
        this.context = context;
        this.activity = activity;
        this.imgcontainer= imgcontainer;
    }

    /**
     * Build through this factory. State is passed by set_param, and the content also goes in the
     * arguments, which the system keeps when it re-creates the fragment.
     */
    public static ContentFragment newInstance(Map<String, Object> content, Context context, Activity activity, RelativeLayout imgcontainer)
    {
        ContentFragment f = new ContentFragment();
        f.set_param(content, context, activity, imgcontainer);
        Bundle args = new Bundle();
        // Copied into a HashMap because the Map passed in need not be Serializable. Its values
        // must also be serializable for the Bundle to be saved.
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
            set_param((Map<String, Object>) getArguments().getSerializable("content"), host.getApplicationContext(), host,
                    (RelativeLayout) host.findViewById(R.id.imgcontainer));
        }
        // Inflated without attaching: the container only supplies layout parameters, and the
        // framework attaches the returned view.
        vw=inflater.inflate(R.layout.content_fragment, container, false);

        TabLayout tabMenu = (TabLayout) vw.findViewById(R.id.tabMenu);
        final LinearLayout boxKeterangan = (LinearLayout) vw.findViewById(R.id.boxKeterangan);
        final LinearLayout boxBahan = (LinearLayout) vw.findViewById(R.id.boxBahan);
        final LinearLayout boxMasak = (LinearLayout) vw.findViewById(R.id.boxMasak);
        final ImageView imgFavorites = (ImageView) vw.findViewById(R.id.btnFavorites);
        final ImageView imgShare = (ImageView) vw.findViewById(R.id.btnShare);
        final ImageView imgZoomIn = (ImageView) vw.findViewById(R.id.imgZoomIn);
        final ImageView imgZoomOut = (ImageView) vw.findViewById(R.id.imgZoomOut);
        final ImageView imgDown = (ImageView) vw.findViewById(R.id.imgDown);
        final ImageView imgHideAds = (ImageView) vw.findViewById(R.id.imgHideAds);
        final ScrollView scContainer = (ScrollView) vw.findViewById(R.id.scContainer);
        txt_description = (TextView) vw.findViewById(R.id.txtcontent);
        TextView txtcat = (TextView) vw.findViewById(R.id.txtCatContent);
        TextView txtTitle = (TextView) vw.findViewById(R.id.txtTitle);
        final TextView txtTime = (TextView) vw.findViewById(R.id.txtTime);
        final TextView txtCal = (TextView) vw.findViewById(R.id.txtCal);
        final TextView txtBahan = (TextView) vw.findViewById(R.id.txtBahan);
        final TextView txtMasak = (TextView) vw.findViewById(R.id.txtMasak);
        // An empty images value skips loading and keeps the layout's image. Otherwise Glide loads
        // the server's image folder plus this name, and shows R.drawable.sample if the load fails.
        String imgcontent = (String) content.get("images");
        ImageView imgContent = (ImageView) vw.findViewById(R.id.imgContent);
        if (!imgcontent.equals("")) {
            String img_string=new ServerData(context).image_original_folder + imgcontent;
            Glide
                    .with(context)
                    .load(img_string)
                    .error(R.drawable.sample)
                    .into(imgContent);
        }

        // Category ids separated by commas; an empty string leaves the category text blank.
        String cc = (String) content.get("content_category");
        // Cleared first, because the loop below uses an empty text to tell that no name has been
        // added yet.
        txtcat.setText("");
        if (!cc.equals("")) {
            // look up the names of all categories listed in the comma-separated id string
            List<Map<String, Object>> csContent = JsonPath.parse(StaticData.category).read("$[?(@.category_id IN [" + cc + "])]");
            for (Map<String, Object> cat : csContent) {
                // The first name is added without a separator and later ones with ", ", so names A
                // then B read "A, B".
                if (txtcat.getText().toString().trim().equals("")) {
                    txtcat.append((String) cat.get("category_name"));
                } else {
                    txtcat.append(", " + cat.get("category_name"));
                }
            }
        }
        // Used only to pick the starting icon. The click handler builds its own list from
        // StaticData.favorites each time.
        ArrayList favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
        // Trimmed so it matches the ids the click handler writes, which are also trimmed.
        final String content_id = ((String) content.get("content_id")).trim();
        final String content_description = (String) content.get("content_description");
        String content_title = (String) content.get("content_title");
        String content_tags = (String) content.get("content_tags");

        txtTitle.setText(content_title.toUpperCase());
        // The description needs at least two "###" separators, or index 1 or 2 throws. For
        // example, "A ### B ### C" fills the three texts with A, B and C.
        txt_description.setText(content_description.split("###")[0].trim());
        txtBahan.setText(content_description.split("###")[1].trim());
        txtMasak.setText(content_description.split("###")[2].trim());
        // The tags need at least one "###" separator. For example, "30 ### 250" shows 30 in the
        // time text and 250 in the calorie text.
        txtTime.setText("Waktu : " + content_tags.split("###")[0].trim() + " menit");
        txtCal.setText("Kalori : " + content_tags.split("###")[1].trim());
        // Without a match, the icon stays as the layout defines it.
        if (favorite_ids.contains(content_id)){
            imgFavorites.setImageDrawable(getResources().getDrawable(R.drawable.love));
        }
        imgZoomIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTextSize returns pixels, so each tap adds 5 px to all three texts. Zoom out
                // takes 5 px away the same way.
                txt_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_description.getTextSize() + 5);
                txtBahan.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtBahan.getTextSize() + 5);
                txtMasak.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtMasak.getTextSize() + 5);
            }
        });



        imgZoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_description.getTextSize() - 5);
                txtBahan.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtBahan.getTextSize() - 5);
                txtMasak.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtMasak.getTextSize() - 5);
            }
        });

        imgDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle: a running scroll is cancelled, otherwise one starts, also after an
                // earlier scroll has ended.
                if (oa != null && oa.isStarted()) {
                    oa.cancel();
                    oa = null;
                } else {
                    // Height of the scroll view's only child. The duration is one second per whole
                    // 100 px plus two seconds, so 1250 px gives (12 + 2) * 1000 = 14000 ms. With
                    // one value given, the animator scrolls from the current scrollY.
                    int bot = scContainer.getChildAt(0).getHeight();
                    int time = (((bot / 100) + 2) * 1000);
                    oa = ObjectAnimator.ofInt(scContainer, "scrollY", bot).setDuration(time);
                    oa.start();
                }
            }
        });

        imgFavorites.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "";
                int fav_icon = 0;
                ArrayList favorite_ids;
                // An empty string needs its own case because "".split(",") yields one empty
                // element. Kept, that element would make the saved list start with a comma, as in
                // ",5".
                if (StaticData.favorites.equals(""))
                {
                    favorite_ids = new ArrayList();
                }
                else {
                    favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                }
                try {
                    String all_fav_data = "";
                    // An empty list can only gain the id.
                    if (favorite_ids.size() == 0) {
                        message = "Added to Favorites";
                        fav_icon=R.drawable.love;
                        favorite_ids.add(content_id.trim());
                    } else {
                        // remove(Object) drops the first entry equal to the id, so a present id is
                        // removed and a missing one is added.
                        if (favorite_ids.contains(content_id.trim()))
                        {
                            message="Removed from favorites";
                            fav_icon=R.drawable.loveline;
                            favorite_ids.remove(content_id.trim());
                        }
                        else
                        {
                            message="Added to Favorites";
                            fav_icon=R.drawable.love;
                            favorite_ids.add(content_id.trim());

                        }
                    }
                    // Joins with commas and no spaces; for example, ids 4 and 9 become "4,9".
                    for (int i=0;i<favorite_ids.size();i++)
                    {
                        if (i==0)
                        {
                            all_fav_data+=favorite_ids.get(i).toString().trim();
                        }
                        else
                        {
                            all_fav_data+=","+favorite_ids.get(i).toString().trim();
                        }
                    }
                        // MODE_PRIVATE replaces the file's contents, so the file always holds the
                        // whole current list.
                        FileOutputStream outputStream = activity.openFileOutput(fav_filename, Context.MODE_PRIVATE);
                        outputStream.write(all_fav_data.trim().getBytes());
                        outputStream.close();
                        // Memory is updated after the file write, so on IOException both keep
                        // the old list.
                        StaticData.favorites=all_fav_data.trim();
                        // The icon follows the new state: a filled heart after adding, an outline
                        // after removing.
                        imgFavorites.setImageDrawable(getResources().getDrawable(fav_icon));
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Something error when add to favorites", Toast.LENGTH_SHORT).show();
                    }

            }
        });

        imgShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent();
                sIntent.setAction(Intent.ACTION_SEND);
                // The text holds the first 20 words of the whole description, "###" markers
                // included since it is not split, followed by the app's name strings and a store
                // link built from the package name.
                sIntent.putExtra(Intent.EXTRA_TEXT,getNString(content_description, 20) + "\nMore " + getString(R.string.share) + " from " + getString(R.string.app_name) + " available at Play Store\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                sIntent.setType("text/plain");
                startActivity(Intent.createChooser(sIntent, "Share this Content"));
            }
        });

        imgHideAds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // VISIBLE turns to GONE. Any other state, INVISIBLE or GONE, turns to VISIBLE. The
                // button icon changes with it.
                int vis=imgcontainer.getVisibility();
                if (vis==View.VISIBLE)
                {
                    vis=View.GONE;
                    imgHideAds.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_ads_black));
                }
                else
                {
                    vis=View.VISIBLE;
                    imgHideAds.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_ads_white));
                }
                imgcontainer.setVisibility(vis);
            }
        });

        tabMenu.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the first box and tab 1 the second; any other position shows the
                // third. Until a tab is selected, the layout decides which box is visible.
                int pos = tab.getPosition();
                if (pos == 0) {
                    boxKeterangan.setVisibility(View.VISIBLE);
                    boxBahan.setVisibility(View.GONE);
                    boxMasak.setVisibility(View.GONE);
                } else if (pos == 1) {
                    boxKeterangan.setVisibility(View.GONE);
                    boxBahan.setVisibility(View.VISIBLE);
                    boxMasak.setVisibility(View.GONE);

                } else {
                    boxKeterangan.setVisibility(View.GONE);
                    boxBahan.setVisibility(View.GONE);
                    boxMasak.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return vw;
    }
/**
 * Splits on single spaces. If there are more than n pieces, it keeps the first n and adds " ...";
 * otherwise it returns s unchanged. For example, n = 2 turns "a b c" into "a b ...". Repeated
 * spaces create empty pieces that still count.
 */
public String getNString(String s,int n)
{
    String [] sp=s.split(" ");
    if (sp.length>n)
    {
        String f="";
        for (int i=0;i<n;i++)
        {
            f+=sp[i]+" ";
        }
        f=f.trim()+" ...";
        s=f;
    }

    return s;
}
}
