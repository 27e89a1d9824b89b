/*
 * Searches the content JSON in StaticData.content for the text in the "query" extra and lists each
 * match, with the first occurrence of the query highlighted in the title and in a description cut
 * to 15 words. A search runs from onCreate and again from onNewIntent, which first clears the old
 * results. Tapping a result adds a content_id filter to StaticData.query and opens MenuPage with a
 * fixed layout of type "101". A banner is shown from the ad settings unless banner_type is 0.
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.ads.AppsajaAds;
import com.obdevio.resepmakananlezatindonesia.ads.ShowAds;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.plugin.LayoutClickListener;
import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class SearchPage extends Activity {

    TextView txtMenuName,txtError;
    ImageView imgTitle;
    /**
     * Images whose drawables onDestroy clears; only imgTitle is added here.
     */
    ArrayList imagesOnActivity;
    LinearLayout container,magBanner;
    View menu ;
    /**
     * Text of the latest search, read by GetData both to filter and to highlight.
     */
    String query;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_search);

        imagesOnActivity = new ArrayList();
        txtMenuName = (TextView) findViewById(R.id.txtMenuName);
        txtError = (TextView) findViewById(R.id.txtError);
        txtMenuName.setText("Search Result");
        imgTitle = (ImageView) findViewById(R.id.imgMenu);
        imgTitle.setImageDrawable(getResources().getDrawable(R.drawable.search));
        imagesOnActivity.add(imgTitle);
        container = (LinearLayout) findViewById(R.id.container);

        /* Call doSearch action */
        handleIntent(getIntent());

        /* HANDLING MAG ADS & FACEBOOK */
        magBanner = (LinearLayout) findViewById(R.id.magBanner);
        AppsajaAds page_ads = new AppsajaAds(StaticData.config_object);
        if (page_ads.banner_type == 0) {
            magBanner.setVisibility(View.GONE);
        } else {
            new ShowAds().new Banner().show(magBanner, this, getApplicationContext(),
                    page_ads.banner_type, page_ads.admob_banner,
                    page_ads.mag_ads_banner.mag_ads_id,
                    page_ads.mag_ads_banner.mag_ads_image_src, page_ads.mag_ads_banner.mag_ads_link,
                    Integer.valueOf(getString(R.string.apps_id)), 0, page_ads.facebook_banner_placement
            );
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new search replaces the earlier results, and txtError shows again until it finds some.
        container.removeAllViews();
        txtError.setVisibility(View.VISIBLE);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        query = intent.getStringExtra("query");
        // Each call starts a new task; its results are appended to container on the main thread in
        // onPostExecute.
        new GetData().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the drawables releases the activity's hold on their bitmaps before asking the
        // runtime to collect garbage.
        for (Object iv : imagesOnActivity) {
            if (iv instanceof ImageView) ((ImageView) iv).setImageDrawable(null);
        }
        Runtime.getRuntime().gc();
    }

    public class GetData extends AsyncTask<Void, Void, List<Map<String, Object>>> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Map<String, Object>> doInBackground(Void... params) {
            // An item matches when either field contains the query anywhere. The /i flag makes
            // this case-insensitive. Every character but letters, digits and spaces is escaped,
            // so the words are matched as typed, "/" included.
            String escaped = query.replaceAll("[^\\p{L}\\p{N} ]", "\\\\$0");
            return JsonPath.parse(StaticData.content).read("$[?(@.content_description =~ /.*" + escaped + ".*/i || @.content_title =~ /.*" + escaped + ".*/i)]");
        }

        protected void onPostExecute(final List<Map<String, Object>> result) {
            super.onPostExecute(result);
            LayoutInflater li = getLayoutInflater();

            // txtError stays visible when no item matched.
            if(result.size()>0){  txtError.setVisibility(View.GONE);  }

            for (final Map<String, Object> content : result) {
                // menu is reassigned on each pass; each click listener captures its own content
                // and layout instead.
                menu = li.inflate(R.layout.search_content, container, false);

                String keyword = query;
                TextView txtDescription = (TextView) menu.findViewById(R.id.txtContent);
                // A match past the 15th word is cut away here, so the description then shows no
                // highlight.
                String description = getNString((String) content.get("content_description"),15);
                txtDescription.setText(color_this_word(keyword, description));

                TextView txtTitle = (TextView) menu.findViewById(R.id.txtTitle);
                // The title is shown in full, unlike the description.
                String title = (String) content.get("content_title");
                txtTitle.setText(color_this_word(keyword, title));

                RelativeLayout btnRead = (RelativeLayout) menu.findViewById(R.id.boxContent);
                // Every result gets the same layout map except content_id; MenuPage receives it
                // through the "layout" extra.
                HashMap<String, Object> layout = new HashMap<String, Object>();
                layout.put("layout_type", "101");
                layout.put("layout_id", "0");
                layout.put("category_id", "0");
                layout.put("layout_head", "0");
                layout.put("layout_order", "0");
                layout.put("button_text", "Search Result");
                layout.put("button_image", "");
                layout.put("content_id", content.get("content_id"));
                layout.put("created_date", "");
                layout.put("banner", "1");
                layout.put("interstitial", "0");
                layout.put("native", "1");
                btnRead.setOnClickListener(new LayoutClickListener(layout) {
                    @Override
                    public void onClick(View v) {
                        // Adds a filter on the tapped content_id to the shared StaticData.query
                        // list, which the opened page ("query" extra) drops when it closes.
                        StaticData.query.add("@.content_id =~ /" + content.get("content_id") + "/i");
                        Intent i = new Intent(getApplicationContext(), MenuPage.class);
                        i.putExtra("layout", this.layout);
                        i.putExtra("query", true);
                        startActivity(i);
                    }
                });
                container.addView(menu);
            }
        }

        /**
         * Splits on single spaces and, with more than n pieces, keeps the first n and adds " ...";
         * e.g. "a b c" with n 2 gives "a b ...". Consecutive spaces make empty pieces that count
         * as words.
         */
        public String getNString(String str,int n) {
            String [] sArr = str.split(" ");
            if(sArr.length>n){
                String c = "";
                for(int i=0;i<n;i++){
                    c = c + sArr[i] + " ";
                }
                str = c.trim() + " ...";
            }
            return str;
        }

        public SpannableStringBuilder color_this_word(String word, String full_string) {
            // Lowercases both strings only to find the first match, then styles the original text;
            // e.g. "Nasi" in "Resep nasi goreng" gives index 6 and white text on black over
            // characters 6 to 10.
            int index = full_string.toLowerCase().indexOf(word.toLowerCase());
            SpannableStringBuilder sb = new SpannableStringBuilder(full_string);
            BackgroundColorSpan bcs = new BackgroundColorSpan(Color.BLACK);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
            // No match (-1) returns the text unstyled.
            if (index != -1) {
                sb.setSpan(bcs, index, word.length() + index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sb.setSpan(fcs, index, word.length() + index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return sb;
        }
    }
}
