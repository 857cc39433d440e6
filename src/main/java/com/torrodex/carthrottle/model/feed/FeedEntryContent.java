/*
 * Models one content block of a feed entry as Gson fills it from JSON, and sorts it into a display
 * kind. Most predicates test the raw type string, and embed predicates also test media_type. Some
 * type checks match a substring (contains) and others match the whole string (equals). The URL
 * getters build CDN image addresses from path and file, and they fall back to the nested oembed
 * object for url, title and thumbnail. Every predicate dereferences type, so type must be non-null
 * before any of them runs.
 */
package com.torrodex.carthrottle.model.feed;

import com.torrodex.carthrottle.model.feed.imageset.FeedEntryImageset;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FeedEntryContent extends GSONBaseModel
{
    /**
     * Values compared against the JSON "type" field by the is...Content predicates.
     */
    public final static String TYPE_EMBED = "oembed";
    public final static String TYPE_IMAGE = "image";
    public final static String TYPE_WALLPAPER= "wallpaper";
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_TITLE = "title";
    public static final String TYPE_IMAGESET = "imageset";
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_PULLQUOTE = "pullquote";
    public static final String TYPE_HTML = "html";
    public static final String TYPE_COMMENTS_HEADER = "comments_header";
    public static final String TYPE_COMMENT_PLACEHOLDER = "comment_placeholder";
    public static final String TYPE_HEADER = "header";
    public static final String TYPE_FOOTER = "footer";

    /**
     * Values compared against the JSON "media_type" field; they only matter for blocks whose type
     * passes the embed check.
     */
    public static final String MEDIA_TYPE_TWITTER_TWEET = "twitter_tweet";
    public static final String MEDIA_TYPE_FACEBOOK_POST = "facebook_post";
    public static final String MEDIA_TYPE_FACEBOOK_PHOTO = "facebook_photo";
    public static final String MEDIA_TYPE_FACEBOOK_VIDEO = "facebook_video";
    public static final String MEDIA_TYPE_VIMEO_VIDEO = "vimeo_video";
    public static final String MEDIA_TYPE_VIMEO_VIDEO_PRIVATE = "vimeo_video_private";
    public static final String MEDIA_TYPE_LINK = "link";
    public static final String MEDIA_TYPE_IMGUR_GIFV = "imgur_gifv";
    public static final String MEDIA_TYPE_VINE_VIDEO = "vine_video";
    public static final String MEDIA_TYPE_CLYP_AUDIO = "clyp_audio";
    public static final String MEDIA_TYPE_YOUTUBE_VIDEO = "youtube_video";
    public static final String MEDIA_TYPE_GFYCAT_VIDEO = "gfycat_video";
    public static final String MEDIA_TYPE_ARTICLE_LINK = "article_link";
    public static final String MEDIA_TYPE_INSTAGRAM_POST = "instagram_post";
    public static final String MEDIA_TYPE_POLLCASTER_POLL = "pollcaster_poll";
    public static final String MEDIA_TYPE_CARTHROTTLE_POST = "carthrottle_post";
    public static final String MEDIA_TYPE_SPOTIFY_EMBED = "spotify_embed";
    public static final String MEDIA_TYPE_TORRODEX_VIDEO = "torrodex_video";
    public static final String MEDIA_TYPE_SOUNDCLOUD_TRACK = "soundcloud_track";
    public static final String MEDIA_TYPE_VIDME_VIDEO = "vidme_video";
    public static final String MEDIA_TYPE_RIDDLE_POLL = "riddle";
    public static final String MEDIA_QZZR_QUIZ = "qzzr_quiz";

    /**
     * Gson builds the object through the no-arg constructor, so a block whose JSON lacks "type"
     * keeps this default and is treated as an embed.
     */
    @SerializedName("type")
    private String type = TYPE_EMBED;
    @SerializedName("value_formatted")
    private String value_formatted = null;
    @SerializedName("value")
    private String value = null;
    @SerializedName("file")
    private String file = null;
    @SerializedName("size")
    private long size = 0l;
    @SerializedName("path")
    private String path = null;
    @SerializedName("heading")
    private String heading = null;
    @SerializedName("caption")
    private String caption = null;
    @SerializedName("title")
    private String title = null;
    @SerializedName("driver")
    private String driver = null;
    @SerializedName("url")
    private String url = null;
    @SerializedName("thumbnail")
    private String thumbnail = null;
    @SerializedName("html")
    private String html = null;
    /**
     * A block with no "media_type" key counts as a plain link, so isSimpleLinkContent is true for
     * an embed whose JSON omits the key.
     */
    @SerializedName("media_type")
    private String media_type = MEDIA_TYPE_LINK;

    /**
     * Nested embed metadata; getUrl, getTitle and getThumbnail read it as a fallback or as their
     * only source.
     */
    @SerializedName("oembed")
    private FeedEntryEmbedContent oembed = null;

    @SerializedName("content")
    private String content = null;

    @SerializedName("images")
    private FeedEntryImageset[] images = null;

    @SerializedName("allow_phone")
    private boolean allow_phone = false;

    public String getMedia_type()
    {
        return media_type;
    }

    /**
     * Substring match, so any type containing "text" qualifies.
     */
    public boolean isTextContent()
    {
        boolean isText = false;

        if (type.contains(TYPE_TEXT))
        {
            isText = true;
        }

        return isText;
    }

    /**
     * Same type test as isTextContent, plus a non-null value; an empty string still counts.
     */
    public boolean isTextLinkContent()
    {
        boolean isTextLink = false;

        if (type.contains(TYPE_TEXT) && getContentTextDisplayed() != null)
        {
            isTextLink = true;
        }

        return isTextLink;
    }

    public boolean isTitleContent()
    {
        boolean isTitle = false;

        if (type.contains(TYPE_TITLE))
        {
            isTitle = true;
        }

        return isTitle;
    }

    /**
     * Exact match, so "comments_header" is not a header here, although a contains test would
     * accept it because it contains "header".
     */
    public boolean isHeaderContent()
    {
        boolean isHeader = false;

        if (type.equals(TYPE_HEADER))
            isHeader = true;

        return isHeader;
    }

    public boolean isFooterContent()
    {
        boolean isFooter = false;

        if (type.equals(TYPE_FOOTER))
            isFooter = true;

        return isFooter;
    }

    /**
     * Exact match, so "comment_placeholder" and "comments_header" are not comments even though
     * both contain "comment".
     */
    public boolean isCommentContent()
    {
        boolean isComment = false;

        if (type.equals(TYPE_COMMENT))
        {
            isComment = true;
        }

        return isComment;
    }

    public boolean isImagesetContent()
    {
        boolean isImageset = false;

        if (type.equals(TYPE_IMAGESET))
        {
            isImageset = true;
        }

        return isImageset;
    }

    /**
     * The contains test also accepts "imageset", so only the file extension separates images. The
     * extension check ignores case: "car.JPG" passes, while "car.gif" and "car.webp" fail. A file
     * ending in ".gif" goes to isGifContent instead, so the two never both return true.
     */
    public boolean isImageContent()
    {
        boolean isDisplayableImage = (type.contains(TYPE_IMAGE)
                && file != null
                && (file.toLowerCase().endsWith(".png") || file.toLowerCase().endsWith(".jpeg") || file.toLowerCase().endsWith(".jpg") ));

        return isDisplayableImage;
    }

    public boolean isGifContent()
    {
        boolean isDisplayableGif = (type.contains(TYPE_IMAGE)
                && file != null
                && file.toLowerCase().endsWith(".gif"));

        return isDisplayableGif;
    }


    public boolean isWallpaperContent()
    {
        boolean isDisplayableWallpaper = false;

        if (type.contains(TYPE_WALLPAPER))
        {
            isDisplayableWallpaper = true;
        }

        return isDisplayableWallpaper;
    }

    public boolean isHTMLContent()
    {
        boolean isLinkContent = false;

        if (type.contains(TYPE_HTML))
        {
            isLinkContent = true;
        }

        return isLinkContent;
    }

    public boolean isCommentsHeaderContent()
    {
        boolean isCommentsHeader = false;

        if (type.contains(TYPE_COMMENTS_HEADER))
        {
            isCommentsHeader = true;
        }

        return isCommentsHeader;
    }

    public boolean isCommentsPlaceholderContent()
    {
        boolean isCommentsPlaceholder = false;

        if (type.contains(TYPE_COMMENT_PLACEHOLDER))
        {
            isCommentsPlaceholder = true;
        }

        return isCommentsPlaceholder;
    }


    /**
     * Substring match on "oembed"; the media_type predicates below build on this same test.
     */
    public boolean isEmbedContent()
    {
        boolean isDisplayableEmbed = false;

        if (type.contains(TYPE_EMBED))
        {
            isDisplayableEmbed = true;
        }

        return isDisplayableEmbed;
    }

    /**
     * The null test on media_type keeps equals from throwing; an empty media_type can never equal
     * a constant in any case.
     */
    public boolean isPollCasterPollcasterPollContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_POLLCASTER_POLL));
    }


    public boolean isRiddlePollContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_RIDDLE_POLL));
    }

    public boolean isQzzrQuizContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_QZZR_QUIZ));
    }

    public boolean isTweetContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_TWITTER_TWEET));
    }

    /**
     * This predicate, isInstagramContent and isFacebookPostContent require type to equal "oembed"
     * exactly. The other embed predicates accept any type containing it.
     */
    public boolean isYouTubeVideoContent()
    {
        return (type.equals(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_YOUTUBE_VIDEO));
    }

    public boolean isInstagramContent()
    {
        return (type.equals(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_INSTAGRAM_POST));
    }

    public boolean isFacebookPostContent()
    {
        return (type.equals(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_FACEBOOK_POST));
    }

    public boolean isFacebookVideoContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_FACEBOOK_VIDEO));
    }

    /**
     * Matches both the public and the private Vimeo media types.
     */
    public boolean isVimeoVideoContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && (media_type.equals(MEDIA_TYPE_VIMEO_VIDEO) || media_type.equals(MEDIA_TYPE_VIMEO_VIDEO_PRIVATE)));
    }

    public boolean isTorroDexVideoContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_TORRODEX_VIDEO));
    }

    public boolean isVidmeVideoContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_VIDME_VIDEO));
    }

    public boolean isSimpleLinkContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_LINK));
    }

    /**
     * Groups four media types: Spotify, Facebook photo, SoundCloud and Vine.
     */
    public boolean isWebviewContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && (media_type.equals(MEDIA_TYPE_SPOTIFY_EMBED) || media_type.equals(MEDIA_TYPE_FACEBOOK_PHOTO) || media_type.equals(MEDIA_TYPE_SOUNDCLOUD_TRACK) || media_type.equals(MEDIA_TYPE_VINE_VIDEO)));
    }

    public boolean isCarThrottleEmbedPostContent()
    {
        return (type.contains(TYPE_EMBED) && media_type != null && !media_type.isEmpty() && media_type.equals(MEDIA_TYPE_CARTHROTTLE_POST));
    }

    public boolean isPullQuoteContent()
    {
        boolean isPullQuote = false;

        if (type.contains(TYPE_PULLQUOTE))
        {
            isPullQuote = true;
        }

        return isPullQuote;
    }

    public String getContentTextDisplayed()
    {
        return value;
    }

    /**
     * Returns null unless both file and path are non-empty. No slash is inserted before path, so
     * path must start with one: path "/abc" and file "x.jpg" give ".../image/1/400/0/abc/x.jpg".
     */
    public String getContentImage()
    {
        String contentImageUrl = null;

        if (file != null && path != null && !file.isEmpty() && !path.isEmpty())
            contentImageUrl = "https://cdn.motorfeed.example/image/1/400/0" + path + "/" + file;

        return contentImageUrl;
    }

    /**
     * Same rules as getContentImage, but without the size segment: path "/abc" and file "y.gif"
     * give ".../image/abc/y.gif".
     */
    public String getContentGif()
    {
        String contentImageUrl = null;

        if (file != null && path != null && !file.isEmpty() && !path.isEmpty())
            contentImageUrl = "https://cdn.motorfeed.example/image" + path + "/" + file;

        return contentImageUrl;
    }


    /**
     * Same rules as getContentImage, with 1024 in place of 400 in the size segment.
     */
    public String getContentHighResImage()
    {
        String contentHighResImageUrl = null;

        if (file != null && path != null && !file.isEmpty() && !path.isEmpty())
            contentHighResImageUrl = "https://cdn.motorfeed.example/image/1/1024/0" + path + "/" + file;

        return contentHighResImageUrl;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getCaption()
    {
        return caption;
    }

    public String getFile()
    {
        return file;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public String getValue()
    {
        return value;
    }

    public String getValue_formatted()
    {
        return value_formatted;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getHeading()
    {
        return heading;
    }

    public String getHtml()
    {
        return html;
    }

    /**
     * Reads only oembed's thumbnail_url and never the thumbnail field of this class. It returns
     * null when oembed is missing or its thumbnail_url is null or empty.
     */
    public String getThumbnail()
    {
        String thumbnailUrl = null;

        if (oembed != null && oembed.getThumbnail_url() != null && !oembed.getThumbnail_url().isEmpty())
            thumbnailUrl = oembed.getThumbnail_url();

        return thumbnailUrl;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    /**
     * Prefers this block's own url. When that is null or empty it reads oembed's url without a
     * null check, so oembed must be present in that case.
     */
    public String getUrl()
    {
        String contentUrl = null;

        if (url != null && !url.isEmpty())
            contentUrl = url;
        else
            contentUrl = getOembed().getUrl();

        return contentUrl;
    }

    /**
     * Percent-encodes getUrl() as UTF-8 and appends it as the url query parameter.
     * URLEncoder.encode throws NullPointerException on null, so getUrl must return non-null. UTF-8
     * is a charset every Java platform must support; the catch branch appends the raw url field
     * unencoded.
     */
    public String getOutboundEmbedMediaUrl()
    {
        StringBuilder outboundTweetMediaUrl = new StringBuilder();

        outboundTweetMediaUrl.append("https://www.motorfeed.example/media/?url=");

        try
        {
            outboundTweetMediaUrl.append(URLEncoder.encode(getUrl(), "utf-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            outboundTweetMediaUrl.append(url);
            e.printStackTrace();
        }

        return outboundTweetMediaUrl.toString();
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDriver()
    {
        return driver;
    }

    /**
     * Falls back to oembed's title only when this block's title is null or empty. Unlike getUrl,
     * it checks oembed for null, and it returns null when neither source has a title.
     */
    public String getTitle()
    {
        String contentTitle = null;

        if (title != null && !title.isEmpty())
            contentTitle = title;
        else if (getOembed() != null)
        {
            if (getOembed().getTitle() != null)
                contentTitle = getOembed().getTitle();
        }

        return contentTitle;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public FeedEntryEmbedContent getOembed()
    {
        return oembed;
    }

    public FeedEntryImageset[] getImages()
    {
        return images;
    }

    public FeedEntryContent()
    {
        super();
    }

    /**
     * Sets type directly and leaves every other field at its default; passing null here makes
     * every predicate throw.
     */
    public FeedEntryContent(String type)
    {
        super();
        this.type = type;
    }
}
