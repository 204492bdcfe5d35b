/*
 * Lets a signed-in employee compose a message with a subject and details and sends it to the
 * server as a SOAP MessagesToAdmin call. initView fills the header from SessionManager values and
 * wires the send button, which calls sendMessage only when both fields have text. sendMessage
 * shows a blocking progress dialog, checks connectivity through Network and posts the envelope
 * with OkHttp. It then passes the parsed XML to parseResult, which reads the JSON inside
 * MessagesToAdminResult on the UI thread and either closes the screen or shows the server's
 * answer.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import java.text.SimpleDateFormat;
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

public class MessageToAdmin extends AppCompatActivity {
    /**
     * Media type of the request body; the request builder also adds the same value as a
     * Content-Type header.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");

    Button btnSend;
    Context mContext;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * Null until sendMessage first calls showProgress; dismissProgress relies on that null check.
     */
    private ProgressDialog progress = null;
    Network network;
    EditText edt_subject, edtDetails;
    TextView employee_info;
    SessionManager sessionManager;
    CircleImageView img_Default_employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);
        mContext = this;
        network = Network.getInstance(this);
        initView();
    }

    private void initView() {
        sessionManager = new SessionManager(mContext);


        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("MessageToAdmin");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        edt_subject = findViewById(R.id.edt_subject);
        edtDetails = findViewById(R.id.edtDetails);
        btnSend = findViewById(R.id.btnSend);

        edt_subject.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        edtDetails.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        btnSend.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));


        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});


        employee_info = findViewById(R.id.title);
        img_Default_employee = findViewById(R.id.img_Default);
        // An empty stored photo path falls back to the bundled default image; any other value is
        // handed to Glide as the image source.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_employee);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_employee);
        }

        employee_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));


        // Three lines: the stored name, the employee id and the value kept under the
        // SessionManager.Present key.
        employee_info.setText(sessionManager.getValueSesion("Ename") + "\n" +
                "Emp Id : " + sessionManager.getValueSesion("Empid") + "\n" +
                "Status : " + sessionManager.getValueSesion(SessionManager.Present)
        );
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold text before sendMessage runs; otherwise a single dialog
                // asks for all fields at once.
                if (!edt_subject.getText().toString().equals("") && !edtDetails.getText().toString().equals("")) {
                    sendMessage();
                } else {
                    CustomDialogBox.showDialog(mContext, "Please Enter all Fields.");
                }

            }
        });
    }

    private void sendMessage() {


        // The dialog is shown before the connectivity check, so the offline branch has to dismiss
        // it itself.
        showProgress();
        // The date is taken at send time as two-digit day and month and four-digit year separated
        // by slashes, unlike the dash-separated form the reply screen builds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currDate = dateFormat.format(new Date());
        Log.d("Date>>", currDate);

        // When Network reports no connection, no request is made; the dialog is closed and the
        // user is told to reconnect.
        if (!network.isInternetAvailable()) {

            dismissProgress();
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");


        } else {

            // user text is escaped so it cannot break the SOAP envelope
            String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <MessagesToAdmin xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                    "      <subjects>" + TextUtils.htmlEncode(edt_subject.getText().toString().trim()) + "</subjects>\n" +
                    "      <details>" + TextUtils.htmlEncode(edtDetails.getText().toString().trim()) + "</details>\n" +
                    "      <Cdate>" + currDate + "</Cdate>\n" +
                    "      \n" +
                    "    </MessagesToAdmin>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            // A new client is built for every send.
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
                                                    // A failed call only closes the dialog and logs the
                                                    // error; the typed text stays in the fields for
                                                    // another try.
                                                    dismissProgress();

                                                    Log.w("failure Response", String.valueOf(e.getMessage()));
                                                }

                                                @Override
                                                public void onResponse(Call call, final Response response) throws IOException {
                                                    dismissProgress();
                                                    // The body is read once into mMessage and used both
                                                    // for the log and for parsing.
                                                    String mMessage = response.body().string();
                                                    Log.d("mMessage>>", mMessage);

                                                    try {

                                                        Document doc = null;
                                                        DocumentBuilder db = null;

                                                        try {
                                                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                                            // Entity references in the reply are left unexpanded
                                                            // while the DOM is built.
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
                                                        Log.d("######", "" + doc.getElementsByTagName("MessagesToAdminResult").getLength());
                                                        // Handling moves to parseResult, which switches to
                                                        // the UI thread before touching views or finishing.
                                                        parseResult(doc);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }

            );
        }


    }

    /**
     * Each MessagesToAdminResult element's text is parsed as JSON such as
     * {"result":[{"response":"Pass"}]}; exceptions from parsing or lookups are printed and end the
     * handling.
     */
    private void parseResult(final Document doc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                try {
                    for (int i = 0; i < doc.getElementsByTagName("MessagesToAdminResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("MessagesToAdminResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("result")) {
                            dismissProgress();
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            // Only the first entry of the result array is read; an empty array
                            // throws and falls into the catch below, leaving the screen open.
                            JSONObject object = jsonArray.getJSONObject(0);

                            // Pass closes the screen after a short toast; any other response is
                            // shown to the user exactly as the server sent it, and the screen
                            // stays open.
                            if (object.getString("response").equals("Pass")) {
                                Toast.makeText(mContext, "Message Send", Toast.LENGTH_SHORT).show();
                                MessageToAdmin.this.finish();
                            } else {
                                Toast.makeText(mContext, object.getString("response"), Toast.LENGTH_SHORT).show();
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the up arrow acts; every item is reported as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }


        return true;
    }

    /**
     * A new non-cancelable dialog replaces any earlier reference each time.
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
}
