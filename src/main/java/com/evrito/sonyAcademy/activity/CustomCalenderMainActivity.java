/*
 * Shows one month of attendance and colours each day by the status a SOAP web service returns.
 * initView reads the month from the launching intent, sets up the header and calls callServices,
 * which posts the request on a background thread. onResponse parses the SOAP reply and hands the
 * document to parseResult, which on the main thread turns the embedded JSON into a day-to-status
 * map for AttendanceColorDecorator and rebuilds the grid adapter. Month changes from the calendar
 * view's listener, the previous and next buttons, or a new intent all end in callServices, and the
 * type extra read at start fixes which operation, ids and reply tag every request uses.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.CalendarAdapter;
import com.evrito.sonyAcademy.adapter.MonthAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.AttendanceRegisterPojo;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.EventPojo;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;
import com.imanoweb.calendarview.CalendarListener;
import com.imanoweb.calendarview.CustomCalendarView;
import com.imanoweb.calendarview.DayDecorator;
import com.imanoweb.calendarview.DayView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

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

/**
 * Its fields are shared between the main thread and OkHttp callbacks: callServices writes the
 * request settings, and the reply path reads tag and jsonArrayKey back from them.
 */
public class CustomCalenderMainActivity extends AppCompatActivity {


    /**
     * Media type of the SOAP request body; the request also sends the same value as an explicit
     * Content-Type header.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");


    /**
     * Weekday header and legend labels; this class only sets their font.
     */
    TextView tvSun, tvMon, tvTue, tvWed, tvThu, tvFri, tvSat, tvSunday, tvPresent, tvAbsent, tvHoliday;


    TextView previous, title, next;


    /**
     * Month behind the title, the previous and next buttons and the grid adapter. Calendar months
     * here are 0-based, while the service receives 1-based months.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    MonthAdapter adapter;
    CalendarAdapter cal_adapter;
    public Handler handler;

    GridView gridview;
    Context mContext;
    SessionManager sessionManager;
    TextView toolbar_title,
            toolbar_school_name, student_info;
    Toolbar toolbar;

    CircleImageView img_Default_student;
    Network network;
    ArrayList<AttendanceRegisterPojo> mArrayList;
    /**
     * Month the CustomCalendarView is told to show; set in initView and reset to each reply's
     * month in parseResult before the view redraws.
     */
    java.util.Calendar currentCalendar;

    ArrayList<EventPojo> mEventPojoArrayList2;
    /**
     * A missing extra leaves 0, which selects the AttenReg request; every other value selects
     * StaffAttenReg.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_calender_main);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }


    CustomCalendarView calendarView;
    private ProgressDialog progress = null;

    /**
     * Wires the views and header, then loads the month from the intent. Without a connection only
     * a dialog is shown, and the calendar view is neither looked up nor given a listener.
     */
    private void initView() {
        tvAbsent = findViewById(R.id.tvAbsent);
        tvSunday = findViewById(R.id.tvSunday);
        tvPresent = findViewById(R.id.tvPresent);
        tvHoliday = findViewById(R.id.tvHoliday);
        tvSat = findViewById(R.id.tvSat);
        tvFri = findViewById(R.id.tvFri);
        tvThu = findViewById(R.id.tvThu);
        tvWed = findViewById(R.id.tvWed);
        tvTue = findViewById(R.id.tvTue);
        tvMon = findViewById(R.id.tvMon);
        tvSun = findViewById(R.id.tvSun);

        next = findViewById(R.id.next);
        title = findViewById(R.id.title);
        previous = findViewById(R.id.previous);

        // Reflect in UI
        tvAbsent.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvSunday.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvPresent.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvHoliday.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvSat.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvFri.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvThu.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvWed.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvTue.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMon.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvSun.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        // The title uses a different font from the weekday and legend labels.
        title.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        previous.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        mContext = this;
        network = Network.getInstance(this);
        sessionManager = new SessionManager(mContext);
        toolbar = findViewById(R.id.toolbar);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Attendance");
        // Must come after the toolbar lookups and before getSupportActionBar, which then returns
        // this toolbar's bar; the up button it enables is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        student_info = findViewById(R.id.institute_name);
        img_Default_student = findViewById(R.id.img_Default);
        // An empty PhotoPath falls back to the bundled default picture; any other value is handed
        // to Glide as the image source.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user)
                    .into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }

        // Gender FEMALE picks the D/O line; any other value, an empty one included, gives S/O.
        if (sessionManager.getValueSesion("Gender").equals("FEMALE"))
            student_info.setText(sessionManager.getValueSesion("StuName") + "\n" + "D/O " + sessionManager.getValueSesion("FatherName") + "\n" + "Reg. No. " + sessionManager.getValueSesion("SrNo"));
        else
            student_info.setText(sessionManager.getValueSesion("StuName") + "\n" + "S/O " + sessionManager.getValueSesion("FatherName") + "\n" + "Reg. No. " + sessionManager.getValueSesion("SrNo"));

        student_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        // Starts at the current date; the intent's month replaces it below.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        gridview = findViewById(R.id.gridview);


        Intent intent = getIntent();
        if (intent != null) {
            // The date extra is read as month, dash, year, with a 0-based month first: for "3-"
            // followed by a year, cal_month becomes day 1 of April of that year and the request
            // asks for Month 4.
            String value = intent.getStringExtra("date");
            String[] parts = value.split("-");
            cal_month.set(Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), 1);
            if (!network.isInternetAvailable()) {
                CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
            } else {
                // Converts to the 1-based month the service expects; currentCalendar below takes
                // month-1 again.
                int month = Integer.parseInt(parts[0]) + 1;
                int year = Integer.parseInt(parts[1]);
                calendarView = findViewById(R.id.calendar_view);
                currentCalendar = java.util.Calendar.getInstance(Locale.getDefault());
                currentCalendar.set(java.util.Calendar.MONTH, month-1);
                currentCalendar.set(java.util.Calendar.YEAR, year);
                calendarView.setFirstDayOfWeek(2);
                calendarView.setShowOverflowDate(false);


                // Reload the attendance whenever the shown month changes
                calendarView.setCalendarListener(new CalendarListener() {


                    @Override
                    public void onMonthChanged(Date time) {
                        // "MM" formats months as 1 to 12, so moving the view to April sends Month
                        // 4, matching the other callers.
                        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
                        int mon = Integer.parseInt(monthFormat.format(time));
                        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                        int year = Integer.parseInt(yearFormat.format(time));
                        callServices(mon, year);
                    }

                    // Tapping a day does nothing.
                    @Override
                    public void onDateSelected(Date date) {

                    }


                });
                // First load, for the month taken from the intent.
                callServices(month, year);
            }

        }
        // Runs with or without a connection, so the title always shows the month from the intent.
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPreviousMonth already starts the request; refreshCalendar then rewrites the
                // title and redraws the current grid adapter until the reply builds a new one.
                setPreviousMonth();
                refreshCalendar();
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });


    }


    /**
     * Moves cal_month one month on and requests it. In December, the actual maximum month 11, it
     * jumps to 1 January of the next year and requests Month 1; otherwise only the month field
     * grows, so May (4) becomes June (5) and callServices gets Month 6.
     */
    protected void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            Log.d("month>>", String.valueOf(cal_month.get(GregorianCalendar.MONTH) + 1));
            Log.d("YEAR>>", "" + (cal_month.get(GregorianCalendar.YEAR)));
            callServices(cal_month.get(GregorianCalendar.MONTH) + 1, cal_month.get(GregorianCalendar.YEAR));
        } else {
            // Only the month field changes, so the day of month is carried over from the current
            // value.
            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) + 1);
            Log.d("month>>", "" + String.valueOf(cal_month.get(GregorianCalendar.MONTH) + 1));
            Log.d("YEAR>>", "" + (cal_month.get(GregorianCalendar.YEAR)));
            callServices(cal_month.get(GregorianCalendar.MONTH) + 1, cal_month.get(GregorianCalendar.YEAR));
        }


    }

    /**
     * Mirror of setNextMonth: from January (0) it goes to 1 December of the previous year and
     * requests Month 12; otherwise March (2) becomes February (1) and Month 2 is requested.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {

            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            callServices(cal_month.get(GregorianCalendar.MONTH) + 1, cal_month.get(GregorianCalendar.YEAR));
        } else {
            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) - 1);
            Log.d("month>>", "" + String.valueOf(cal_month.get(GregorianCalendar.MONTH) + 1));
            Log.d("YEAR>>", "" + (cal_month.get(GregorianCalendar.YEAR)));
            callServices(cal_month.get(GregorianCalendar.MONTH) + 1, cal_month.get(GregorianCalendar.YEAR));
        }


    }

    /**
     * Redraws the existing grid adapter in place and rewrites the title from cal_month.
     */
    public void refreshCalendar() {

        if (cal_adapter != null) {
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
        }
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
    }

    /**
     * Request settings shared with the reply path. callServices writes them on every call and
     * parseResult reads tag and jsonArrayKey later; they depend only on type, so repeated calls
     * write the same values.
     */
    String apiName = "";
    String Id = "";
    String SessionId = "";
    String tag = "";
    String jsonArrayKey = "";


    /**
     * int_month is 1-based (1 to 12) and int_year the full year; both go into the SOAP body as
     * plain numbers. Each call shows a fresh progress dialog and sends one asynchronous POST, and
     * each reply repaints the calendar view for its own month, whatever order replies come in.
     */
    private void callServices(final int int_month, final int int_year) {
        // The dialog is dismissed on a network failure or as soon as any reply arrives.
        showProgress();
        // type 0 sends MasterId and SessionId to AttenReg and reads AttenRegResponse; any other
        // type sends Id and empSessionID to StaffAttenReg and reads StaffAttenRegResult. Both look
        // for the same AttendanceRegister array.
        if (type == 0) {
            apiName = "AttenReg";
            Id = sessionManager.getValueSesion("MasterId");
            SessionId = sessionManager.getValueSesion("SessionId");
            tag = "AttenRegResponse";
            jsonArrayKey = "AttendanceRegister";
        } else {
            apiName = "StaffAttenReg";
            Id = sessionManager.getValueSesion("Id");
            SessionId = sessionManager.getValueSesion("empSessionID");
            tag = "StaffAttenRegResult";
            jsonArrayKey = "AttendanceRegister";
        }
        // The operation element's opening and closing tags are both built from apiName, holding
        // Id, SessionId, Month and Year as children.
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <" + apiName + " xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + Id + "</Id>\n" +
                "      <SessionId>" + SessionId + "</SessionId>\n" +
                "      <Month>" + int_month + "</Month>\n" +
                "      <Year>" + int_year + "</Year>\n" +
                "      \n" +
                "    </" + apiName + ">\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d("soap_string>>", soap_string);
        // Create an OkHttpClient
        OkHttpClient client = new OkHttpClient();

        // Create a RequestBody (for POST) for your soap request
        final RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);

        // Build your request object
        Request request = new Request.Builder().url("https://app.school-portal.example/SchoolApp.asmx").post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // Perform a network call, queued to run in the background
        client.newCall(request).enqueue(new okhttp3.Callback() {
            // On a network failure the dialog closes and the error is logged; the calendar keeps
            // whatever it showed before.
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                // OkHttp runs this callback on a background thread. The dialog's dismiss posts
                // itself to the main thread; all other view changes go through runOnUiThread in
                // parseResult. The response body can be read only once, so it is kept in mMessage.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    // Parse errors are caught and printed in place, leaving builder or doc null;
                    // the next use then throws, and the outer catch ends the callback without
                    // touching the screen.
                    DocumentBuilder builder = null;
                    Document doc = null;

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so no external entities get resolved
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        // Parser doesn't support the feature; keep its defaults
                    }
                    try {
                        builder = factory
                                .newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage
                                .getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // Logs how many elements carry the expected tag; with zero, parseResult's loop
                    // does not run and the screen stays as it was.
                    Log.d("######", "" + doc.getElementsByTagName(tag).getLength());
                    parseResult(doc, int_month, int_year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Posts to the main thread because it changes views. Each element named tag holds JSON text,
     * and every such element is parsed in turn; one that holds jsonArrayKey redecorates the
     * calendar view and rebuilds the grid.
     */
    private void parseResult(final Document parse, final int int_month, final int int_year) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < parse.getElementsByTagName(tag).getLength(); i++) {
                        final String jsonResult = parse.getElementsByTagName(tag).item(i).getTextContent();

                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject object = new JSONObject(jsonResult);
                        if (object.has(jsonArrayKey)) {
                            mArrayList = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray(jsonArrayKey);
                            JSONObject dataObj;
                            // One map serves the whole array, so a key repeated in a later object
                            // overwrites the earlier value.
                            HashMap<String, String> map = new HashMap<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                dataObj = jsonArray.getJSONObject(j);
                                Iterator iterator = dataObj.keys();
                                while (iterator.hasNext()) {
                                    final String key = (String) iterator.next();
                                    try {
                                        Object value = dataObj.get(key);
                                        Log.d("dataObj:-", "Key:- " + key + " Value:- " + value.toString());
                                        // Values that print as "null" are kept out of the map, so
                                        // those days get no attendance colour.
                                        if (value.toString() != null && !value.toString().equals("null")) {
                                            map.put(key, value.toString());
                                        }
                                        // mArrayList keeps every pair, null values included, and
                                        // is what the grid adapter receives.
                                        mArrayList.add(new AttendanceRegisterPojo(key, value.toString()));
                                    } catch (JSONException e) {
                                    }

                                }
                            }
                            Log.e("TAG", "run: " + map.toString());

                            // Replaces all decorators, so the previous reply's colours are dropped
                            // before the redraw.
                            List<DayDecorator> decorators = new ArrayList<>();
                            decorators.add(new AttendanceColorDecorator(map));
                            calendarView.setDecorators(decorators);
                            // Points currentCalendar at the reply's month, which may differ from
                            // the month the user has moved to since the request was sent.
                            currentCalendar.set(java.util.Calendar.MONTH, int_month-1);
                            currentCalendar.set(java.util.Calendar.YEAR, int_year);
                            calendarView.refreshCalendar(currentCalendar);
                            dismissProgress();
                            // The grid adapter is rebuilt only after the calendar view has been
                            // redrawn.
                            arrengeCalender(mArrayList, int_month, int_year);

                        } else {
                            // A reply without the register but with "result" only closes the
                            // progress dialog, and the calendar keeps its previous decoration.
                            if (object.has("result")) {
                                Log.d("result", "result");
                                dismissProgress();

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    public ArrayList<String> presentList = new ArrayList<>();
    public ArrayList<String> absentList = new ArrayList<>();

    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {

            for (int i = 0; i < mArrayList.size(); i++) {
                if (mArrayList.get(i).Value.equals("P")) {
                    presentList.add(mArrayList.get(i).Day);
                }
                if (mArrayList.get(i).Value.equals("A")) {
                    absentList.add(mArrayList.get(i).Day);
                }
            }
            adapter.setPresentList(presentList, absentList);
            adapter.notifyDataSetChanged();
        }
    };


    private void arrengeCalender(ArrayList<AttendanceRegisterPojo> mArrayList, int int_month, int int_year) {

        // A new grid adapter is built on every reply. It is built from cal_month, not from
        // int_month and int_year; until the first reply there is none, and refreshCalendar
        // updates only the title.
        cal_adapter = new CalendarAdapter(this, cal_month, mArrayList);
        gridview.setAdapter(cal_adapter);
        cal_adapter.notifyDataSetChanged();


    }




    /**
     * Each call creates a new dialog and stores it in progress; setCancelable(false) keeps the
     * back key from closing it, so it stays open until dismissProgress runs.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * The null check covers a dismiss before any dialog was shown. It is called from OkHttp's
     * background thread as well as from the main thread.
     */
    private void dismissProgress() {
        if (progress != null) progress.dismiss();
    }

    /**
     * Handles a new date extra while this activity is reused: cal_month moves with the same
     * month-dash-year parsing as initView, and currentCalendar follows once the reply arrives.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        String value = intent.getStringExtra("date");
        String[] parts = value.split("-");
        cal_month.set(Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), 1);

        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
        } else {

            // parts[0] is 0-based, so one is added for the service.
            callServices(Integer.parseInt(parts[0]) + 1, Integer.parseInt(parts[1]));
        }
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
    }


    /**
     * Only the toolbar's up button is handled, as a back press; true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();

                break;
        }
        return true;
    }


    public java.util.Calendar month;

    /**
     * Colours each day cell the calendar view draws. A Sunday first gets the Sunday background and
     * text colour; a day whose key is in the map then takes the background for its code P, A or H,
     * replacing the Sunday one, while any other code changes only the text colour.
     */
    private class AttendanceColorDecorator implements DayDecorator {

        /**
         * Map built by parseResult for one reply, looked up by the CalendarUtils.getDateOfMonth
         * string of each day.
         */
        HashMap<String, String> map;

        public AttendanceColorDecorator(HashMap<String, String> map) {
            this.map = map;

        }

        @Override
        public void decorate(DayView dayView) {
            // The day name is compared in lower case, so any capitalisation of Sunday matches.
            if (CalendarUtils.getDay(dayView.getDate()).toLowerCase().equals("sunday")) {
                dayView.setBackgroundColor(Color.parseColor("#a9afb9"));
                dayView.setTextColor(getResources().getColor(R.color.textColor));
            }
            // Example: if the map holds A under a day's key, that day gets R.color.textColor text
            // and the absent background; a value of X sets only the text colour and keeps the
            // earlier background.
            if (map.get(CalendarUtils.getDateOfMonth(dayView.getDate())) != null) {
                dayView.setTextColor(getResources().getColor(R.color.textColor));
                if (map.get(CalendarUtils.getDateOfMonth(dayView.getDate())).equals("P"))
                    dayView.setBackgroundColor(Color.parseColor("#A5E054"));
                else if (map.get(CalendarUtils.getDateOfMonth(dayView.getDate())).equals("A"))
                    dayView.setBackgroundColor(Color.parseColor("#FF5E6D"));
                else if (map.get(CalendarUtils.getDateOfMonth(dayView.getDate())).equals("H"))
                    dayView.setBackgroundColor(Color.parseColor("#37C2DF"));

            }
        }
    }

}
