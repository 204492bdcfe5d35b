/*
 * Lets the user pick a class, a faculty and a section from three spinners, then opens the next
 * screen with the chosen ids. On creation it asks the SOAP endpoint for classes. When that reply
 * arrives it asks for faculties, and the faculty reply in turn asks for sections, so the three
 * requests always run one after another. Each reply is an XML envelope whose result element holds
 * a JSON string; its "ExamName" array fills a name list for the spinner and a parallel list of
 * id/name records. The selection listeners turn a spinner position back into an id stored in a
 * field, which the Show button passes on as intent extras.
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
import com.evrito.sonyAcademy.activity.chat.FriendList;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.ClassPojo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class StudentShow extends AppCompatActivity {

    private static final String TAG = "StudentShow";
    Spinner spinClass;
    Spinner spinFaculty;
    Spinner spinSection;
    Button btnShow;
    Button btnSubmit;
    /**
     * One media type shared by all three SOAP request bodies; each request also sets the same
     * Content-Type header explicitly.
     */
    final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    Context mContext;
    SessionManager sessionManager;

    /**
     * The selected class name and id; the id stays "" until a real class is chosen, and that empty
     * string is what gets passed on if the user never picks one.
     */
    String className = "";
    String classId = "";
    /**
     * Holds the class records in the same order as mClassNameList minus its first entry, because
     * the name list starts with the "Select Class" placeholder; spinner position p maps to
     * mClassList index p-1.
     */
    ArrayList<ClassPojo> mClassList;
    ArrayList<String> mClassNameList;

    /**
     * Same pairing as the class fields, for faculties; the id is "" until a real faculty is
     * chosen.
     */
    String facultyName = "";
    String facultyId = "";
    ArrayList<ClassPojo> mFacultyList;
    ArrayList<String> mFacultyNameList;

    /**
     * Same pairing as the class fields, for sections; the id is "" until a real section is chosen.
     */
    String sectionName = "";
    String sectionId = "";
    ArrayList<ClassPojo> mSectionList;
    ArrayList<String> mSectionNameList;

    /**
     * Created only by showProgress, which is called from getClassNameList; it stays null before
     * that, which is why dismissProgress checks for null.
     */
    ProgressDialog progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_box);
        mContext = this;
        sessionManager = new SessionManager(mContext);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Select");
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled in onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        toolbar_title.setTypeface(tf);
        toolbar_school_name.setTypeface(tf);
        // The school name comes from the session value stored under "SchoolName".
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));

        spinFaculty = findViewById(R.id.spinFaculty);
        spinClass = findViewById(R.id.spinClass);
        spinSection = findViewById(R.id.spinSection);

        btnShow = findViewById(R.id.btnShow);
        // The ids read here are whatever the spinner listeners last stored, so any list the user
        // left on its placeholder is sent as an empty string.
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getAction() == null) // no action: open the chat friend list
                    startActivity(new Intent(StudentShow.this, FriendList.class).
                            putExtra("classId", classId).
                            putExtra("facultyId", facultyId).
                            putExtra("sectionId", sectionId).
                            putExtra("OtherType", "Student"));
                else // with an action: go on to create a complaint
                    startActivity(new Intent(StudentShow.this, StudentComplaint.class).
                            putExtra("classId", classId).
                            putExtra("facultyId", facultyId).
                            putExtra("sectionId", sectionId));
                // Closes this picker so that going back from the next screen skips it.
                finish();
            }
        });
        // Starts the request chain; the faculty and section lists are requested from the class and
        // faculty reply handlers, not from here.
        getClassNameList();
    }

    /**
     * Requests the sections for the session "Id" and fills spinSection. This is the last step of
     * the chain and is started only from the faculty reply handler.
     */
    private void getSectionList() {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <AllSection xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      \n" +
                "    </AllSection>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        // A new client is built for every request; nothing is shared between the three calls.
        final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        final RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
        final okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://app.backend.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // The call runs asynchronously, so these callbacks run off the main thread; this is why
        // parseResult moves all view work into runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final okhttp3.Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(final okhttp3.Call call, final okhttp3.Response response) throws IOException {
                // The body is read fully into a string once, because a response body can only be
                // consumed one time.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Makes the parser reject any document that contains a DOCTYPE
                        // declaration; if this parser does not support the feature, the catch
                        // falls back to turning off entity expansion.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        // parser without this feature: at least keep entities unexpanded
                        factory.setExpandEntityReferences(false);
                    }
                    // If builder creation fails, builder stays null and the parse call below
                    // throws a NullPointerException that ends up in the outer catch, so no list is
                    // built.
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    // A SAXException leaves doc null; the next line then throws, the outer catch
                    // takes it, and the section spinner keeps whatever adapter it had.
                    Document doc = null;
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("AllSectionResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fills the section spinner from the parsed envelope. It runs its work on the UI
            // thread because it touches views and the activity fields that the listeners read.
            private void parseResult(final Document parse) {
                final String TAG_ExamName = "ExamName";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts a fresh name list on every reply, with the placeholder always at
                        // index 0, so the listener's position-1 lookup lines up with mSectionList.
                        mSectionNameList = new ArrayList<>();
                        mSectionNameList.add("Select Section");
                        try {
                            // Walks every AllSectionResult element; a normal reply has one, whose
                            // text content is itself a JSON document.
                            for (int i = 0; i < parse.getElementsByTagName("AllSectionResult").getLength(); i++) {
                                String jsonResult = parse.getElementsByTagName("AllSectionResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject json = new JSONObject(jsonResult);
                                // Section replies use the same "ExamName" key as the class and
                                // faculty replies. A JSON object without that key and without
                                // "result" is ignored here.
                                if (json.has(TAG_ExamName)) {
                                    mSectionList = new ArrayList<>();
                                    JSONArray sectionArray = json.getJSONArray(TAG_ExamName);
                                    for (int j = 0; j < sectionArray.length(); j++) {
                                        JSONObject sectionObject = sectionArray.getJSONObject(j);
                                        mSectionNameList.add(sectionObject.getString("MiscName"));
                                        // Adding the name and the record at the same step keeps
                                        // the two lists aligned: the name at position j+1 always
                                        // belongs to the record at index j.
                                        mSectionList.add(new ClassPojo(sectionObject.getString("Id"), sectionObject.getString("MiscName")));
                                    }
                                    // The dialog is dismissed here as well as after the class
                                    // reply. Repeating the call only dismisses the same dialog
                                    // instance again.
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mSectionNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinSection.setAdapter(adapter);
                                    spinSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            sectionName = parent.getItemAtPosition(position).toString();
                                            Log.d(TAG, "onItemSelected: " + sectionName);
                                            if (!sectionName.equals("Select Section")) {
                                                // For example, with sections A and B the spinner
                                                // shows ["Select Section", "A", "B"]; picking
                                                // position 2 ("B") reads mSectionList.get(1), the
                                                // record for B. A record whose name equals the
                                                // placeholder text is handled the same way as the
                                                // placeholder.
                                                sectionId = mSectionList.get(position-1).Id;
                                                Log.d(TAG, "sectionId: " + sectionId);
                                            } else {
                                                // Going back to the placeholder clears the id, so an
                                                // earlier choice is not carried forward.
                                                sectionId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } else if (json.has("result")) {
                                    // A "result" object means the reply has no list to show; the
                                    // spinner is not given a new adapter, and only the dialog is
                                    // dismissed.
                                    Log.d("result", "result");
                                    dismissProgress();
                                }
                            }
                        } catch (Exception e) {
                            // Catches JSON errors, such as a missing "Id" or "MiscName" on one
                            // entry; the loop stops at that point, so later entries in that reply
                            // are not shown.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the faculties for the session "Id" and fills spinFaculty. It is started only from
     * the class reply handler, and its own reply handler starts getSectionList.
     */
    private void getFacultyList() {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <AllFaculty xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      \n" +
                "    </AllFaculty>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        // Builds the request the same way as the other two calls; only the SOAP operation name in
        // the body differs.
        final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        final RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
        final okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://app.backend.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final okhttp3.Call call, IOException e) {
                // A network failure here ends the chain: getSectionList is called only from
                // onResponse, so the section list is never requested.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(final okhttp3.Call call, final okhttp3.Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Same DOCTYPE rejection and fallback as in the section and class
                        // handlers.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        // parser without this feature: at least keep entities unexpanded
                        factory.setExpandEntityReferences(false);
                    }
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    // If parsing fails, doc stays null, and the NullPointerException on the log
                    // line below is caught by the outer catch.
                    Document doc = null;
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // The section request is sent before this reply is parsed and before doc is
                    // used. It goes out whenever a faculty reply arrives, even if the parsing
                    // below then fails.
                    getSectionList();
                    Log.d("######", "" + doc.getElementsByTagName("AllFacultyResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Builds the faculty spinner in the same way as the section parser, reading
            // AllFacultyResult elements.
            private void parseResult(final Document parse) {
                final String TAG_ExamName = "ExamName";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Placeholder at index 0, as in the section list; the listener below
                        // depends on this offset.
                        mFacultyNameList = new ArrayList<>();
                        mFacultyNameList.add("Select Faculty");
                        try {
                            for (int i = 0; i < parse.getElementsByTagName("AllFacultyResult").getLength(); i++) {
                                String jsonResult = parse.getElementsByTagName("AllFacultyResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject json = new JSONObject(jsonResult);
                                if (json.has(TAG_ExamName)) {
                                    mFacultyList = new ArrayList<>();
                                    // The faculty entries also live under the "ExamName" key; each
                                    // one needs "Id" and "MiscName".
                                    JSONArray facultyArray = json.getJSONArray(TAG_ExamName);
                                    for (int j = 0; j < facultyArray.length(); j++) {
                                        JSONObject facultyObject = facultyArray.getJSONObject(j);
                                        mFacultyNameList.add(facultyObject.getString("MiscName"));
                                        // Name and record are added together, so mFacultyNameList
                                        // has exactly one more item than mFacultyList.
                                        mFacultyList.add(new ClassPojo(facultyObject.getString("Id"), facultyObject.getString("MiscName")));
                                    }
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mFacultyNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinFaculty.setAdapter(adapter);
                                    spinFaculty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            facultyName = parent.getItemAtPosition(position).toString();
                                            Log.d(TAG, "onItemSelected: " + facultyName);
                                            if (!facultyName.equals("Select Faculty")) {
                                                // For example, with faculties X, Y and Z, position 1
                                                // ("X") reads mFacultyList.get(0) and position 3
                                                // ("Z") reads mFacultyList.get(2).
                                                facultyId = mFacultyList.get(position-1).Id;
                                                Log.d(TAG, "facultyId: " + facultyId);
                                            } else {
                                                // The placeholder clears the faculty id back to "".
                                                facultyId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } else if (json.has("result")) {
                                    Log.d("result", "result");
                                    dismissProgress();
                                }
                            }
                        } catch (Exception e) {
                            // A JSON error leaves whatever entries were added before it, but the
                            // spinner keeps its earlier adapter, because setAdapter is reached
                            // only after the inner loop completes.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * First step of the chain: shows the progress dialog, requests the classes for the session
     * "Id", then starts getFacultyList from its reply handler.
     */
    private void getClassNameList() {
        // This is the only place the dialog is shown; every later dismissProgress call, including
        // the faculty and section ones, closes this same instance.
        showProgress();
        Log.d(TAG, "masterID: " + sessionManager.getValueSesion("Id"));
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <AllClass xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      \n" +
                "    </AllClass>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        // Each request gets its own client, like the faculty and section calls.
        final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        final RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
        final okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://app.backend.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final okhttp3.Call call, IOException e) {
                // On failure the dialog is closed, and the chain stops: neither the faculty list
                // nor the section list is requested.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(final okhttp3.Call call, final okhttp3.Response response) throws IOException {
                // The dialog is closed as soon as any reply arrives, before parsing; the later
                // calls in parseResult repeat the dismissal.
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Same DOCTYPE rejection and fallback as the other two handlers.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        // parser without this feature: at least keep entities unexpanded
                        factory.setExpandEntityReferences(false);
                    }
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // The faculty request is started before the class reply is parsed, so it goes
                    // out even when the class parsing below fails.
                    getFacultyList();
                    Log.d("######", "" + doc.getElementsByTagName("AllClassResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Builds the class spinner from AllClassResult elements, using the same
            // placeholder-plus-offset scheme as the faculty and section parsers.
            private void parseResult(final Document parse) {
                final String TAG_ExamName = "ExamName";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Placeholder "Select Class" at index 0; mClassList will hold one fewer
                        // item.
                        mClassNameList = new ArrayList<>();
                        mClassNameList.add("Select Class");
                        try {
                            for (int i = 0; i < parse.getElementsByTagName("AllClassResult").getLength(); i++) {
                                String jsonResult = parse.getElementsByTagName("AllClassResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject json = new JSONObject(jsonResult);
                                if (json.has(TAG_ExamName)) {
                                    mClassList = new ArrayList<>();
                                    // Class entries come under the "ExamName" key, each with "Id"
                                    // and "MiscName".
                                    JSONArray classArray = json.getJSONArray(TAG_ExamName);
                                    for (int j = 0; j < classArray.length(); j++) {
                                        JSONObject classObject = classArray.getJSONObject(j);
                                        mClassNameList.add(classObject.getString("MiscName"));
                                        // Adding the name and the record together keeps position p
                                        // in the spinner paired with index p-1 here.
                                        mClassList.add(new ClassPojo(classObject.getString("Id"), classObject.getString("MiscName")));
                                    }
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mClassNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinClass.setAdapter(adapter);
                                    spinClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            className = parent.getItemAtPosition(position).toString();
                                            Log.d(TAG, "onItemSelected: " + className);
                                            if (!className.equals("Select Class")) {
                                                // For example, with classes 5 and 6 the spinner
                                                // shows ["Select Class", "5", "6"]; picking position
                                                // 1 reads mClassList.get(0), the record for class 5.
                                                classId = mClassList.get(position-1).Id;
                                                Log.d(TAG, "classId: " + classId);
                                            } else {
                                                // Choosing the placeholder resets classId to "",
                                                // which is then what the Show button sends.
                                                classId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } else if (json.has("result")) {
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
     * Shows an indeterminate dialog that the user can cancel with back; cancelling only hides it
     * and does not stop the requests in flight.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }


    /**
     * Tolerates being called before any dialog exists. It is called from OkHttp failure callbacks
     * and from UI-thread parsers alike.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
