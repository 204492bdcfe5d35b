/*
 * Gson sets the three fields by reflection, and a row lacking a key leaves that field null.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gallery entry: an event (named, with its cover photo) or one photo (no event name).
 */
public class PhotoGallary {
    /**
     * eventId is a String, so comparing ids needs equals rather than ==.
     */
    @SerializedName("EventId")
    @Expose
    private String eventId;
    @SerializedName("EventName")
    @Expose
    private String eventName;
    @SerializedName("Photo")
    @Expose
    private String photo;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPhoto() {
        return photo;
    }
}
