/*
 * Lets a staff user pick students of one class section and send their parents a subject and
 * message. onCreate wires the toolbar, the two text fields, the recycler view and the submit
 * button, reads class, faculty and section ids from the launching Intent, and calls showStudent.
 * showStudent posts a StudentShow SOAP request and fills the list through StudentShowAdapter, with
 * the search field filtering it. On submit, validateData checks v_student_temp and both fields,
 * then submitData sends the checked students' ids with the text in an OrderToParents request. Both
 * requests run asynchronously with OkHttp, hand parsing to the UI thread and share one progress
 * dialog field.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.StudentShowAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.V_Student;
import com.evrito.sonyAcademy.model.V_Student_Info;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class StudentComplaint extends AppCompatActivity {

    RecyclerView recyclerView;
    SessionManager sessionManager;
    /**
     * Holds this activity; the callbacks cast it back to AppCompatActivity to reach runOnUiThread,
     * and it is the context for dialogs and the adapter.
     */
    Context mContext;
    /**
     * Used as the body type of both requests; the same value is also sent as an explicit
     * Content-Type header.
     */
    final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    private static final String TAG = "StudentComplaint";
    /**
     * Student list read by validateData and submitData; each entry's checked flag decides whether
     * that student is sent. While it is null, tapping submit does nothing.
     */
    public V_Student v_student_temp;
    EditText message,subject;

    ProgressDialog progress = null;

    /**
     * These three are read as string extras, not int extras, and go unchanged into the StudentShow
     * request; a missing extra is inserted as null.
     */
    private String classId;
    private String facultyId;
    private String sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_complaint);

        mContext = this;

        sessionManager = new SessionManager(mContext);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Suggestion & Complaint");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));

        message = findViewById(R.id.message);
        subject = findViewById(R.id.subject);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The click handler only delegates, so every check before sending sits in validateData.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });

        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        facultyId = intent.getStringExtra("facultyId");
        sectionId = intent.getStringExtra("sectionId");

        // Runs after the Intent extras are read because the request embeds classId, facultyId and
        // sectionId.
        showStudent();
    }

    /**
     * Checks run in order and stop at the first problem. A null list returns silently, then an
     * empty subject and then an empty message are each reported through CustomDialogBox, and only
     * when all pass does submitData start.
     */
    private void validateData(){

        if(v_student_temp!=null) {
            if (TextUtils.isEmpty(subject.getText())) {
                CustomDialogBox.showDialog(mContext, "Please add subject");
            } else if (TextUtils.isEmpty(message.getText())) {
                CustomDialogBox.showDialog(mContext, "Please add message");
            } else {
                submitData();
            }
        }
    }

    private void submitData(){
        // The dialog is not cancelable, so the user cannot resubmit while this request is in
        // flight.
        showProgress();
        StringBuilder sID = new StringBuilder();
        StringBuilder names = new StringBuilder();

        // Walks every student in v_student_temp and keeps only the checked ones. For checked
        // students with Sid 12 and 15, sID becomes "\n<int>12</int>\n<int>15</int>", which is then
        // placed inside Sid as a list of ints. If none are checked, Sid is sent empty.
        for (int i = 0; i < v_student_temp.getV_Student().size(); i++) {
            V_Student_Info v_student = v_student_temp.getV_Student().get(i);
            if (v_student.getChecked()) {
                sID.append("\n<int>" + v_student.getSid() + "</int>");
                names.append("\n<string>" + v_student.getStuName() + "</string>");
            }
        }
        Log.d(TAG, "sID: " + sID.toString());
        Log.d(TAG, "names: " + names.toString());

        // user-typed text is escaped so it cannot break the SOAP envelope
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <OrderToParents xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "   <Sid>"+ sID.toString() +"</Sid>\n" +
                "   <Subject>"+ TextUtils.htmlEncode(subject.getText().toString()) +"</Subject>\n" +
                "   <Message>"+ TextUtils.htmlEncode(message.getText().toString()) +"</Message>\n" +
                "      \n" +
                "    </OrderToParents>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d(TAG, "soap_string: "+soap_string);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        Request request = new Request.Builder()
                .url("https://app.schoolservice.example/PaathshalaApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        okhttp3.Call call = client.newCall(request);
        // enqueue returns at once; the dialog opened above stays up until one of these callbacks
        // closes it.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {

                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                dismissProgress();
                // The body is read once into a string and then parsed as bytes; if parsing fails,
                // doc stays null and the outer catch absorbs the resulting exception.
                final String mMessage = response.body().string();
                Log.d("mMessage>>",mMessage);
                try {
                    DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = null ;
                    try {
                        db = domFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc =null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("OrderToParentsResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each OrderToParentsResult element is expected to hold JSON with a result array whose
            // entries carry a response string. For {"result":[{"response":"Pass"}]} a
            // non-cancelable success dialog appears, and its Ok button finishes the activity. Any
            // other value, compared case-sensitively, shows "Failed to submit" and keeps the form
            // open. Each array entry raises its own dialog.
            private void parseResult(final Document doc) {

                ((AppCompatActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            for (int temp = 0; temp < doc.getElementsByTagName("OrderToParentsResult").getLength(); temp++) {
                                String jsonResult = null;
                                Node nNode = doc.getElementsByTagName("OrderToParentsResult").item(temp);
                                jsonResult = nNode.getTextContent();
                                Log.d("jsonResult>>>", jsonResult);

                                JSONObject object = new JSONObject(jsonResult);

                                if(object.has("result")) {
                                    dismissProgress();

                                    JSONArray jsonArray = object.getJSONArray("result");
                                    int length = jsonArray.length();
                                    for (int i = 0; i < length; i++) {

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String meesage = jsonObject.getString("response");

                                        if (meesage.equals("Pass")) {

                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                                            alertDialog.setMessage("Successfully submitted");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            });
                                            alertDialog.show();
                                        } else {
                                            CustomDialogBox.showDialog(mContext, "Failed to submit");
                                        }
                                    }
                                }else{
                                    Log.d("result","result");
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

    /**
     * No progress dialog is opened for this request, so progress may still be null when the
     * failure or result branch calls dismissProgress; the null check there covers that.
     */
    private void showStudent(){

        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <StudentShow xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "      <ClassId>" + classId + "</ClassId>\n" +
                "      <FacultyId>" + facultyId + "</FacultyId>\n" +
                "      <SectionId>" + sectionId + "</SectionId>\n" +
                "      \n" +
                "    </StudentShow>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        Request request = new Request.Builder()
                .url("https://app.schoolservice.example/PaathshalaApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {

                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {

                // The body is read once and parsed with the same DOM steps as submitData; a reply
                // that fails to parse leaves doc null and ends in the outer catch with the list
                // left empty.
                final String mMessage = response.body().string();
                Log.d("mMessage>>",mMessage);
                try {
                    DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = null ;
                    try {
                        db = domFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc =null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("StudentShowResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When the JSON has a V_Student key, Gson maps the whole string to V_Student and a new
            // StudentShowAdapter is set on the recycler view. A text watcher on the search field
            // then forwards edits to that adapter's filter, and each further matching element adds
            // another watcher. JSON with only a result key leaves the list empty.
            private void parseResult(final Document doc) {

                ((AppCompatActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            for (int temp = 0; temp < doc.getElementsByTagName("StudentShowResult").getLength(); temp++) {
                                String jsonResult = null;
                                Node nNode = doc.getElementsByTagName("StudentShowResult").item(temp);
                                jsonResult = nNode.getTextContent();
                                Log.d("jsonResult>>>", jsonResult);

                                JSONObject object = new JSONObject(jsonResult);

                                if (object.has("V_Student")) {

                                    V_Student v_student = new Gson().fromJson(jsonResult, V_Student.class);
                                    StudentShowAdapter studentShowAdapter = new StudentShowAdapter(mContext, v_student);
                                    recyclerView.setAdapter(studentShowAdapter);
                                    ((EditText) findViewById(R.id.search)).addTextChangedListener(new SearchWatcher(studentShowAdapter::getFilter));

                                }else if(object.has("result")){
                                    Log.d("result","result");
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

    /**
     * Each call replaces the field with a new dialog, and setCancelable(false) keeps it up until a
     * callback dismisses it.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * The null check lets this be called before any dialog has been shown, which happens on the
     * StudentShow paths.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item is reported as handled; only the toolbar home arrow acts, running
        // onBackPressed as the system back button would.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
