package com.torrodex.carthrottle.model.post.content;

import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.post.Post;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One content block of a new post: a text block {"type": "text", "value"} or an image set
 * {"type": "imageset", "images": [{"file": CustomImage}, ...]}. Unset keys stay null and are not sent.
 */
public final class PostContent extends GSONBaseModel {

    @SerializedName("type")
    private String type = null;

    @SerializedName("value")
    private String value = null;

    @SerializedName("images")
    private ArrayList<PostContentUploadedPictureContainer> images = null;

    public PostContent() {}

    public void setTypeText(String text) {
        this.type = Post.TYPE_TEXT;
        this.value = text;
    }

    public void setTypeImageSet(ArrayList<CustomImage> customImages) {
        this.type = Post.TYPE_IMAGE_SET;
        this.images = new ArrayList<>();
        for (CustomImage customImage : customImages) {
            this.images.add(new PostContentUploadedPictureContainer(customImage));
        }
    }
}
