package com.torrodex.carthrottle.viewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.SocialProfile;

import silk.cremy.com.silk.util.IntentsFactory;

/**
 * SocialProfileViewModel class
 */
public final class SocialProfileViewModel {

    private View itemView = null;
    private ImageView imageViewSocialProfileIcon = null;
    private Context context = null;
    private SocialProfile mSocialProfile = null;

    /**
     * Constructor
     * @param context Context
     * @param username String
     * @param type Integer
     */
    public SocialProfileViewModel(final Context context, String username, int type) {
        this.context = context;
        // The icon and the link target both come from this SocialProfile, built from the type
        // and username.
        mSocialProfile = new SocialProfile(type, username);

        LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the view stays unattached until addMe adds it.
        this.itemView = li.inflate(R.layout.activity_user_profile_item_socialprofile, null);

        this.imageViewSocialProfileIcon = ((ImageView)itemView.findViewById(R.id.imageViewSocialProfileIcon));

        // The icon view must already be looked up before these two calls.
        applyIconAndTitleColor();
        initListeners();
    }

    /**
     * Init provided listeners
     */
    private void initListeners() {
        imageViewSocialProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read from mSocialProfile when the click happens.
                IntentsFactory.startBrowserIntentForWebPage(context, mSocialProfile.getUrl());
            }
        });
    }

    /**
     * Apply icon
     */
    private void applyIconAndTitleColor() {
        this.imageViewSocialProfileIcon.setImageDrawable(this.mSocialProfile.getMainIcon(this.context));
    }

    /**
     * Allows to add an item in a linear layout
     *
     * @param linearLayout LinearLayout
     */
    public void addMe(LinearLayout linearLayout){
        // A view can have only one parent, so calling this a second time throws
        // IllegalStateException.
        linearLayout.addView(this.itemView);
    }

}
