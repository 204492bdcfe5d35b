/*
 * Shows and saves one exam's marks for a teacher's class, section and subject over a SOAP service.
 * onCreate reads the class, faculty, section, subject and exam ids from the launching Intent, then
 * starts two independent POSTs: one for the maximum marks, which fills the editable total field,
 * and one for the student list, which fills the RecyclerView. Submitting sends the entries in
 * modifyMarksList, the total and a UTC timestamp back in a third envelope. Every reply is a SOAP
 * document whose *Result element holds a JSON string; it is parsed on OkHttp's thread and applied
 * to views through runOnUiThread, while one shared ProgressDialog field tracks the wait.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.MarksEntryAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.MarksEntryPojo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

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
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The activity is its own click listener, and only btnSubmit is registered against it.
 */
public class TeacherMarksListActivity extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "TeacherMarksList";
    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name, tvTeacherName;
    Context mContext;
    SessionManager sessionManager;
    Button btnSubmit;
    EditText tvMarks;
    /**
     * Static, so it outlives any one instance and is reachable without a reference to the
     * activity; showMaxMarks writes it from the server and the focus listener writes it from the
     * user's edit.
     */
    public static String MaxMarks = "";
    TextView tvTotal;
    RecyclerView recycler_MarksList;
    /**
     * The media type given to every request body; the request builders also set the same
     * Content-Type header.
     */
    final MediaType SOAP_MEDIA_TYPE =
            MediaType.parse("text/xml");

    //getIntent Variable
    String className = "", classId = "", facultyName = "", facultyId = "", sectionName = "",
            sectionId = "", subjectName = "", subjectId = "", examName = "", examId = "";

    /**
     * Holds only the most recently shown dialog, which is the one dismissProgress closes.
     */
    ProgressDialog progress = null;
    /**
     * Must be non-null before a submit is accepted, and each entry's Sid and Marks are sent at
     * matching positions in the upload.
     */
    public ArrayList<MarksEntryPojo> modifyMarksList;
    NestedScrollView scrollview;


    /**
     * The order here matters: initView must run first because the SOAP builders read
     * sessionManager, and the extras must be read before the two requests, since their ids are
     * written into the envelopes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_marks_list);

        initView();

        final Intent i = getIntent();

        // Every id and name comes from the Intent; a missing extra leaves the field null, and a
        // null id is concatenated into the XML as the text null.
        className = i.getStringExtra("className");
        classId = i.getStringExtra("classId");
        facultyName = i.getStringExtra("facultyName");
        facultyId = i.getStringExtra("facultyId");
        sectionName = i.getStringExtra("sectionName");
        sectionId = i.getStringExtra("sectionId");
        subjectName = i.getStringExtra("subjectName");
        subjectId = i.getStringExtra("subjectId");
        examName = i.getStringExtra("examName");
        examId = i.getStringExtra("examId");

        // Both calls only enqueue their requests and return, so the maximum marks and the student
        // list load in parallel and may arrive in either order.
        showMaxMarks();
        showMarksList();

    }

    /**
     * Wires up views and the session; it must run before any network method because those read
     * sessionManager and write into these views.
     */
    private void initView() {
        mContext = TeacherMarksListActivity.this;
        sessionManager = new SessionManager(mContext);

        //setToolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Marks Entry");
        toolbar_school_name.setVisibility(View.VISIBLE);
        // Both toolbar texts load the same font asset, and a missing asset file would throw here
        // during onCreate.
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        // The school name shown in the toolbar is read from the stored session under the key
        // SchoolName.
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar above, so these three
        // calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        tvTotal = findViewById(R.id.tvTotal);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvMarks = findViewById(R.id.tvMarks);


        // Keeps MaxMarks in step with manual edits: the typed total is copied only when the field
        // loses focus, so text still being edited is not copied yet.
        tvMarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MaxMarks = tvMarks.getText().toString();
                }
            }
        });


        recycler_MarksList = findViewById(R.id.recycler_MarksList);

        scrollview = findViewById(R.id.scrollview);


        btnSubmit.setOnClickListener(this);

        // Scrolling is handed to the surrounding NestedScrollView; showMarksList sets this again
        // after attaching the adapter.
        recycler_MarksList.setNestedScrollingEnabled(false);
    }


    /**
     * Returns true for every menu item, so all selections count as handled; only the Up arrow,
     * which reports android.R.id.home, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }


    /**
     * Submitting needs two things: a non-null modifyMarksList and a non-empty total field;
     * otherwise a dialog or an inline error is shown and nothing is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (modifyMarksList != null) {
                    if (!TextUtils.isEmpty(tvMarks.getText())) {
                        uploadMarks();
                    } else {
                        tvMarks.setError("Required");
                    }
                } else {
                    // This branch covers a null list only; an empty but non-null list passes the
                    // check and is uploaded with no Sid or mark entries.
                    CustomDialogBox.showDialog(mContext, "No Modifications to submit Data");
                }
                break;
        }
    }


    /**
     * Zero-pads to two characters by prefixing "0" to anything at or below 9, so 7 gives "07" and
     * 12 gives "12"; negatives are prefixed too, so -3 gives "0-3".
     */
    public static String checkDigit(int number) {
        return (number <= 9 ? "0" + number : String.valueOf(number));
    }

    /**
     * Builds the SaveMarks envelope from the current date, every entry in modifyMarksList and the
     * total field, posts it asynchronously and reports the server's verdict in a dialog.
     */
    private void uploadMarks() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Produces today's local date as dd-MM-yyyy, with the zero-based Calendar month shifted by
        // one so the text matches the dd-MM-yyyy pattern parsed below.
        String dateBefore = checkDigit(day) + "-" + checkDigit(month + 1) + "-" + year;


        // The parsed date is local midnight, but this formatter is switched to UTC, so the sent
        // adate can fall on the previous day; at UTC+05:30, local midnight formats with time
        // 18:30:00 of the prior date.
        SimpleDateFormat simpleDateFormatter =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = "";
        try {
            Date today = dayFormat.parse(dateBefore);
            today.setMonth(month);
            Log.d(TAG, "onDateSet: " + today.toString());
            simpleDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormatter.format(today);
            Log.d(TAG, "onDateSet: " + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The dialog shown here is closed by both the failure and the response callbacks.
        showProgress();
        StringBuilder sID = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        String sidArray[] = new String[modifyMarksList.size()];
        String marksArray[] = new String[modifyMarksList.size()];
        // Walks modifyMarksList once, emitting Sid and mark at the same index so the two lists
        // stay paired; for Sid 11 with mark 45 and Sid 12 with mark 38, the Sid text becomes
        // "\n<int>11</int>\n\n<int>12</int>\n".
        for (int p = 0; p < modifyMarksList.size(); p++) {
            Log.d(TAG, "onClick: " + p + " " + modifyMarksList.get(p).Sid);
            sID.append("\n<int>" + modifyMarksList.get(p).Sid + "</int>");
            // Marks are HTML-encoded before insertion, as is the total below; the Sids and the
            // session and Intent ids are inserted as they are.
            marks.append("\n<decimal>" + TextUtils.htmlEncode(String.valueOf(modifyMarksList.get(p).Marks)) + "</decimal>");
            sID.append("\n");
            marks.append("\n");
            sidArray[p] = modifyMarksList.get(p).Sid;
            marksArray[p] = modifyMarksList.get(p).Marks;
        }
        Log.d(TAG, "sID: " + sID.toString());
        Log.d(TAG, "marks: " + marks.toString());
        // The SaveMarks element carries the teacher and session ids from the session, the Intent
        // ids, the two paired lists and the UTC timestamp.
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SaveMarks xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <Tmarks>" + TextUtils.htmlEncode(tvMarks.getText().toString()) + "</Tmarks>\n" +
                "      <ClassId>" + classId + "</ClassId>\n" +
                "      <FacultyId>" + facultyId + "</FacultyId>\n" +
                "      <SectionId>" + sectionId + "</SectionId>\n" +
                "      <SubjectId>" + subjectId + "</SubjectId>\n" +
                "      <ExamId>" + examId + "</ExamId>\n" +
                "   <Sid>" + sID.toString() + "</Sid>" +
                "   <obtMarks>" + marks.toString() + "</obtMarks>" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "      <adate>" + date + "</adate>\n" +
                "      \n" +
                "    </SaveMarks>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d(TAG, "soap_string: " + soap_string);

        // Each request builds its own OkHttpClient, and enqueue runs the call on OkHttp's
        // background thread, so this method returns before any reply.
        final OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // On a network failure the progress dialog is closed and the error is only logged, so
            // the user sees no message.
            @Override
            public void onFailure(Call call, IOException e) {

                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            // Reads the whole body as a string, parses it as XML and hands it to parseResult; any
            // exception from this point, including a null document after a SAXException, ends in
            // the Saving Failed dialog.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {
                    //converting response to XML
                    Document doc = null;
                    DocumentBuilder builder = null;
                    try {
                        builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The body is converted back to bytes with the platform default charset
                        // before parsing.
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    Log.d("######", "" + doc.getElementsByTagName("SaveMarksResult")
                            .getLength());

                    //parsing XML to Json and showing the save result
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialogBox.showDialog(mContext, "Saving Failed");
                        }
                    });
                }
            }

            // Each SaveMarksResult node holds a JSON string; a "result" array is read and every
            // row yields one dialog, Pass giving the success text and anything else the failure
            // text.
            private void parseResult(Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the UI thread because it opens dialogs; any JSON error is
                            // caught and only printed, so a malformed result shows nothing.
                            int i = 0;
                            while (i < doc.getElementsByTagName("SaveMarksResult")
                                    .getLength()) {
                                {
                                    Node node = doc.getElementsByTagName("SaveMarksResult").item(i);
                                    String jsonResult = node.getTextContent();
                                    Log.d("jsonResult>>>", jsonResult);
                                    JSONObject jsonObj = new JSONObject(jsonResult);
                                    if (jsonObj.has("result")) {
                                        dismissProgress();
                                        JSONArray jsonArray = jsonObj.getJSONArray("result");
                                        int l = jsonArray.length();
                                        int j = 0;
                                        while (j < l) {
                                            {
                                                JSONObject row = jsonArray.getJSONObject(j);
                                                // A row missing the response key throws here, which
                                                // skips the remaining rows and all later result
                                                // nodes.
                                                if (row.getString("response").equals("Pass")) {
                                                    CustomDialogBox.showDialog(mContext, "Marks entry successfully saved");
                                                } else {
                                                    CustomDialogBox.showDialog(mContext, "Saving Failed");
                                                }
                                            }
                                            j++;
                                        }
                                    } else if (jsonObj.has("result")) {
                                        Log.d("result", "result");
                                        dismissProgress();
                                    }
                                }
                                i++;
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
     * Requests the student roster for the selected exam and fills the RecyclerView with one
     * MarksEntryPojo per student; it does not show the progress dialog itself.
     */
    private void showMarksList() {
        // Final and created once per call, so if the reply holds several result nodes their
        // students accumulate in this one list.
        final ArrayList<MarksEntryPojo> marksEntryPojoArrayList = new ArrayList<>();
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <MarksEntryShow xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <ClassId>" + classId + "</ClassId>\n" +
                "      <FacultyId>" + facultyId + "</FacultyId>\n" +
                "      <SubjectId>" + subjectId + "</SubjectId>\n" +
                "      <ExamId>" + examId + "</ExamId>\n" +
                "      <SectionId>" + sectionId + "</SectionId>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "    </MarksEntryShow>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";



        final OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        Call call = client.newCall(request);
        // Unlike the other two requests, a successful response here does not dismiss the progress
        // dialog unless the JSON carries a result key.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Exceptions from parsing are only printed, so a bad reply leaves the list empty
                // without any message.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {
                    //converting response to XML
                    Document doc = null;
                    DocumentBuilder builder = null;
                    try {
                        builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    Log.d("######", "" + doc.getElementsByTagName("MarksEntryShowResult")
                            .getLength());

                    //parsing XML to Json and showing list in RecyclerView
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each MarksEntryShowResult node holds a JSON string; an ExamStudent array becomes the
            // list and adapter, while a result key only logs and closes the dialog.
            private void parseResult(Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int i = 0;
                            while (i < doc.getElementsByTagName("MarksEntryShowResult")
                                    .getLength()) {
                                {
                                    Node node = doc.getElementsByTagName("MarksEntryShowResult").item(i);
                                    String jsonResult = node.getTextContent();
                                    Log.d("jsonResult>>>", jsonResult);
                                    JSONObject jsonObj = new JSONObject(jsonResult);
                                    if (jsonObj.has("ExamStudent")) {
                                        JSONArray jsonArray = jsonObj.getJSONArray("ExamStudent");

                                        // Every field is read with getString, which throws on a
                                        // missing key; the catch below then stops the loop before
                                        // setAdapter is reached, so nothing is shown.
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);

                                            MarksEntryPojo marksEntryPojo = new MarksEntryPojo(jsonObject.getString("RollNo"),
                                                    jsonObject.getString("SrNo"),
                                                    jsonObject.getString("Student"),
                                                    jsonObject.getString("Sid"),
                                                    jsonObject.getString("Marks"),
                                                    jsonObject.getString("Photo"));
                                            marksEntryPojoArrayList.add(marksEntryPojo);
                                        }
                                        // The count shown is the length of this node's array, not
                                        // the size of the accumulated list.
                                        tvTotal.setText("Total student\n" + jsonArray.length());
                                        // A new adapter, layout manager and divider are set for
                                        // every matching node, so a reply with two nodes would
                                        // leave two divider decorations on the view.
                                        MarksEntryAdapter marksEntryAdapter = new MarksEntryAdapter(mContext,
                                                marksEntryPojoArrayList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                        recycler_MarksList.setLayoutManager(layoutManager);
                                        recycler_MarksList.setItemAnimator(new DefaultItemAnimator());
                                        recycler_MarksList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                                        recycler_MarksList.setAdapter(marksEntryAdapter);
                                        recycler_MarksList.setNestedScrollingEnabled(false);
                                        // Posting defers the scroll until after the next layout
                                        // pass, when the new rows have been measured; it scrolls
                                        // to a fixed 420-pixel offset above the scroll view's
                                        // bottom edge.
                                        scrollview.post(new Runnable() {
                                            public void run() {
                                                scrollview.smoothScrollTo(0, scrollview.getBottom() - 420);
                                            }
                                        });
                                    } else if (jsonObj.has("result")) {
                                        Log.d("result", "result");
                                        dismissProgress();
                                    }
                                }
                                i++;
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
     * Shows the progress dialog, then asks the server for the exam's maximum marks and writes them
     * into tvMarks and MaxMarks.
     */
    private void showMaxMarks() {
        showProgress();
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <GetMaxMarks xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <ClassId>" + classId + "</ClassId>\n" +
                "      <FacultyId>" + facultyId + "</FacultyId>\n" +
                "      <SubjectId>" + subjectId + "</SubjectId>\n" +
                "      <ExamId>" + examId + "</ExamId>\n" +
                "      <SectionId>" + sectionId + "</SectionId>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "    </GetMaxMarks>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";



        final OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        Call call = client.newCall(request);
        // The same request pattern as the other two calls; here both callbacks close the dialog,
        // and the response path closes it again once the JSON is applied.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {
                    //converting response to XML
                    Document doc = null;
                    DocumentBuilder builder = null;
                    try {
                        builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    Log.d("######", "" + doc.getElementsByTagName("GetMaxMarksResult")
                            .getLength());

                    //parsing XML to Json and showing the maximum marks
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Resets MaxMarks to "0" first, so a reply with no ExamName array leaves "0" in the
            // static field while tvMarks keeps its old text.
            private void parseResult(Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MaxMarks = "0";
                            int i = 0;
                            while (i < doc.getElementsByTagName("GetMaxMarksResult")
                                    .getLength()) {
                                {
                                    Node node = doc.getElementsByTagName("GetMaxMarksResult").item(i);
                                    String jsonResult = node.getTextContent();
                                    Log.d("jsonResult>>>", jsonResult);
                                    JSONObject jsonObj = new JSONObject(jsonResult);
                                    if (jsonObj.has("ExamName")) {
                                        JSONArray jsonArray = jsonObj.getJSONArray("ExamName");
                                        int l = jsonArray.length();
                                        int j = 0;
                                        // Each row overwrites MaxMarks, so the last row wins; rows
                                        // with 50 then 100 leave "100".
                                        while (j < l) {
                                            {
                                                JSONObject row = jsonArray.getJSONObject(j);
                                                MaxMarks = row.getString("MaxMarks");
                                            }
                                            j++;
                                        }

                                        // Writing the text does not fire the focus listener, so
                                        // MaxMarks and the field agree only because they were just
                                        // set together.
                                        tvMarks.setText(MaxMarks);
                                        // Allows the field to take focus by touch once a value has
                                        // arrived, letting the teacher edit the total.
                                        tvMarks.setFocusableInTouchMode(true);

                                        dismissProgress();
                                    } else if (jsonObj.has("result")) {
                                        Log.d("result", "result");
                                        dismissProgress();
                                    }
                                }
                                i++;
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
     * Each call creates a new non-cancellable dialog and replaces the field, so only the newest
     * one can later be reached by dismissProgress.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * The null check covers calls that arrive before any dialog has been shown.
     */
    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }


}
