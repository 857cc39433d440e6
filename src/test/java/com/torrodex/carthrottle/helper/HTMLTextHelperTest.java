/*
 * Checks the static HTML helpers that turn post bodies into pieces for display. They cut a body
 * into top-level blocks, rewrite lists so that Html.fromHtml renders them as separate lines, and
 * strip heading and quote wrappers while keeping the inner markup. The Robolectric runner supplies
 * the Android Html class.
 */
package com.torrodex.carthrottle.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTMLTextHelperTest
{
    @Test
    public void htmlIsCutIntoOneBlockPerViewInOrder()
    {
        // Each top-level p, ul, ol, h2 and blockquote becomes one chunk, kept whole with its tags
        // and in source order.
        ArrayList<String> chunks = HTMLTextHelper.splitHtmlText(
                "<p>Intro</p><ul><li>a</li><li>b</li></ul><p>Middle</p><h2>Title</h2><blockquote>Quote</blockquote><ol><li>x</li></ol>");
        assertEquals(Arrays.asList("<p>Intro</p>", "<ul><li>a</li><li>b</li></ul>", "<p>Middle</p>", "<h2>Title</h2>",
                "<blockquote>Quote</blockquote>", "<ol><li>x</li></ol>"), chunks);
        // A body made of a single block comes back as a one-item list, and null comes back as an
        // empty list.
        assertEquals(Arrays.asList("<p>only text</p>"), HTMLTextHelper.splitHtmlText("<p>only text</p>"));
        assertTrue(HTMLTextHelper.splitHtmlText(null).isEmpty());
    }

    @Test
    public void listItemsBecomeBulletOrNumberedLines()
    {
        String bullets = HTMLTextHelper.replaceListTags("<ul><li>One</li><li>Two</li></ul>");
        // trim drops the line breaks that Html.fromHtml leaves around the block.
        assertEquals("\u2022 One\n\u2022 Two", Html.fromHtml(bullets).toString().trim());
        String numbers = HTMLTextHelper.replaceListTags("<ol><li>First</li><li>Second</li></ol>");
        assertEquals("1. First\n2. Second", Html.fromHtml(numbers).toString().trim());
    }

    @Test
    public void titleAndQuoteTagsAreStrippedLeavingInnerHtml()
    {
        assertEquals("A <b>big</b> title", HTMLTextHelper.cleanH1TitleTags("<h1>A <b>big</b> title</h1>"));
        assertEquals("Small", HTMLTextHelper.cleanH6TitleTags("<h6>Small</h6>"));
        // Each clean method removes only its own heading level, so an h3 passes through
        // cleanH2TitleTags untouched.
        assertEquals("<h3>Keep</h3>", HTMLTextHelper.cleanH2TitleTags("<h3>Keep</h3>"));
        assertEquals("<p>Said</p>", HTMLTextHelper.removeBlockquoteTags("<blockquote><p>Said</p></blockquote>"));
    }
}
