/*
 * Shows a list of employees fetched from a SOAP web service and, when a screen opened from here
 * returns, puts saved session values back in place. onCreate reads the stored Id from
 * SessionManager. initView builds the toolbar and starts getEmployeeList, which posts a SOAP
 * envelope through OkHttp without blocking. The reply is parsed into a DOM on OkHttp's callback
 * thread. parseResult then moves to the UI thread, reads the JSON text inside each
 * EmployeeListResult element and binds it to the ListView through EmployeeListAdapter.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.EmployeeListAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.Employee;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EmployeeList extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title;
    TextView toolbar_school_name;
    // Progress Dialog
    ProgressDialog progress = null;
    SessionManager sessionManager;
    ListView employeeListView;
    /**
     * Read once in onCreate and sent as the Id element of the request, so a later change to the
     * session value is not picked up by this instance.
     */
    String Id;
    String session_id;
    private static final String TAG = "EmployeeList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        sessionManager = new SessionManager(EmployeeList.this);
        // Must be read before initView, because initView ends by building the request that embeds
        // this value.
        Id = sessionManager.getValueSesion("Id");
        session_id = sessionManager.getValueSesion("empSessionID");
        initView();

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Employee List");
        toolbar_school_name.setVisibility(View.VISIBLE);
        // Apply font in Action bar
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        toolbar_title.setTypeface(custom_font);
        toolbar_school_name.setTypeface(custom_font);
        // The school name comes from the session, so it shows whatever was stored at login.
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        employeeListView = findViewById(R.id.listView_holiday);
        // The request starts only after employeeListView is assigned, because parseResult later
        // sets the adapter on that view.
        getEmployeeList();
    }

    private void getEmployeeList() {
        showProgress();
        // The stored Id is written as plain text into the Id element of the EmployeeList
        // operation; no other parameter is sent.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <EmployeeList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + Id + "</Id>\n" +
                "      \n" +
                "    </EmployeeList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d(TAG, "getEmployeeList: " + xml);
        OkHttpClient client = new OkHttpClient();
        // Reuses the text/xml media type declared on Exam_Result_Activity so both screens send
        // SOAP bodies the same way.
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue returns at once and the callbacks below run on an OkHttp worker thread, so they
        // must not touch views directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the dialog closes and the error is only logged, so the list
                // stays empty with no message to the user.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                // The whole body is read into one string; OkHttp lets a response body be consumed
                // only once, so this string is the only copy.
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf;
                    dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    // Never resolve external entities from the response
                    db.setEntityResolver(new EntityResolver() {
                        @Override
                        public InputSource resolveEntity(String publicId, String systemId) {
                            return new InputSource(new StringReader(""));
                        }
                    });
                    Document parse = null;
                    try {
                        parse = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + parse.getElementsByTagName("EmployeeListResult").getLength());

                    // Parsing happens on the worker thread; only the view work is handed to the UI
                    // thread inside parseResult.
                    parseResult(parse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document parse) {
                // Setting an adapter changes views, and Android allows that only on the main
                // thread.
                EmployeeList.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Normally there is one EmployeeListResult element; if there are
                            // several, each matching one replaces the adapter set by the one
                            // before it.
                            for (int i = 0; i < parse.getElementsByTagName("EmployeeListResult").getLength(); i++) {
                                String jsonResult = parse.getElementsByTagName("EmployeeListResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("Employee")) {
                                    Gson gson = new Gson();
                                    // Gson maps the whole JSON object onto Employee, and
                                    // getEmployee supplies the rows handed to the adapter.
                                    Employee employee = gson.fromJson(jsonResult, Employee.class);
                                    EmployeeListAdapter adapter = new EmployeeListAdapter(EmployeeList.this, employee.getEmployee(), "Admin");
                                    employeeListView.setAdapter(adapter);
                                    dismissProgress();

                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    dismissProgress();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity, whatever the request or result code, so the session
        // is restored after any child screen.
        restoreSession(sessionManager);
    }

    /** Back from acting as an employee: the admin's or coordinator's own session again. */
    static void restoreSession(SessionManager sessionManager) {
        // Each active key is overwritten from its backup key: loginType from TempType, Id from
        // via, empSessionID from SESSION, SID from ssid, and Password from the key named by
        // SessionManager.Password. The Id field of a running EmployeeList is not refreshed by
        // this.
        sessionManager.setValueSession("loginType", sessionManager.getValueSesion("TempType"));
        sessionManager.setValueSession("Id", sessionManager.getValueSesion("via"));
        sessionManager.setValueSession("empSessionID", sessionManager.getValueSesion("SESSION"));
        sessionManager.setValueSession("SID", sessionManager.getValueSesion("ssid"));
        sessionManager.setValueSession("Password", sessionManager.getValueSesion(SessionManager.Password));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button; every other item is also reported as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return true;
        }
    }

    private void showProgress() {
        // Each call builds a new dialog and replaces the field, so dismissProgress reaches only
        // the newest one.
        progress = new ProgressDialog(EmployeeList.this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Cancelable, so the user can close the dialog with back; the request keeps running and
        // its callback still completes.
        progress.setCancelable(true);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
