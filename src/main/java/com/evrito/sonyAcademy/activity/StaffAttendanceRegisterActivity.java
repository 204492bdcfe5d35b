/*
 * Fetches one staff member's month-by-month attendance from a SOAP web service and shows it as a
 * list with column totals. onCreate sets up the toolbar and then calls initView, which binds the
 * views and, only when the network is available, posts an envelope built from the method field and
 * two session values. The OkHttp callback runs on a background thread, parses the reply as XML and
 * passes the Document to parseResult. parseResult moves to the UI thread, reads a JSON string from
 * each "<method>Response" element, fills mArrayList and the adapter, and writes the summed totals.
 * The method, idKey, sessionKey and type fields decide the call made and how the adapter draws
 * rows.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.MonthlyAttendanceRegisterAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.MonthlyAttendanceRegisterListpojo;
import com.evrito.sonyAcademy.services.Network;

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

public class StaffAttendanceRegisterActivity extends AppCompatActivity {
    Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    TextView tvTotalDays, tvTotalWorkingDay, tvTotalPresent, tvTotalAbsent, tvTotalHoliday;
    TextView Day, Workingday, Present, Absent, Holiday;
    TextView Month;
    // SessionManager
    SessionManager sessionManager;
    //Check Internet
    Network network;
    /**
     * Replaced with a new list every time an AttendanceRegister array is found, so after several
     * response elements it holds only the last one's months.
     */
    ArrayList<MonthlyAttendanceRegisterListpojo> mArrayList;
    //RecyclerView
    MonthlyAttendanceRegisterAdapter recycleAdapter;
    RecyclerView recyclerview;
    private ProgressDialog progress = null;
    // The register's call, session keys and row type; the student's twin MonthlyAttendanceRegisterActivity sets its own
    String method = "StaffMonthReg", idKey = "Id", sessionKey = "empSessionID";
    /**
     * Handed unchanged to MonthlyAttendanceRegisterAdapter as its row type.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthlyattendanceregisteractivity1);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Staff Attendance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        String fontPath = "font/raleway_semibold.ttf";
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        toolbar_title.setTypeface(tf);
        // network must be assigned before initView runs, because initView checks connectivity
        // straight away.
        network = Network.getInstance(this);
        initView();
    }

    private void initView() {
        sessionManager = new SessionManager(context);
        Month = findViewById(R.id.Month);
        Holiday = findViewById(R.id.Holiday);
        Day = findViewById(R.id.Day);
        Workingday = findViewById(R.id.Workingday);
        tvTotalPresent = findViewById(R.id.tvTotalPresent);
        tvTotalWorkingDay = findViewById(R.id.tvTotalWorkingDay);
        recyclerview = findViewById(R.id.recyclerview);
        tvTotalHoliday = findViewById(R.id.tvTotalHoliday);
        tvTotalDays = findViewById(R.id.tvTotalDays);
        tvTotalAbsent = findViewById(R.id.tvTotalAbsent);
        Present = findViewById(R.id.Present);
        Absent = findViewById(R.id.Absent);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        Absent.setTypeface(tf);
        Present.setTypeface(tf);
        Day.setTypeface(tf);
        Workingday.setTypeface(tf);
        Holiday.setTypeface(tf);
        Month.setTypeface(tf);
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        //checkInternet
        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(context, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
        } else {
            // The element name comes from method, and Id and SessionId come from the session
            // values stored under idKey and sessionKey, inserted as plain text between the tags.
            String SoapBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n  <soap:Body>\n    <" + method + " xmlns=\"http://tempuri.org/\">\n      <Id>" + sessionManager.getValueSesion(idKey)+ "</Id>\n      <SessionId>"+ sessionManager.getValueSesion(sessionKey)+"</SessionId>\n      \n    </" + method + ">\n  </soap:Body>\n</soap:Envelope>";
            OkHttpClient client = new OkHttpClient();
            // SOAP_MEDIA_TYPE is a static field declared further down; static initialisation
            // finishes before any instance exists, so it is already set here.
            RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, SoapBody);
            Request request = new Request.Builder()
                    .url("https://app.schoolportal.example/SchoolApp.asmx")
                    .post(body)
                    .addHeader("Content-Type", "text/xml")
                    .build();
            // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is
            // why view updates go through parseResult's runOnUiThread rather than being done here.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissProgress();
                    Log.w("failure Response", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body into one String before parsing; the XML parser then
                    // reads it back from a byte stream.
                    String mMessage = response.body().string();
                    Log.d("mMessage>>", mMessage);
                    try {
                        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder docBuilder = null;
                        try {
                            docBuilder = docBuilderFactory.newDocumentBuilder();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                        Document doc = null;
                        try {
                            // getBytes uses the platform default charset, which is UTF-8 on
                            // Android, matching the encoding the request declares.
                            doc = docBuilder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        } catch (SAXException e) {
                            e.printStackTrace();
                        }
                        // Debug output only; it counts elements literally named
                        // StaffMonthRegResponse, whatever the method field holds.
                        Log.d("######", "" + doc.getElementsByTagName("StaffMonthRegResponse").getLength());
                        parseResult(doc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Content type given to the request body; the builder also sets a text/xml Content-Type
     * header.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");

    /**
     * Expects the text content of each "<method>Response" element to be a JSON object that holds
     * an AttendanceRegister array, a result array, or both.
     */
    private void parseResult(final Document doc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // MonthDays and ab are scratch values for the current month; the other
                    // counters are declared outside both loops, so they add up every month of
                    // every response element.
                    int Tdays = 0, MonthDays = 0, holiday = 0, workingdays = 0, presentdays = 0, ab = 0, absent = 0;


                    // The tag is derived from method, e.g. "StaffMonthReg" + "Response" gives
                    // "StaffMonthRegResponse".
                    for (int i = 0; i < doc.getElementsByTagName(method + "Response").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName(method + "Response").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject json = new JSONObject(jsonResult);

                        if (json.has("AttendanceRegister")) {
                            mArrayList = new ArrayList<>();
                            JSONArray jsonArray = json.getJSONArray("AttendanceRegister");
                            int st = jsonArray.length();
                            Log.d("st>>>>>>>>>", String.valueOf(st));

                            // Worked totals: two months with TotalDays "31" and "30" and TPresent
                            // "25" and "27" give Tdays 61 and presentdays 52.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jo = jsonArray.getJSONObject(j);
                                Log.d("s1>>>>", jo.getString("TMonth"));
                                // getString throws JSONException when a key is missing and
                                // parseInt throws NumberFormatException on empty or non-numeric
                                // text; either jumps to the outer catch, so neither the list nor
                                // the totals are shown.
                                MonthDays = Integer.parseInt(jo.getString("TotalDays"));
                                Tdays += MonthDays;

                                MonthDays = Integer.parseInt(jo.getString("TotalHoliday"));
                                holiday += MonthDays;

                                MonthDays = Integer.parseInt(jo.getString("TotalWorking"));
                                workingdays += MonthDays;

                                MonthDays = Integer.parseInt(jo.getString("TPresent"));
                                presentdays += MonthDays;

                                ab = Integer.parseInt(jo.getString("TAbsent"));
                                absent += ab;


                                // Every column is passed as the raw string except absent, which is
                                // re-formatted from the parsed int, so "07" is shown as "7".
                                mArrayList.add(new MonthlyAttendanceRegisterListpojo(jo.getString("TMonth"),
                                        jo.getString("TotalDays"),
                                        jo.getString("TotalHoliday"),
                                        jo.getString("TotalWorking"),
                                        jo.getString("TPresent"),
                                        Integer.toString(ab)
                                ));
                            }
                            // Adapter, layout manager and divider are attached again for each
                            // AttendanceRegister array; addItemDecoration adds one more divider
                            // each time this block runs.
                            recycleAdapter = new MonthlyAttendanceRegisterAdapter(
                                    StaffAttendanceRegisterActivity.this, mArrayList, type);
                            recyclerview.setAdapter(recycleAdapter);
                            recyclerview.setLayoutManager(new LinearLayoutManager(context));
                            recyclerview.setHasFixedSize(true);
                            recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                            dismissProgress();
                            // The totals are written only after every month has been summed, each
                            // after a fixed run of leading spaces.
                            tvTotalDays.setText("    " + Tdays);
                            tvTotalHoliday.setText("       " + holiday);
                            tvTotalPresent.setText("   " + presentdays);
                            tvTotalWorkingDay.setText("  " + workingdays);
                            tvTotalAbsent.setText("  " + absent);


                        }


                        // A result array is handled apart from the register; a "Pass" response
                        // only logs and calls dismissProgress, and any other value is ignored.
                        if (json.has("result")) {

                            JSONArray resultArray = json.getJSONArray("result");
                            for (int j = 0; j < resultArray.length(); j++) {


                                JSONObject jsonObject = resultArray.getJSONObject(j);
                                if (jsonObject.getString("response").equals("Pass")) {
                                    Log.d("tester>>>>", "result");
                                    dismissProgress();

                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The toolbar's up arrow acts like Back; every selected item returns true, so all menu
     * selections are treated as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Creates an indeterminate dialog that the user cannot cancel and stores it in progress, where
     * dismissProgress can later close it.
     */
    private void showProgress() {
        progress = new ProgressDialog(context);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }
}
