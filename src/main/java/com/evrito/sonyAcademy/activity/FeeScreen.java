/*
 * Helpers for admin fee screens that are plain AppCompatActivity subclasses. list sets the layout
 * and toolbar, builds the parameters and passes the call's JSON to a Rows factory that fills the
 * list view. call wraps SoapCall and passes the result on as text.
 */
package com.evrito.sonyAcademy.activity;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.services.SoapCall;
import com.evrito.sonyAcademy.app.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



/** What the new fee screens share: their toolbar, and their SOAP calls to the admin service. */
class FeeScreen {
    /** Takes the text of a call's {@code <Method>Result}, on the main thread. */
    interface Reply {
        void onResult(String json) throws Exception;
    }

    /** Makes a list of the answer to a call. */
    interface Rows {
        ListAdapter adapter(String json);
    }

    /** Sets up an admin list screen: the call, sent with the admin's Id and session and the given pairs, fills the list. */
    static void list(AppCompatActivity activity, String title, String method, final Rows rows, String... pairs) {
        activity.setContentView(R.layout.activity_fee_details);
        ToolbarActivity.toolbar(activity, title);
        final ListView list = activity.findViewById(R.id.feeListView);
        SessionManager session = new SessionManager(activity);
        // The admin's Id and employee session always come first. For example, the pairs ClassId, 7
        // give the final array Id, id, SessionId, session, ClassId, 7.
        List<String> params = new ArrayList<>(Arrays.asList("Id", session.getValueSesion("Id"), "SessionId", session.getValueSesion("empSessionID")));
        params.addAll(Arrays.asList(pairs));
        // Parameters travel as one flat array of names and values, so pairs must have an even
        // length or every later name and value shifts by one.
        call(activity, method, json -> list.setAdapter(rows.adapter(json)), params.toArray(new String[0]));
    }

    /** Posts the call named method with the given parameter name, value pairs. */
    static void call(final AppCompatActivity activity, final String method, final Reply reply, String... params) {
        // The result object is turned back into a string, so each caller parses it with Gson or
        // JSONObject itself.
        SoapCall.post(activity, method, result -> reply.onResult(result.toString()), params);
    }
}
