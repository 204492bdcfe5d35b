/*
 * Pairs a date string with an event type string, both set by the constructor.
 */
package com.evrito.sonyAcademy.pojo;

public class EventPojo {
    public String date = "";
    public String eventType = "";

    public EventPojo(String date, String eventType) {
        this.date = date;
        this.eventType = eventType;
    }
}
