/*
 * Shows the students marked absent in one class section on a given date. onCreate reads the user
 * Id and session id from SessionManager and the date, class and section from the launching Intent.
 * It then calls initView, which sets up the toolbar and list and calls getAbsentStudents. That
 * method posts an AbsentStudentInClass SOAP request asynchronously with OkHttp. The callback
 * parses the XML reply, takes the JSON string from each AbsentStudentInClassResult element and,
 * back on the UI thread, binds it to the list through StudentAbsentAdapter, while one progress
 * dialog field is opened before the request and closed on failure, on response or after parsing.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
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
import com.evrito.sonyAcademy.adapter.StudentAbsentAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.AbsentReport;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class StudentAbsent extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title,toolbar_school_name;
    /**
     * Read once in onCreate from the session and reused as the Id and SessionId elements of the
     * request.
     */
    String Id,session_id;
    SessionManager sessionManager;
    ListView absentListView;
    ProgressDialog progress = null;
    private static final String TAG = "StudentAttendance";
    /**
     * Sent unchanged as AtDate; it becomes null if the Intent carries no utcTimeFormate extra.
     */
    String utcTimeFormate ="";
    private  String ClassId ="";
    private  String sectionid ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_absent);

        sessionManager = new SessionManager(this);
        Id = sessionManager.getValueSesion("Id");
        session_id = sessionManager.getValueSesion("empSessionID");
        utcTimeFormate =  getIntent().getStringExtra("utcTimeFormate");

        // Both ids arrive as int extras and are turned into strings for the envelope; a missing
        // extra falls back to 0, so the request then carries "0" for that element.
        ClassId = String.valueOf(getIntent().getIntExtra("ClassId",0));
        sectionid = String.valueOf(getIntent().getIntExtra("sectionid",0));

        initView();
    }

     /**
      * Must run after setContentView because every findViewById depends on the inflated layout; it
      * ends by starting the network load, so absentListView is assigned before any callback can
      * use it.
      */
     private void initView() {
         toolbar = findViewById(R.id.toolbar);
         toolbar_title = toolbar.findViewById(R.id.toolbar_title);
         toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
         toolbar_title.setText("Student Attendance");
         toolbar_school_name.setVisibility(View.VISIBLE);
         toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
         toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
         toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
         setSupportActionBar(toolbar);
         // getSupportActionBar returns the toolbar only after setSupportActionBar above; the up
         // arrow enabled here is handled in onOptionsItemSelected.
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setHomeButtonEnabled(true);
         getSupportActionBar().setDisplayShowTitleEnabled(false);
         absentListView = findViewById(R.id.listView_holiday);
         getAbsentStudents();
     }

     private void getAbsentStudents() {
         showProgress();
         // The envelope is built by plain string concatenation, so the five values are placed into
         // their elements exactly as they are held.
         String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                 "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                 "  <soap:Body>\n" +
                 "    <AbsentStudentInClass xmlns=\"http://tempuri.org/\">\n" +
                 "      <Id>" + Id + "</Id>\n" +
                 "      <SessionId>" + session_id + "</SessionId>\n" +
                 "      <AtDate>" + utcTimeFormate + "</AtDate>\n" +
                 "      <ClassId>" + ClassId + "</ClassId>\n" +
                 "      <SectionId>" + sectionid + "</SectionId>\n" +
                 "      \n" +
                 "    </AbsentStudentInClass>\n" +
                 "  </soap:Body>\n" +
                 "</soap:Envelope>";

         Log.d(TAG, "getAbsentStudents: " + soap_string);
         OkHttpClient client = new OkHttpClient();
         // The media type is shared from Exam_Result_Activity, and the Content-Type header below
         // is also set to text/xml.
         RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soap_string);
         Request request = new Request.Builder()
                 .url("https://app.schoolservice.example/AdminApp.asmx")
                 .post(body)
                 .addHeader("Content-Type", "text/xml")
                 .build();
         okhttp3.Call call = client.newCall(request);
         // enqueue runs the call on an OkHttp worker thread, so both callbacks run off the UI
         // thread; all view work is handed to runOnUiThread in parseResult.
         call.enqueue(new okhttp3.Callback() {
             @Override
             public void onFailure(okhttp3.Call call, final IOException e) {
                 dismissProgress();
                 Log.w("failure Response", String.valueOf(e.getMessage()));

             }

             @Override
             public void onResponse(okhttp3.Call call, final Response response) throws IOException {

                 dismissProgress();
                 // An OkHttp body can be read only once; the whole reply is kept as a string and
                 // re-read as bytes by the DOM parser.
                 final String mMessage = response.body().string();
                 Log.d("mMessage>>", mMessage);
                 try {
                     DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
                     DocumentBuilder db = null;
                     try {
                         db = domFactory.newDocumentBuilder();
                     } catch (ParserConfigurationException e) {
                         e.printStackTrace();
                     }
                     // A reply that cannot be parsed leaves doc null; the log line then throws,
                     // the outer catch prints it, and no list appears.
                     Document doc = null;
                     try {
                         doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                     } catch (SAXException e) {
                         e.printStackTrace();
                     }
                     Log.d("######", "" + doc.getElementsByTagName("AbsentStudentInClassResult").getLength());
                     parseResult(doc);

                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }

             // Each matching element holds a JSON string. When it has an AbsentReport key, Gson
             // maps it onto AbsentReport and its list becomes a new StudentAbsentAdapter, so a
             // later matching element replaces the adapter of an earlier one. JSON with only a
             // result key shows nothing and just closes the dialog.
             private void parseResult(final Document doc) {

                 StudentAbsent.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         try {
                             for (int i = 0; i < doc.getElementsByTagName("AbsentStudentInClassResult").getLength(); i++) {
                                 String jsonResult = doc.getElementsByTagName("AbsentStudentInClassResult").item(i).getTextContent();
                                 Log.d("jsonResult>>>", jsonResult);
                                 JSONObject object = new JSONObject(jsonResult);
                                 if (object.has("AbsentReport")) {
                                     AbsentReport absentReport = new Gson().fromJson(jsonResult, AbsentReport.class);
                                     StudentAbsentAdapter studentAttendanceAdapter = new StudentAbsentAdapter(StudentAbsent.this, absentReport.getAbsentReport());
                                     absentListView.setAdapter(studentAttendanceAdapter);
                                     dismissProgress();
                                 } else if (object.has("result")) {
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
        int id = item.getItemId();

        // Every item is reported as handled; only the toolbar home arrow acts, going back as the
        // system back button would.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Each call creates a new dialog and overwrites the field, so dismissProgress closes only the
     * latest one; it is cancelable, so back can close it while the request still runs.
     */
    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

}
