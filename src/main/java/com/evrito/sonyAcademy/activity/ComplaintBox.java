/*
 * Loads three lists (classes, faculties and sections) from a SOAP web service and fills a spinner
 * for each, then opens the StudentComplaint screen with the chosen ids when the show button is
 * pressed. onCreate queues three independent POST requests, each carrying the session's "Id" in
 * its envelope. Each OkHttp callback parses the response into a DOM, reads the JSON text inside
 * the result element, and switches to the UI thread to build the spinner adapter and its selection
 * listener. The listeners write into the shared fields classId, facultyId and sectionId, which
 * start as empty strings and are read only when the button is clicked. A single progress dialog is
 * opened by the class request and closed by whichever callback reaches dismissProgress first.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.ClassPojo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ComplaintBox extends AppCompatActivity {
    /**
     * Media type given to RequestBody.create for every SOAP envelope; each request also sets the
     * same Content-Type header explicitly.
     */
    final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    Context mContext;
    Spinner spinClass, spinFaculty, spinSection;
    Button btnShow, btnSubmit;
    /**
     * Parallel to mClassList: index 0 holds the placeholder and the rest are the same names in the
     * same order as the pojo list, so spinner position p maps to pojo index p - 1.
     */
    ArrayList<String> mClassNameList;
    ArrayList<ClassPojo> mClassList;
    /**
     * Label and id of the chosen class; the id stays empty until a real entry is picked and is
     * passed unchanged to the next screen.
     */
    String className = "", classId = "";
    ArrayList<ClassPojo> mFacultyList;
    ArrayList<ClassPojo> mSectionList;
    ArrayList<String> mFacultyNameList;
    /**
     * Same role as className and classId, for the faculty spinner.
     */
    String facultyName = "", facultyId = "";
    // Spinner Section
    ArrayList<String> mSectionNameList;
    /**
     * Same role as className and classId, for the section spinner.
     */
    String sectionName = "", sectionId = "";
    SessionManager sessionManager;
    /**
     * Null until showProgress runs; dismissProgress checks for null, so any callback may call it.
     */
    ProgressDialog progress = null;
    private static final String TAG = "Complaint";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_box);
        mContext = this;
        // Created before the requests below, because every SOAP body and the school name label
        // read values from it.
        sessionManager = new SessionManager(mContext);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHeader = toolbar.findViewById(R.id.toolbar_title);

        TextView tvSchoolName = toolbar.findViewById(R.id.toolbar_school_name);

        tvHeader.setText("Class");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // calls must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Loaded once from the app's assets and shared by both toolbar labels.
        Typeface tfRaleway = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        tvHeader.setTypeface(tfRaleway);

        tvSchoolName.setTypeface(tfRaleway);
        tvSchoolName.setText(sessionManager.getValueSesion("SchoolName"));

        spinFaculty = findViewById(R.id.spinFaculty);
        spinClass = findViewById(R.id.spinClass);
        spinSection = findViewById(R.id.spinSection);

        btnShow = findViewById(R.id.btnShow);
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever ids are stored at click time; if a spinner never loaded or still
                // shows its placeholder, its extra is an empty string.
                Intent i = new Intent(ComplaintBox.this, StudentComplaint.class);
                startActivity(i.putExtra("classId", classId)
                        .putExtra("facultyId", facultyId)
                        .putExtra("sectionId", sectionId));
            }
        });

        // The class request comes first, so progress is already assigned when the faculty and
        // section callbacks call dismissProgress. None of the three calls waits for another, so
        // their responses can arrive in any order.
        getClassNameList();
        getFacultyList();
        getSectionList();
    }

    private void getSectionList() {
        // The session id is concatenated straight into the XML; the GetSection, GetFaculty and
        // GetClass envelopes differ only in the operation element name.
        String soapString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <GetSection xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      \n" +
                "    </GetSection>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        // A new client is built for each request; the three calls share no client.
        OkHttpClient client = new OkHttpClient();
        Request request;
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soapString);
        request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; onFailure and onResponse run later on an OkHttp worker thread,
        // not the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the section spinner is left without an adapter; only the
                // dialog is closed and the error logged.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once; string() consumes all of it before
                // parsing starts.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document newDoc = null;
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Builds a DOM of the whole envelope so the result element can be found by
                        // tag name wherever it sits in the tree.
                        newDoc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + newDoc.getElementsByTagName("GetSectionResult").getLength());
                    // Any exception from parsing reaches the outer catch below, in which case the
                    // spinner is simply not filled.
                    parseResult(newDoc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document newDoc) {
                // Adapters and listeners have to be attached on the UI thread, so everything
                // touching spinSection runs inside this Runnable.
                ComplaintBox.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh list on each response; the placeholder takes index 0, so the
                        // spinner opens on it and real entries start at index 1.
                        mSectionNameList = new ArrayList<>();
                        mSectionNameList.add("Select Section");
                        try {
                            for (int i = 0; i < newDoc.getElementsByTagName("GetSectionResult").getLength(); i++) {
                                // The element's text is itself a JSON document, shaped like
                                // {"ExamName":[{"Id":"4","MiscName":"A"}]} given the keys read
                                // below.
                                String jsonResult = newDoc.getElementsByTagName("GetSectionResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // Only a payload with the ExamName array fills the spinner; a
                                // payload with a result key instead just closes the dialog and
                                // leaves the spinner empty.
                                if (jsonObject.has("ExamName")) {
                                    mSectionList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject object1 = jsonArray.getJSONObject(k);
                                        mSectionNameList.add(object1.getString("MiscName"));
                                        // Name and pojo are added in the same iteration to keep
                                        // the lists aligned: with entries A and B, names become
                                        // [Select Section, A, B] and pojos [A, B].
                                        mSectionList.add(new ClassPojo(object1.getString("Id"), object1.getString("MiscName")));
                                    }
                                    // Closes the dialog opened by the class request, if it is
                                    // still showing.
                                    dismissProgress();
                                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mSectionNameList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinSection.setAdapter(dataAdapter);
                                    // The listener reads mSectionList when an item is chosen, so
                                    // it uses whatever list the field holds at that moment.
                                    spinSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                            sectionName = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: "+sectionName);

                                            // The placeholder clears the id; any other position p
                                            // maps to index p - 1, so choosing B at position 2
                                            // stores the Id of mSectionList.get(1).
                                            if (!sectionName.equals("Select Section")) {
                                                sectionId = mSectionList.get(i - 1).Id;
                                                Log.d(TAG, "sectionId: "+sectionId);
                                            } else
                                                sectionId = "";
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });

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

    /**
     * Same request, parsing and UI-thread steps as getSectionList, but for the GetFaculty
     * operation; it fills spinFaculty and sets facultyId.
     */
    private void getFacultyList() {
        String soapString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <GetFaculty xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      \n" +
                "    </GetFaculty>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        Request request;
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soapString);
        request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here leaves spinFaculty empty and facultyId at its empty default.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document newDoc = null;
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        newDoc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // Logs how many GetFacultyResult elements the response holds; the loop in
                    // parseResult walks the same count.
                    Log.d("######", "" + newDoc.getElementsByTagName("GetFacultyResult").getLength());
                    parseResult(newDoc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document newDoc) {
                ComplaintBox.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilt on each response, placeholder first, so spinner positions shift
                        // by one relative to mFacultyList.
                        mFacultyNameList = new ArrayList<>();
                        mFacultyNameList.add("Select Faculty");
                        try {
                            for (int i = 0; i < newDoc.getElementsByTagName("GetFacultyResult").getLength(); i++) {
                                String jsonResult = newDoc.getElementsByTagName("GetFacultyResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("ExamName")) {
                                    mFacultyList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject object1 = jsonArray.getJSONObject(k);
                                        mFacultyNameList.add(object1.getString("MiscName"));
                                        // Keeps mFacultyList in step with mFacultyNameList; the
                                        // listener below relies on that one-entry offset.
                                        mFacultyList.add(new ClassPojo(object1.getString("Id"), object1.getString("MiscName")));
                                    }
                                    dismissProgress();
                                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mFacultyNameList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinFaculty.setAdapter(dataAdapter);
                                    spinFaculty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                            facultyName = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: "+facultyName);

                                            if (!facultyName.equals("Select Faculty")) {
                                                // Position 0 is "Select Faculty"; position p picks
                                                // mFacultyList entry p - 1, e.g. the first real
                                                // faculty at position 1 gives index 0.
                                                facultyId = mFacultyList.get(i - 1).Id;
                                                Log.d(TAG, "facultyId: "+facultyId);
                                            } else
                                                facultyId = "";
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });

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

    private void getClassNameList() {
        // Opens the only progress dialog of this screen before any request is queued; the other
        // two list loaders never open one.
        showProgress();
        Log.d(TAG, "masterID: "+sessionManager.getValueSesion("Id"));
        String soapString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <GetClass xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      \n" +
                "    </GetClass>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        Request request;
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soapString);
        request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the faculty and section callbacks, this one closes the dialog as soon as
                // any response arrives, before its body is read or parsed.
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document newDoc = null;
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        newDoc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // Logs the number of GetClassResult elements found, which is also the loop
                    // bound in parseResult.
                    Log.d("######", "" + newDoc.getElementsByTagName("GetClassResult").getLength());
                    parseResult(newDoc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document newDoc) {
                ComplaintBox.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Placeholder at index 0, so the class spinner shows "Select Class" until
                        // the user picks an entry.
                        mClassNameList = new ArrayList<>();
                        mClassNameList.add("Select Class");
                        try {
                            for (int i = 0; i < newDoc.getElementsByTagName("GetClassResult").getLength(); i++) {
                                String jsonResult = newDoc.getElementsByTagName("GetClassResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("ExamName")) {
                                    mClassList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject object1 = jsonArray.getJSONObject(k);
                                        mClassNameList.add(object1.getString("MiscName"));
                                        mClassList.add(new ClassPojo(object1.getString("Id"), object1.getString("MiscName")));
                                    }
                                    // The dialog was usually already closed at the start of
                                    // onResponse; the null check in dismissProgress is the only
                                    // guard here.
                                    dismissProgress();
                                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mClassNameList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinClass.setAdapter(dataAdapter);
                                    spinClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                            className = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: "+className);

                                            if (!className.equals("Select Class")) {
                                                // Maps spinner position p to mClassList index p - 1,
                                                // e.g. position 3 reads mClassList.get(2).Id.
                                                classId = mClassList.get(i - 1).Id;
                                                Log.d(TAG, "classId: "+classId);
                                            } else
                                                classId = "";

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });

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


    private void showProgress() {
        // Each call replaces the previous reference; getClassNameList is the only caller, and it
        // runs once per onCreate.
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses it.
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }
}
