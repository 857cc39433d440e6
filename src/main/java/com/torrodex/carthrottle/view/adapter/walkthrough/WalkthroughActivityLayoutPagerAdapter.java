/*
 * Supplies the four walkthrough page layouts to a ViewPager as plain views, with no fragments.
 * instantiateItem inflates the layout for its position and adds it to the container, and
 * destroyItem removes it. The inflated view is itself the key returned, which is why
 * isViewFromObject compares by identity.
 */
package com.torrodex.carthrottle.view.adapter.walkthrough;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;

/**
 * The four walkthrough pages, in the order of WalkthroughActivity.VIEW_ONE to VIEW_FOUR. Each page
 * layout carries the ids that the matching WalkthroughActivityPageN binds.
 */
public final class WalkthroughActivityLayoutPagerAdapter extends PagerAdapter {

    private static final int[] LAYOUTS = {R.layout.layout_walkthrough_page1, R.layout.layout_walkthrough_page2,
            R.layout.layout_walkthrough_page3, R.layout.layout_walkthrough_page4};

    private Context mContext;

    public WalkthroughActivityLayoutPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Inflated with attachToRoot false to get the container's layout params, then added once
        // by hand.
        View layout = LayoutInflater.from(mContext).inflate(LAYOUTS[position], collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Views are not cached, so returning to a page inflates a new copy.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // The count follows the array, so a layout added to LAYOUTS adds a page.
        return LAYOUTS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
