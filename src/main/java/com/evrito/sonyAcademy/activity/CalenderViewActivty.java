/*
 * Shows one student's monthly attendance on a calendar, starting from the month and year passed in
 * the launching intent and refetching whenever the user steps or swipes to another month.
 * int_Month and int_year are the shared cursor: the forward/previous buttons and the pager scroll
 * listener move it with wrap-around at year ends, then call callServices. callServices posts a
 * SOAP request with the session's student and session ids, and OkHttp delivers the reply on a
 * background thread. The XML is parsed there, and parseResult moves to the UI thread to read the
 * embedded JSON. arrengeCalender then turns the day values into present/absent icons on the
 * CalendarView.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.extensions.CalendarViewPager;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.AttendanceRegisterPojo;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class CalenderViewActivty extends AppCompatActivity {
    private static final String TAG = "CalenderViewActivty";
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");

    /**
     * Raw "Year" and "Month" intent extras; Month must be one of the MonthList abbreviations to be
     * recognised.
     */
    String year = "";
    String month = "";
    String[] MonthList = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    CalendarView calendarView;
    /**
     * Current month as 1-12, paired with int_year; every navigation path mutates these before
     * fetching. Stays 0 if the Month extra matches no entry in MonthList.
     */
    int int_Month = 0;
    int mMonth = 0;
    ArrayList<AttendanceRegisterPojo> mArrayList;
    /**
     * Holds only the dialog created by the latest showProgress call, since each call replaces it.
     */
    private ProgressDialog progress = null;
    /**
     * Created in initView; arrengeCalender later reuses this field to jump the view to the fetched
     * month.
     */
    java.util.Calendar calendar;
    private CalendarProperties mCalendarProperties;
    Toolbar toolbar;
    TextView toolbar_school_name, toolbar_title;
    Context mContext;
    Network network;
    SessionManager sessionManager;


    String clicked = "";
    TextView student_info;
    int int_year;
    CircleImageView img_Default_student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendence__dashboard__calender);
        mContext = CalenderViewActivty.this;
        network = Network.getInstance(CalenderViewActivty.this);
        sessionManager = new SessionManager(mContext);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Attendance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        student_info = findViewById(R.id.institute_name);
        img_Default_student = findViewById(R.id.img_Default_student1);
        // An empty stored path falls back to the bundled default avatar; any other value is handed
        // to Glide as a URL or path.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }
        // Renders as "Name, FatherName" on one line and "Reg. No. <SrNo>" on the next.
        student_info.setText(sessionManager.getValueSesion("StuName") + ", " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        year = intent.getStringExtra("Year");
        month = intent.getStringExtra("Month");

        Log.d(TAG, "onCreate: " + year + "::" + month);
        // Maps the abbreviation to a 1-based month, e.g. "Mar" at index 2 gives 3.
        for (int i = 0; i < MonthList.length; i++) {
            if (month.equals(MonthList[i])) {
                int_Month = i + 1;
                mMonth = i + 1;
            }
        }
        Log.d(TAG, "int_Month: " + int_Month);
        int_year = Integer.parseInt(year);
        calendarView = findViewById(R.id.calendarView);
        calendar = java.util.Calendar.getInstance();
        mCalendarProperties = new CalendarProperties(mContext);
        ImageButton forwardButton = findViewById(R.id.forwardButton);
        ImageButton previousButton = findViewById(R.id.previousButton);

        CalendarViewPager calendarViewPager = findViewById(R.id.calendarViewPager);
        // Kept in a field so isScrollingLimited can move the pager back inside the allowed range.
        this.mViewPager = calendarViewPager;
        calendarViewPager.addOnPageChangeListener(this.onPageChangeListener);


        try {
            // Shows today first; the fetched month replaces it once arrengeCalender runs. A range
            // failure is only logged.
            calendarView.setDate(calendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        {
            // Only this first fetch checks connectivity; later navigation calls callServices
            // directly and relies on onFailure when offline.
            if (network.isInternetAvailable()) {
                callServices(int_Month, int_year);
            } else {
                CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
            }
        }
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps December to January of the next year: 12 becomes 13, which resets to 1 and
                // increments int_year.
                int_Month++;
                if (int_Month >= 13) {
                    int_Month = 1;
                    int_year++;
                    callServices(int_Month, int_year);
                } else {
                    callServices(int_Month, int_year);

                }


            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps January to December of the previous year: 1 becomes 0, which resets to 12
                // and decrements int_year.
                int_Month--;
                if (int_Month == 0) {
                    int_Month = 12;
                    int_year--;
                    callServices(int_Month, int_year);
                } else {
                    callServices(int_Month, int_year);

                }


            }
        });

    }

    /**
     * Last page passed to callOnPageChangeListeners, used to tell forward moves from backward
     * ones.
     */
    private int mCurrentPage;
    CalendarViewPager mViewPager;
    /**
     * Converts a user drag on the calendar pager into one month step and one fetch, independent of
     * which page the pager settles on.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Splits the first reported scroll offset into a forward or a backward move.
        private static final float thresholdOffset = 0.5f;
        // Armed when a drag begins and cleared after the first scroll callback, so one drag
        // triggers exactly one fetch.
        private boolean checkDirection;
        private boolean scrollStarted;

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (this.checkDirection) {
                // The first callback after the drag starts decides direction: an offset of 0.2 is
                // below 0.5 and advances a month, while 0.8 steps back a month.
                if (thresholdOffset > offset) {
                    int_Month++;
                    if (int_Month >= 13) {
                        int_Month = 1;
                        int_year++;
                        callServices(int_Month, int_year);
                    } else {
                        callServices(int_Month, int_year);

                    }

                } else {
                    int_Month--;
                    if (int_Month == 0) {
                        int_Month = 12;
                        int_year--;
                        callServices(int_Month, int_year);
                    } else {
                        callServices(int_Month, int_year);

                    }
                }
                this.checkDirection = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the first DRAGGING state of a gesture arms checkDirection; any other state ends
            // the gesture so the next drag can arm it again.
            if (!this.scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
                this.scrollStarted = true;
                this.checkDirection = true;
                return;
            }
            this.scrollStarted = false;
        }
    };

    /**
     * Returns true and pushes the pager one page inward when the given month lies before the
     * minimum or after the maximum date from mCalendarProperties; otherwise returns false and
     * leaves the pager alone.
     */
    private boolean isScrollingLimited(java.util.Calendar calendar, int position) {
        if (DateUtils.isMonthBefore(this.mCalendarProperties.getMinimumDate(), calendar)) {
            this.mViewPager.setCurrentItem(position + 1);
            return true;
        } else if (!DateUtils.isMonthAfter(this.mCalendarProperties.getMaximumDate(), calendar)) {
            return false;
        } else {
            this.mViewPager.setCurrentItem(position - 1);
            return true;
        }
    }

    private void setHeaderName(java.util.Calendar calendar, int position) {
        callOnPageChangeListeners(position);
    }

    /**
     * Fires the forward or previous listener configured in mCalendarProperties by comparing page
     * with mCurrentPage, then records page as the new baseline; an equal page fires neither.
     */
    private void callOnPageChangeListeners(int page) {
        if (page > this.mCurrentPage && this.mCalendarProperties.getOnForwardPageChangeListener() != null) {
            this.mCalendarProperties.getOnForwardPageChangeListener().onChange();
            Toast.makeText(mContext, "forword", Toast.LENGTH_SHORT).show();

        }
        if (page < this.mCurrentPage && this.mCalendarProperties.getOnPreviousPageChangeListener() != null) {
            this.mCalendarProperties.getOnPreviousPageChangeListener().onChange();
            Toast.makeText(mContext, "back", Toast.LENGTH_SHORT).show();

        }
        this.mCurrentPage = page;
    }

    /**
     * Shows the blocking dialog, then posts the attendance request for the given month and year;
     * the result reaches the calendar only through the asynchronous callback.
     */
    private void callServices(int int_month, int int_year) {
        showProgress();
        // The session's MasterId and SessionId plus the 1-based month and full year are
        // concatenated straight into the SOAP envelope.
        String xml = "" +
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" + "  <soap:Body>\n" + "    <AttenReg xmlns=\"http://tempuri.org/\">\n" + "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" + "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" + "      <Month>" + int_month + "</Month>\n" + "      <Year>" + int_year + "</Year>\n" + "      \n" + "    </AttenReg>\n" + "  </soap:Body>\n" + "</soap:Envelope>";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
        // enqueue runs the call off the main thread, so both callbacks below execute on an OkHttp
        // worker thread.
        okHttpClient.newCall(new Request.Builder().url("https://app.school-service.example/ServiceApp.asmx").post(body).addHeader("Content-Type", "text/xml").build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network error the dialog is closed and only a log line is written; the
                // calendar keeps its previous state.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                // The body is read fully into a string before parsing.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilder documentBuilder = null;
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            // SOAP responses carry no DTD; rejecting one keeps external entities out
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        documentBuilder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    // If the XML cannot be parsed, parse stays null and the next dereference
                    // throws into the outer catch, leaving the calendar unchanged.
                    Document parse = null;
                    try {
                        parse = documentBuilder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // Logs how many AttenRegResponse elements arrived; parseResult loops over each
                    // one.
                    Log.d("######", parse.getElementsByTagName("AttenRegResponse").getLength() + "");
                    parseResult(parse, int_month, int_year);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Each AttenRegResponse element's text is a JSON document, and it is read on the UI thread
     * because the result updates views.
     */
    private void parseResult(final Document parse, final int int_month, final int int_year) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < parse.getElementsByTagName("AttenRegResponse").getLength(); i++) {
                        String jsonResult = parse.getElementsByTagName("AttenRegResponse").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject json_data = new JSONObject(jsonResult);
                        // An "AttendanceRegister" array is flattened: every key of every object
                        // becomes one AttendanceRegisterPojo in iteration order, and that position
                        // later decides the day number. A "result" key only closes the dialog.
                        if (json_data.has("AttendanceRegister")) {
                            // Rebuilt per response so results from an earlier month never carry
                            // over.
                            mArrayList = new ArrayList<>();
                            JSONArray dataArray = json_data.getJSONArray("AttendanceRegister");
                            for (int index = 0; index < dataArray.length(); index++) {
                                JSONObject dataObj = dataArray.getJSONObject(index);
                                Iterator<String> it = dataObj.keys();
                                while (it.hasNext()) {
                                    String k = it.next();
                                    try {
                                        Object v = dataObj.get(k);
                                        Log.d("dataObj:-", "Key:- " + k + " Value:- " + v.toString());
                                        mArrayList.add(new AttendanceRegisterPojo(k, v.toString()));
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                            dismissProgress();
                            arrengeCalender(mArrayList, int_month, int_year);
                        } else if (json_data.has("result")) {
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

    /**
     * The list position becomes the day of month: entry i lands on day i+1. For values P, A, X, P
     * this marks day 1 present, day 2 absent, nothing on day 3 and day 4 present.
     */
    private void arrengeCalender(ArrayList<AttendanceRegisterPojo> arrayList, int int_Month, int int_year) {


        this.calendarView = findViewById(R.id.calendarView);
        List<EventDay> events = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            if (arrayList.get(i).Value.equals("P")) {
                // java.util.Calendar months are 0-based, so the 1-based month is reduced by one,
                // e.g. 3 becomes 2 for March.
                calendar.set(int_year, int_Month - 1, (i + 1));
                events.add(new EventDay(calendar, R.drawable.present_icon));
            } else if (arrayList.get(i).Value.equals("A")) {
                calendar.set(int_year, int_Month - 1, (i + 1));
                events.add(new EventDay(calendar, R.drawable.absent_icon));
            }
        }
        // Replaces all icons from any previously shown month.
        calendarView.setEvents(events);
        Log.d("int_Month", int_Month + "");
        // Uses the field calendar, not the loop's local one, to move the view to the first day of
        // the fetched month.
        calendar.set(int_year, int_Month - 1, 1);
        try {
            calendarView.setDate(calendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up arrow behaves like the back key; every item is reported as handled.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    /**
     * Non-cancelable, so the user cannot interact until dismissProgress runs.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    // dismiss Progress
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
