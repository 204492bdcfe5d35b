package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * A list screen of the staff: the toolbar as the other screens set it, and SOAP calls whose
 * JSON answer it shows.
 */
public abstract class SoapActivity extends AppCompatActivity {
    static final String ADMIN_URL = "http://app.school-portal.example/AdminApp.asmx";
    static final String SCHOOL_URL = "http://app.school-portal.example/SchoolApp.asmx";
    SessionManager sessionManager;

    /** What a screen does with the JSON of one <method>Result. */
    interface Answer {
        void show(JSONObject json, String jsonResult) throws Exception;
    }

    /** Makes the adapter that lists one answer. */
    interface Lister {
        ListAdapter list(JSONObject json, String jsonResult) throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
    }

    /** Shows the toolbar and a list, and lists the answer to method when it holds key. */
    void showList(String title, String method, final String key, final Lister lister, String... params) {
        setContentView(R.layout.activity_class_list);
        initToolbar(title);
        final ListView listView = findViewById(R.id.listView_holiday);
        call(ADMIN_URL, method, (json, jsonResult) -> {
            if (json.has(key)) {
                listView.setAdapter(lister.list(json, jsonResult));
            }
        }, params);
    }

    /** The screen's RecyclerView, laid out as a vertical list. */
    RecyclerView recycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }

    void initToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText(title);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        toolbar_title.setTypeface(custom_font);
        toolbar_school_name.setTypeface(custom_font);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /** Today as yyyy-MM-dd, the form the server takes dates in. */
    static String today() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Posts method with its parameters (element name, value pairs; the session's Id goes first)
     * and hands each <method>Result to answer on the UI thread.
     */
    void call(String url, final String method, final Answer answer, String... params) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
        StringBuilder soap = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <" + method + " xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n");
        for (int i = 0; i + 1 < params.length; i += 2) {
            soap.append("      <").append(params[i]).append(">").append(TextUtils.htmlEncode(params[i + 1]))
                    .append("</").append(params[i]).append(">\n");
        }
        soap.append("    </").append(method).append(">\n  </soap:Body>\n</soap:Envelope>");
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soap.toString());
        Request request = new Request.Builder().url(url).post(body).addHeader("Content-Type", "text/xml").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                progress.dismiss();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new ByteArrayInputStream(mMessage.getBytes()));
                            for (int i = 0; i < doc.getElementsByTagName(method + "Result").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName(method + "Result").item(i).getTextContent();
                                answer.show(new JSONObject(jsonResult), jsonResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progress.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
