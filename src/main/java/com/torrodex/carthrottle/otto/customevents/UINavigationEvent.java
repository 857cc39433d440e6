/*
 * Uses the same slot layout as the interaction event, but for navigation. The int tag picks a
 * destination or UI change from the constants below, and two ints, two strings, an Object and two
 * booleans carry its arguments, each meaning set by the tag. Constructors fill ints and strings
 * from the left, and unset slots stay 0, null or false. Every field except the tag can be changed
 * after construction through setters.
 */
package com.torrodex.carthrottle.otto.customevents;

public class UINavigationEvent {
    // Navigation inside the app
    public static final int TAG_INTERNAL_DISCOVER_LINK = 3;
    public static final int TAG_SELECTED_TOPIC = 1;
    public static final int TAG_SELECTED_FEED_ORDER = 2;
    public static final int TAG_INTERNAL_DISCOVER_LINK_FROM_FEED = 20;
    public static final int TAG_FEED_CHANGE_UI_COLOR_FOR_TOPIC = 21;
    public static final int TAG_FEED_CHANGE_UI_COLOR = 22;
    public static final int TAG_FEED_DISPLAY_FAB = 23;
    public static final int TAG_REDIRECT_TO_MANUFACTURERS_FRAGMENT = 24;
    public static final int TAG_REDIRECT_TO_TOPICS_FRAGMENT = 25;
    public static final int TAG_FEED_OPEN_POST = 26;
    public static final int TAG_FEED_OPEN_TOPIC_MEMBERS = 27;
    public static final int TAG_FEED_CLOSE_FEED = 28;
    public static final int TAG_FEED_OPEN_USER_FOLLOWERS = 29;
    public static final int TAG_INTERNAL_PRESELECTED_TOPIC_CATEGORY = 30;
    public static final int TAG_REDIRECT_TO_HOME = 31;
    public static final int TAG_REDIRECT_TO_TOPICS_CATEGORIES = 32;
    /**
     * No constant is 0; each constructor sets the tag and no setter exists for it, so it is fixed
     * for the life of the instance.
     */
    private int tag = 0;
    // First int
    private int primaryValue;
    // Second int
    private int secondaryValue;
    private String primaryString;
    // Optional String
    private String secondaryString;
    // Optional Object
    private Object object;
    // Boolean
    private boolean primaryFlag;
    private boolean secondaryFlag;

    public UINavigationEvent(int tag) {
        this.tag = tag;
    }

    public UINavigationEvent(int tag, int primaryValue) {
        this.tag = tag;
        this.primaryValue = primaryValue;
    }

    /**
     * Reversed like its interaction counterpart: new UINavigationEvent(tag, 5, 7) yields getInt1()
     * 7 and getInt2() 5.
     */
    public UINavigationEvent(int tag, int secondaryValue, int primaryValue) {
        this.tag = tag;
        this.secondaryValue = secondaryValue;
        this.primaryValue = primaryValue;
    }

    /**
     * The only constructor that sets the Object slot.
     */
    public UINavigationEvent(int tag, int primaryValue, int secondaryValue, String primaryString, String secondaryString, Object object) {
        this.tag = tag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.primaryString = primaryString;
        this.secondaryString = secondaryString;
        this.object = object;
    }

    public UINavigationEvent(int tag, int primaryValue, int secondaryValue, String primaryString, String secondaryString) {
        this.tag = tag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.primaryString = primaryString;
        this.secondaryString = secondaryString;
    }

    /**
     * Leaves secondaryString and object null.
     */
    public UINavigationEvent(int tag, int primaryValue, int secondaryValue, String primaryString) {
        this.tag = tag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.primaryString = primaryString;
    }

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
     * Neither flag is set by any constructor; both read false until setBoolean1 or setBoolean2 is
     * called.
     */
    public boolean isBoolean1() {
        return primaryFlag;
    }

    public void setBoolean1(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    public void setBoolean2(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public boolean isBoolean2() {
        return secondaryFlag;
    }
}
