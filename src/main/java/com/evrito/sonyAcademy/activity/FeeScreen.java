package com.evrito.sonyAcademy.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
        toolbar(activity, title);
        final ListView list = activity.findViewById(R.id.feeListView);
        SessionManager session = new SessionManager(activity);
        List<String> params = new ArrayList<>(Arrays.asList("Id", session.getValueSesion("Id"), "SessionId", session.getValueSesion("empSessionID")));
        params.addAll(Arrays.asList(pairs));
        call(activity, method, json -> list.setAdapter(rows.adapter(json)), params.toArray(new String[0]));
    }

    static void toolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        ((TextView) toolbar.findViewById(R.id.toolbar_school_name)).setText(new SessionManager(activity).getValueSesion("SchoolName"));
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /** Posts the call named method with the given parameter name, value pairs. */
    static void call(final AppCompatActivity activity, final String method, final Reply reply, String... params) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + method + " xmlns=\"http://tempuri.org/\">");
        for (int i = 0; i + 1 < params.length; i += 2) {
            xml.append('<').append(params[i]).append('>').append(TextUtils.htmlEncode(params[i + 1])).append("</").append(params[i]).append('>');
        }
        xml.append("</").append(method).append("></soap:Body></soap:Envelope>");
        Request request = new Request.Builder().url("http://app.school-portal.example/AdminApp.asmx")
                .post(RequestBody.create(FeesReview.SOAP_MEDIA_TYPE, xml.toString())).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(method, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final byte[] body = response.body().bytes();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reply.onResult(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body))
                                    .getElementsByTagName(method + "Result").item(0).getTextContent());
                        } catch (Exception e) {
                            Log.w(method, e);
                        }
                    }
                });
            }
        });
    }
}
