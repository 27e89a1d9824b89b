/*
 * Shows the second "###" part of a recipe description in its own scroll view. The zoom and
 * scroll-down buttons come from outside this layout. Each time the fragment becomes visible to the
 * user, it rebinds their click handlers to its own text and scroll view, replacing whatever
 * handlers they had. Build it with newInstance; onCreateView restores content from the arguments
 * and finds the buttons in the host.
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

public class FragmentBahan extends Fragment {
    Context context;
    Activity activity;
    Map<String, Object> content;
    /**
     * Zoom and scroll-down buttons passed in from the host, not found in this fragment's layout.
     */
    ImageView imgDown;
    ImageView imgZoomIn;
    ImageView imgZoomOut;
    ScrollView scContainer;
    TextView txtcontent;
    /**
     * Scroll animator from the down button; null before the first tap and after a tap cancels it.
     */
    ObjectAnimator oa = null;

    public  FragmentBahan()
    {

    }
    /**
     * Keeps the references as given. The buttons must be set before setUserVisibleHint(true),
     * which binds handlers to them.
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

    public static FragmentBahan newInstance(Context context,Activity activity,Map<String, Object> content, ImageView imgZoomIn, ImageView imgZoomOut, ImageView imgDown) {
        FragmentBahan f = new FragmentBahan();
        f.set_param(context,activity,content,imgZoomIn,imgZoomOut,imgDown);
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
            set_param(host.getApplicationContext(), host, (Map<String, Object>) getArguments().getSerializable("content"),
                    (ImageView) host.findViewById(R.id.imgZoomIn), (ImageView) host.findViewById(R.id.imgZoomOut), (ImageView) host.findViewById(R.id.imgDown));
        }
        View vw=inflater.inflate(R.layout.resep_bahan, container, false);

        scContainer = (ScrollView) vw.findViewById(R.id.scContainer);
        txtcontent = (TextView) vw.findViewById(R.id.txtBahan);
        // The description needs at least one "###" separator; for example, "A ### B ### C" shows
        // B.
        txtcontent.setText(((String) content.get("content_description")).split("###")[1].trim());

        return vw;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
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
                    // A tap during a running scroll cancels it; any other tap starts one.
                    if (oa!=null && oa.isStarted())
                    {
                        oa.cancel();
                        oa=null;
                    }
                    else
                    {
                        // The duration is one second per whole 100 px of the child's height plus
                        // two seconds, so 350 px gives (3 + 2) * 1000 = 5000 ms.
                        int bot=scContainer.getChildAt(0).getHeight();
                        int time=(((bot/100)+2)*1000);
                        oa= ObjectAnimator.ofInt(scContainer, "scrollY",  bot).setDuration(time);
                        oa.start();
                    }

                }
            });
        }
    }
}
