/*
 * Describes a post body for GSON made of a title, author, topic ids, text content blocks and an
 * optional embed. content_type begins as text and becomes link once setEmbed gets a non-empty url.
 * Clearing the embed with an empty url does not switch the type back to text.
 */
package com.torrodex.carthrottle.model.post;

import com.torrodex.carthrottle.model.post.content.PostContent;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PostTextContentOnly extends GSONBaseModel
{
    private static final String            TAG             = "PostTextContentOnly";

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

    @SerializedName("embed")
    private String                          embed           = null;

    public PostTextContentOnly(String title)
    {
        this.title              = title;
        this.content_type       = Post.TYPE_TEXT;
    }
    
    public void setEmbed(String url)
    {
        // An empty url clears embed but keeps the current type; a null url throws
        // NullPointerException.
        if(url.isEmpty())
            this.embed = null;
        else
        {
            this.embed = url;
            this.content_type = Post.TYPE_LINK;
        }
    }

    public void addTopic(Integer id)
    {
        this.topic.add(id);
    }

    /**
     * The caller's list object becomes the topic list, so later addTopic calls also change the
     * caller's list.
     */
    public void addTopics(ArrayList<Integer> topic)
    {
        this.topic = topic;
    }
    
    public void setAuthor(int author)
    {
        this.author = author;
    }

    /**
     * Each call appends another text block rather than replacing earlier ones, so calling it twice
     * serializes two content entries.
     */
    public void setContentText(String text)
    {
        PostContent content = new PostContent();
        content.setTypeText(text);

        this.content.add(content);
    }
}
