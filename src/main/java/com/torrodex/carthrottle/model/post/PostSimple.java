/*
 * Describes a post body for GSON with no content blocks or image: title, author, topic ids and an
 * optional embed. It starts as text type, and a non-empty setEmbed switches it to link. An empty
 * url only clears embed and keeps the current type.
 */
package com.torrodex.carthrottle.model.post;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PostSimple extends GSONBaseModel
{
    private static final String             TAG             = "PostSimple";

    @SerializedName("content_type")
    private String                          content_type    = null;

    @SerializedName("topic")
    private ArrayList<Integer>              topic           = new ArrayList<>();

    @SerializedName("author")
    private int                             author          = 0;

    @SerializedName("title")
    private String                          title           = null;

    @SerializedName("embed")
    private String                          embed           = null;

    public PostSimple(String title)
    {
        this.title              = title;
        this.content_type       = Post.TYPE_TEXT;
    }
    
    public void addTopic(Integer id)
    {
        this.topic.add(id);
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later addTopic calls also
     * change the caller's list.
     */
    public void addTopics(ArrayList<Integer> topic)
    {
        this.topic = topic;
    }
    
    public void setAuthor(int author)
    {
        this.author = author;
    }

    public void setEmbed(String url)
    {
        // A null url throws NullPointerException.
        if(url.isEmpty())
            this.embed = null;
        else
        {
            this.embed = url;
            this.content_type = Post.TYPE_LINK;
        }
    }
}
