/*
 * Shows a list of class attendance in absent mode for a chosen date and opens the per-class absent
 * screen when a row is tapped. onCreate reads the staff Id and session id from the session, then
 * initView sets up the toolbar, defaults the date to today and fetches data. getClassAttendance
 * posts a SOAP ClassAttendance request. Gson maps the JSON inside ClassAttendanceResult into
 * ClassAttendancePojo, which ClassAttendanceAdapter shows with status "A". The date string
 * utcTimeFormate is shared by the request, the date picker and row clicks, and pojo is shared by
 * the response handler and row clicks.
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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ClassAttendanceAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.ClassAttendancePojo;
import com.google.gson.Gson;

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

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ClassAttendanceAbsent extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name;
    ProgressDialog progress = null;
    SessionManager sessionManager;
    /**
     * Read from the session key "Id" and sent as the Id element of every request.
     */
    String Id;
    private static final String TAG = "ClassAttendanceAbsent";
    ListView classListView;
    /**
     * Null until a reply with a "ClassAttendance" key arrives. Row clicks read it by position, and
     * rows only exist once an adapter has been built from it.
     */
    ClassAttendancePojo pojo;
    /**
     * Read from the session key "empSessionID" and sent as SessionId.
     */
    String session_id;
    /**
     * Always "A" in this screen; it is handed to every ClassAttendanceAdapter created here.
     */
    String status = "A";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_attendance_absent_list);
        sessionManager = new SessionManager(this);
        Id = sessionManager.getValueSesion("Id");
        session_id = sessionManager.getValueSesion("empSessionID");
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Class Absent");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        classListView = findViewById(R.id.listView_holiday);

        // The tapped position i indexes pojo.getClassAttendance() to get the class and section
        // ids. The current utcTimeFormate is passed along, so the detail screen uses the same date
        // as this list.
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(ClassAttendanceAbsent.this, StudentAbsent.class)
                        .putExtra("utcTimeFormate", utcTimeFormate)
                        .putExtra("ClassId", pojo.getClassAttendance().get(i).getClassid())
                        .putExtra("sectionid", pojo.getClassAttendance().get(i).getSectionid())
                );
            }
        });
        Calendar calendar = Calendar.getInstance();
        String day = TeacherMarksListActivity.checkDigit(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from zero, so one is added before formatting; March gives 2 and is
        // sent as month 3.
        String month = TeacherMarksListActivity.checkDigit(calendar.get(Calendar.MONTH) + 1);
        // The request uses year-month-day order, while tvDate below shows day-month-year built
        // from the same parts.
        utcTimeFormate = calendar.get(Calendar.YEAR) + "-" + month + "-" + day;

        tvDate = findViewById(R.id.tvDate);
        tvDate.setText(day + "-" + month + "-" + calendar.get(Calendar.YEAR));

        findViewById(R.id.layoutDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });
        // The first fetch uses today's date set just above.
        getClassAttendance();
    }

    private void openDatePicker() {
        // The picker always opens on today, not on the date chosen before.
        Calendar calnder = Calendar.getInstance();
        calnder.setTimeZone(TimeZone.getDefault());
        int year = calnder.get(Calendar.YEAR);
        int month = calnder.get(Calendar.MONTH);
        int dayOfMonth = calnder.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                ArrayList<String> monthslist = new ArrayList<>();
                monthslist.add("Jan");
                monthslist.add("Feb");
                monthslist.add("Mar");
                monthslist.add("Apr");
                monthslist.add("May");
                monthslist.add("Jun");
                monthslist.add("Jul");
                monthslist.add("Aug");
                monthslist.add("Sep");
                monthslist.add("Oct");
                monthslist.add("Nov");
                monthslist.add("Dec");

                String strMonth = "";

                // The month name is the list entry whose index equals the zero-based month, so
                // month 0 gives "Jan"; it is only written to the log.
                for (int i = 0; i < monthslist.size(); i++) {
                    if (month == i) {
                        strMonth = monthslist.get(i);
                    }
                }
                Log.d("Month>>>", strMonth);

                String day = TeacherMarksListActivity.checkDigit(dayOfMonth);
                // The picker's month is zero-based too, so it gets the same plus-one as in
                // initView.
                String monthStr = TeacherMarksListActivity.checkDigit(month + 1);
                tvDate.setText(day + "-" + monthStr + "-" + year);
                utcTimeFormate = year + "-" + monthStr + "-" + day;
                // Every date selection fetches again and opens a new progress dialog.
                getClassAttendance();
            }
        }, year, month, dayOfMonth);
        dialog.show();
    }

    /**
     * Declared below their first use. initView sets both before the first request, replacing the
     * empty default.
     */
    private TextView tvDate;
    private String utcTimeFormate = "";

    /**
     * Sends Id, SessionId and the current utcTimeFormate without escaping, and queues the call
     * without waiting for the reply.
     */
    private void getClassAttendance() {
        showProgress();
        String url = "https://app.school-service.example/AdminApp.asmx";
        String soapBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <ClassAttendance xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + Id + "</Id>\n" +
                "      <SessionId>" + session_id + "</SessionId>\n" +
                "      <atDate>" + utcTimeFormate + "</atDate>\n" +
                "      \n" +
                "    </ClassAttendance>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d(TAG, "getClassAttendance: " + soapBody);
        OkHttpClient client = new OkHttpClient();
        // Uses the SOAP media type constant held by Exam_Result_Activity, so both screens send the
        // same content type.
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapBody);
        Request request = new Request.Builder().url(url).post(body).addHeader("Content-Type", "text/xml").build();
        // Both callback methods run on an OkHttp background thread. A failure only closes the
        // dialog and logs the message.
        client.newCall(request).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                dismissProgress();
                                                Log.w("failure Response", String.valueOf(e.getMessage()));
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                dismissProgress();
                                                final String mMessage = response.body().string();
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
                                                        // A reply that is not well-formed leaves doc null.
                                                        // The next line then throws, and the outer catch
                                                        // only prints the stack trace.
                                                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                                                    } catch (SAXException e) {
                                                        e.printStackTrace();
                                                    }

                                                    NodeList nodeList = doc.getElementsByTagName("ClassAttendanceResult");
                                                    Log.d("######", "" + nodeList.getLength());

                                                    parseResult(doc);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Switches to the UI thread, because the ListView and
                                            // its adapter may only be changed there.
                                            private void parseResult(final Document doc) {
                                                ClassAttendanceAbsent.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            for (int i = 0; i < doc.getElementsByTagName("ClassAttendanceResult").getLength(); i++) {
                                                                String jsonResult = doc.getElementsByTagName("ClassAttendanceResult").item(i).getTextContent();
                                                                JSONObject rootObject;

                                                                Log.d("jsonResult>>>", jsonResult);
                                                                rootObject = new JSONObject(jsonResult);
                                                                // A "ClassAttendance" key means the whole JSON
                                                                // string is mapped by Gson and shown. A "result" key
                                                                // only closes the dialog, so the list on screen is
                                                                // not changed.
                                                                if (rootObject.has("ClassAttendance")) {
                                                                    pojo = new Gson().fromJson(jsonResult, ClassAttendancePojo.class);
                                                                    // A new adapter is built for each reply, replacing
                                                                    // the previous rows and the pojo that row clicks
                                                                    // read.
                                                                    ClassAttendanceAdapter adapter = new ClassAttendanceAdapter(ClassAttendanceAbsent.this, pojo, status);
                                                                    classListView.setAdapter(adapter);
                                                                    dismissProgress();
                                                                } else if (rootObject.has("result")) {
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


                                        }
        );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back. Returning true marks every menu item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // This dialog can be dismissed with back. The request still finishes, and its reply still
        // fills the list.
        progress.setCancelable(true);
        progress.show();

    }

    /**
     * Closes only the most recent dialog, since showProgress overwrites the field on each call.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
