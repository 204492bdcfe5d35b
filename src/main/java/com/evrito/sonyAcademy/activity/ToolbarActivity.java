/*
 * Gives screens a toolbar with a title, the stored SchoolName and an up arrow that goes back.
 * Subclasses call setContentView(layout, title), which also creates sessionManager for their use.
 */
package com.evrito.sonyAcademy.activity;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

/**
 * A screen with the app's toolbar: its title, the school's name and the up arrow, which goes back.
 */
public class ToolbarActivity extends AppCompatActivity {
    protected SessionManager sessionManager;

    /**
     * The layout must be set first because toolbar looks up R.id.toolbar in it. sessionManager is
     * ready once this returns.
     */
    protected void setContentView(int layout, String title) {
        setContentView(layout);
        sessionManager = new SessionManager(this);
        toolbar(this, title);
    }

    /** Sets up a screen's toolbar: the title, the school's name, and the up arrow, which goes back. */
    static void toolbar(final AppCompatActivity activity, String title) {
        // Static, so any AppCompatActivity can use it without extending this class. The layout
        // must hold a toolbar containing toolbar_title and toolbar_school_name.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        ((TextView) toolbar.findViewById(R.id.toolbar_school_name)).setText(new SessionManager(activity).getValueSesion("SchoolName"));
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides the action bar's own title so that only the custom toolbar_title text shows.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no item falls through to the default handling.
        return true;
    }
}
