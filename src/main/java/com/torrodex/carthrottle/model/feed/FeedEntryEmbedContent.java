/*
 * Holds the nested "oembed" object of a content block, filled by Gson from the annotated JSON
 * keys. FeedEntryContent reads its url, title and thumbnail_url as fallbacks or as the only source
 * for those values. Only title and url have setters; every other field is read-only after parsing.
 */
package com.torrodex.carthrottle.model.feed;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class FeedEntryEmbedContent extends GSONBaseModel
{
    @SerializedName("provider_url")
    private String provider_url = null;
    @SerializedName("description")
    private String description = null;
    @SerializedName("title")
    private String title = null;
    /**
     * The thumbnail dimensions stay 0 when the JSON omits them, so zero means unknown rather than
     * an empty image.
     */
    @SerializedName("thumbnail_width")
    private int thumbnail_width = 0;
    @SerializedName("thumbnail_height")
    private int thumbnail_height = 0;
    @SerializedName("url")
    private String url = null;
    @SerializedName("thumbnail_url")
    private String thumbnail_url = null;
    @SerializedName("version")
    private String version = null;
    @SerializedName("provider_name")
    private String provider_name = null;
    @SerializedName("type")
    private String type = null;
    @SerializedName("html")
    private String html = null;
    @SerializedName("video_id")
    private String video_id = null;

    public String getType()
    {
        return type;
    }

    public String getVersion()
    {
        return version;
    }

    public String getProvider_name()
    {
        return provider_name;
    }

    /**
     * May be null or empty; FeedEntryContent.getThumbnail checks both before using it.
     */
    public String getThumbnail_url()
    {
        return thumbnail_url;
    }

    public String getUrl()
    {
        return url;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getHtml()
    {
        return html;
    }

    public String getVideo_id()
    {
        return video_id;
    }

    public FeedEntryEmbedContent()
    {
        super();
    }
}
