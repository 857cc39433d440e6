package com.torrodex.carthrottle.model.topic.category;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A category of topics. Its id is the fixed one of TopicCategories.getSpecificTopicCategoryId,
 * set from the title.
 */
public final class TopicCategory extends GSONBaseModel {

    private static final String URL_CATEGORY = "/communities/category/";

    @SerializedName("id")
    private int id = 0;

    @SerializedName("title")
    private String title = null;

    @SerializedName("subtitle")
    private String subtitle = null;

    public TopicCategory() {}

    /**
     * The category name of a link such as ".../communities/category/motorsport/", URL-decoded, or
     * null when the link names none.
     */
    public static String extractCategoryNameFromUrl(String url) {
        int start = (url == null) ? -1 : url.indexOf(URL_CATEGORY);
        if (start == -1) {
            return null;
        }
        String name = url.substring(start + URL_CATEGORY.length()).split("[/?#]", 2)[0];
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
        return name.isEmpty() ? null : name;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Also sets the id. The lookup knows "Owners Clubs" only without its space, hence the second try.
     */
    public void setTitle(String title) {
        this.title = title;
        this.id = TopicCategories.getSpecificTopicCategoryId(title);
        if (this.id == 6) {
            this.id = TopicCategories.getSpecificTopicCategoryId(title.replace(" ", ""));
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
