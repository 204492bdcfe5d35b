/*
 * Loads lecture and homework entries from a SOAP web service and lists them in a RecyclerView,
 * with a date picker that can narrow the list by date. onCreate reads the login type from the
 * session and uses it to choose a request. Students always get getLectureListForStudent. Other
 * users get getLectureListForTeacher on launch, then getHomeWorkListWithDate when a date is picked
 * or the show button is pressed. Each request posts a hand-built SOAP envelope through OkHttp,
 * parses the XML reply into a DOM, and unwraps the JSON string held in the result element; on the
 * UI thread, that JSON's rows become HomeWorkInfo objects for an adapter. The fields selectedDate,
 * homeWorkList and progress are shared by all three requests, and a modal progress dialog wraps
 * each one.
 */
package com.evrito.sonyAcademy.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import com.evrito.sonyAcademy.adapter.HomeWorkListVideoAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Every request callback reaches back into this single activity instance through mContext and the
 * shared fields below.
 */
public class HomeWorkListVideo extends AppCompatActivity {

    private final static String TAG = "HOME WORK";
    RecyclerView workListView;
    Toolbar toolbar;
    TextView toolbar_title;
    TextView toolbar_school_name;
    FloatingActionButton create;
    /**
     * Supplies every id, session value and the login type sent to the server; all of them are read
     * as strings and placed into request XML as they are.
     */
    private SessionManager sessionManager;
    /**
     * Always this activity; serves as the Context for dialogs and adapters and is used to post
     * parsed results back to the UI thread.
     */
    private HomeWorkListVideo mContext;
    /**
     * Holds only the most recently created dialog, because each showProgress call replaces it;
     * dismissProgress therefore closes the newest one.
     */
    private ProgressDialog progress;
    /**
     * Replaced with a new list on each successful parse, before that list is passed to a freshly
     * created adapter.
     */
    private ArrayList<HomeWorkInfo> homeWorkList;
    /**
     * Read once in onCreate and compared case-insensitively with "student" to choose between the
     * student request and the teacher and date requests.
     */
    String login_type;
    LinearLayout layoutDate;
    private TextView tvDate;
    /**
     * The server-side date in year-month-day form with a zero-padded month and day; for example,
     * day 5 of month index 2 becomes Y-03-05, while tvDate shows the same date as 05-03-Y.
     */
    private String selectedDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        // The session must exist before loginType is read, and loginType must be known before the
        // click handlers and the initial load below decide which request to send.
        sessionManager = new SessionManager(HomeWorkListVideo.this);
        login_type = sessionManager.getValueSesion("loginType");
        mContext = HomeWorkListVideo.this;

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        create = findViewById(R.id.create);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Lectures");
        toolbar_school_name.setVisibility(View.VISIBLE);
        // Both toolbar texts load the same asset font; createFromAsset throws a runtime exception
        // if that file is not in the assets.
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must stay below it; taps on the up arrow are handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        layoutDate = findViewById(R.id.layoutDate);
        tvDate = findViewById(R.id.tvDate);
        // Seeds the filter with today's date, so the first load and the show button work without
        // opening the picker.
        Calendar c = Calendar.getInstance();
        String date = checkDigit(c.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so one is added before padding; for example, index 2
        // becomes 3, which checkDigit turns into "03".
        String month = checkDigit(c.get(Calendar.MONTH) + 1);
        int year = c.get(Calendar.YEAR);
        selectedDate = year + "-" + month + "-" + date;
        tvDate.setText(date + "-" + month + "-" + year);

        // Tapping the date row opens the picker, and the picker reloads the list as soon as a date
        // is set.
        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });
        // Reloads for the current selectedDate: students repeat the lecture request, and everyone
        // else gets the date-filtered homework request.
        findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (!selectedDate.equals("")) {
                   if (login_type.toLowerCase().equals("student"))
                       getLectureListForStudent();
                   else
                       getHomeWorkListWithDate();

               }  else {
                   CustomDialogBox.showDialog(HomeWorkListVideo.this, "Please select date first");
               }
            }
        });
        workListView = findViewById(R.id.workList);
        LinearLayoutManager manager = new LinearLayoutManager(HomeWorkListVideo.this);
        // The divider follows the manager's orientation, which is vertical by default, so rows are
        // separated by horizontal lines.
        workListView.addItemDecoration(new DividerItemDecoration(mContext, manager.getOrientation()));
        workListView.setLayoutManager(manager);
        // The initial load for students depends on selectedDate, which was filled with today's
        // date above; non-students start with the undated lecture list, not the homework list that
        // the show button loads.
        if (login_type.toLowerCase().equals("student")) {
            if (!selectedDate.equals(""))
                getLectureListForStudent();
        } else
            getLectureListForTeacher();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts HomeWorkListWithDate with the user Id, empSessionID and selectedDate, then fills the
     * list through HomeWorkListAdapter; these rows also carry a thumbnail path.
     */
    private void getHomeWorkListWithDate() {
        // The dialog is shown before the request starts and cannot be cancelled, so the screen
        // stays blocked until a callback dismisses it.
        showProgress();
        // Session values and the date are joined into the envelope exactly as stored; the child
        // element names must match what the service expects for this operation.
        String xmlBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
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

        // A new client is made for each request; enqueue runs the call asynchronously, so this
        // method returns before any reply arrives.
        OkHttpClient client = new OkHttpClient();

        // The media type comes from Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, and a
        // text/xml Content-Type header is also added to the request.
        final RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlBody);
        final Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // OkHttp runs both callbacks on a background thread, not the main thread, which is why
        // every view update is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the current list stays on screen and only a warning is
                // logged.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                // string() reads the whole body into memory and closes it, so the body can be read
                // only once.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    final Document doc;
                    DocumentBuilder db = null;
                    try {
                        // A new factory is built for each reply; the nested try lets setFeature
                        // fail on a parser that lacks the feature, and in that case entity
                        // expansion is turned off instead.
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            // reject DOCTYPE so external entities are never resolved
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException e) {
                            factory.setExpandEntityReferences(false);
                        }
                        db = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        // Logs how many result elements arrived; if there are none, parseResult
                        // loops zero times and the list is left unchanged.
                        Log.d("######", doc.getElementsByTagName("HomeWorkListWithDateResult").getLength() + "");
                        parseResult(doc);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The text of the result element is itself a JSON document; this method unwraps it and
            // rebuilds the list on the UI thread.
            private void parseResult(final Document doc) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The tag lookup runs again on every pass; if a reply held several
                            // result elements, each would build its own list and adapter, and the
                            // last one would stay on screen.
                            for (int k = 0; k < doc.getElementsByTagName("HomeWorkListWithDateResult").getLength(); k++) {
                                String jsonResult = doc.getElementsByTagName("HomeWorkListWithDateResult").item(k).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject resultObj = new JSONObject(jsonResult);
                                // There are three outcomes: a HomeWorkInfo array fills the list, a
                                // "result" key clears it, and any other object is ignored and the
                                // previous rows stay.
                                if (resultObj.has("HomeWorkInfo")) {
                                    homeWorkList = new ArrayList<>();
                                    JSONArray rows = resultObj.getJSONArray("HomeWorkInfo");
                                    for (int j = 0; j < rows.length(); j++) {
                                        JSONObject row = rows.getJSONObject(j);
                                        HomeWorkInfo info = new HomeWorkInfo();
                                        // Every field is read with getInt or getString, which
                                        // throw JSONException when a key is missing or cannot be
                                        // converted; the outer catch then ends the whole parse, so
                                        // no adapter is set for that reply.
                                        info.setId(row.getInt("Id"));
                                        info.setTeacherId(row.getInt("TeacherId"));
                                        info.setClassId(row.getInt("ClassId"));
                                        info.setFacultyId(row.getInt("FacultyId"));
                                        info.setSectionId(row.getInt("SectionId"));
                                        info.setSubjectId(row.getInt("SubjectId"));
                                        info.setTopic(row.getString("Topic"));
                                        info.setDetails(row.getString("Details"));
                                        info.setCDate(row.getString("CDate"));
                                        info.setSubjectName(row.getString("SubjectName"));
                                        // In this reply the file path arrives under the key
                                        // Column1, while both lecture replies use VideoPath.
                                        info.setFile(row.getString("Column1"));
                                        info.setThumbPath(row.getString("thumbPath"));
                                        homeWorkList.add(info);
                                    }
                                    // Date-filtered results use HomeWorkListAdapter, while the two
                                    // lecture methods use HomeWorkListVideoAdapter; the login type
                                    // is passed through from the session.
                                    HomeWorkListAdapter adapter = new HomeWorkListAdapter(mContext, homeWorkList, sessionManager.getValueSesion("loginType"));
                                    workListView.setAdapter(adapter);
                                    dismissProgress();

                                }else if (resultObj.has("result")){
                                    Log.d("result", "result");
                                    // Removing the adapter empties the RecyclerView, so rows from
                                    // an earlier date do not remain after a date with no entries.
                                    workListView.setAdapter(null);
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
     * Posts NewLecturesList with only the user Id and empSessionID, so the reply does not depend
     * on selectedDate; it is called once from onCreate for non-students.
     */
    private void getLectureListForTeacher() {
        showProgress();
        String xmlBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <NewLecturesList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "      \n" +
                "    </NewLecturesList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();

        final RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlBody);
        final Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // Follows the same callback sequence as the homework request: dismiss the dialog, read the
        // body, parse it with the DOCTYPE-rejecting factory, then unwrap NewLecturesListResult.
        client.newCall(request).enqueue(new Callback() {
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
                    final Document doc;
                    DocumentBuilder db = null;
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            // reject DOCTYPE so external entities are never resolved
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException e) {
                            factory.setExpandEntityReferences(false);
                        }
                        db = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        Log.d("######", doc.getElementsByTagName("NewLecturesListResult").getLength() + "");
                        parseResult(doc);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document doc) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            for (int k = 0; k < doc.getElementsByTagName("NewLecturesListResult").getLength(); k++) {
                                String jsonResult = doc.getElementsByTagName("NewLecturesListResult").item(k).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject resultObj = new JSONObject(jsonResult);
                                // Lecture replies keep their rows under "Lectures"; when a reply
                                // has only "result", the previous adapter is left in place rather
                                // than cleared.
                                if (resultObj.has("Lectures")) {
                                    homeWorkList = new ArrayList<>();
                                    JSONArray rows = resultObj.getJSONArray("Lectures");
                                    for (int j = 0; j < rows.length(); j++) {
                                        JSONObject row = rows.getJSONObject(j);
                                        HomeWorkInfo info = new HomeWorkInfo();
                                        info.setId(row.getInt("Id"));
                                        info.setTeacherId(row.getInt("TeacherId"));
                                        info.setClassId(row.getInt("ClassId"));
                                        info.setFacultyId(row.getInt("FacultyId"));
                                        info.setSectionId(row.getInt("SectionId"));
                                        info.setSubjectId(row.getInt("SubjectId"));
                                        info.setTopic(row.getString("Topic"));
                                        info.setDetails(row.getString("Details"));
                                        info.setCDate(row.getString("CDate"));
                                        info.setSubjectName(row.getString("SubjectName"));
                                        // VideoPath is read inside its own try, so a row without
                                        // it is still added, with its file left unset, instead of
                                        // aborting the whole list.
                                        try {
                                            info.setFile(row.getString("VideoPath"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        homeWorkList.add(info);
                                    }
                                    // The lecture list uses the video adapter and receives the
                                    // same login type from the session as the homework list.
                                    HomeWorkListVideoAdapter adapter = new HomeWorkListVideoAdapter(mContext, homeWorkList, sessionManager.getValueSesion("loginType"));
                                    workListView.setAdapter(adapter);
                                    dismissProgress();

                                }else if (resultObj.has("result")){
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
     * Posts LecturesList using the student's MasterId, classid, FacultyId, sectionid and SessionId
     * values; the body carries no date, so picking a date sends the same request again.
     */
    private void getLectureListForStudent() {
        showProgress();
        String xmlBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <LecturesList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <ClassId>" + sessionManager.getValueSesion("classid") + "</ClassId>\n" +
                "      <FacultyId>" + sessionManager.getValueSesion("FacultyId") + "</FacultyId>\n" +
                "      <SectionId>" + sessionManager.getValueSesion("sectionid") + "</SectionId>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                "      \n" +
                "    </LecturesList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();

        final RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlBody);
        final Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // Uses the same callback sequence as the other two requests, unwrapping LecturesListResult
        // instead.
        client.newCall(request).enqueue(new Callback() {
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
                    final Document doc;
                    DocumentBuilder db = null;
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            // reject DOCTYPE so external entities are never resolved
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException e) {
                            factory.setExpandEntityReferences(false);
                        }
                        db = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        Log.d("######", doc.getElementsByTagName("LecturesListResult").getLength() + "");
                        parseResult(doc);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document doc) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Each result element is parsed as JSON, with the same "Lectures" and
                            // "result" branches as the teacher list.
                            for (int k = 0; k < doc.getElementsByTagName("LecturesListResult").getLength(); k++) {
                                String jsonResult = doc.getElementsByTagName("LecturesListResult").item(k).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject resultObj = new JSONObject(jsonResult);
                                if (resultObj.has("Lectures")) {
                                    homeWorkList = new ArrayList<>();
                                    JSONArray rows = resultObj.getJSONArray("Lectures");
                                    for (int j = 0; j < rows.length(); j++) {
                                        JSONObject row = rows.getJSONObject(j);
                                        HomeWorkInfo info = new HomeWorkInfo();
                                        info.setId(row.getInt("Id"));
                                        info.setTeacherId(row.getInt("TeacherId"));
                                        info.setClassId(row.getInt("ClassId"));
                                        info.setFacultyId(row.getInt("FacultyId"));
                                        info.setSectionId(row.getInt("SectionId"));
                                        info.setSubjectId(row.getInt("SubjectId"));
                                        info.setTopic(row.getString("Topic"));
                                        info.setDetails(row.getString("Details"));
                                        info.setCDate(row.getString("CDate"));
                                        info.setSubjectName(row.getString("SubjectName"));
                                        // Here VideoPath is read without its own try, so a single
                                        // row missing it makes the outer catch drop the entire
                                        // reply, and the previous adapter stays.
                                        info.setFile(row.getString("VideoPath"));
                                        homeWorkList.add(info);
                                    }
                                    HomeWorkListVideoAdapter adapter = new HomeWorkListVideoAdapter(mContext, homeWorkList, sessionManager.getValueSesion("loginType"));
                                    workListView.setAdapter(adapter);
                                    dismissProgress();

                                }else if (resultObj.has("result")){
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
     * Every menu item is consumed by returning true; only the toolbar's up arrow has an action,
     * and it behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Opens a picker preset to today in the default time zone, not to the date chosen earlier.
     */
    private void openDatePicker() {
        Calendar c = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        c.setTimeZone(tz);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so the loop picks the entry at the same index; for
                // example, 2 gives "Mar". The name is used only in the log line below.
                ArrayList<String> monthList = new ArrayList<>();
                monthList.add("Jan");
                monthList.add("Feb");
                monthList.add("Mar");
                monthList.add("Apr");
                monthList.add("May");
                monthList.add("Jun");
                monthList.add("Jul");
                monthList.add("Aug");
                monthList.add("Sep");
                monthList.add("Oct");
                monthList.add("Nov");
                monthList.add("Dec");

                String monthName = "";
                for (int i = 0; i < monthList.size(); i++) {
                    if (monthOfYear == i) {
                        monthName = monthList.get(i);
                    }
                }
                Log.d("Month>>>", monthName);
                // Pads the day and month; for example, day 7 of month index 0 gives "07" and "01",
                // which are stored as Y-01-07 for the server and shown as 07-01-Y.
                String sDate = checkDigit(dayOfMonth);
                String sMonth = checkDigit(monthOfYear + 1);
                tvDate.setText(sDate + "-" + sMonth + "-" + year);
                selectedDate = year + "-" + sMonth + "-" + sDate;
                // Reloads immediately, without waiting for the show button, using the same split
                // by role as that button.
                if (!selectedDate.equals("")) {
                    if (login_type.toLowerCase().equals("student"))
                        getLectureListForStudent();
                    else
                        getHomeWorkListWithDate();
                } else {
                    CustomDialogBox.showDialog(HomeWorkListVideo.this, "Please select date first");
                }

            }
        };
        // The listener receives the chosen year, a zero-based month and the day of the month, in
        // the same order as the preset values passed here.
        DatePickerDialog dpd = new DatePickerDialog(mContext, listener, year, month, day);
        dpd.show();
    }

    /**
     * Zero-pads the numbers 0 to 9 to two characters, so 9 gives "09" and 10 gives "10"; it is
     * used only for day and month values, which never exceed two digits.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Creates a new dialog on every call and stores it in progress, replacing any earlier one.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * The null check covers a dismiss before any dialog exists; on the success path this is called
     * twice per reply, once when the body arrives and once after the list is built.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
