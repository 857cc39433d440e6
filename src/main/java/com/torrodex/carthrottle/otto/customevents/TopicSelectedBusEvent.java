/*
 * Carries a selected topic's index, id, title and optional description, all read-only after
 * construction.
 */
package com.torrodex.carthrottle.otto.customevents;

/**
 * BusEvent linked to a topic selected event
 */
public final class TopicSelectedBusEvent {
    private int index = 0;
    private int idTopic = 0;
    private String titleTopic = null;
    private String descriptionTopic = null;

    /**
     * This form leaves descriptionTopic null, so getDescriptionTopic returns null for events built
     * with it, and receivers must handle that.
     */
    public TopicSelectedBusEvent(int index, int idTopic, String titleTopic) {
        this.index = index;
        this.idTopic = idTopic;
        this.titleTopic = titleTopic;
    }

    public TopicSelectedBusEvent(int index, int idTopic, String titleTopic, String descriptionTopic) {
        this.index = index;
        this.idTopic = idTopic;
        this.titleTopic = titleTopic;
        this.descriptionTopic = descriptionTopic;
    }

    public int getIdTopic() {
        return idTopic;
    }

    public String getTitleTopic() {
        return titleTopic;
    }

    public int getIndex() {
        return index;
    }

    public String getDescriptionTopic() {
        return descriptionTopic;
    }
}
