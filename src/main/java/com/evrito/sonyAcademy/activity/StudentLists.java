/*
 * Loads the class-wise student list for the logged-in user with a SOAP StudentClasswise request
 * and shows it in a ListView. The reply is parsed into a DOM Document on OkHttp's worker thread,
 * then on the UI thread the JSON inside each StudentClasswiseResult element is read by Gson into
 * the pojo field. The item click listener reads that same pojo by the clicked position and passes
 * the row's class, faculty and section names to StudentClasswiseDetails.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ClassAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.StudentList;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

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
import org.xml.sax.SAXException;

public class StudentLists extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name;
    SessionManager sessionManager;
    /**
     * Read once in onCreate from SessionManager and put into the request envelope in getList.
     */
    String Id, session_id;
    private static final String TAG = "StudentLists";
    ListView classListView;
    ProgressDialog progress = null;
    /**
     * Set only in parseResult, and in the same step the adapter is attached, so list rows, and
     * clicks on them, exist only after pojo holds data.
     */
    StudentList pojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        sessionManager = new SessionManager(this);
        Id = sessionManager.getValueSesion("Id");
        session_id = sessionManager.getValueSesion("empSessionID");
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Classwise students");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        classListView = findViewById(R.id.listView_holiday);
        // The listener is attached before any data arrives; it can fire only once parseResult has
        // set an adapter, and by then pojo is assigned.
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StudentLists.this, StudentClasswiseDetails.class);
                intent.putExtra("ClassName", pojo.getStudentList().get(position).getClassName());
                intent.putExtra("FacultyName", pojo.getStudentList().get(position).getFacultyName());
                intent.putExtra("SectionName", pojo.getStudentList().get(position).getSectionName());
                startActivity(intent);
            }
        });
        // Called last so the ListView and its listener are in place before the reply can arrive.
        getList();
    }

    private void getList() {
        showProgress();
        String soapString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <StudentClasswise xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + Id + "</Id>\n" +
                "      <SessionId>" + session_id + "</SessionId>\n" +
                "      \n" +
                "    </StudentClasswise>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        // The logged envelope includes the Id and session id values.
        Log.d(TAG, "getList: " + soapString);

        OkHttpClient client = new OkHttpClient();

        // Reuses the text/xml media type declared in Exam_Result_Activity.
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapString);

        Request request = new Request.Builder()
                .url("https://app.school-portal.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // Both callbacks run on an OkHttp worker thread; view work goes through runOnUiThread in
        // parseResult.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                // string() consumes and closes the body, so it is read only here.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = null;

                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }

                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // Diagnostic count of result elements; parsing starts on the next line.
                    Log.d("######", doc.getElementsByTagName("StudentClasswiseResult").getLength() + "");
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Declared inside the Callback, so only this callback can call it; runOnUiThread comes
            // from the enclosing activity.
            private void parseResult(final Document doc) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("StudentClasswiseResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("StudentClasswiseResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);

                                if (jsonObject.has("StudentList")) {
                                    // The JSONObject only decides which key is present; Gson
                                    // parses the same text again into StudentList. With several
                                    // result elements, the last one sets pojo and the adapter.
                                    pojo = new Gson().fromJson(jsonResult, StudentList.class);
                                    ClassAdapter adapter = new ClassAdapter(StudentLists.this, pojo);
                                    classListView.setAdapter(adapter);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void showProgress() {

        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Cancelable, so the back key closes the dialog while the request still runs; a reply that
        // comes later still fills the list.
        progress.setCancelable(true);
        progress.show();
    }

    private void dismissProgress() {
        // The null check covers a call before showProgress has made a dialog.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
