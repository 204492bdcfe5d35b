/*
 * onCreate calls show, which subclasses override to set the title and choose the call. load posts
 * the call, reads the Gallary array with Gson and fills the grid with ImageAdapter.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ImageAdapter;
import com.evrito.sonyAcademy.model.PhotoGallary;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The school's gallery: its events (a tap opens the event's photos) and single photos (a tap shows them full size).
 */
public class GallaryView extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after super.onCreate lives in show, so a subclass replaces the title and the
        // call without repeating the setup.
        show();
    }

    protected void show() {
        setContentView(R.layout.activity_gallary, "Gallery");
        // No parameters are sent for the whole gallery.
        load("GallaryList");
    }

    /** Fills the grid with the "Gallary" rows that method answers with the given parameters. */
    protected void load(String method, String... nameValues) {
        // Looked up before posting, so show must have set the layout before it calls load.
        final GridView grid = findViewById(R.id.grid);
        SoapCall.post(this, method, result -> {
            ArrayList<PhotoGallary> items = new Gson().fromJson(result.getJSONArray("Gallary").toString(),
                    new TypeToken<ArrayList<PhotoGallary>>() {}.getType());
            grid.setAdapter(new ImageAdapter(this, items));
        }, nameValues);
    }
}
