/*
 * Holds a timestamp read from JSON as an epoch number and an ISO-style string, and turns the
 * string into a short relative-time label measured against the device clock. Only the iso field
 * feeds that label.
 */
package com.torrodex.carthrottle.model;

import android.text.format.DateUtils;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CustomDate extends GSONBaseModel{

    /**
     * Parsing pattern for iso; the trailing z takes a time-zone name or offset written directly
     * after the seconds.
     */
    public static final String DATE_ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssz";
    public static final String DATE_FORMAT_FORMATTED = "dd, MMM yyyy";
    public static final String DATE_FORMAT_FORMATTED_2 = "HH:mm";

    @SerializedName("epoch")
    private long epoch = 0;
    @SerializedName("iso")
    private String iso = null;

    /**
     * Parses iso, then returns Now for any instant later than the current time; otherwise it asks
     * DateUtils for an abbreviated relative phrase with no minimum resolution. A ParseException
     * from a malformed string is rethrown unchanged to the caller.
     */
    public String getFormattedDate() throws Exception{
        long oldDate = System.currentTimeMillis();
        SimpleDateFormat input = new SimpleDateFormat(DATE_ISO_FORMAT);
        Date convertedDate = null;
        try {
            convertedDate = input.parse(iso);
        } catch (ParseException e) {
            throw e;
        }
        String relTime;
        if(oldDate < convertedDate.getTime()){
            relTime = "Now";
        }
        else{
            relTime = DateUtils.getRelativeTimeSpanString(
                    convertedDate.getTime(),
                    oldDate,
                    0L,
                    DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString();
        }

        return relTime;
    }
}
