/*
 * Shows the first "###" part of a recipe description, two tag values, the recipe image, and
 * buttons that toggle the recipe in the favorites list and share a shortened description.
 * Favorites are kept as comma-joined ids in StaticData.favorites and in a private file; each
 * toggle rewrites both. The zoom and scroll-down buttons come from outside this layout and are
 * rebound to this page whenever it becomes visible to the user. Build it with newInstance;
 * onCreateView restores content from the arguments when set_param was never called.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.bumptech.glide.Glide;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FragmentKeterangan extends Fragment {
    Context context;
    Activity activity;
    ScrollView scContainer;
    /**
     * Host buttons shared with other pages; setUserVisibleHint points them at this fragment's
     * views.
     */
    ImageView imgDown;
    ImageView imgZoomIn;
    ImageView imgZoomOut;
    TextView txtcontent;
    Map<String,Object>content;
    /**
     * Private app file holding the favorite ids joined by commas, rewritten whole on each toggle.
     */
    String fav_filename = "favorites.json";
    /**
     * Scroll animator from the down button; null before the first tap and after a tap cancels it,
     * and kept after a scroll ends by itself.
     */
    ObjectAnimator oa = null;
    public  FragmentKeterangan()
    {

    }
    /**
     * Keeps the references as given. newInstance calls it, and onCreateView calls it again only
     * while content is still null.
     */
    public void set_param(Context context,Activity activity,Map<String, Object> content, ImageView imgZoomIn, ImageView imgZoomOut, ImageView imgDown)
    {
        this.context=context;
        this.activity=activity;
        this.content=content;
        this.imgZoomIn=imgZoomIn;
        this.imgZoomOut=imgZoomOut;
        this.imgDown=imgDown;
    }

    public static FragmentKeterangan newInstance(Context context,Activity activity,Map<String, Object> content, ImageView imgZoomIn, ImageView imgZoomOut, ImageView imgDown) {
        FragmentKeterangan f = new FragmentKeterangan();
        f.set_param(context,activity,content,imgZoomIn,imgZoomOut,imgDown);
        // The content also goes in the arguments, which the system keeps when it re-creates the
        // fragment.
        Bundle args = new Bundle();
        // Copied into a HashMap because the Map passed in need not be Serializable; its values
        // must be serializable as well.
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
            set_param(host.getApplicationContext(), host, (Map<String, Object>) getArguments().getSerializable("content"),
                    (ImageView) host.findViewById(R.id.imgZoomIn), (ImageView) host.findViewById(R.id.imgZoomOut), (ImageView) host.findViewById(R.id.imgDown));
        }
        View vw=inflater.inflate(R.layout.resep_keterangan, container, false);

        ImageView imgContent = (ImageView) vw.findViewById(R.id.imgContent);
        txtcontent = (TextView) vw.findViewById(R.id.txtcontent);
        TextView txtTime = (TextView) vw.findViewById(R.id.txtTime);
        TextView txtCal = (TextView) vw.findViewById(R.id.txtCal);
        // Trimmed so it matches the trimmed ids the favorite handler writes.
        final String content_id = ((String) content.get("content_id")).trim();
        final String content_description = (String) content.get("content_description");
        // The first part of the description needs no separator; a description without "###" shows
        // whole.
        txtcontent.setText(content_description.split("###")[0].trim());
        final String content_tags = (String) content.get("content_tags");
        // The tags need at least one "###" separator or index 1 throws. For example, "45 ### 300"
        // shows 45 in the time text and 300 in the calorie text.
        txtTime.setText("Waktu : "+content_tags.split("###")[0].trim()+" menit");
        txtCal.setText("Kalori : "+content_tags.split("###")[1].trim());
        String imgcontent = (String) content.get("images");
        // An empty images value keeps the layout's image. Otherwise Glide loads the server's image
        // folder plus this name, and shows R.drawable.sample if the load fails.
        if (!imgcontent.equals(""))
        {
            String img_string=new ServerData(context).image_original_folder + imgcontent;
            Glide
                    .with(context)
                    .load(img_string)
                    .error(R.drawable.sample)
                    .into(imgContent);
        }
        scContainer = (ScrollView) vw.findViewById(R.id.scContainer);
        final ImageView imgFavorites = (ImageView) vw.findViewById(R.id.btnFavorites);
        final ImageView imgShare = (ImageView) vw.findViewById(R.id.btnShare);
        // Used only for the starting icon. The click handler rebuilds its list from
        // StaticData.favorites on every tap.
        ArrayList favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
        // A match shows the filled heart; otherwise the layout's icon stays.
        if (favorite_ids.contains(content_id)){
            imgFavorites.setImageDrawable(getResources().getDrawable(R.drawable.love));
        }
        imgFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "";
                int fav_icon = 0;
                ArrayList favorite_ids;
                // Handled apart because "".split(",") yields one empty element. Kept, it would
                // make the saved list start with a comma, as in ",5".
                if (StaticData.favorites.equals(""))
                {
                    favorite_ids = new ArrayList();
                }
                else {
                    favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                }
                try {
                    String all_fav_data = "";
                    // With no ids stored, a tap can only add.
                    if (favorite_ids.size() == 0) {
                        message = "Added to Favorites";
                        fav_icon=R.drawable.love;
                        favorite_ids.add(content_id.trim());
                    } else {
                        // A present id is removed, its first equal entry only, and the icon turns
                        // to the outline. A missing id is added at the end.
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
                    // MODE_PRIVATE replaces the file's contents, so the file always matches the
                    // list just built.
                    FileOutputStream outputStream = activity.openFileOutput(fav_filename, Context.MODE_PRIVATE);
                    outputStream.write(all_fav_data.trim().getBytes());
                    outputStream.close();
                    // Memory is updated after the write, so on IOException both keep the old list.
                    StaticData.favorites=all_fav_data.trim();
                    // The icon and message follow the state just saved.
                    imgFavorites.setImageDrawable(getResources().getDrawable(fav_icon));
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something error when add to favorites", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent();
                sIntent.setAction(Intent.ACTION_SEND);
                // Shares the first 20 words of the whole description, "###" markers included, then
                // the app's name strings and a store link built from the package name.
                sIntent.putExtra(Intent.EXTRA_TEXT,getNString(content_description, 20) + "\nMore " + getString(R.string.share) + " from " + getString(R.string.app_name) + " available at Play Store\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                sIntent.setType("text/plain");
                startActivity(Intent.createChooser(sIntent, "Share this Content"));
            }
        });

        return vw;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The handlers read txtcontent and scContainer only when tapped, so onCreateView must have
        // run by the first tap. Rebinding on each visibility change makes the shared buttons act
        // on this page's views.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            imgZoomIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getTextSize returns pixels, so each tap adds 5 px; zoom out takes 5 px away.
                    txtcontent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtcontent.getTextSize() + 5);
                }
            });

            imgZoomOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtcontent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtcontent.getTextSize() - 5);
                }
            });

            imgDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps toggle: a running scroll is cancelled, otherwise one starts, also after
                    // an earlier scroll has ended.
                    if (oa!=null && oa.isStarted())
                    {
                        oa.cancel();
                        oa=null;
                    }
                    else
                    {
                        // The duration is one second per whole 100 px of the child's height plus
                        // two seconds, so 980 px gives (9 + 2) * 1000 = 11000 ms. With one value
                        // given, the animator starts from the current scrollY.
                        int bot=scContainer.getChildAt(0).getHeight();
                        int time=(((bot/100)+2)*1000);
                        oa= ObjectAnimator.ofInt(scContainer, "scrollY",  bot).setDuration(time);
                        oa.start();
                    }

                }
            });
        }
    }

    /**
     * Splits on single spaces. If there are more than n pieces, it keeps the first n and adds "
     * ..."; otherwise it returns s unchanged. For example, n = 3 turns "a b c d" into "a b c ...".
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
