/*
 * Describes an uploaded image as returned in JSON, including an error flag and message, and
 * derives a fixed-size thumbnail URL from its path and file name. A nested event class carries
 * either a Retrofit response listing images or an exception message, tagged with an integer so
 * receivers can tell requests apart.
 */
package com.torrodex.carthrottle.model;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Response;

public final class CustomImage extends GSONBaseModel{

    @SerializedName("file")
    private String file = null;
    @SerializedName("size")
    private long size = 0;
    @SerializedName("mimetype")
    private String mimetype = null;
    @SerializedName("path")
    private String path = null;
    @SerializedName("host")
    private String host = null;
    @SerializedName("error")
    private boolean error = false;
    @SerializedName("message")
    private String message = null;
    @SerializedName("original_name")
    private String original_name = null;
    @SerializedName("meta")
    private CustomImageMeta meta = new CustomImageMeta();

    public String getMicroThumbnail(){
        String thumb = null;
        if(file == null || path == null || file.isEmpty() || path.isEmpty()){
            return null;
        }
        else{
            thumb = "https://images.example/image/1/100/0" + path + "/" + file;
        }
        return thumb;
    }


    public String getFile() {
        return file;
    }

    public CustomImage(){
    }

    public void setFile(String file) {
        this.file = file;
    }

    public CustomImageMeta getMeta() {
        return meta;
    }

    public void setMeta(CustomImageMeta meta) {
        this.meta = meta;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing CustomImage instance. Each
     * constructor fills either the response or the exception message and leaves the other null,
     * which is how success is told from failure.
     */
    public class CustomImageBusEvent{

        private Response<List<CustomImage>> retrofitResponse = null;
        private String exceptionMessage = null;
        private int eventTag;

        public CustomImageBusEvent(String exceptionMessage, int event_tag){
            this.exceptionMessage = exceptionMessage;
            this.eventTag = event_tag;
        }

        public CustomImageBusEvent(Response<List<CustomImage>> retrofitResponse, int event_tag){
            this.retrofitResponse = retrofitResponse;
            this.eventTag = event_tag;
        }

        public Response<List<CustomImage>> getRetrofitResponse() {
            return retrofitResponse;
        }

        public String getExceptionMessage() {
            return exceptionMessage;
        }

        public int getEventTag() {
            return eventTag;
        }

        public void setEventTag(int eventTag) {
            this.eventTag = eventTag;
        }
    }
}
