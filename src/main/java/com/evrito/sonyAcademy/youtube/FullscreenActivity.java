/*
 * The base class loads whatever url returns. Here that is the Vimeo player page for extra "file";
 * if the extra is missing, the word null ends up in the path.
 */
package com.evrito.sonyAcademy.youtube;

import com.evrito.sonyAcademy.activity.WebViewFullscreenActivity;

/** Plays a lecture's video full screen: extra "file" holds its Vimeo video id (also subject, subject_id, details, topic, time). */
public class FullscreenActivity extends WebViewFullscreenActivity {

    @Override
    protected String url() {
        return "https://player.vimeo.com/video/" + getIntent().getStringExtra("file");
    }
}
