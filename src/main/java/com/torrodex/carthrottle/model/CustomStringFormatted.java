package com.torrodex.carthrottle.model;

/**
 * The HTML form (value_formatted) of a text block, as the API sends it.
 */
public final class CustomStringFormatted {

    /**
     * Prepares value_formatted for Html.fromHtml in an edit field: paragraphs become blank lines
     * instead of trailing margins, and raw line breaks become {@code <br>} rather than spaces.
     * Null gives "".
     */
    public static String cleanHTMLFormattedValue(String valueFormatted) {
        if (valueFormatted == null) {
            return "";
        }
        return valueFormatted.trim()
                .replaceAll("(?i)</p>\\s*<p(\\s[^>]*)?>", "<br><br>")
                .replaceAll("(?i)</?p(\\s[^>]*)?>", "")
                .replaceAll("(?i)<br\\s*/?>\\s*\\n", "<br>")
                .replace("\n", "<br>");
    }
}
