package com.torrodex.carthrottle.helper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts a post's formatted HTML into blocks that are each shown by one kind of view (list,
 * blockquote, H1 to H6 title, or plain text), and strips the tags those views do not need.
 */
public final class HTMLTextHelper {

    private static final Pattern BLOCK = Pattern.compile("<(ul|ol|blockquote|h[1-6])>.*?</\\1>", Pattern.DOTALL);
    private static final Pattern LIST = Pattern.compile("<(ul|ol)>(.*?)</\\1>", Pattern.DOTALL);
    private static final Pattern ITEM = Pattern.compile("<li>(.*?)</li>", Pattern.DOTALL);

    /** The blocks in their order; the text between two blocks is a block too. Never null. */
    public static ArrayList<String> splitHtmlText(String html) {
        ArrayList<String> chunks = new ArrayList<>();
        if (html == null) return chunks;
        Matcher m = BLOCK.matcher(html);
        int last = 0;
        while (m.find()) {
            if (m.start() > last) chunks.add(html.substring(last, m.start()));
            chunks.add(m.group());
            last = m.end();
        }
        if (last < html.length()) chunks.add(html.substring(last));
        return chunks;
    }

    /**
     * Html.fromHtml knows no lists: each item becomes a line of its own, after a bullet in a
     * <ul> and after its number in an <ol>.
     */
    public static String replaceListTags(String html) {
        StringBuffer out = new StringBuffer();
        Matcher list = LIST.matcher(html);
        while (list.find()) {
            boolean ordered = list.group(1).equals("ol");
            StringBuilder items = new StringBuilder();
            Matcher item = ITEM.matcher(list.group(2));
            for (int n = 1; item.find(); n++) {
                if (items.length() > 0) items.append("<br>");
                items.append(ordered ? n + ". " : "&#8226; ").append(item.group(1).trim());
            }
            list.appendReplacement(out, Matcher.quoteReplacement(items.toString()));
        }
        list.appendTail(out);
        return out.toString().trim();
    }

    public static String removeBlockquoteTags(String html) {
        return removeTags(html, "blockquote");
    }

    public static String cleanH1TitleTags(String html) { return removeTags(html, "h1"); }
    public static String cleanH2TitleTags(String html) { return removeTags(html, "h2"); }
    public static String cleanH3TitleTags(String html) { return removeTags(html, "h3"); }
    public static String cleanH4TitleTags(String html) { return removeTags(html, "h4"); }
    public static String cleanH5TitleTags(String html) { return removeTags(html, "h5"); }
    public static String cleanH6TitleTags(String html) { return removeTags(html, "h6"); }

    private static String removeTags(String html, String tag) {
        return html.replace("<" + tag + ">", "").replace("</" + tag + ">", "").trim();
    }
}
