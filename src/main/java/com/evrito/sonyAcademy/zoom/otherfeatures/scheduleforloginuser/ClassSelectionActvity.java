/*
 * Shows the list of classes passed in the launching intent's "data" extra through
 * MultiClassAdapter and returns the adapter's list to the caller under the same key when submit is
 * tapped. The toolbar shows a fixed title and the school name kept in the session.
 */
package com.evrito.sonyAcademy.zoom.otherfeatures.scheduleforloginuser;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.MultiClassAdapter;
import com.evrito.sonyAcademy.app.SessionManager;

import java.util.ArrayList;

public class ClassSelectionActvity extends AppCompatActivity {
    ListView recycle_view;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_selection_actvity);
        sessionManager = new SessionManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        TextView school = toolbar.findViewById(R.id.toolbar_school_name);
        title.setText("Select class");
        school.setVisibility(View.VISIBLE);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        school.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        school.setText(sessionManager.getValueSesion("SchoolName"));
           // Must run before the getSupportActionBar() calls below, which return the toolbar as
           // the action bar only after this.
           setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recycle_view = findViewById(R.id.recycle_view);
        // Raw list, null if the extra is absent, passed to the adapter as it stands.
        ArrayList arrayList = getIntent().getParcelableArrayListExtra("data");
        MultiClassAdapter adapter = new MultiClassAdapter(ClassSelectionActvity.this, arrayList);
        recycle_view.setAdapter(adapter);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends back adapter.arrayList under "data", so the caller reads the result with
                // the same key it used to send the list.
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", adapter.arrayList));
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // Every menu item, including home/up, closes without calling setResult, so the caller gets
       // RESULT_CANCELED.
       finish();
        return true;

    }
}
