/*
 * Pages through the photo addresses in the url extra with SlidingImage_Adapter and opens at the
 * pos extra, which defaults to the first photo.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.SlidingImage_Adapter;

/**
 * Photos full size, swiped through (extras url: the photos' addresses, pos: the one shown first).
 */
public class FullImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new SlidingImage_Adapter(this, getIntent().getStringArrayListExtra("url")));
        // Set after the adapter, because the pager has no pages to move to before one is attached.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
