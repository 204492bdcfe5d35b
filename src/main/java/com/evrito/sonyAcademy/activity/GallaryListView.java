/*
 * Overrides the gallery's show step: the event name titles the screen, and EventPhotoList loads
 * that event's photos into the same grid.
 */
package com.evrito.sonyAcademy.activity;

import com.evrito.sonyAcademy.R;

/**
 * One event's photos (extras eventName, eventId); a tap shows them full size.
 */
public class GallaryListView extends GallaryView {

    @Override
    protected void show() {
        setContentView(R.layout.activity_gallary, getIntent().getStringExtra("eventName"));
        load("EventPhotoList", "EventId", getIntent().getStringExtra("eventId"));
    }
}
