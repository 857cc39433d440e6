/*
 * Maps layout resource ids and layout tag strings to data-binding objects, and binding-field ids
 * to their names. A caller first turns a view's tag into a layout id with getLayoutId, then passes
 * that id and the inflated view to getDataBinder, which calls the matching binding class's static
 * bind(view, component) and returns the result. convertBrIdToString reads a separate fixed name
 * table held in a nested class. The instance has no fields, so calls can come in any order, and an
 * unknown tag or id gives 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemBookmarkEntryBinding;
import com.torrodex.carthrottle.databinding.ItemBookmarkEntryFooterBinding;
import com.torrodex.carthrottle.databinding.ItemBookmarkEntryImageBinding;
import com.torrodex.carthrottle.databinding.ItemCreatePostTopicsSelectionBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAdBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAdExpandButtonBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAdHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAddCarBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAppratingBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryArticleBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryExpandButtonBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryFeedSeparatorBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryFooterBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryGifBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryImageBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryImageWithThumbnailsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryLabelBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryLinkBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryNoPostsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryOnboardingBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryPaginationEndBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryTextBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryThumbnailsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryTopicProfileBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryTrendsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryUserProfileBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryVehicleBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryVehicleWithThumbnailsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryVideoEmbedBinding;
import com.torrodex.carthrottle.databinding.ItemGarageCarBinding;
import com.torrodex.carthrottle.databinding.ItemInboxBinding;
import com.torrodex.carthrottle.databinding.ItemManufacturerBinding;
import com.torrodex.carthrottle.databinding.ItemPhrasesDiscoverBinding;
import com.torrodex.carthrottle.databinding.ItemPhrasesTrendingBinding;
import com.torrodex.carthrottle.databinding.ItemTopicCategoryBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsActivityBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsActivityHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsDiscoverBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsDiscoverRecommendedBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsRecommendedBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsSearchBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsSelectionBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsSettingsBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsTrendingBinding;
import com.torrodex.carthrottle.databinding.ItemUnreadFeaturedBinding;
import com.torrodex.carthrottle.databinding.ItemUnreadTopicBinding;
import com.torrodex.carthrottle.databinding.ItemUnreadTopicHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemUnreadTopicPlaceholderBinding;
import com.torrodex.carthrottle.databinding.ItemUnreadUserBinding;
import com.torrodex.carthrottle.databinding.ItemUnreadUserFollowMoreBinding;
import com.torrodex.carthrottle.databinding.ItemUserBinding;
import com.torrodex.carthrottle.databinding.ItemUserHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemUserMentionBinding;
import com.torrodex.carthrottle.databinding.ItemUserSettingsBinding;

/**
 * Stateless lookup table: each method reads only its arguments, the R.layout constants and the
 * nested name array, so one instance can be shared and called repeatedly.
 */
class DataBinderMapper {
  /**
   * Package-visible constant with no reader in this class; its value is fixed at 11 by the
   * declaration.
   */
  final static int TARGET_MIN_SDK = 11;
  /**
   * Nothing to set up, because all lookups are switches or static data.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding object for a single root view, chosen only by layoutId. The view and
   * component are passed through unchanged to the chosen bind method, so the view must already be
   * inflated from that same layout for the binding's field lookups to line up with its children.
   */
  public ViewDataBinding getDataBinder(final DataBindingComponent component,
      final View view, final int layoutId) {
    // A Java switch on an int needs constant case labels, so each R.layout value acts as a
    // compile-time key. Example: layoutId equal to R.layout.item_inbox reaches the
    // ItemInboxBinding branch and returns ItemInboxBinding.bind(view, component); no other branch
    // runs because every case returns.
    switch(layoutId) {
      // Case order does not matter here, since all labels are distinct constants and each one
      // returns at once; a new layout is supported by adding one case and its import.
      case R.layout.item_bookmark_entry:
        return ItemBookmarkEntryBinding.bind(view, component);
      case R.layout.item_bookmark_entry_footer:
        return ItemBookmarkEntryFooterBinding.bind(view, component);
      case R.layout.item_bookmark_entry_image:
        return ItemBookmarkEntryImageBinding.bind(view, component);
      case R.layout.item_create_post_topics_selection:
        return ItemCreatePostTopicsSelectionBinding.bind(view, component);
      case R.layout.item_feed_entry_ad:
        return ItemFeedEntryAdBinding.bind(view, component);
      case R.layout.item_feed_entry_ad_expand_button:
        return ItemFeedEntryAdExpandButtonBinding.bind(view, component);
      case R.layout.item_feed_entry_ad_header:
        return ItemFeedEntryAdHeaderBinding.bind(view, component);
      case R.layout.item_feed_entry_add_car:
        return ItemFeedEntryAddCarBinding.bind(view, component);
      case R.layout.item_feed_entry_apprating:
        return ItemFeedEntryAppratingBinding.bind(view, component);
      case R.layout.item_feed_entry_article:
        return ItemFeedEntryArticleBinding.bind(view, component);
      case R.layout.item_feed_entry_expand_button:
        return ItemFeedEntryExpandButtonBinding.bind(view, component);
      case R.layout.item_feed_entry_feed_separator:
        return ItemFeedEntryFeedSeparatorBinding.bind(view, component);
      case R.layout.item_feed_entry_footer:
        return ItemFeedEntryFooterBinding.bind(view, component);
      case R.layout.item_feed_entry_gif:
        return ItemFeedEntryGifBinding.bind(view, component);
      case R.layout.item_feed_entry_header:
        return ItemFeedEntryHeaderBinding.bind(view, component);
      case R.layout.item_feed_entry_image:
        return ItemFeedEntryImageBinding.bind(view, component);
      case R.layout.item_feed_entry_image_with_thumbnails:
        return ItemFeedEntryImageWithThumbnailsBinding.bind(view, component);
      case R.layout.item_feed_entry_label:
        return ItemFeedEntryLabelBinding.bind(view, component);
      case R.layout.item_feed_entry_link:
        return ItemFeedEntryLinkBinding.bind(view, component);
      case R.layout.item_feed_entry_no_posts:
        return ItemFeedEntryNoPostsBinding.bind(view, component);
      case R.layout.item_feed_entry_onboarding:
        return ItemFeedEntryOnboardingBinding.bind(view, component);
      case R.layout.item_feed_entry_pagination_end:
        return ItemFeedEntryPaginationEndBinding.bind(view, component);
      case R.layout.item_feed_entry_text:
        return ItemFeedEntryTextBinding.bind(view, component);
      case R.layout.item_feed_entry_thumbnails:
        return ItemFeedEntryThumbnailsBinding.bind(view, component);
      case R.layout.item_feed_entry_topic_profile:
        return ItemFeedEntryTopicProfileBinding.bind(view, component);
      case R.layout.item_feed_entry_trends:
        return ItemFeedEntryTrendsBinding.bind(view, component);
      case R.layout.item_feed_entry_user_profile:
        return ItemFeedEntryUserProfileBinding.bind(view, component);
      case R.layout.item_feed_entry_vehicle:
        return ItemFeedEntryVehicleBinding.bind(view, component);
      case R.layout.item_feed_entry_vehicle_with_thumbnails:
        return ItemFeedEntryVehicleWithThumbnailsBinding.bind(view, component);
      case R.layout.item_feed_entry_video_embed:
        return ItemFeedEntryVideoEmbedBinding.bind(view, component);
      case R.layout.item_garage_car:
        return ItemGarageCarBinding.bind(view, component);
      case R.layout.item_inbox:
        return ItemInboxBinding.bind(view, component);
      case R.layout.item_manufacturer:
        return ItemManufacturerBinding.bind(view, component);
      case R.layout.item_phrases_discover:
        return ItemPhrasesDiscoverBinding.bind(view, component);
      case R.layout.item_phrases_trending:
        return ItemPhrasesTrendingBinding.bind(view, component);
      case R.layout.item_topic_category:
        return ItemTopicCategoryBinding.bind(view, component);
      case R.layout.item_topics_activity:
        return ItemTopicsActivityBinding.bind(view, component);
      case R.layout.item_topics_activity_header:
        return ItemTopicsActivityHeaderBinding.bind(view, component);
      case R.layout.item_topics_discover:
        return ItemTopicsDiscoverBinding.bind(view, component);
      case R.layout.item_topics_discover_recommended:
        return ItemTopicsDiscoverRecommendedBinding.bind(view, component);
      case R.layout.item_topics_recommended:
        return ItemTopicsRecommendedBinding.bind(view, component);
      case R.layout.item_topics_search:
        return ItemTopicsSearchBinding.bind(view, component);
      case R.layout.item_topics_selection:
        return ItemTopicsSelectionBinding.bind(view, component);
      case R.layout.item_topics_settings:
        return ItemTopicsSettingsBinding.bind(view, component);
      case R.layout.item_topics_trending:
        return ItemTopicsTrendingBinding.bind(view, component);
      case R.layout.item_unread_featured:
        return ItemUnreadFeaturedBinding.bind(view, component);
      case R.layout.item_unread_topic:
        return ItemUnreadTopicBinding.bind(view, component);
      case R.layout.item_unread_topic_header:
        return ItemUnreadTopicHeaderBinding.bind(view, component);
      case R.layout.item_unread_topic_placeholder:
        return ItemUnreadTopicPlaceholderBinding.bind(view, component);
      case R.layout.item_unread_user:
        return ItemUnreadUserBinding.bind(view, component);
      case R.layout.item_unread_user_follow_more:
        return ItemUnreadUserFollowMoreBinding.bind(view, component);
      case R.layout.item_user:
        return ItemUserBinding.bind(view, component);
      case R.layout.item_user_header:
        return ItemUserHeaderBinding.bind(view, component);
      case R.layout.item_user_mention:
        return ItemUserMentionBinding.bind(view, component);
      case R.layout.item_user_settings:
        return ItemUserSettingsBinding.bind(view, component);
    }
    // Reached for any layoutId with no case above, including 0, which getLayoutId returns for an
    // unknown tag; callers must treat null as "no binding for this layout".
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views; it returns null for every input,
   * so no layout here is bound through a views array.
   */
  ViewDataBinding getDataBinder(final DataBindingComponent component,
      final View[] views, final int layoutId) {
    return null;
  }

  /**
   * Turns a root-view tag into a layout resource id, for use as the layoutId argument of
   * getDataBinder. Tags have the form "layout/<layout name>_0", and each case returns the R.layout
   * constant whose name sits between the "layout/" prefix and the "_0" suffix. Matching is exact
   * and case-sensitive, so a tag with a different suffix, such as "_1", or any extra characters
   * falls through to 0.
   */
  int getLayoutId(final String tag) {
    // A string switch calls hashCode on its argument and throws NullPointerException for null, so
    // this check has to come before the switch; a view without a tag gives 0.
    if (tag == null) {
      return 0;
    }
    // Example: the tag "layout/item_garage_car_0" matches its case and yields
    // R.layout.item_garage_car, and getDataBinder then returns ItemGarageCarBinding for that id.
    // The cases are not sorted, but a string switch compares by hash and then equals, so order has
    // no effect on the result.
    switch(tag) {
      case "layout/item_user_mention_0":
        return R.layout.item_user_mention;
      case "layout/item_inbox_0":
        return R.layout.item_inbox;
      case "layout/item_unread_user_0":
        return R.layout.item_unread_user;
      case "layout/item_phrases_trending_0":
        return R.layout.item_phrases_trending;
      case "layout/item_phrases_discover_0":
        return R.layout.item_phrases_discover;
      case "layout/item_feed_entry_apprating_0":
        return R.layout.item_feed_entry_apprating;
      case "layout/item_unread_topic_placeholder_0":
        return R.layout.item_unread_topic_placeholder;
      case "layout/item_feed_entry_onboarding_0":
        return R.layout.item_feed_entry_onboarding;
      case "layout/item_bookmark_entry_image_0":
        return R.layout.item_bookmark_entry_image;
      case "layout/item_feed_entry_trends_0":
        return R.layout.item_feed_entry_trends;
      case "layout/item_user_0":
        return R.layout.item_user;
      case "layout/item_feed_entry_image_0":
        return R.layout.item_feed_entry_image;
      case "layout/item_feed_entry_image_with_thumbnails_0":
        return R.layout.item_feed_entry_image_with_thumbnails;
      case "layout/item_feed_entry_thumbnails_0":
        return R.layout.item_feed_entry_thumbnails;
      case "layout/item_topics_settings_0":
        return R.layout.item_topics_settings;
      case "layout/item_garage_car_0":
        return R.layout.item_garage_car;
      case "layout/item_unread_topic_header_0":
        return R.layout.item_unread_topic_header;
      case "layout/item_manufacturer_0":
        return R.layout.item_manufacturer;
      case "layout/item_topics_selection_0":
        return R.layout.item_topics_selection;
      case "layout/item_user_settings_0":
        return R.layout.item_user_settings;
      case "layout/item_feed_entry_add_car_0":
        return R.layout.item_feed_entry_add_car;
      case "layout/item_feed_entry_ad_header_0":
        return R.layout.item_feed_entry_ad_header;
      case "layout/item_topics_trending_0":
        return R.layout.item_topics_trending;
      case "layout/item_topics_discover_0":
        return R.layout.item_topics_discover;
      case "layout/item_feed_entry_article_0":
        return R.layout.item_feed_entry_article;
      case "layout/item_topics_recommended_0":
        return R.layout.item_topics_recommended;
      case "layout/item_feed_entry_no_posts_0":
        return R.layout.item_feed_entry_no_posts;
      case "layout/item_feed_entry_expand_button_0":
        return R.layout.item_feed_entry_expand_button;
      case "layout/item_feed_entry_user_profile_0":
        return R.layout.item_feed_entry_user_profile;
      case "layout/item_feed_entry_ad_expand_button_0":
        return R.layout.item_feed_entry_ad_expand_button;
      case "layout/item_topics_activity_header_0":
        return R.layout.item_topics_activity_header;
      case "layout/item_feed_entry_header_0":
        return R.layout.item_feed_entry_header;
      case "layout/item_unread_featured_0":
        return R.layout.item_unread_featured;
      case "layout/item_unread_user_follow_more_0":
        return R.layout.item_unread_user_follow_more;
      case "layout/item_feed_entry_link_0":
        return R.layout.item_feed_entry_link;
      case "layout/item_user_header_0":
        return R.layout.item_user_header;
      case "layout/item_unread_topic_0":
        return R.layout.item_unread_topic;
      case "layout/item_feed_entry_text_0":
        return R.layout.item_feed_entry_text;
      case "layout/item_topics_discover_recommended_0":
        return R.layout.item_topics_discover_recommended;
      case "layout/item_feed_entry_gif_0":
        return R.layout.item_feed_entry_gif;
      case "layout/item_topic_category_0":
        return R.layout.item_topic_category;
      case "layout/item_feed_entry_label_0":
        return R.layout.item_feed_entry_label;
      case "layout/item_topics_search_0":
        return R.layout.item_topics_search;
      case "layout/item_topics_activity_0":
        return R.layout.item_topics_activity;
      case "layout/item_create_post_topics_selection_0":
        return R.layout.item_create_post_topics_selection;
      case "layout/item_feed_entry_vehicle_with_thumbnails_0":
        return R.layout.item_feed_entry_vehicle_with_thumbnails;
      case "layout/item_bookmark_entry_footer_0":
        return R.layout.item_bookmark_entry_footer;
      case "layout/item_feed_entry_vehicle_0":
        return R.layout.item_feed_entry_vehicle;
      case "layout/item_feed_entry_pagination_end_0":
        return R.layout.item_feed_entry_pagination_end;
      case "layout/item_feed_entry_topic_profile_0":
        return R.layout.item_feed_entry_topic_profile;
      case "layout/item_feed_entry_ad_0":
        return R.layout.item_feed_entry_ad;
      case "layout/item_feed_entry_footer_0":
        return R.layout.item_feed_entry_footer;
      case "layout/item_feed_entry_video_embed_0":
        return R.layout.item_feed_entry_video_embed;
      case "layout/item_bookmark_entry_0":
        return R.layout.item_bookmark_entry;
      case "layout/item_feed_entry_feed_separator_0":
        return R.layout.item_feed_entry_feed_separator;
    }
    // Zero is the "not found" value for both a null tag and an unmatched one; getDataBinder has no
    // case for 0, so passing this result on gives null rather than a wrong binding.
    return 0;
  }

  /**
   * Returns the name stored at position id in the nested key table, or null when id is outside it.
   * With the two entries below, id 0 gives "_all", id 1 gives "viewModel", and id 2 or -1 gives
   * null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked so that a negative or too-large id returns null instead of throwing
    // ArrayIndexOutOfBoundsException. The upper limit is read from the array length, so adding a
    // name needs no change here.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A nested static class is initialized only when it is first used, so the key array is built on
   * the first convertBrIdToString call rather than when DataBinderMapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the id: the first name belongs to id 0 and the second to id 1.
     * Inserting or reordering entries changes which name each id returns. The field is static and
     * non-final, so the array is shared by all callers.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"viewModel"};
  }
}
