/*
 * Loads and saves one class section's attendance for a chosen date through a SOAP web service.
 * initView takes the class, faculty and section from the launching Intent, sets today's date and
 * loads the list at once; btnShow and every date pick reload it, and btnSubmit posts the statuses
 * held in mAttendenceModifyList. Both requests build an XML envelope by string concatenation from
 * session values and the shared utcTimeFormate, post it with OkHttp's enqueue, parse the reply
 * with DOM, and hand the JSON text found in the result element to a runnable on the UI thread. A
 * progress dialog is shown before each request and dismissed from its callbacks.
 */
package com.evrito.sonyAcademy.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.TeacherAttendenceAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.AttendanceEntryPojo;
import com.evrito.sonyAcademy.pojo.ClassPojo;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.xml.sax.SAXException;

/**
 * Also acts as the click listener for btnShow, btnSubmit and tvDate, so onClick branches on the
 * clicked view's id.
 */
public class TeacherAttendenceActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TeacherAttendence";
    /**
     * Content type of both SOAP request bodies; the same value is also set as an explicit
     * Content-Type header on each request.
     */
    final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    Context mContext;
    TextView tvDate, toolbar_title, toolbar_school_name;
    RecyclerView recycler_Attendence;
    Toolbar toolbar;
    TextView tvPresent, tvAbsent;
    ArrayList<ClassPojo> mClassList;
    ArrayList<String> mClassNameList;
    ArrayList<ClassPojo> mFacultyList;
    ArrayList<String> mFacultyNameList;
    ArrayList<ClassPojo> mSectionList;
    ArrayList<String> mSectionNameList;
    /**
     * Rebuilt from scratch on each load reply, so it only ever holds the students for the latest
     * date and section.
     */
    ArrayList<AttendanceEntryPojo> mAttendenceEntryList;
    /**
     * Public and never assigned within this class; btnSubmit does nothing until other code fills
     * it, and submitData sends exactly its entries in their list order.
     */
    public ArrayList<AttendanceEntryPojo> mAttendenceModifyList;
    Button btnShow, btnSubmit;
    /**
     * Holds only the most recently created dialog, because showProgress replaces it on every
     * request.
     */
    ProgressDialog progress = null;
    /**
     * Filled from Intent extras in initView; a missing extra leaves null, which string
     * concatenation writes into the request as the text null.
     */
    String className = "", classId = "";
    String facultyName = "", facultyId = "";
    String sectionName = "", sectionId = "";
    // Selected date as yyyy-MM-dd, sent to the service
    String utcTimeFormate = "";
    TextView mClass, mFaculty, mSection;
    SessionManager sessionManager;
    private int mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendence);
        initView();
    }

    /**
     * Must run before any request, because it sets mContext and sessionManager, which showProgress
     * and both envelopes read.
     */
    private void initView() {
        mContext = this;
        sessionManager = new SessionManager(mContext);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);

        toolbar_title.setText("Attendance");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvDate = findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);

        // Seeds the screen with today's date in two forms: day-month-year for display and
        // year-month-day in utcTimeFormate for the service. For day 7 of month index 2, checkDigit
        // yields 07 and 03, so the label reads 07-03-year and the request date year-03-07.
        final Calendar cal = Calendar.getInstance();
        String tempDay = checkDigit(cal.get(Calendar.DATE));
        String tempMonth = checkDigit(cal.get(Calendar.MONTH) + 1);
        utcTimeFormate = cal.get(Calendar.YEAR) + "-" + tempMonth + "-" + tempDay;
        String dateText = tempDay + "-" + tempMonth + "-" + cal.get(Calendar.YEAR);
        SpannableString spannableString = new SpannableString(dateText);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tvDate.setText(spannableString);

        tvPresent = findViewById(R.id.tvPresent);
        tvAbsent = findViewById(R.id.tvAbsent);
        mClass = findViewById(R.id.txtClass);
        mFaculty = findViewById(R.id.txtFaculty);
        mSection = findViewById(R.id.txtSection);

        // The ids go into the load request and the names are only displayed; nothing on this
        // screen changes them.
        Intent i = getIntent();
        className = i.getStringExtra("className");
        sectionName = i.getStringExtra("sectionName");
        facultyName = i.getStringExtra("facultyName");
        classId = i.getStringExtra("classId");
        facultyId = i.getStringExtra("facultyId");
        sectionId = i.getStringExtra("sectionId");

        mClass.setText(className);
        mFaculty.setText(facultyName);
        mSection.setText(sectionName);

        btnShow = findViewById(R.id.btnShow);
        btnSubmit = findViewById(R.id.btnSubmit);

        recycler_Attendence = findViewById(R.id.recycler_Attendence);

        btnShow.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Loads the list for today as soon as the screen opens, so btnShow is needed only to
        // refresh it.
        showAttendenceList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShow:
                showAttendenceList();
                break;
            case R.id.tvDate:
                openDatePicker();
                break;
            case R.id.btnSubmit:
                // Skips submitting while no modified list has been set, which avoids a null
                // dereference in submitData.
                if (mAttendenceModifyList != null) {
                    Log.d(TAG, "onClick: " + mAttendenceModifyList.size());
                    submitData();
                }
                break;
        }
    }

    /**
     * Posts the attendance status of every entry in mAttendenceModifyList for utcTimeFormate, then
     * shows a success or failure dialog from the service's JSON reply.
     */
    private void submitData() {
        showProgress();
        StringBuilder sID = new StringBuilder();
        StringBuilder status = new StringBuilder();
        // Builds two parallel XML lists in the same order, so the service can pair each student id
        // with the status at the same position. Entries with SId 11 as P and SId 12 as A give Sid
        // with int 11 and int 12, and Status with string P and string A.
        for (int i = 0; i < mAttendenceModifyList.size(); i++) {
            Log.d(TAG, "onClick: " + i + " " + mAttendenceModifyList.get(i).Present);
            sID.append("\n<int>" + mAttendenceModifyList.get(i).SId + "</int>");
            status.append("\n<string>" + mAttendenceModifyList.get(i).Present + "</string>");
        }
        Log.d(TAG, "sID: " + sID.toString());
        Log.d(TAG, "status: " + status.toString());
        // Values are inserted without XML escaping, so a session value or status containing angle
        // brackets or ampersands changes the envelope's structure.
        String soap_string = (
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "  <soap:Body>\n" +
                        "    <AttendanceSave xmlns=\"http://tempuri.org/\">\n" +
                        "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                        "   <Sid>" + sID.toString() + "</Sid>\n" +
                        "   <Status>" + status.toString() + "</Status>\n" +
                        "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                        "      <adate>" + utcTimeFormate + "</adate>\n" +
                        "      \n" +
                        "    </AttendanceSave>\n" +
                        "  </soap:Body>\n" +
                        "</soap:Envelope>"
        );
        Log.d(TAG, "soap_string: " + soap_string);
        // A new client is created on every submit; the request runs asynchronously and the method
        // returns before any reply arrives.
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // OkHttp runs these callbacks off the UI thread, which is why any view work is posted
        // through runOnUiThread in parseResult.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                // Parser failures are only printed; if building the parser or parsing fails,
                // dBuilder or doc stays null, and the null dereference that follows is caught by
                // the outer catch, so the user sees no dialog.
                try {
                    DocumentBuilder dBuilder = null;
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = dBuilder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("AttendanceSaveResult").getLength() + "");
                    // Passes the whole SOAP document on; extracting the JSON happens later on the
                    // UI thread.
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reads every AttendanceSaveResult element, treats its text as a JSON object and shows
            // one dialog per entry of its result array.
            private void parseResult(final Document parse) {
                TeacherAttendenceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String jsonResult = "";
                            // Normally a single result element comes back; an empty reply skips
                            // the loop and shows nothing.
                            for (int i = 0; i < parse.getElementsByTagName("AttendanceSaveResult").getLength(); i++) {
                                jsonResult = parse.getElementsByTagName("AttendanceSaveResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);

                                JSONObject myJson = new JSONObject(jsonResult);

                                // Only a reply with a result array produces feedback; any other
                                // JSON shape is silently ignored.
                                if (myJson.has("result")) {
                                    dismissProgress();
                                    JSONArray jsonArray = myJson.getJSONArray("result");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject object = jsonArray.getJSONObject(j);
                                        // Only the exact string Pass counts as success, and that
                                        // dialog navigates to TeacherDashboardActivity; any other
                                        // value shows the failure message. Several entries in
                                        // result would open several dialogs.
                                        if (object.getString("response").equals("Pass")) {
                                            CustomDialogBox.showDialogWithIntent(mContext, "Attendance has been successfully save", TeacherDashboardActivity.class);
                                        } else {
                                            CustomDialogBox.showDialog(mContext, "Saving Failed");
                                        }
                                    }

                                } else if (myJson.has("result")) {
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
     * Fetches the students and their statuses for classId, facultyId, sectionId and
     * utcTimeFormate, then rebuilds the list, counters and adapter. Called from initView, btnShow
     * and the date picker, each time starting a fresh request with its own progress dialog.
     */
    private void showAttendenceList() {
        showProgress();
        Log.d(TAG, "KEY_sessionid: " + sessionManager.getValueSesion("empSessionID"));
        Log.d(TAG, "utcTimeFormate: " + utcTimeFormate);
        // Same envelope layout as the save request, but with the AttendanceShow operation and the
        // class, faculty and section ids instead of student lists.
        String soap_string = (
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "  <soap:Body>\n" +
                        "    <AttendanceShow xmlns=\"http://tempuri.org/\">\n" +
                        "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                        "      <ClassId>" + classId + "</ClassId>\n" +
                        "      <FacultyId>" + facultyId + "</FacultyId>\n" +
                        "      <SectionId>" + sectionId + "</SectionId>\n" +
                        "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                        "      <adate>" + utcTimeFormate + "</adate>\n" +
                        "      \n" +
                        "    </AttendanceShow>\n" +
                        "  </soap:Body>\n" +
                        "</soap:Envelope>"
        );
        Log.d(TAG, "showAttendenceList: " + soap_string);
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {
                    DocumentBuilder dBuilder = null;
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = dBuilder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("AttendanceShowResult").getLength() + "");
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Turns the AttendanceShowResult JSON into AttendanceEntryPojo rows and totals; must
            // run on the UI thread because it updates views and the RecyclerView.
            private void parseResult(final Document parse) {
                TeacherAttendenceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before parsing, so a failed or empty reply leaves an empty list
                        // instead of the previous date's students.
                        mAttendenceEntryList = new ArrayList<>();
                        try {
                            String jsonResult = "";
                            for (int i = 0; i < parse.getElementsByTagName("AttendanceShowResult").getLength(); i++) {
                                jsonResult = parse.getElementsByTagName("AttendanceShowResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                // Counts start at zero for each result element, so totals are
                                // never carried over between reloads.
                                int present = 0, absent = 0;
                                JSONObject myJson = new JSONObject(jsonResult);

                                // V_Atten holds one object per student; a reply that has only
                                // result carries no rows and leaves the counters and list
                                // untouched on screen.
                                if (myJson.has("V_Atten")) {
                                    JSONArray jsonArray = myJson.getJSONArray("V_Atten");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject object = jsonArray.getJSONObject(j);
                                        // getString throws if any of these keys is missing, which
                                        // aborts the whole parse through the catch below and
                                        // leaves the earlier counters and list on screen.
                                        AttendanceEntryPojo pojo = new AttendanceEntryPojo(
                                                object.getString("Serial No."),
                                                object.getString("SId"),
                                                object.getString("Student"),
                                                object.getString("FatherName"),
                                                object.getString("SrNo"),
                                                object.getString("FHalf"),
                                                object.getString("SHalf"),
                                                object.getString("Present"),
                                                object.getString("Intime"),
                                                object.getString("outtime"),
                                                object.getString("Roll"),
                                                object.getString("Photo")
                                        );
                                        mAttendenceEntryList.add(pojo);
                                        // Only P and A are counted; any other status is added to
                                        // the list but to neither total. Statuses P, P, A and L
                                        // give Present 2 and Absent 1.
                                        if (object.getString("Present").equals("P")) {
                                            present++;
                                        } else if (object.getString("Present").equals("A")) {
                                            absent++;
                                        }
                                    }
                                    // Totals reflect the server data as loaded, not later changes
                                    // made in the list.
                                    tvAbsent.setText("Absent : " + absent);
                                    tvPresent.setText("Present : " + present);

                                    dismissProgress();

                                    // A new adapter and layout manager are set on every successful
                                    // load, which replaces the rows shown for the previous date.
                                    TeacherAttendenceAdapter adapter = new TeacherAttendenceAdapter(mContext, mAttendenceEntryList);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recycler_Attendence.setLayoutManager(linearLayoutManager);
                                    recycler_Attendence.setItemAnimator(new DefaultItemAnimator());
                                    recycler_Attendence.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                                    recycler_Attendence.setAdapter(adapter);
                                    recycler_Attendence.setNestedScrollingEnabled(false);
                                } else if (myJson.has("result")) {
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
     * Opens the picker at today's date in the default time zone rather than at the currently
     * selected date.
     */
    private void openDatePicker() {
        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                ArrayList<String> mMonth = new ArrayList<String>();
                mMonth.add("Jan");
                mMonth.add("Feb");
                mMonth.add("Mar");
                mMonth.add("Apr");
                mMonth.add("May");
                mMonth.add("Jun");
                mMonth.add("Jul");
                mMonth.add("Aug");
                mMonth.add("Sep");
                mMonth.add("Oct");
                mMonth.add("Nov");
                mMonth.add("Dec");
                String EndMonth = "";
                // Maps the zero-based month to its short name by scanning the list; the name is
                // only logged. Index 2 gives Mar.
                for (int i = 0; i < mMonth.size(); i++) {
                    if (month == i) {
                        EndMonth = mMonth.get(i);
                    }
                }
                Log.d("Month>>>", EndMonth);
                String tempDay = checkDigit(day);
                String tempMonth = checkDigit(month + 1);
                String dateText = tempDay + "-" + tempMonth + "-" + year;
                SpannableString spannableString = new SpannableString(dateText);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                tvDate.setText(spannableString);
                // Updates the date used by both the load and the save requests, so a later submit
                // is saved under this new date.
                utcTimeFormate = year + "-" + tempMonth + "-" + tempDay;
                // Reloads at once, so the list, counters and request date always match the label.
                showAttendenceList();
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Left-pads single-digit values with a zero so dates keep fixed two-digit fields: 5 gives 05,
     * while 12 stays 12.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Creates a new modal dialog that the back button cannot dismiss, so it stays until
     * dismissProgress runs after a reply or failure.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Guards only against a dialog never having been created; it dismisses whichever dialog
     * progress currently holds.
     */
    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }
}
