/*
 * Holds a post as GSON serializes it, plus static helpers that pull a post handle or comment
 * context id out of URLs and permalinks. The setters decide content_type: setContentImage sets
 * image and a non-empty setEmbed sets link, so whichever runs last wins. Content blocks from
 * addImageSet and addContentText accumulate in call order.
 */
package com.torrodex.carthrottle.model.post;

import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.post.content.PostContent;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import silk.cremy.com.silk.util.Logger;

public final class Post extends GSONBaseModel
{
    private static final String             TAG             = "Post";

    /**
     * Values for content_type. This class itself assigns only TYPE_IMAGE and TYPE_LINK; the
     * sibling post classes here use TYPE_TEXT and TYPE_VEHICLE.
     */
    public static final String              TYPE_TEXT       = "text";
    public static final String              TYPE_IMAGE      = "image";
    public static final String              TYPE_IMAGE_SET  = "imageset";
    public static final String              TYPE_VIDEO      = "video";
    public static final String              TYPE_GIF        = "gif";
    public static final String              TYPE_ARTICLE    = "article";
    public static final String              TYPE_LINK       = "link";
    public static final String              TYPE_CT_YOUTUBE = "ct-youtube";
    public static final String              TYPE_VEHICLE    = "Vehicle";

    @SerializedName("content_type")
    private String                          content_type    = null;

    @SerializedName("topic")
    private ArrayList<Integer>              topic           = new ArrayList<>();

    @SerializedName("author")
    private int                             author          = 0;

    @SerializedName("title")
    private String                          title           = null;

    @SerializedName("content")
    private ArrayList<PostContent>          content         = new ArrayList<>();

    @SerializedName("image")
    private CustomImage                     image           = null;

    @SerializedName("embed")
    private String                          embed           = null;

    /**
     * content_type stays null until setContentImage or a non-empty setEmbed runs.
     */
    public Post(String title)
    {
        this.title = title;
    }
    
    public void addTopic(Integer id)
    {
        this.topic.add(id);
    }

    /**
     * Replaces the list with the caller's own list object, so later addTopic calls also modify the
     * caller's list; passing null makes a later addTopic throw.
     */
    public void addTopics(ArrayList<Integer> topic)
    {
        this.topic = topic;
    }

    public int getAuthor()
    {
        return this.author;
    }

    public void setAuthor(int author)
    {
        this.author = author;
    }

    public void setContentImage(CustomImage customImage)
    {
        this.image          = customImage;
        this.content_type   = Post.TYPE_IMAGE;
    }

    public void addImageSet(ArrayList<CustomImage> customImageSet)
    {
        PostContent content = new PostContent();
        content.setTypeImageSet(customImageSet);

        this.content.add(content);
    }

    public void addContentText(String text)
    {
        PostContent content = new PostContent();
        content.setTypeText(text);

        this.content.add(content);
    }

    public void setEmbed(String url)
    {
        // An empty url clears embed but leaves content_type as it was; a null url throws
        // NullPointerException.
        if(url.isEmpty())
            this.embed = null;
        else
        {
            this.embed = url;
            this.content_type = Post.TYPE_LINK;
        }
    }
    
    // Try and extract the post handle from the url using the following url type     
    // (1)    https://<host>/post/<handle>/
    // (2)    https://<host>/post/<handle>/#context=<id>
    public static String extractPostHandleFromUrl(String url)
    {
        Logger.e(Post.TAG, "Post URL to extract the post handle from : " + url, false);

        String postHandle = null;

        String[]    urlSegments = url.split("/");

        // A URL with fewer than five segments yields null.
        if(urlSegments.length > 4)
        {
            postHandle = urlSegments[4] + "/";

            Logger.e(Post.TAG, "Extracted post handle : " + postHandle, false);
        }

        return postHandle;
    }

    // Try and extract the post comment thread context from the post url using the following facts :
    // (1)    https://<host>/post/<handle>/
    // (2)    https://<host>/post/<handle>/#context=<id>
    // If the url does not contain the #context fragment, we DON'T EVEN TRY to deduce the context
    public static int extractPostCommentThreadContextFromUrl(String link)
    {
        // 0 is returned whenever no context can be read.
        int commentContext = 0;

        if(link.contains("#context="))
        {
            Logger.e(Post.TAG, "Post URL to extract the comment context from : " + link, false);

            String[]    urlSegments = link.split("/");

            if(urlSegments.length > 5)
            {
                commentContext = Integer.valueOf(urlSegments[5].replace("#context=", ""));

                Logger.e(Post.TAG, "Extracted context : " + commentContext, false);
            }
        }

        return commentContext;
    }

    // Try and extract the post handle from the "Post permalink" using the following url type     
    // (1)    /post/<handle>/
    // (2)    /post/<handle>/#context=<id>
    public static String extractPostHandleFromPermalink(String permalink)
    {
        Logger.e(Post.TAG, "Post PERMALINK to extract to : " + permalink, false);

        String postHandle = null;

        // A permalink starts with a slash, so "/post/abc/" splits into ["", "post", "abc"] and
        // index 2 gives "abc/"; with fewer segments the result is null.
        String[]    urlSegments = permalink.split("/");

        if(urlSegments.length > 2)
        {
            postHandle = urlSegments[2] + "/";

            Logger.e(Post.TAG, "Extracted post handle : " + postHandle, false);
        }

        return postHandle;
    }

    // Try and extract the post comment thread context from the post permalink using the following facts :
    // (1)    /post/<handle>/
    // (2)    /post/<handle>/#context=<id>
    // If the url does not contain the #context fragment, we DON'T EVEN TRY to deduce the context
    public static int extractPostCommentThreadContextFromPermalink(String permalink)
    {
        int commentContext = 0;

        if(permalink.contains("#context="))
        {
            Logger.e(Post.TAG, "Post PERMALINK to extract the comment context from : " + permalink, false);

            String[]    urlSegments = permalink.split("/");

            if(urlSegments.length > 3)
            {
                // "/post/abc/#context=12" splits so that index 3 is "#context=12", giving 12; a
                // non-numeric remainder throws NumberFormatException.
                commentContext = Integer.valueOf(urlSegments[3].replace("#context=", ""));

                Logger.e(Post.TAG, "Extracted context : " + commentContext, false);
            }
        }

        return commentContext;
    }
}
