/*
 * Shows a list of homework fetched from a SOAP web service, picking the request by the login type
 * saved in the session. Students always query by a chosen date along with their class, faculty and
 * section. Other users get an undated list whenever the screen resumes, and a dated list when they
 * pick a date or press Show. Each loader posts a hand-built SOAP envelope through OkHttp, parses
 * the reply into a DOM, reads JSON from the result element's text and hands HomeWorkInfo items to
 * HomeWorkListAdapter on the UI thread. All loaders share selectedDate, homeWorkList and progress,
 * so whichever reply arrives last decides what the list shows.
 */
package com.evrito.sonyAcademy.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.HomeWorkListAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Single screen for both students and staff; every branch between the two roles is decided by
 * login_type, read once in onCreate.
 */
public class HomeWorkList extends AppCompatActivity {
    FloatingActionButton create;
    TextView toolbar_school_name, toolbar_title;
    Toolbar toolbar;
    /**
     * Points at this activity itself and serves as the Context for the adapter, the divider
     * decoration, the date picker and the progress dialog.
     */
    private HomeWorkList mContext;
    RecyclerView workListView;

    private static final String TAG = "HOME WORK";
    private ProgressDialog progress;
    private SessionManager sessionManager;
    /**
     * Holds the date sent to the service in year-month-day form with two-digit month and day. It
     * is filled with today's date in onCreate and replaced whenever the picker reports a date.
     */
    private String selectedDate = "";
    private TextView tvDate;
    LinearLayout layoutDate;
    /**
     * Rebuilt from scratch for each successful reply, so items from an earlier request never mix
     * with a newer one.
     */
    private ArrayList<HomeWorkInfo> homeWorkList;
    /**
     * Compared case-insensitively against "student" to choose between the student request and the
     * staff requests.
     */
    String login_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        // The session must be created before anything else, because the login type, the toolbar
        // school name and every request parameter are read from it.
        sessionManager = new SessionManager(HomeWorkList.this);
        login_type = sessionManager.getValueSesion("loginType");
        mContext = HomeWorkList.this;
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        create = findViewById(R.id.create);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("HomeWork List");
        toolbar_school_name.setVisibility(View.VISIBLE);
        // The font asset is loaded once and applied to both toolbar labels so they match.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        toolbar_title.setTypeface(typeface);
        toolbar_school_name.setTypeface(typeface);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));

        setSupportActionBar(toolbar);
        // Shows the up arrow; pressing it is routed through onOptionsItemSelected to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //calendar
        layoutDate = findViewById(R.id.layoutDate);
        tvDate = findViewById(R.id.tvDate);

        // Seeds the date from the device clock. Calendar months are zero-based, so one is added
        // before padding; for example, a month index of 2 becomes "03".
        Calendar calendar = Calendar.getInstance();
        String mDay = checkDigit(calendar.get(Calendar.DATE));
        String mMonth = checkDigit(calendar.get(Calendar.MONTH) + 1);
        // The service value is ordered year-month-day, while the label below shows day-month-year.
        // Both are built from the same padded parts, so they always describe the same day.
        selectedDate = calendar.get(Calendar.YEAR) + "-" +
                mMonth + "-" +
                mDay;

        tvDate.setText(mDay + "-" + mMonth + "-" + calendar.get(Calendar.YEAR));
        // Tapping the date row opens the picker, and choosing a date there loads the list at once
        // without pressing Show.
        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });

        // Show reloads the list for the current selectedDate. Students get their dated query, and
        // everyone else gets the dated staff query rather than the undated list used on resume.
        findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedDate.equals("")) {

                    if (login_type.toLowerCase().equals("student")) {
                        getHomeWorkListForStudent();
                    } else {
                        getHomeWorkListWithDate();
                    }

                } else {
                    CustomDialogBox.showDialog(HomeWorkList.this, "Please select date first");
                }
            }
        });

        // Opens the HomeWork screen. When the user comes back, onResume runs again and reloads the
        // list, so new entries appear.
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeWorkList.this, HomeWork.class));
            }
        });

        // The layout manager must be created before the divider decoration, because the decoration
        // takes its orientation from it.
        workListView = findViewById(R.id.workList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        workListView.addItemDecoration(new DividerItemDecoration(mContext,
                layoutManager.getOrientation()));
        workListView.setLayoutManager(layoutManager);
    }

    /**
     * Runs after onCreate and again on every return to this screen, so the list is refreshed after
     * visiting HomeWork.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Students reload for the date already selected. Staff get the undated list here, which
        // replaces any dated list they loaded before leaving.
        if (login_type.toLowerCase().equals("student")) {
            if (!selectedDate.equals("")) {
                getHomeWorkListForStudent();
            }
        } else {
            getHomeWorkListForTeacher();
        }
    }

    /**
     * Loads homework for staff limited to selectedDate. It shows a blocking progress dialog, posts
     * the envelope asynchronously and later swaps the RecyclerView adapter on the UI thread.
     */
    private void getHomeWorkListWithDate() {
        showProgress();

        // Session values and the date are concatenated into the XML as they are. The staff Id and
        // empSessionID fields identify the caller, and HDate carries the year-month-day string.
        final String requestString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <HomeWorkListWithDate xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "      <HDate>" + selectedDate + "</HDate>\n" +
                "      \n" +
                "    </HomeWorkListWithDate>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        // A new client is built for each request. The callback below is what keeps the activity's
        // work going after the call returns.
        OkHttpClient mClient = new OkHttpClient();
        // The media type comes from a constant held on Change_password_dashboard_Activity, and a
        // text/xml Content-Type header is also added explicitly.
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, requestString);

        Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // enqueue returns at once. OkHttp calls onFailure or onResponse on a background thread,
        // which is why the parsed result is later moved onto the UI thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the dialog is closed and the error is only logged, so the
                // list keeps whatever it showed before.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog is closed as soon as any HTTP reply arrives, before the body is read.
                // The later dismiss calls in parseResult then find it already closed.
                dismissProgress();
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = null;
                    DocumentBuilder db = null;
                    Document doc = null;

                    //Getting XML Document
                    try {
                        // A default JAXP factory is not namespace-aware, so the tag lookups below
                        // match the element's literal name as written in the reply.
                        dbf = DocumentBuilderFactory.newInstance();
                        // Reject DOCTYPE declarations where the parser supports it
                        try {
                            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }


                    try {
                        // getBytes uses the platform default charset to turn the body back into
                        // bytes for the parser. A SAXException is printed and leaves doc null, and
                        // the next line then throws into the outer catch.
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // Only logs how many result elements were found. The real work happens in
                    // parseResult.
                    Log.d("######", "" + doc.getElementsByTagName("HomeWorkListWithDateResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Walks every result element in the reply. Each element's text is a JSON object that
            // either carries a HomeWorkInfo array or a "result" key.
            private void parseResult(final Document doc) {
                // RecyclerView and adapter changes must happen on the main thread, and this method
                // is called from OkHttp's worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = null;
                            // Every matching element is handled in turn. If the reply holds
                            // several, each one replaces the adapter set by the one before.
                            for (int i = 0; i < doc.getElementsByTagName("HomeWorkListWithDateResult").getLength(); i++) {
                                result = doc.getElementsByTagName("HomeWorkListWithDateResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", result);
                                // The element's text content is itself JSON. Malformed text throws
                                // JSONException, which the catch below prints, and the list is
                                // then left unchanged.
                                JSONObject jsonObject = new JSONObject(result);
                                // Presence of the array key marks a reply with data. An empty
                                // array still yields an empty list and an adapter with no rows.
                                if (jsonObject.has("HomeWorkInfo")) {
                                    homeWorkList = new ArrayList<>();
                                    JSONArray array = jsonObject.getJSONArray("HomeWorkInfo");
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject json = array.getJSONObject(j);
                                        HomeWorkInfo info = new HomeWorkInfo();
                                        // getInt and getString throw if a key is missing or can't
                                        // be converted. One bad entry therefore drops the whole
                                        // reply before the adapter is set.
                                        info.setId(json.getInt("Id"));
                                        info.setTeacherId(json.getInt("TeacherId"));
                                        info.setClassId(json.getInt("ClassId"));
                                        info.setFacultyId(json.getInt("FacultyId"));
                                        info.setSectionId(json.getInt("SectionId"));
                                        info.setSubjectId(json.getInt("SubjectId"));
                                        info.setTopic(json.getString("Topic"));
                                        info.setDetails(json.getString("Details"));
                                        info.setCDate(json.getString("CDate"));
                                        info.setSubjectName(json.getString("SubjectName"));
                                        info.setFile(json.getString("HomeworkFile"));
                                        homeWorkList.add(info);
                                    }

                                    // The adapter receives the login type read fresh from the
                                    // session, along with the newly built list.
                                    HomeWorkListAdapter adapter = new HomeWorkListAdapter(mContext, homeWorkList, sessionManager.getValueSesion("loginType"));
                                    workListView.setAdapter(adapter);
                                    dismissProgress();
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    workListView.setAdapter(null);
                                    dismissProgress();
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the staff homework list with no date filter, using the HomeWorkList operation. Its
     * parsing matches the dated version except for the result tag and how the no-data reply is
     * handled.
     */
    private void getHomeWorkListForTeacher() {
        showProgress();

        // Same envelope as the dated request but without HDate, sending only the staff Id and
        // empSessionID.
        final String requestString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <HomeWorkList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "      \n" +
                "    </HomeWorkList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient mClient = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, requestString);

        Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        mClient.newCall(request).enqueue(new Callback() {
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
                    DocumentBuilderFactory dbf = null;
                    DocumentBuilder db = null;
                    Document doc = null;

                    //Getting XML Document
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        // Reject DOCTYPE declarations where the parser supports it
                        try {
                            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }


                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // The reply is searched for HomeWorkListResult, which is the tag read by
                    // parseResult below.
                    Log.d("######", "" + doc.getElementsByTagName("HomeWorkListResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Builds HomeWorkInfo items from each HomeWorkListResult element and installs a new
            // adapter on the UI thread.
            private void parseResult(final Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = null;
                            for (int i = 0; i < doc.getElementsByTagName("HomeWorkListResult").getLength(); i++) {
                                result = doc.getElementsByTagName("HomeWorkListResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", result);
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("HomeWorkInfo")) {
                                    homeWorkList = new ArrayList<>();
                                    JSONArray array = jsonObject.getJSONArray("HomeWorkInfo");
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject json = array.getJSONObject(j);
                                        HomeWorkInfo info = new HomeWorkInfo();
                                        info.setId(json.getInt("Id"));
                                        info.setTeacherId(json.getInt("TeacherId"));
                                        info.setClassId(json.getInt("ClassId"));
                                        info.setFacultyId(json.getInt("FacultyId"));
                                        info.setSectionId(json.getInt("SectionId"));
                                        info.setSubjectId(json.getInt("SubjectId"));
                                        info.setTopic(json.getString("Topic"));
                                        info.setDetails(json.getString("Details"));
                                        info.setCDate(json.getString("CDate"));
                                        info.setSubjectName(json.getString("SubjectName"));
                                        info.setFile(json.getString("HomeworkFile"));
                                        homeWorkList.add(info);
                                    }

                                    HomeWorkListAdapter adapter = new HomeWorkListAdapter(mContext, homeWorkList, sessionManager.getValueSesion("loginType"));
                                    workListView.setAdapter(adapter);
                                    dismissProgress();
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    dismissProgress();
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads a student's homework for selectedDate. The student is identified by their own session
     * keys rather than the staff Id and empSessionID.
     */
    private void getHomeWorkListForStudent() {
        showProgress();

        // Parameters come from the session keys MasterId, classid, FacultyId, sectionid and
        // SessionId, and the date goes into HomeWorkDate in year-month-day form.
        final String requestString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <HomeWorkListStudent xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <HomeWorkDate>" + selectedDate + "</HomeWorkDate>\n" +
                "      <ClassId>" + sessionManager.getValueSesion("classid") + "</ClassId>\n" +
                "      <FacultyId>" + sessionManager.getValueSesion("FacultyId") + "</FacultyId>\n" +
                "      <SectionId>" + sessionManager.getValueSesion("sectionid") + "</SectionId>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                "      \n" +
                "    </HomeWorkListStudent>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient mClient = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, requestString);

        Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // The callback flow is the same as in the staff loaders: close the dialog, parse to DOM,
        // then update the list on the UI thread.
        mClient.newCall(request).enqueue(new Callback() {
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
                    DocumentBuilderFactory dbf = null;
                    DocumentBuilder db = null;
                    Document doc = null;

                    //Getting XML Document
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        // Reject DOCTYPE declarations where the parser supports it
                        try {
                            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }


                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // This count is only logged and does not affect which elements parseResult
                    // reads.
                    Log.d("######", "" + doc.getElementsByTagName("HomeWorkListStudentShowResult").getLength());

                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Reads each HomeWorkListStudentResult element and fills the list the same way as the
            // staff loaders, with one additional field per entry.
            private void parseResult(final Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = null;
                            for (int i = 0; i < doc.getElementsByTagName("HomeWorkListStudentResult").getLength(); i++) {
                                result = doc.getElementsByTagName("HomeWorkListStudentResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", result);
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("HomeWorkInfo")) {
                                    homeWorkList = new ArrayList<>();
                                    JSONArray array = jsonObject.getJSONArray("HomeWorkInfo");
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject json = array.getJSONObject(j);
                                        HomeWorkInfo info = new HomeWorkInfo();
                                        info.setId(json.getInt("Id"));
                                        info.setTeacherId(json.getInt("TeacherId"));
                                        info.setClassId(json.getInt("ClassId"));
                                        info.setFacultyId(json.getInt("FacultyId"));
                                        info.setSectionId(json.getInt("SectionId"));
                                        info.setSubjectId(json.getInt("SubjectId"));
                                        info.setTopic(json.getString("Topic"));
                                        info.setDetails(json.getString("Details"));
                                        info.setCDate(json.getString("CDate"));
                                        // Only student entries carry Status. The staff loaders
                                        // never set it, so the adapter sees it only for student
                                        // data.
                                        info.setStatus(json.getString("Status"));
                                        info.setSubjectName(json.getString("SubjectName"));
                                        info.setFile(json.getString("HomeworkFile"));
                                        homeWorkList.add(info);
                                    }

                                    // The adapter gets the session login type, so a single adapter
                                    // class can serve both roles.
                                    HomeWorkListAdapter adapter = new HomeWorkListAdapter(mContext, homeWorkList, sessionManager.getValueSesion("loginType"));
                                    workListView.setAdapter(adapter);
                                    dismissProgress();
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                    // An empty "result" reply clears the list, so homework from a
                                    // previously chosen date doesn't stay visible.
                                    workListView.setAdapter(null);
                                    dismissProgress();
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles toolbar items. Every item is reported as consumed by returning true, but only the up
     * arrow does anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow behaves exactly like the system back button.
            onBackPressed();
        }
        return true;
    }

    /**
     * Opens a picker that starts on today's date in the device time zone. The chosen date then
     * drives an immediate reload.
     */
    private void openDatePicker() {
        TimeZone tZone = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(tZone);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // month is zero-based here, matching what DatePickerDialog expects for its starting month.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener's year, month and day parameters shadow the outer locals, so the values
        // used inside are the ones the user picked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The month names serve only to build monthName for the log below. For example, a
                // picked month index of 2 selects "Mar".
                List<String> stringList = new ArrayList<>();
                stringList.add("Jan");
                stringList.add("Feb");
                stringList.add("Mar");
                stringList.add("Apr");
                stringList.add("May");
                stringList.add("Jun");
                stringList.add("Jul");
                stringList.add("Aug");
                stringList.add("Sep");
                stringList.add("Oct");
                stringList.add("Nov");
                stringList.add("Dec");

                String monthName = "";
                for (int m = 0; m < stringList.size(); m++) {
                    if (month == m) {
                        monthName = stringList.get(m);
                    }
                }
                Log.d("Month>>>", monthName);

                // The picked month is zero-based, so one is added before padding. Day 5 with month
                // index 2 gives "05" and "03".
                String mDay = checkDigit(day);
                String mMonth = checkDigit(month + 1);
                // The label shows day-month-year, while selectedDate below is stored
                // year-month-day for the service.
                tvDate.setText(mDay + "-" + mMonth + "-" + year);

                // The value is replaced before the reload so that the request built next carries
                // the newly chosen date.
                selectedDate = year + "-" +
                        mMonth + "-" +
                        mDay;
                // Follows the same role split as the Show button: students get their dated query
                // and everyone else gets the dated staff query.
                if (!selectedDate.equals("")) {
                    if (login_type.toLowerCase().equals("student")) {
                        getHomeWorkListForStudent();
                    } else {
                        getHomeWorkListWithDate();
                    }
                } else {
                    CustomDialogBox.showDialog(HomeWorkList.this, "Please select date first");
                }
            }
        }, year, month, day);
        // The dialog is non-blocking. Loading starts only from onDateSet, so cancelling the picker
        // leaves selectedDate unchanged.
        datePickerDialog.show();
    }

    /**
     * Pads a calendar field to two digits by prefixing "0" when the value is 9 or less. For
     * example, 7 becomes "07" and 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Shows a modal spinner that the user can't cancel. It stays until a reply or failure calls
     * dismissProgress.
     */
    private void showProgress() {
        // Closes any dialog still open from an earlier request before the field is overwritten, so
        // no earlier dialog is left unreachable on screen.
        dismissProgress();
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Tolerates being called before any dialog exists and being called several times for the same
     * dialog. The field is not cleared afterwards.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
