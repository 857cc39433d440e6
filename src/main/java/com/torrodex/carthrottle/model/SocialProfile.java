/*
 * Maps a social network type and a username to the colour, icon and link that represent that
 * profile. Every lookup switches on the same four type constants; any other type falls through and
 * gives 0, null and null respectively. Colour and icon need a Context to resolve resources, while
 * the URL needs none.
 */
package com.torrodex.carthrottle.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torrodex.carthrottle.R;

public final class SocialProfile {

    /**
     * Type codes run consecutively from 1 to 4, each derived from the previous one, so inserting a
     * type between them shifts every later value.
     */
    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_TWITTER = TYPE_FACEBOOK + 1;
    public static final int TYPE_INSTAGRAM = TYPE_TWITTER + 1;
    public static final int TYPE_WEBSITE = TYPE_INSTAGRAM + 1;

    public static final String URL_FACEBOOK = "https://facebook.com/";
    public static final String URL_TWITTER = "https://twitter.com/";
    public static final String URL_INSTAGRAM = "https://instagram.com/";

    private int type = 0;
    private String username = null;

    public SocialProfile(int type, String username){
        this.type = type;
        this.username = username;
    }

    /**
     * Resolves the brand colour for the network; websites reuse a secondary text colour instead.
     */
    public int getMainColor(Context context){
        int color = 0;
        switch (type){
            case TYPE_FACEBOOK:
                color = context.getResources().getColor(R.color.carthrottle_social_network_facebook_color);
                break;
            case TYPE_TWITTER:
                color = context.getResources().getColor(R.color.carthrottle_social_network_twitter_color);
                break;
            case TYPE_INSTAGRAM:
                color = context.getResources().getColor(R.color.carthrottle_social_network_instagram_color);
                break;
            case TYPE_WEBSITE:
                color = context.getResources().getColor(R.color.carthrottle_text_light_secondary);
                break;

        }
        return color;
    }

    public Drawable getMainIcon(Context context){
        Drawable color = null;
        switch (type){
            case TYPE_FACEBOOK:
                color = context.getResources().getDrawable(R.drawable.icon_socialprofile_facebook);
                break;
            case TYPE_TWITTER:
                color = context.getResources().getDrawable(R.drawable.icon_socialprofile_twitter);
                break;
            case TYPE_INSTAGRAM:
                color = context.getResources().getDrawable(R.drawable.icon_socialprofile_instagram);
                break;
            case TYPE_WEBSITE:
                color = context.getResources().getDrawable(R.drawable.icon_socialprofile_website);
                break;

        }
        return color;
    }

    public String getUrl(){
        String url = null;

        switch (type){
            case TYPE_FACEBOOK:
                url = URL_FACEBOOK + username;
                break;
            case TYPE_TWITTER:
                url = URL_TWITTER + username;
                break;
            case TYPE_INSTAGRAM:
                url = URL_INSTAGRAM + username;
                break;
            case TYPE_WEBSITE:
                url = username;
                break;

        }

        return url;
    }

    /**
     * Lets callers separate a plain website from the social network profiles.
     */
    public boolean isWebsite(){
        return type == TYPE_WEBSITE;
    }

}
