/*
 * Shows a marks-entry screen where a teacher picks a class, faculty, section, exam and subject
 * before opening the marks list. On creation it sends five independent asynchronous SOAP POST
 * requests, each carrying the session "Id". Each reply is XML whose result element holds a JSON
 * string. That JSON is parsed on the UI thread into a list of display names, led by a placeholder,
 * and a parallel list of ClassPojo, and the pair is bound to one spinner. Spinner listeners copy
 * the chosen name and id into shared fields, and the Show button checks those ids in a fixed order
 * before forwarding all ten values as Intent extras. One progress dialog is shown before the
 * requests and is closed by whichever callback first reaches dismissProgress.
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
import androidx.core.widget.NestedScrollView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.ClassPojo;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.MarksEntryPojo;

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

/**
 * The activity is also the click listener for the Show button. Its string fields carry the current
 * selection from the spinner callbacks to onClick.
 */
public class TeacherMarks extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TeacherMarks";
    public static String MaxMarks = "";
    /**
     * Used as the media type of every request body. The same "text/xml" value is also sent as an
     * explicit Content-Type header.
     */
    final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    Context mContext;
    Toolbar toolbar;
    NestedScrollView scrollview;
    SessionManager sessionManager;
    TextView toolbar_title, toolbar_school_name;
    /**
     * Each spinner gets its adapter only after its own request returns a list, so a spinner can
     * stay empty if its request fails.
     */
    Spinner spinClass, spinFaculty, spinSection, spinExam, spinSubject;
    /**
     * Every name list starts with a "Select ..." placeholder at index 0 and is what the spinner
     * displays.
     */
    ArrayList<String> mExamNameList, mFacultyNameList, mSectionNameList, mClassNameList, mSubjectNameList;
    /**
     * Pojo lists hold no placeholder, so spinner position p matches pojo index p - 1 in the list
     * of the same kind.
     */
    ArrayList<ClassPojo> mExamList, mFacultyList, mSectionList, mClassList, mSubjectList;
    TextView tvTeacherName;
    public ArrayList<MarksEntryPojo> modifyMarksList;
    /**
     * An empty string means nothing chosen. onClick tests each id against "", so these must start
     * empty and must be reset to "" when the placeholder is picked.
     */
    String className = "", classId = "", facultyName = "", facultyId = "", sectionName = "", sectionId = "",
            subjectName = "", subjectId = "", examName = "", examId = "";
    Button btnShow;
    /**
     * Stays null until showProgress runs; dismissProgress checks for null before dismissing.
     */
    ProgressDialog progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);

        // All view lookup, toolbar setup and network loading happen here, once per activity
        // creation.
        initView();
    }

    private void initView() {
        mContext = this;
        sessionManager = new SessionManager(mContext);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Marks Entry");
        toolbar_school_name.setVisibility(View.VISIBLE);
        // Both toolbar labels use the same font loaded from the app's assets.
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        // The school name comes from the session store under the key "SchoolName".
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here. The
        // home arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        spinFaculty = findViewById(R.id.spinFaculty);
        spinClass = findViewById(R.id.spinClass);
        spinSection = findViewById(R.id.spinSection);
        spinSubject = findViewById(R.id.spinSubject);
        spinExam = findViewById(R.id.spinExam);
        btnShow = findViewById(R.id.btnShow);
        scrollview = findViewById(R.id.scrollview);
        // Only btnShow is registered, but onClick still checks the view id.
        btnShow.setOnClickListener(this);

        // The class request runs first because it creates the progress dialog, so the dialog
        // exists before any of the five callbacks can call dismissProgress. The other four
        // requests are queued at once without waiting, so replies can arrive in any order and each
        // fills only its own spinner.
        getClassNameList();
        getFacultyList();
        getSectionList();
        getExamList();
        getSubjectList();
    }

    /**
     * Loads the subject choices for the session Id and binds them to spinSubject. It follows the
     * same request, parse and bind path as the other four loaders, differing only in element
     * names, lists and fields.
     */
    private void getSubjectList() {
        // The session Id is joined straight into the XML text inside a GetSubject element; no
        // other parameters are sent.
        String xmlTextData =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "  <soap:Body>\n" +
                        "    <GetSubject xmlns=\"http://tempuri.org/\">\n" +
                        "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                        "      \n" +
                        "    </GetSubject>\n" +
                        "  </soap:Body>\n" +
                        "</soap:Envelope>";

        // A new client is built for every request, and none is kept between calls.
        final OkHttpClient httpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xmlTextData);
        Request request = new Request.Builder()
                .url("https://app.school.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue runs the call on an OkHttp background thread, so both callbacks run off the main
        // thread. For that reason parseResult moves the spinner work onto the UI thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still closes the shared dialog so the screen is not left
                // blocked. The subject spinner stays without an adapter, and subjectId stays "".
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read once into a string; an OkHttp response body can be
                // consumed only once.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try { // initializing objects for data parsing
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder db = null;
                    try {
                        db = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        // The reply is turned back into bytes with the platform default charset
                        // and parsed into a DOM document.
                        doc = db.parse(new ByteArrayInputStream(mMessage
                                .getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    // Counts the GetSubjectResult elements. A count of zero means parseResult adds
                    // no subjects and never sets an adapter.
                    Log.d("######", "" + doc.getElementsByTagName("GetSubjectResult").getLength());
                    // The document is handed to the nested parseResult, which performs all view
                    // updates.
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Declared inside the anonymous callback, so it is only reachable from this request's
            // onResponse. It reads the activity's fields through the enclosing instance.
            private void parseResult(final Document doc) {
                TeacherMarks.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each reply builds a fresh name list, replacing any earlier one. The
                            // placeholder goes first, so real subjects start at position 1.
                            mSubjectNameList = new ArrayList<>();
                            mSubjectNameList.add("Select Subject");
                            // The text content of each GetSubjectResult element is itself a JSON
                            // object string; the XML is only a wrapper.
                            for (int i = 0; i < doc.getElementsByTagName("GetSubjectResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("GetSubjectResult").
                                        item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // The items sit in an array under the key "ExamName" here too, the
                                // same key the other four loaders read. Each item must have both
                                // "Id" and "MiscName", or getString throws and the catch below
                                // abandons the whole list.
                                if (jsonObject.has("ExamName")) {
                                    mSubjectList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        mSubjectNameList.add(jsonObject1.getString("MiscName"));
                                        // For example, JSON
                                        // {"ExamName":[{"Id":"7","MiscName":"Maths"}]} gives names
                                        // ["Select Subject","Maths"] and a pojo list
                                        // [ClassPojo("7","Maths")].
                                        mSubjectList.add(new ClassPojo(jsonObject1.getString("Id"), jsonObject1.getString("MiscName")));
                                    }
                                    // The dialog is closed once the list is built and before the
                                    // spinner is bound.
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mSubjectNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Once an adapter is set, the spinner reports its first
                                    // selection at position 0. That is the placeholder, so
                                    // subjectId is reset to "".
                                    spinSubject.setAdapter(adapter);
                                    spinSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            subjectName = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: " + subjectName);
                                            // The placeholder is recognised by its text, not by
                                            // its position.
                                            if (!subjectName.equals("Select Subject")) {
                                                // Shifts past the placeholder. Picking position 1
                                                // ("Maths" in the example above) reads
                                                // mSubjectList.get(0) and sets subjectId to "7".
                                                subjectId = mSubjectList.get(i - 1).Id;
                                                Log.d(TAG, "subjectId: " + subjectId);
                                            } else {
                                                subjectId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else if (jsonObject.has("result")) {
                                    // A reply with "result" instead of "ExamName" yields no list;
                                    // only the dialog is closed, and the spinner keeps whatever
                                    // adapter it had.
                                    Log.d("result", "result");
                                    dismissProgress();
                                }
                            }
                        } catch (Exception e) {
                            // Any JSON or DOM error lands here and is only printed. The name list
                            // may then be partly filled, but it is never bound.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the exam choices from the GetExams call and binds them to spinExam, setting examName
     * and examId.
     */
    private void getExamList() {
        // The request element is GetExams and carries only the session Id.
        String xmlTextData =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "  <soap:Body>\n" +
                        "    <GetExams xmlns=\"http://tempuri.org/\">\n" +
                        "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                        "      \n" +
                        "    </GetExams>\n" +
                        "  </soap:Body>\n" +
                        "</soap:Envelope>";

        final OkHttpClient httpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xmlTextData);
        Request request = new Request.Builder()
                .url("https://app.school.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // The callback runs on a background thread; parseResult hops to the UI thread before
        // touching spinExam.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure examId stays "", so onClick will keep asking for an exam.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try { // initializing objects for data parsing
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder db = null;
                    try {
                        db = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        // The reply is parsed the same way as in the other loaders, from
                        // default-charset bytes into a DOM document.
                        doc = db.parse(new ByteArrayInputStream(mMessage
                                .getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    // The reply element read here is GetExamsResult.
                    Log.d("######", "" + doc.getElementsByTagName("GetExamsResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document doc) {
                TeacherMarks.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A new exam name list starts with the "Select Exam" placeholder at
                            // position 0.
                            mExamNameList = new ArrayList<>();
                            mExamNameList.add("Select Exam");
                            for (int i = 0; i < doc.getElementsByTagName("GetExamsResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("GetExamsResult").
                                        item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // The JSON carries the exams under the "ExamName" key, with "Id"
                                // and "MiscName" on each entry.
                                if (jsonObject.has("ExamName")) {
                                    mExamList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        mExamNameList.add(jsonObject1.getString("MiscName"));
                                        // mExamList is rebuilt from scratch, so its index i always
                                        // matches spinner position i + 1.
                                        mExamList.add(new ClassPojo(jsonObject1.getString("Id"), jsonObject1.getString("MiscName")));
                                    }
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mExamNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Binding the adapter triggers the first selection at the
                                    // placeholder, which clears examId.
                                    spinExam.setAdapter(adapter);
                                    spinExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            examName = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: " + examName);
                                            if (!examName.equals("Select Exam")) {
                                                // For example, with three exams, picking the last
                                                // entry (position 3) reads mExamList.get(2).
                                                examId = mExamList.get(i - 1).Id;
                                                Log.d(TAG, "examId: " + examId);
                                            } else {
                                                examId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    // A "result"-only reply leaves the exam spinner unbound but
                                    // still closes the dialog.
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
     * Loads section choices from GetSection into spinSection and tracks sectionName and sectionId.
     */
    private void getSectionList() {
        // Only the session Id goes into the GetSection element.
        String xmlTextData =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "  <soap:Body>\n" +
                        "    <GetSection xmlns=\"http://tempuri.org/\">\n" +
                        "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                        "      \n" +
                        "    </GetSection>\n" +
                        "  </soap:Body>\n" +
                        "</soap:Envelope>";

        final OkHttpClient httpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xmlTextData);
        Request request = new Request.Builder()
                .url("https://app.school.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a failed request the section spinner gets no adapter, so sectionId stays ""
                // and the Show button keeps reporting the missing section.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try { // initializing objects for data parsing
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder db = null;
                    try {
                        db = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage
                                .getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    // The element counted and read here is GetSectionResult.
                    Log.d("######", "" + doc.getElementsByTagName("GetSectionResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document doc) {
                TeacherMarks.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The "Select Section" placeholder fills position 0 of the displayed
                            // names.
                            mSectionNameList = new ArrayList<>();
                            mSectionNameList.add("Select Section");
                            for (int i = 0; i < doc.getElementsByTagName("GetSectionResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("GetSectionResult").
                                        item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // Sections also arrive under the "ExamName" key, with "Id" and
                                // "MiscName" per entry.
                                if (jsonObject.has("ExamName")) {
                                    mSectionList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        mSectionNameList.add(jsonObject1.getString("MiscName"));
                                        mSectionList.add(new ClassPojo(jsonObject1.getString("Id"), jsonObject1.getString("MiscName")));
                                    }
                                    // Whichever reply gets here first closes the shared dialog;
                                    // later calls find it already dismissed.
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mSectionNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Setting the adapter makes the spinner select position 0,
                                    // which resets sectionId to "".
                                    spinSection.setAdapter(adapter);
                                    spinSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            sectionName = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: " + sectionName);
                                            if (!sectionName.equals("Select Section")) {
                                                // Position i maps to mSectionList.get(i - 1) because
                                                // of the placeholder at position 0.
                                                sectionId = mSectionList.get(i - 1).Id;
                                                Log.d(TAG, "sectionId: " + sectionId);
                                            } else {
                                                sectionId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    // With no list in the reply, the section spinner stays empty
                                    // and sectionId stays "".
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
     * Loads faculty choices from GetFaculty into spinFaculty and tracks facultyName and facultyId.
     */
    private void getFacultyList() {
        // The GetFaculty request body carries only the session Id.
        String xmlTextData =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "  <soap:Body>\n" +
                        "    <GetFaculty xmlns=\"http://tempuri.org/\">\n" +
                        "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                        "      \n" +
                        "    </GetFaculty>\n" +
                        "  </soap:Body>\n" +
                        "</soap:Envelope>";

        final OkHttpClient httpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xmlTextData);
        Request request = new Request.Builder()
                .url("https://app.school.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed faculty request closes the dialog and leaves facultyId as "".
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try { // initializing objects for data parsing
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder db = null;
                    try {
                        db = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage
                                .getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    // The element counted and read here is GetFacultyResult.
                    Log.d("######", "" + doc.getElementsByTagName("GetFacultyResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document doc) {
                TeacherMarks.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The "Select Faculty" placeholder is added first, so real faculties
                            // start at position 1.
                            mFacultyNameList = new ArrayList<>();
                            mFacultyNameList.add("Select Faculty");
                            for (int i = 0; i < doc.getElementsByTagName("GetFacultyResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("GetFacultyResult").
                                        item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // Faculties are read from the same "ExamName" key and fields as
                                // the other lists.
                                if (jsonObject.has("ExamName")) {
                                    mFacultyList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        mFacultyNameList.add(jsonObject1.getString("MiscName"));
                                        mFacultyList.add(new ClassPojo(jsonObject1.getString("Id"), jsonObject1.getString("MiscName")));
                                    }
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mFacultyNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // After binding, the initial placeholder selection clears
                                    // facultyId.
                                    spinFaculty.setAdapter(adapter);
                                    spinFaculty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            facultyName = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: " + facultyName);
                                            if (!facultyName.equals("Select Faculty")) {
                                                // For example, picking position 2 reads
                                                // mFacultyList.get(1).
                                                facultyId = mFacultyList.get(i - 1).Id;
                                                Log.d(TAG, "facultyId: " + facultyId);
                                            } else {
                                                facultyId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    // A "result"-only reply closes the dialog and leaves the
                                    // faculty spinner without entries.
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
     * Loads class choices from GetClass into spinClass. Unlike the other loaders, it also opens
     * the progress dialog that every loader may close.
     */
    private void getClassNameList() {
        // The dialog cannot be cancelled, so the screen stays blocked until some callback calls
        // dismissProgress.
        showProgress();
        // Logs the session Id that every one of the five requests sends.
        Log.d(TAG, "masterID: " + sessionManager.getValueSesion("Id"));
        String xmlTextData =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "  <soap:Body>\n" +
                        "    <GetClass xmlns=\"http://tempuri.org/\">\n" +
                        "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                        "      \n" +
                        "    </GetClass>\n" +
                        "  </soap:Body>\n" +
                        "</soap:Envelope>";

        final OkHttpClient httpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xmlTextData);
        Request request = new Request.Builder()
                .url("https://app.school.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed class request closes the dialog even if the other four requests are
                // still running.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Here the dialog is closed as soon as any HTTP response arrives, before the body
                // is read or parsed. The later call inside parseResult then finds it already
                // dismissed.
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try { // initializing objects for data parsing
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder db = null;
                    try {
                        db = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage
                                .getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    // The element counted and read here is GetClassResult.
                    Log.d("######", "" + doc.getElementsByTagName("GetClassResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document doc) {
                TeacherMarks.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A new class name list starts with "Select Class" at position 0.
                            mClassNameList = new ArrayList<>();
                            mClassNameList.add("Select Class");
                            for (int i = 0; i < doc.getElementsByTagName("GetClassResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("GetClassResult").
                                        item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // Classes come under the "ExamName" key, with "Id" and "MiscName"
                                // per item.
                                if (jsonObject.has("ExamName")) {
                                    mClassList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        mClassNameList.add(jsonObject1.getString("MiscName"));
                                        mClassList.add(new ClassPojo(jsonObject1.getString("Id"), jsonObject1.getString("MiscName")));
                                    }
                                    dismissProgress();
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mClassNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Binding makes the spinner select the placeholder first,
                                    // which keeps classId at "".
                                    spinClass.setAdapter(adapter);
                                    spinClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            className = adapterView.getItemAtPosition(i).toString();
                                            Log.d(TAG, "onItemSelected: " + className);
                                            if (!className.equals("Select Class")) {
                                                // For example, picking position 1 reads
                                                // mClassList.get(0).Id.
                                                classId = mClassList.get(i - 1).Id;
                                                Log.d(TAG, "classId: " + classId);
                                            } else {
                                                classId = "";
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    // A "result"-only class reply adds no entries; classId stays
                                    // "", so onClick will stop at the class check.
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
     * Handles the toolbar home arrow enabled in initView by running the normal back action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, not only home, so all item selections count as
        // handled.
        return true;
    }

    /**
     * Validates the five selections and, when all are set, opens TeacherMarksListActivity with
     * them.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnShow) {
            // The ids are checked in a fixed order: class, faculty, section, exam, subject. Only
            // the first missing one is reported, so a user with nothing chosen sees "Please Select
            // Class" first.
            if (classId.equals("")) {
                CustomDialogBox.showDialog(mContext, "Please Select Class");
            } else if (facultyId.equals("")) {
                CustomDialogBox.showDialog(mContext, "Please Select Faculty");
            } else if (sectionId.equals("")) {
                CustomDialogBox.showDialog(mContext, "Please Select Section");
            } else if (examId.equals("")) {
                CustomDialogBox.showDialog(mContext, "Please Select Exam");
            } else if (subjectId.equals("")) {
                CustomDialogBox.showDialog(mContext, "Please Select Subject");
            } else {
                // All ten values go out as String extras under keys matching the field names; the
                // next screen must read these exact keys.
                Intent intent = new Intent(TeacherMarks.this, TeacherMarksListActivity.class);
                intent.putExtra("className", className);
                intent.putExtra("classId", classId);
                intent.putExtra("facultyName", facultyName);
                intent.putExtra("facultyId", facultyId);
                intent.putExtra("sectionName", sectionName);
                intent.putExtra("sectionId", sectionId);
                intent.putExtra("subjectName", subjectName);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("examName", examName);
                intent.putExtra("examId", examId);
                startActivity(intent);
            }
        }
    }

    /**
     * Creates a new indeterminate, non-cancellable dialog each time it is called and stores it in
     * progress. Only getClassNameList calls it.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // With cancel disabled, the back button cannot close the dialog, so every load path must
        // reach dismissProgress.
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Closes the dialog if one was ever created. The null check covers calls made before
     * showProgress has run.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

}
