/*
 * Wraps a single CustomImage so GSON serializes it under the key "file"; the constructor and
 * setFile both replace that image.
 */
package com.torrodex.carthrottle.model.post.content;

import com.torrodex.carthrottle.model.CustomImage;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class PostContentUploadedPictureContainer extends GSONBaseModel
{
    private static final String                     TAG             = "PostContentUploadedPictureContainer";

    /**
     * May be null, since the constructor stores whatever it is given.
     */
    @SerializedName("file")
    private CustomImage 					        file			= null;

    public PostContentUploadedPictureContainer(CustomImage file)
    {
        this.file = file;
    }

    public CustomImage getFile()
    {
        return file;
    }

    public void setFile(CustomImage file)
    {
        this.file = file;
    }
}
