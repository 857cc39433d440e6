/*
 * A general-purpose event whose int tag, one of the constants below, says what happened, while
 * untyped slots carry the details: two ints, two strings, an Object and a boolean. What each slot
 * means depends on the tag, so sender and subscriber must agree for each tag. Constructors fill
 * slots from the left, and slots they skip stay 0, null or false. Every field, the tag included,
 * has a setter, so an instance can be altered after it is built.
 */
package com.torrodex.carthrottle.otto.customevents;

public class UIInteractionEvent {
    /**
     * Subscribers match on the value alone, so each constant must stay distinct. The values here
     * are neither ordered nor contiguous, and the grouping comments do not follow the numbers.
     */
    public static final int TAG_INPUT_SEARCH = 21;
    public static final int TAG_CLICK_TOPIC_GARAGE_WHILE_CREATING_POST = 23;
    public static final int TAG_CLICK_TOPIC_EDITORIAL_ONLY_WHILE_CREATING_POST = 22;
    public static final int TAG_CLICK_NOTIFICATION_INBOX = 25;
    public static final int TAG_CLICK_KEYWORD_TRENDING = 24;
    public static final int TAG_CLICK_FEED_CARD_ONBOARDING = 26;
    public static final int TAG_CLICK_COMMENT_HIDE = 27;
    public static final int TAG_CLICK_LOAD_MORE_COMMENTS = 28;
    public static final int TAG_CLICK_USER_MENTION = 29;

    // UI Interactions
    public static final int TAG_CLICK_FEED_CARD_APP_RATING = 1;
    public static final int TAG_CLICK_COMMENT_EDIT = 2;
    public static final int TAG_CLICK_COMMENT_REPLY = 3;
    public static final int TAG_CLICK_COMMENT_VOTE = 4;
    public static final int TAG_CLICK_CAMERA_ROLL_ITEM = 5;
    public static final int TAG_CLICK_BOOKMARK_REMOVE = 6;
    public static final int TAG_CLICK_DISCOVER_FOLLOW_TOPIC = 9;
    public static final int TAG_CLICK_DISCOVER_UNFOLLOW_TOPIC = 10;
    public static final int TAG_CLICK_SEARCH_FOLLOW_TOPIC = 11;
    public static final int TAG_CLICK_SEARCH_UNFOLLOW_TOPIC = 12;
    public static final int TAG_CLICK_TOPIC_FOLLOW_TRENDS = 15;
    public static final int TAG_CLICK_TOPIC_UNFOLLOW_TRENDS = 16;

    // Other interactions
    public static final int TAG_UPDATED_USER_PROFILE = 19;
    public static final int TAG_FLING_MOTION_EVENT_PICTURE_VIEW_ACTIVITY = 20;
    /**
     * No constant equals 0, but every constructor sets the tag, so 0 appears only through
     * setTag(0).
     */
    private int tag = 0;

    // First int
    private int primaryValue;
    // Second int
    private int secondaryValue;

    // Optional String
    private String primaryString;
    private String secondaryString;

    // Optional Object
    private Object object;

    // Boolean
    private boolean flag;

    public UIInteractionEvent(int tag) {
        this.tag = tag;
    }

    public UIInteractionEvent(int tag, int primaryValue) {
        this.tag = tag;
        this.primaryValue = primaryValue;
    }

    /**
     * Argument order is reversed here: new UIInteractionEvent(tag, 5, 7) gives getInt2() 5 and
     * getInt1() 7, whereas the four-, five- and six-argument constructors take the primary int
     * first.
     */
    public UIInteractionEvent(int tag, int secondaryValue, int primaryValue) {
        this.tag = tag;
        this.secondaryValue = secondaryValue;
        this.primaryValue = primaryValue;
    }

    /**
     * Only this constructor sets the Object slot; the others leave getObject() null until
     * setObject is called.
     */
    public UIInteractionEvent(int tag, int primaryValue, int secondaryValue, String primaryString, String secondaryString, Object object) {
        this.tag = tag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.primaryString = primaryString;
        this.secondaryString = secondaryString;
        this.object = object;
    }

    public UIInteractionEvent(int tag, int primaryValue, int secondaryValue, String primaryString, String secondaryString) {
        this.tag = tag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.primaryString = primaryString;
        this.secondaryString = secondaryString;
    }

    public UIInteractionEvent(int tag, int primaryValue, int secondaryValue, String primaryString) {
        this.tag = tag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.primaryString = primaryString;
    }

    /**
     * Accessors are named by slot position rather than by field name: Int1 is primaryValue and
     * Int2 is secondaryValue.
     */
    public int getInt1() {
        return primaryValue;
    }

    public void setInt1(int primaryValue) {
        this.primaryValue = primaryValue;
    }

    public int getInt2() {
        return secondaryValue;
    }

    public void setInt2(int secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public String getString1() {
        return primaryString;
    }

    public void setString1(String primaryString) {
        this.primaryString = primaryString;
    }

    public String getString2() {
        return secondaryString;
    }

    public void setString2(String secondaryString) {
        this.secondaryString = secondaryString;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    /**
     * No constructor sets the flag, so it reads false unless setBool1 was called before the event
     * is read.
     */
    public boolean isBool1() {
        return flag;
    }

    public void setBool1(boolean flag) {
        this.flag = flag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
