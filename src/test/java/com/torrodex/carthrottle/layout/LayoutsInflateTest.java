/*
 * Checks that a fixed list of layouts inflates with the app theme applied, and reports every
 * failure in one assertion instead of stopping at the first. Each name is looked up by reflection
 * as a field of R.layout and inflated into a new FrameLayout parent. The test runs under a plain
 * android.app.Application, so the app's own application class is not created before inflation.
 */
package com.torrodex.carthrottle.layout;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.torrodex.carthrottle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Every layout that the views, activities and fragments inflate by hand must inflate under the app theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest
{
    /**
     * Space-separated layout names, each of which must match an R.layout field exactly; a
     * misspelled or removed name is reported by the lookup, not skipped.
     */
    private static final String LAYOUTS =
            "activity_account_activation activity_account_link_social_network activity_add_acar "
            + "activity_ban_user_reason_dialog activity_boost_nerf_value_dialog "
            + "activity_bottomsheet_feed_entry activity_camera_roll activity_camera_roll_item "
            + "activity_comment activity_create_post activity_create_post_select_topics "
            + "activity_create_profile activity_delete_post_reason_dialog activity_discover_phrases "
            + "activity_discover_recommended_topics activity_discover_suggested_people "
            + "activity_discover_topics activity_easter_egg activity_feed activity_feed_order "
            + "activity_gif_viewer activity_link_dialog activity_picture_view activity_picture_view_pager "
            + "activity_post activity_post_article_longform activity_reveal activity_settings "
            + "activity_settings_apparence activity_settings_edit_profile "
            + "activity_settings_email_notifications activity_settings_manage_my_communities "
            + "activity_settings_manage_my_garage activity_settings_notifications "
            + "activity_settings_push_notifications activity_settings_update_password activity_showcase "
            + "activity_signin activity_signup activity_topic_members activity_topics "
            + "activity_topics_selection activity_user_followers activity_user_profile "
            + "activity_user_profile_item_socialprofile activity_walkthrough animated_button_bookmark "
            + "custom_button_join custom_button_pin fragment_manufacturers fragment_notifications "
            + "fragment_picture_view_pager fragment_search fragment_topics fragment_topics_categories "
            + "fragment_trending fragment_trending_subtitle_letter item_activity_add_acar_selected_picture "
            + "item_activity_create_post_placeholder_picture item_activity_create_post_selected_picture "
            + "item_post_content_comment item_post_content_comment_edit item_post_content_comment_with_image "
            + "item_post_content_comments_loader item_post_content_comments_pagechanger_2 "
            + "item_post_content_comments_placeholder item_post_content_gif item_post_content_header "
            + "item_post_content_html item_post_content_html_facebook item_post_content_html_instagram "
            + "item_post_content_html_pollcaster_poll item_post_content_html_quiz "
            + "item_post_content_html_riddle_poll item_post_content_html_tweet item_post_content_image "
            + "item_post_content_imageset item_post_content_link item_post_content_photographer_credits "
            + "item_post_content_pullquote item_post_content_simple_link item_post_content_text "
            + "item_post_content_text_blockquote item_post_content_text_list item_post_content_text_title_h1 "
            + "item_post_content_text_title_h2 item_post_content_text_title_h3 "
            + "item_post_content_text_title_h4 item_post_content_text_title_h5 "
            + "item_post_content_text_title_h6 item_post_content_title item_post_content_title_article "
            + "item_post_content_video_embed spinner_item";

    @Test
    public void everyLayoutInflates() throws Exception
    {
        // Theme attributes used by the layouts resolve only through a themed context, so the
        // inflater comes from one wrapped in AppTheme.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (String name : LAYOUTS.split(" ")) {
            // A new parent for each layout keeps one layout's children out of the next.
            FrameLayout parent = new FrameLayout(context);
            try {
                // getInt(null) reads the static int id; an unknown name throws
                // NoSuchFieldException, which is caught and recorded as a failure.
                int id = R.layout.class.getField(name).getInt(null);
                // <merge> roots (the compound buttons) only inflate into a parent.
                boolean merge = name.startsWith("custom_button_") || name.startsWith("animated_button_");
                // For other layouts attachToRoot is false, so the parent only supplies layout
                // params and the layout's root view is returned; with merge true, the parent
                // itself is returned.
                if (inflater.inflate(id, parent, merge) == null) failures.add(name + ": null");
            } catch (Throwable t) {
                // Inflation errors usually arrive wrapped, such as an InflateException around the
                // exception a view constructor threw, so the innermost cause is reported.
                Throwable cause = t;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        // The message gives the count and then each failing name with its cause, one per line.
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
