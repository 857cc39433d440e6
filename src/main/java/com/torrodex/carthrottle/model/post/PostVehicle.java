/*
 * Describes a vehicle post for GSON: content type Vehicle, string topics that start with "garage",
 * a manufacturer id, author, a title built from make, model and year, ordered content blocks and a
 * separate image. Unlike the other post bodies here, it has no embed and its topics are strings
 * rather than integer ids.
 */
package com.torrodex.carthrottle.model.post;

import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.post.content.PostContent;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PostVehicle extends GSONBaseModel
{
    private static final String             TAG             = "PostVehicle";
    private static final String             TOPIC           = "garage";

    @SerializedName("content_type")
    private String                          content_type    = null;

    @SerializedName("topic")
    private ArrayList<String>               topic           = new ArrayList<>();

    /**
     * Serialized as 0 unless setManufacturer is called.
     */
    @SerializedName("manufacturer")
    private long                            manufacturer    = 0;

    @SerializedName("author")
    private int                             author          = 0;

    @SerializedName("title")
    private String                          title           = null;

    @SerializedName("content")
    private ArrayList<PostContent>          content         = new ArrayList<>();

    @SerializedName("image")
    private CustomImage                     image           = null;

    public PostVehicle()
    {
        super();
        this.content_type = Post.TYPE_VEHICLE;
        this.addTopic(TOPIC); // By default, the garage is added as topic for a vehicle post
    }

    public void addTopic(String topic)
    {
        this.topic.add(topic);
    }

    /**
     * Joins the three parts with single spaces, so "A", "B", "C" gives "A B C"; a null part
     * appears as the text "null".
     */
    public void setTitle(String make, String model, String year)
    {
        this.title = make + " " + model + " " + year;
    }

    public long getManufacturer()
    {
        return manufacturer;
    }

    public void setManufacturer(long manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    /**
     * Content blocks are appended in call order, so mixing addImageSet and setContentText keeps
     * the order the caller used.
     */
    public void addImageSet(ArrayList<CustomImage> customImageSet)
    {
        PostContent content = new PostContent();
        content.setTypeImageSet(customImageSet);

        this.content.add(content);
    }

    public void setContentText(String text)
    {
        PostContent content = new PostContent();
        content.setTypeText(text);

        this.content.add(content);
    }

    public CustomImage getImage()
    {
        return this.image;
    }

    /**
     * Serialized under "image", apart from any image sets held in content.
     */
    public void setImage(CustomImage customImage)
    {
        this.image = customImage;
    }

    public void setAuthor(int author)
    {
        this.author = author;
    }

}
