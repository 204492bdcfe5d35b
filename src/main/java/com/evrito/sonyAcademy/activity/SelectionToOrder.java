/*
 * Offers two buttons on a toolbar screen with an up arrow. The teacher button opens FriendList
 * with the extra OtherType set to "Teacher". The student button opens StudentShow with no extras.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FriendList;

public class SelectionToOrder extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_box);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_title_sub = toolbar.findViewById(R.id.toolbar_school_name);
        // The title goes on the custom toolbar TextView because the built-in title is hidden
        // below.
        toolbar_title.setText("TeacherORStudent");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        findViewById(R.id.buttonTeacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OtherType extra carries "Teacher" to FriendList; the student path below
                // passes nothing.
                startActivity(new Intent(SelectionToOrder.this, FriendList.class).putExtra("OtherType","Teacher"));
            }
        });
        findViewById(R.id.buttonStudent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionToOrder.this, StudentShow.class));

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Every item counts as handled; only home/up acts, as a back press.
        return true;
    }
}
