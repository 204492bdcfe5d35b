/*
 * Shows one homework from the intent's extras and, when it carries a file URL, offers that file by
 * its guessed name. A tap looks for the file in the app's external files folder under sonyAcademy.
 * If the file is there it goes straight to view; otherwise OkHttp downloads it on a background
 * thread, writes it there, and then returns to the UI thread to view it. view hands the file to
 * another app through a FileProvider URI with read permission, with its type guessed from the
 * extension. extras is a field so subclasses can read more of it.
 */
package com.evrito.sonyAcademy.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.Format;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One homework (extras subject, details, topic, time, file): its file opens from the phone once it has
 * been downloaded, else a tap downloads it first.
 */
public class HomeWorkDetail extends AppCompatActivity {
    /**
     * Set in onCreate from the launching intent; HomeWorkSubmit reads Lid from it, so it is only
     * usable after super.onCreate.
     */
    protected Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_detail);
        ToolbarActivity.toolbar(this, "HomeWork");
        extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.subject)).setText(extras.getString("subject"));
        ((TextView) findViewById(R.id.topic)).setText(extras.getString("topic"));
        ((TextView) findViewById(R.id.details)).setText(extras.getString("details"));
        ((TextView) findViewById(R.id.time)).setText(Format.getInstance().getDate(extras.getString("time")));
        final String url = extras.getString("file");
        TextView file = findViewById(R.id.file);
        // A missing file can arrive as null, as empty, or as the literal text "null"; each hides
        // the file row, so no tap can start a download.
        if (url == null || url.equals("") || url.equals("null")) {
            file.setVisibility(View.GONE);
        } else {
            file.setText(URLUtil.guessFileName(url, null, null));
            file.setOnClickListener(v -> openFile(url));
        }
    }

    private void openFile(String url) {
        // The local name comes from the URL alone, so URLs that guess the same name share one
        // file, and a file already present is reused without asking the server again.
        final File local = new File(getExternalFilesDir("sonyAcademy"), URLUtil.guessFileName(url, null, null));
        if (local.exists()) {
            view(local);
            return;
        }
        Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(HomeWorkDetail.this, "Download failed!", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's thread: the whole body is read into memory and written,
                // and only after the stream closes is view posted to the UI thread, where starting
                // an activity must happen.
                try (FileOutputStream out = new FileOutputStream(local)) {
                    out.write(response.body().bytes());
                }
                runOnUiThread(() -> view(local));
            }
        });
    }

    private void view(File local) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getMimeType gets just the name; for example "notes.pdf" gives extension "pdf" and type
        // application/pdf, while an unknown extension gives a null type.
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.evrito.sonyAcademy.activity", local), getMimeType(local.getName()));
        // Without the read grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getMimeType(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    }
}
