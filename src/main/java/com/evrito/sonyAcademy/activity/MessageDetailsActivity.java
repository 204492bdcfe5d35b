/*
 * Shows one received message passed in through the Intent extras and lets the user send a reply to
 * it as a SOAP call. initView fills the header from SessionManager values. It also copies the
 * message subject, body and timestamp from the extras and stores the Id, MsgType and viaId that
 * later go into the reply. The submit button runs validateData, which calls submitData only once
 * both reply fields have text. submitData shows a blocking progress dialog, posts the envelope
 * with OkHttp and hands the parsed XML to parseResult, which reads the JSON inside
 * ReplyMessageResult on the UI thread and closes the screen after a Pass answer.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class MessageDetailsActivity extends AppCompatActivity {
    /**
     * Media type for the request body; the same value is also sent as an explicit Content-Type
     * header when the request is built.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    Context mContext;
    Toolbar toolbar;
    TextView toolbar_title;
    Network network;
    /**
     * Holds the dialog most recently created by showProgress; it stays null until the first
     * submit, which is why dismissProgress checks for null.
     */
    private ProgressDialog progress = null;
    /**
     * Editable reply fields read by validateData and submitData; the message being replied to is
     * shown in tvMessage and tvMessageDetails instead.
     */
    TextView message, subject;
    TextView student_info;
    SessionManager sessionManager;
    CircleImageView img_Default_student;

    TextView tvMessage;
    TextView tvMessageDetails;
    TextView tvDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        mContext = this;
        network = Network.getInstance(this);
        initView();
    }

    private void initView() {

        sessionManager = new SessionManager(mContext);


        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("Message");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));


        student_info = findViewById(R.id.title);

        img_Default_student = findViewById(R.id.img_Default);

        // An empty stored photo path falls back to the bundled default image; any other value is
        // handed to Glide as the image source.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }


        // Only the exact upper-case value FEMALE selects the D/O line; any other stored gender,
        // including an empty one, gets S/O.
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\n" +
                    "D/O " + sessionManager.getValueSesion("FatherName") + "\n" +
                    "Reg. No. " + sessionManager.getValueSesion("SrNo") + "");
        } else {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\n" +
                    "S/O " + sessionManager.getValueSesion("FatherName") + "\n" +
                    "Reg. No. " + sessionManager.getValueSesion("SrNo") + "");
        }

        student_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));


        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});


        message = findViewById(R.id.message);
        subject = findViewById(R.id.subject);


        tvMessage = findViewById(R.id.tvMessage);
        tvMessageDetails = findViewById(R.id.tvMessageDetails);
        tvDate = findViewById(R.id.tvDate);

        tvMessage.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvMessageDetails.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvDate.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));


        // The reply date is taken once when the screen opens, not when the user presses submit.
        Calendar c = Calendar.getInstance();

        // Builds day, month and year joined by dashes in that order; Calendar.MONTH counts from 0,
        // so the +1 turns January's 0 into 1 before it is passed to checkDigit.
        currentDate = TeacherMarksListActivity.checkDigit(c.get(Calendar.DAY_OF_MONTH)) + "-"
                + TeacherMarksListActivity.checkDigit(c.get(Calendar.MONTH) + 1) +
                "-" + c.get(Calendar.YEAR);


        Intent intent = getIntent();
        if (intent != null) {

            // The id arrives as an int extra and is turned into text here, so a missing extra
            // gives the string 0 and the value holds only digits, which is why it goes into the
            // envelope without escaping.
            viaId = String.valueOf(intent.getIntExtra("viaId", 0));
            MsgType = intent.getStringExtra("MsgType");


            // Comparing from the literal side means a missing type extra simply leaves the box
            // view visible.
            if ("Outbox".equals(intent.getStringExtra("type"))) {
                findViewById(R.id.box).setVisibility(View.GONE);
            }
            Id = intent.getStringExtra("Id");


            tvMessage.setText(intent.getStringExtra("subject"));
            tvMessageDetails.setText(intent.getStringExtra("detail"));
            // The incoming timestamp must match year-month-day, a literal T, then hours, minutes
            // and seconds; it is redisplayed as day, abbreviated month name and year separated by
            // slashes.
            SimpleDateFormat sdfChange = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date toDate = sdfChange.parse(intent.getStringExtra("date"));
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
                String date_ = sdf.format(toDate);

                tvDate.setText("Dated: " + date_ + "   ");

            } catch (ParseException e) {
                // When the timestamp does not match the pattern, the stack trace is printed and
                // tvDate keeps whatever text the layout gave it.
                e.printStackTrace();
            }

        }


        // The listener is attached even when the box view was hidden for Outbox messages.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });

    }

    /**
     * Checks the subject first, so an empty subject is reported even when the message is also
     * empty; TextUtils.isEmpty counts a field holding only spaces as filled.
     */
    private void validateData() {
        if (TextUtils.isEmpty(subject.getText())) {
            CustomDialogBox.showDialog(mContext, "Please add subject");
        } else if (TextUtils.isEmpty(message.getText())) {
            CustomDialogBox.showDialog(mContext, "Please add message");
        } else{
            submitData();
        }

    }

    /**
     * Runs on the UI thread up to enqueue; the callbacks below run on an OkHttp worker thread, so
     * anything touching views is sent back through runOnUiThread in parseResult.
     */
    private void submitData() {

        showProgress();
        // user text is escaped so it cannot break the SOAP envelope
        String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <ReplyMessage xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + TextUtils.htmlEncode(String.valueOf(Id)) + "</Id>\n" +
                "   <replyId>" + viaId + "</replyId>\n" +
                "   <subjects>" + TextUtils.htmlEncode(subject.getText().toString()) + "</subjects>\n" +
                "   <details>" + TextUtils.htmlEncode(message.getText().toString()) + "</details>\n" +
                "   <Cdate>" + currentDate + "</Cdate>\n" +
                "   <MsgType>" + TextUtils.htmlEncode(String.valueOf(MsgType)) + "</MsgType>\n" +
                "      \n" +
                "    </ReplyMessage>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("TAG", "soap_string: " + data);

        // A new client is created for each submit rather than shared across calls.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, data);

        final Request request = new Request.Builder()
                .url("https://portal.example/SchoolService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                // On a network or I/O failure the dialog is closed
                                                // and the error is only logged, so the user stays on
                                                // the screen with the reply still filled in.
                                                dismissProgress();

                                                Log.w("failure Response", String.valueOf(e.getMessage()));
                                            }

                                            @Override
                                            public void onResponse(Call call, final Response response) throws IOException {
                                                dismissProgress();
                                                // The body can be read as a string only once, so the
                                                // text is kept in mMessage for both the log and the
                                                // parser.
                                                String mMessage = response.body().string();
                                                Log.d("mMessage>>", mMessage);

                                                try {

                                                    Document doc = null;
                                                    DocumentBuilder db = null;

                                                    try {
                                                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                                        // Entity references in the server reply are not
                                                        // expanded while the DOM is built.
                                                        factory.setExpandEntityReferences(false);
                                                        db = factory.newDocumentBuilder();
                                                    } catch (ParserConfigurationException e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                                                    } catch (SAXException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Log.d("######", "" + doc.getElementsByTagName("ReplyMessageResult").getLength());
                                                    // Parsing happens on the worker thread; only the
                                                    // result handling moves to the UI thread.
                                                    parseResult(doc);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Expects each ReplyMessageResult element to hold JSON
                                            // text such as {"result":[{"response":"Pass"}]}; any
                                            // JSON or lookup error inside the loop is printed and
                                            // stops further handling.
                                            private void parseResult(final Document doc) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // The node list is fetched again on every pass, and
                                                            // each element's text content is parsed as its own
                                                            // JSON object.
                                                            for (int i = 0; i < doc.getElementsByTagName("ReplyMessageResult").getLength(); i++) {
                                                                String jsonResult = doc.getElementsByTagName("ReplyMessageResult").item(i).getTextContent();
                                                                Log.d("jsonResult>>>", jsonResult);
                                                                JSONObject jsonObject = new JSONObject(jsonResult);
                                                                if (jsonObject.has("result")) {
                                                                    dismissProgress();

                                                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                                                    // Every entry in the result array is checked, so an
                                                                    // array with two entries would raise two dialogs.
                                                                    for (int k = 0; k < jsonArray.length(); k++) {
                                                                        JSONObject object = jsonArray.getJSONObject(k);

                                                                        // Only the exact string Pass counts as success; any
                                                                        // other value shows the generic failure dialog, and
                                                                        // a missing response key throws into the catch
                                                                        // below.
                                                                        if (object.getString("response").equals("Pass")) {

                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                                            builder.setMessage("Successfully submitted");
                                                                            // Non-cancelable, so the user must press Ok, which
                                                                            // finishes the activity and returns to the previous
                                                                            // screen.
                                                                            builder.setCancelable(false);
                                                                            builder.setPositiveButton(
                                                                                    "Ok",
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                            finish();
                                                                                        }
                                                                                    });
                                                                            builder.show();
                                                                        } else {
                                                                            CustomDialogBox.showDialog(mContext, "Failed to submit");

                                                                        }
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

                                        }

        );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the toolbar's up arrow is handled; returning true for every item marks all menu
        // selections as consumed.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Each call creates a fresh dialog and overwrites progress; setCancelable(false) keeps it up
     * until dismissProgress runs.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Set from the viaId int extra in initView and sent as replyId.
     */
    String viaId = "";

    /**
     * Filled once in initView from the device calendar and sent as Cdate.
     */
    private String currentDate = "";
    /**
     * Replaced by the MsgType extra; String.valueOf in submitData turns a null extra into the text
     * null rather than failing.
     */
    private String MsgType = "";
    /**
     * Replaced by the Id extra and sent as the Id element, with the same null handling as MsgType.
     */
    private String Id = "";
}
