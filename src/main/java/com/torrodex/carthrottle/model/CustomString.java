package com.torrodex.carthrottle.model;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A text value that the API sends either as a plain JSON string or as an object {"value": "..."};
 * both read the same. It is written back as {"value": ...}, so a null value survives a round trip.
 */
@JsonAdapter(CustomString.Adapter.class)
public final class CustomString extends GSONBaseModel {

    @SerializedName("value")
    private String value = null;

    public CustomString() {}

    public CustomString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Adapter extends TypeAdapter<CustomString> {

        @Override
        public void write(JsonWriter out, CustomString customString) throws IOException {
            out.beginObject().name("value").value(customString.value).endObject();
        }

        @Override
        public CustomString read(JsonReader in) throws IOException {
            CustomString customString = new CustomString();
            if (in.peek() != JsonToken.BEGIN_OBJECT) {
                customString.value = in.nextString();
                return customString;
            }
            in.beginObject();
            while (in.hasNext()) {
                if (in.nextName().equals("value") && in.peek() != JsonToken.NULL) {
                    customString.value = in.nextString();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return customString;
        }
    }
}
