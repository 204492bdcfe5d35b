/*
 * Sets the toolbar to Holidays with the school name from the session, then lists the holidays read
 * from the local database through HolidayAdapter. Nothing is fetched from the network here.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.HolidayAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.database.DBHelper;

/**
 * The school's holidays, as the last data sync stored them.
 */
public class Calendar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Holidays");
        ((TextView) toolbar.findViewById(R.id.toolbar_school_name)).setText(new SessionManager(this).getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        // The toolbar's own title view carries the text, so the action bar's default title is
        // hidden to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ListView listView = findViewById(R.id.listView_holiday);
        // Holiday rows are read only when the screen is created, so data stored by a later sync
        // shows only after the screen is opened again.
        listView.setAdapter(new HolidayAdapter(this, new DBHelper(this).getHoliday()));
    }
}
