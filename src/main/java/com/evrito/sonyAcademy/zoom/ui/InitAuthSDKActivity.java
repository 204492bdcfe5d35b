/*
 * The adapter also serves as the SDK's init listener, so it learns whether Zoom started while the
 * same screen fetches the class list. The two run independently and neither waits for the other.
 */
package com.evrito.sonyAcademy.zoom.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.ToolbarActivity;
import com.evrito.sonyAcademy.adapter.LiveClassAdapter;
import com.evrito.sonyAcademy.model.LiveClass;
import com.evrito.sonyAcademy.services.SoapCall;
import com.evrito.sonyAcademy.zoom.initsdk.InitAuthSDKHelper;
import com.google.gson.Gson;

/**
 * Live classes: starts the Zoom SDK and lists the student's classes to join.
 */
public class InitAuthSDKActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, "Live Classes");
        final LiveClassAdapter adapter = new LiveClassAdapter(this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        InitAuthSDKHelper.getInstance().initSDK(this, adapter);
        // The call sends the MasterId and SessionId stored in the session; Gson re-parses the
        // reply's JSON into LiveClass, and only its Joining list is handed to the adapter.
        SoapCall.post(this, "LiveClassList", result -> adapter.setData(new Gson().fromJson(result.toString(), LiveClass.class).Joining),
                "Id", sessionManager.getValueSesion("MasterId"), "SessionId", sessionManager.getValueSesion("SessionId"));
    }
}
