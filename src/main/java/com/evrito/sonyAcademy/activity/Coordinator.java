/*
 * Shows the coordinator's teacher list and lets the user pick the active academic session. The
 * list comes from a JSON array stored in the session under TeacherList, which is wrapped in an
 * object so Gson can bind it to Employee and feed an EmployeeListAdapter. Pressing the session
 * button posts a SessionList SOAP request with the stored Id. The JSON embedded in the reply
 * becomes a single-choice dialog, and the chosen row writes both the session id and the year back
 * to SessionManager and to the on-screen label. Returning from another activity calls
 * EmployeeList.restoreSession with the same SessionManager.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Coordinator extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name,session;
    ListView teacherListView;
    private SessionManager sessionManager;
    private ProgressDialog progress;
    private static final String TAG = "Coordinator";
    /**
     * Both are read once in onCreate. Id goes into every SessionList request, while session_id
     * keeps the value seen at startup and is not refreshed when a new session is chosen.
     */
    String Id,session_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinator);

        // The listener reads sessionManager only when clicked, and by then onCreate has already
        // assigned it a few lines below, so this ordering does not matter.
        findViewById(R.id.off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.logoutUser(Coordinator.this);
            }
        });

        sessionManager = new SessionManager(this);
        session = findViewById(R.id.session);
        // Shows the year stored under SessionManager.SessionYear; the session dialog later updates
        // both this label and that stored value.
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));
        findViewById(R.id.btn_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSessionList();
            }
        });

        Id = sessionManager.getValueSesion("Id");
        session_id = sessionManager.getValueSesion("empSessionID");


        teacherListView = findViewById(R.id.feeListView);
        toolbar = findViewById(R.id.toolbar);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);

        toolbar_title.setText("Attendance");
        toolbar_school_name.setVisibility(View.VISIBLE);

        toolbar_title.setTypeface(Typeface
                .createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface
                .createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // TeacherList holds a bare JSON array such as [{...},{...}]. Wrapping it as
        // {"Employee":[{...},{...}]} gives Gson an object to bind to Employee. If the stored
        // string is not a valid array, the JSONException is caught and the list is left without an
        // adapter.
        try {
            JSONArray jsonArray = new JSONArray(sessionManager.getValueSesion("TeacherList"));
            JSONObject json = new JSONObject();
            json.put("Employee", jsonArray);
            String employeeJson = String.valueOf(json);

            Gson gson = new Gson();
            Employee employee = gson.fromJson(employeeJson, Employee.class);

            EmployeeListAdapter employeeListAdapter = new EmployeeListAdapter(this, employee.getEmployee(),"Coordinator");
            teacherListView.setAdapter(employeeListAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Unlike the compose screen, this dialog can be cancelled by the user. Cancelling only
        // hides it: the request keeps running, and its reply still opens the session chooser.
        progress.setCancelable(true);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
    /**
     * Posts the request and returns at once; the chooser appears later from parseResult.
     */
    private void getSessionList() {
        showProgress();

        // The stored Id is inserted into the envelope as it is, without escaping.
        String soapEnvelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SessionList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>"+ Id +"</Id>\n" +
                "    </SessionList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d(TAG, "getSessionList: " + soapEnvelope);

        OkHttpClient client = new OkHttpClient();
        // The media type comes from Exam_Result_Activity.SOAP_MEDIA_TYPE, and the text/xml
        // Content-Type header is added explicitly below.
        RequestBody requestBody = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapEnvelope);


        Request request = new Request.Builder()
                .url("https://app.school-service.example/SchoolApp.asmx")
                .post(requestBody)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();

                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    // A parser that could not be built, or a reply that is not well-formed XML,
                    // leaves doc null. The next line then throws into the outer catch, and only a
                    // stack trace results.
                    Document doc = null;
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    Log.d("######", "" + doc.getElementsByTagName("SessionListResult").getLength());

                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));

            }
        });
    }
    /**
     * The text of each SessionListResult element is read as JSON. With a "SessionList" array, each
     * entry's SessionYear becomes a dialog row and its "id" goes into the parallel id array at the
     * same index; an entry without "id" keeps 0 there. Example: entries with ids 4 and 7 become
     * rows 0 and 1, so tapping row 1 stores "7" as empSessionID together with that row's year
     * text.
     */
    private void parseResult(final Document doc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < doc.getElementsByTagName("SessionListResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("SessionListResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("SessionList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("SessionList");
                            // The single-choice layout draws one radio row per year, and the
                            // adapter position is also the index into id.
                            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Coordinator.this, android.R.layout.select_dialog_singlechoice);
                            final int[] id = new int[jsonArray.length()];
                            for (int j = 0; j < jsonArray.length(); j++) {
                                arrayAdapter.add(jsonArray.getJSONObject(j).getString("SessionYear"));
                                try {
                                    id[j] = jsonArray.getJSONObject(j).getInt("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Coordinator.this);
                            builder.setIcon(R.drawable.logo);
                            builder.setTitle("Select session:-");
                            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, final int which) {
                                    String strName = arrayAdapter.getItem(which);
                                    session.setText(strName);
                                    sessionManager.setValueSession("empSessionID",String.valueOf(id[which]));
                                    sessionManager.setValueSession(SessionManager.SessionYear,strName);

                                }
                            });
                            builder.show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EmployeeList.restoreSession(sessionManager);
    }
}
