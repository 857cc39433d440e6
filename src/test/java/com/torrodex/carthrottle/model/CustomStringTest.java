/*
 * Checks that a comment's content reads as the same string whether the JSON holds a plain string,
 * a number, null, or an object with a value member. It also checks that a CustomString written to
 * JSON and read back keeps its value, null included. Every case goes through GSONHelper.
 */
package com.torrodex.carthrottle.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.torrodex.carthrottle.model.comment.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomStringTest
{
    /**
     * Wraps the fragment as the content of a minimal comment with id 1, parses it as a Comment and
     * returns its content, so each case varies that one field only.
     */
    private static String contentOf(String json)
    {
        return GSONHelper.fromJSON("{\"id\":1,\"content\":" + json + "}", Comment.class).getContent();
    }

    @Test
    public void plainStringAndValueObjectReadTheSame()
    {
        assertEquals("Hello @[Bob]", contentOf("\"Hello @[Bob]\""));
        // value_formatted is dropped; only value becomes the content.
        assertEquals("Hello @[Bob]", contentOf("{\"value\":\"Hello @[Bob]\",\"value_formatted\":\"<p>x</p>\"}"));
        // A bare number comes back as its text: 42 gives "42".
        assertEquals("42", contentOf("42"));
        assertNull(contentOf("null"));
        // An object whose value is null reads as null, as a JSON null does.
        assertNull(contentOf("{\"value\":null}"));
    }

    @Test
    public void valueSurvivesAWriteAndReadBack()
    {
        assertEquals("thread-7", GSONHelper.fromJSON(GSONHelper.toJSON(new CustomString("thread-7"), CustomString.class), CustomString.class).getValue());
        assertNull(GSONHelper.fromJSON(GSONHelper.toJSON(new CustomString(), CustomString.class), CustomString.class).getValue());
    }
}
