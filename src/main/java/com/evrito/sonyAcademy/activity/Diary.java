/*
 * Shows and submits one day's diary, made of hours for three shifts (morning, noon, evening),
 * against a SOAP service. onCreate sets diaryDate to today and calls getDiary, which posts a
 * CheckDiary envelope and fills the three fields from the JSON the service returns. Picking
 * another date rewrites diaryDate, clears the fields and loads them again. The send button checks
 * that every field has text, then submitDiary posts an AddDiary envelope. Responses are parsed
 * into a DOM on OkHttp's background thread, and the embedded JSON is read on the UI thread; the
 * progress field and diaryDate are the state these paths share.
 */
package com.evrito.sonyAcademy.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Diary extends AppCompatActivity {

    private TextView tvDate;
    /**
     * Request date in year-month-day form with two-digit month and day; both SOAP envelopes send
     * it as Ddate, so it must be set before getDiary or submitDiary is called.
     */
    private String diaryDate = "";
    /**
     * Holds only the dialog from the latest showProgress call; each call replaces it, so
     * dismissProgress can close only the newest one.
     */
    private ProgressDialog progress;
    private SessionManager sessionManager;
    EditText morning, noon, evening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        sessionManager = new SessionManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);

        tvTitle.setText("Diary");
        tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvDate = findViewById(R.id.tvDate);

        // Calendar months are zero-based, hence the +1; for day 5 and Calendar month 2 this gives
        // diaryDate "<year>-03-05" and the label "05-03-<year>".
        Calendar calendar = Calendar.getInstance();
        String day = checkDigit(calendar.get(Calendar.DAY_OF_MONTH));
        String month = checkDigit(calendar.get(Calendar.MONTH) + 1);
        int year = calendar.get(Calendar.YEAR);
        diaryDate = year + "-" + month + "-" + day;

        evening = findViewById(R.id.evening);
        noon = findViewById(R.id.noon);
        morning = findViewById(R.id.morning);

        // The label shows day-month-year while the value sent to the service is year-month-day;
        // the date picker callback keeps both in step the same way.
        tvDate.setText(day + "-" + month + "-" + year);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every field is checked rather than stopping at the first empty one, so all empty
                // fields show their error at once; the request goes out only when all three have
                // text.
                boolean result = true;
                if (TextUtils.isEmpty(morning.getText())) {
                    result = false;
                    morning.setError("Required");
                }
                if (TextUtils.isEmpty(noon.getText())) {
                    result = false;
                    noon.setError("Required");
                }
                if (TextUtils.isEmpty(evening.getText())) {
                    result = false;
                    evening.setError("Required");
                }

                if (result) {
                    submitDiary(morning.getText().toString(), noon.getText().toString(), evening.getText().toString());
                }
            }
        });
        findViewById(R.id.layoutDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });

        // Called last so the views and diaryDate are ready; the fields fill in later, when the
        // asynchronous response arrives.
        getDiary();
    }

    /**
     * The picker always opens on the device's current date, not on the date already chosen in
     * diaryDate.
     */
    private void openDatePicker() {

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        final int year = cal.get(Calendar.YEAR);
        // Passed to DatePickerDialog as is, because the dialog also takes a zero-based month.
        final int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int nYear, int nMonth, int dayOfMonth) {

                ArrayList<String> ListOfMonth = new ArrayList<>();
                ListOfMonth.add("Jan");
                ListOfMonth.add("Feb");
                ListOfMonth.add("Mar");
                ListOfMonth.add("Apr");
                ListOfMonth.add("May");
                ListOfMonth.add("Jun");
                ListOfMonth.add("Jul");
                ListOfMonth.add("Aug");
                ListOfMonth.add("Sep");
                ListOfMonth.add("Oct");
                ListOfMonth.add("Nov");
                ListOfMonth.add("Dec");

                String currMonth = "";

                for (int i = 0; i < ListOfMonth.size(); i++) {
                    if (nMonth == i) {
                        currMonth = ListOfMonth.get(i);
                    }
                }
                Log.d("Month>>>", currMonth);

                String day = checkDigit(dayOfMonth);
                // nMonth is zero-based like Calendar.MONTH, so 0 becomes "01".
                String month = checkDigit(nMonth + 1);

                tvDate.setText(day + "-" + month + "-" + nYear);
                diaryDate = nYear + "-" + month + "-" + day;
                // Cleared before the reload so that hours from the previous date do not stay on
                // screen when the new date has no entries.
                morning.setText("");
                noon.setText("");
                evening.setText("");
                getDiary();
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Left-pads one-digit values with a zero: 7 gives "07" and 12 gives "12"; callers pass only
     * day and month numbers.
     */
    public String checkDigit(int num) {
        return num <= 9 ? "0" + num : String.valueOf(num);
    }

    /**
     * The Id and SessionId values come from SessionManager under the keys "MasterId" and
     * "SessionId". The Hours and Shift arrays are matched by position, so the three decimals must
     * stay in morning, noon, evening order.
     */
    private void submitDiary(String morning, String noon, String evening) {

        showProgress();
        // user input is escaped so it cannot alter the SOAP envelope
        String messageStr = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <AddDiary xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                "      <Ddate>" + diaryDate + "</Ddate>\n" +
                "      <Hours><decimal>" + TextUtils.htmlEncode(morning) + "</decimal><decimal>" + TextUtils.htmlEncode(noon) + "</decimal><decimal>" + TextUtils.htmlEncode(evening) + "</decimal></Hours>\n" +
                "      <Shift><string>morning</string><string>noon</string><string>evening</string></Shift>\n" +
                "      \n" +
                "    </AddDiary>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();
        // The media type comes from the MessageToAdmin constant, and a text/xml Content-Type
        // header is also added to the request.
        RequestBody body = RequestBody.create(MessageToAdmin.SOAP_MEDIA_TYPE, messageStr);
        Request request = new Request.Builder()
                .url("https://app.portal.example/PortalApp.asmx")
                .post(body).addHeader("Content-Type", "text/xml").build();
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread; view and
        // toast work is therefore passed to parseResult, which moves onto the UI thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the dialog and logs the message; the user sees no
                // error and the form stays filled so they can tap send again.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                // The whole body is read into memory as one string before parsing.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    // If building the parser fails, db stays null and the parse throws a
                    // NullPointerException. If the parse throws SAXException, doc stays null and
                    // the log line throws instead. In both cases the outer catch ends the callback
                    // and parseResult is never called.
                    DocumentBuilderFactory dbf = null;
                    DocumentBuilder db = null;
                    Document doc = null;
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // getBytes encodes with the platform default charset.
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("AddDiaryResult").getLength() + "");

                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each AddDiaryResult element carries JSON text of the form {"result":[{"response":...}]}. A
     * "Pass" response shows a toast and closes the activity. Any other response text is shown as a
     * toast while the form stays open. JSON without "result" is only logged, and malformed JSON is
     * caught and printed.
     */
    private void parseResult(final Document doc) {
        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    // The loop handles every AddDiaryResult element, so a reply with several would
                    // show a toast for each.
                    for (int i = 0; i < doc.getElementsByTagName("AddDiaryResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("AddDiaryResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);

                        if (jsonObject.has("result")) {
                            // The dialog was already dismissed in onResponse; this repeats the
                            // call on the UI thread.
                            dismissProgress();
                            JSONObject result = jsonObject.getJSONArray("result").getJSONObject(0);

                            if (result.getString("response").equals("Pass")) {
                                Toast.makeText(Diary.this, "Submitted successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Diary.this, result.getString("response"), Toast.LENGTH_SHORT).show();
                            }

                        } else {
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

    /**
     * Sends only the user, the session and diaryDate; the reply is handled by parseDiaryResult,
     * which fills the three fields.
     */
    private void getDiary() {

        showProgress();
        String messageStr = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <CheckDiary xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                "      <Ddate>" + diaryDate + "</Ddate>\n" +
                "    </CheckDiary>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MessageToAdmin.SOAP_MEDIA_TYPE, messageStr);
        Request request = new Request.Builder()
                .url("https://app.portal.example/PortalApp.asmx")
                .post(body).addHeader("Content-Type", "text/xml").build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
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
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // As in submitDiary, a null db or doc ends here in the outer catch, so the
                    // fields stay empty and no message appears.
                    Log.d("######", doc.getElementsByTagName("CheckDiaryResult").getLength() + "");

                    parseDiaryResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On a "Pass" response, DiaryData is read as an array of objects, each with a Shift name and
     * its Hours. Shift names are compared in lower case, so "Morning" still matches. Unknown shift
     * names are skipped, and a later entry for the same shift overwrites an earlier one.
     */
    private void parseDiaryResult(final Document doc) {
        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    for (int i = 0; i < doc.getElementsByTagName("CheckDiaryResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("CheckDiaryResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("result")) {
                            dismissProgress();
                            JSONObject result = jsonObject.getJSONArray("result").getJSONObject(0);

                            if (result.getString("response").equals("Pass")) {

                                // If DiaryData is missing, getJSONArray throws, the outer catch
                                // takes it, and the fields keep whatever they held.
                                JSONArray DiaryData = jsonObject.getJSONArray("DiaryData");

                                for (int j = 0, l = DiaryData.length(); j < l; j++) {
                                    JSONObject diarJson = DiaryData.getJSONObject(j);

                                    if (diarJson.getString("Shift").toLowerCase().equals("morning")) {
                                        // getString also returns numeric Hours values as their
                                        // string form.
                                        morning.setText(diarJson.getString("Hours"));
                                    } else if (diarJson.getString("Shift").toLowerCase().equals("noon")) {
                                        noon.setText(diarJson.getString("Hours"));
                                    } else if (diarJson.getString("Shift").toLowerCase().equals("evening")) {
                                        evening.setText(diarJson.getString("Hours"));
                                    }
                                }
                            } else {
                                // A response other than "Pass" is shown as it stands; unlike in
                                // parseResult, the activity stays open.
                                Toast.makeText(Diary.this, result.getString("response"), Toast.LENGTH_SHORT).show();
                            }

                        } else {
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

    /**
     * The dialog cannot be cancelled by the user, so it stays up until a request callback calls
     * dismissProgress.
     */
    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * The null check covers a dismiss made before any dialog has been shown.
     */
    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts as the back button; returning true for every item marks all
        // menu selections as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
