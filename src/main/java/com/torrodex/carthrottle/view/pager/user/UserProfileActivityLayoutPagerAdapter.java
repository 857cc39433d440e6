/*
 * Supplies the profile pager's pages from UserProfileActivityPagerEnum. The page count is the
 * number of enum constants, and position n uses the layout and title of the constant with ordinal
 * n. Each page is a plain inflated view that is added to and removed from the pager container, and
 * the view itself serves as the page's key.
 */
package com.torrodex.carthrottle.view.pager.user;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class UserProfileActivityLayoutPagerAdapter extends PagerAdapter {

    private Context mContext;

    public UserProfileActivityLayoutPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        UserProfileActivityPagerEnum page = UserProfileActivityPagerEnum.values()[position];

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing false for attachToRoot applies the container's layout params without attaching;
        // the view is added explicitly on the next line.
        ViewGroup layout = (ViewGroup) inflater.inflate(page.getLayoutResId(), collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return UserProfileActivityPagerEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        UserProfileActivityPagerEnum page = UserProfileActivityPagerEnum.values()[position];
        return mContext.getString(page.getTitleResId());
    }
}
