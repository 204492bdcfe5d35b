/*
 * Fetches the student's shared documents with DropBoxList, using the student's MasterId and
 * session, and shows them in a RecyclerView. The adapter calls back onClickDownload with a
 * document's address, and that method queues a system download.
 */
package com.evrito.sonyAcademy.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.DropBoxAdapter;
import com.evrito.sonyAcademy.pojo.DropBoxPojo;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The documents the school shared with the student; a tap downloads one.
 */
public class DropBox extends ToolbarActivity implements DropBoxAdapter.ClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, "Drop Box");
        final RecyclerView list = findViewById(R.id.list);
        // A RecyclerView shows nothing without a layout manager, so one is set here, before the
        // adapter arrives in the callback.
        list.setLayoutManager(new LinearLayoutManager(this));
        SoapCall.post(this, "DropBoxList", result -> {
            // Reads the DropBox array of the result. Gson needs the TypeToken to keep the element
            // type of the generic list.
            ArrayList<DropBoxPojo> documents = new Gson().fromJson(result.getJSONArray("DropBox").toString(),
                    new TypeToken<ArrayList<DropBoxPojo>>() {}.getType());
            list.setAdapter(new DropBoxAdapter(this, documents, this));
        }, "Id", sessionManager.getValueSesion("MasterId"), "SessionId", sessionManager.getValueSesion("SessionId"));
    }

    @Override
    public void onClickDownload(String url) {
        // The name is guessed from the address alone, with no header or MIME type. It serves both
        // as the notification title and as the saved file's name.
        String fileName = URLUtil.guessFileName(url, null, null);
        // The file is saved in the app's own external files folder under Downloads, and the
        // notification stays visible after the download completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the download was queued; the download itself runs in the
        // system service and can still fail.
        Toast.makeText(this, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
    }
}
