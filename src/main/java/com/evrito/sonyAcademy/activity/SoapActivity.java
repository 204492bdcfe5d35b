/*
 * Gives staff screens shared helpers over SoapCall. call puts the session's Id pair in front of
 * every request, showList builds a simple list screen around one call, and recycler prepares the
 * vertical RecyclerView that other screens fill from their replies. sessionManager is set in
 * onCreate, so these helpers work only after super.onCreate.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.services.SoapCall;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * A staff screen whose SOAP calls carry the session's Id, and which lists what they answer.
 */
public abstract class SoapActivity extends ToolbarActivity {

    /** Makes the adapter that lists one answer. */
    interface Lister {
        ListAdapter list(JSONObject json) throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so call can read Id; subclasses call super.onCreate before anything else.
        sessionManager = new SessionManager(this);
    }

    /** Today as yyyy-MM-dd, the form the server takes dates in. */
    static String today() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence + 1, and the padding fixes the width: month 2, day 5
        // becomes "-03-05". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Calls method with the session's Id and then the given parameter name, value pairs. */
    void call(String method, SoapCall.Reply reply, String... params) {
        // Two extra slots hold the Id pair in front; for example, call(m, r, "SessionId", "7")
        // posts Id, the session's Id, SessionId and 7. params must come as name, value pairs,
        // since they are copied as they stand.
        String[] nameValues = new String[params.length + 2];
        nameValues[0] = "Id";
        nameValues[1] = sessionManager.getValueSesion("Id");
        System.arraycopy(params, 0, nameValues, 2, params.length);
        SoapCall.post(this, method, reply, nameValues);
    }

    /** Shows the toolbar and a list, which lists the answer to method when it holds key. */
    void showList(String title, String method, final String key, final Lister lister, String... params) {
        // Sets the whole content view with the title, so a subclass that uses showList needs no
        // layout of its own.
        setContentView(R.layout.activity_class_list, title);
        final ListView listView = findViewById(R.id.listView_holiday);
        call(method, json -> {
            // An answer without key leaves the list empty.
            if (json.has(key)) {
                listView.setAdapter(lister.list(json));
            }
        }, params);
    }

    /** The screen's RecyclerView, laid out as a vertical list. */
    RecyclerView recycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }
}
