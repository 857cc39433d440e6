/*
 * Serves the pages of the followers screen from UserFollowersActivityPagerEnum. Each position maps
 * to an enum constant whose layout is inflated and added to the pager and whose title resource
 * gives the page title, so the page count and order follow the enum's declaration order.
 */
package com.torrodex.carthrottle.view.pager.user;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class UserFollowersActivityLayoutPagerAdapter extends PagerAdapter {

    /**
     * CONTEXT
     */

    private Context mContext;

    /**
     * CONSTRUCTOR
     */

    public UserFollowersActivityLayoutPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * METHODS
     */

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // position indexes values() directly, so it must lie in 0..getCount()-1.
        UserFollowersActivityPagerEnum userFollowersActivityPagerEnum = UserFollowersActivityPagerEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false, so the layout gets the container's layout params without being
        // attached; the next line adds it by hand.
        ViewGroup layout = (ViewGroup) inflater.inflate(userFollowersActivityPagerEnum.getLayoutResId(), collection, false);
        collection.addView(layout);

        return layout;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Removes the view that instantiateItem returned, which is why the object can be cast to
        // View.
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return UserFollowersActivityPagerEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        UserFollowersActivityPagerEnum userFollowersActivityPagerEnum = UserFollowersActivityPagerEnum.values()[position];
        return mContext.getString(userFollowersActivityPagerEnum.getTitleResId());

    }
}
