/*
 * Feeds a pager with exactly one page: the ContentFragment built for the item at the index given
 * to the constructor.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Map;

public class ContentAdapter extends FragmentPagerAdapter {
    Context context;
    Activity ac;
    ArrayList content;
    RelativeLayout imgcontainer;
    int pos;
    public ContentAdapter(FragmentManager fm, Context context, Activity ac, ArrayList content, RelativeLayout imgcontainer, int pos)
    {
        super(fm);
        this.context=context;
        this.ac=ac;
        this.content=content;
        this.imgcontainer=imgcontainer;
        this.pos=pos;
    }
    @Override
    public Fragment getItem(int position) {
        // The position argument is not used. The page always shows content.get(pos), so content
        // must hold a Map at index pos.
        return (ContentFragment.newInstance((Map)content.get(pos),context,ac,imgcontainer));
    }

    @Override
    public int getCount() {
        // With one page, the pager only asks getItem for position 0.
        return 1;
    }
}
