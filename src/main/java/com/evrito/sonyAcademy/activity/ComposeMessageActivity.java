/*
 * Lets a signed-in user write a subject and message and submit them to the school's SOAP web
 * service. Setup fills the toolbar and a student card from values held by SessionManager, then
 * wires the send button. Sending puts the trimmed, HTML-escaped text, the session's MasterId and
 * today's date into a SOAP envelope and posts it asynchronously with OkHttp. The XML reply is
 * parsed on the network thread and handed to the UI thread, where the JSON inside it decides
 * between a success toast that closes the screen and a toast showing the server's reply. One
 * non-cancelable progress dialog covers the request.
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

public class ComposeMessageActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate; used as the Context for dialogs, Glide and toasts,
     * including from the callback posted back to the UI thread.
     */
    Context mContext;
    Toolbar toolbar;
    TextView toolbar_title,student_info;
    EditText edt_subject, edtDetails;
    Button btnSend;
    Network network;
    /**
     * Holds the most recently shown dialog and stays null until the first send, which is why
     * dismissProgress checks it before dismissing.
     */
    private ProgressDialog progress = null;
    SessionManager sessionManager;
    CircleImageView img_Default_student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);
        mContext = this;
        // Must be assigned before any send, since sendMessage checks connectivity through it
        // before doing anything else.
        network = Network.getInstance(this);
        initView();
    }

    private void initView() {
        sessionManager = new SessionManager(mContext);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Compose");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title.setTypeface(Typeface
                .createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        edt_subject = findViewById(R.id.edt_subject);
        edtDetails = findViewById(R.id.edtDetails);
        btnSend = findViewById(R.id.btnSend);

        edt_subject.setTypeface(Typeface
                .createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        edtDetails.setTypeface(Typeface
                .createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        btnSend.setTypeface(Typeface
                .createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        TextView name = toolbar.findViewById(R.id.toolbar_school_name);
        name.setTypeface(Typeface
                .createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        name.setVisibility(View.VISIBLE);
        name.setText(sessionManager.getValueSesion("SchoolName"));

        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(35);
        name.setFilters(filterArray);

        student_info = findViewById(R.id.title);
        img_Default_student = findViewById(R.id.img_Default);

        // An empty PhotoPath means no photo was stored, so a bundled placeholder is loaded; any
        // other value is handed to Glide as the image source.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath"))
                    .into(img_Default_student);
        }
        // Only the exact value "FEMALE" selects the D/O line; every other gender value, including
        // an empty one, gets S/O. The card shows the name, then the relation line with the
        // father's name, then Reg. No. with SrNo, one per line.
        if(sessionManager.getValueSesion("Gender").equals("FEMALE")){
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager
                    .getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));

        }else {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager
                    .getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));

        }
        student_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fields that are exactly empty are rejected here; a field holding only
                // spaces passes and is later trimmed to an empty element in the envelope.
                if (!edt_subject.getText().toString().equals("") && !edtDetails.getText().toString().equals("")) {
                    sendMessage();
                } else {
                    CustomDialogBox.showDialog(mContext, "Please Enter all Fields.");
                }
            }
        });
    }

    /**
     * Builds and posts the request, then returns at once; the outcome arrives later through the
     * OkHttp callback, so nothing after enqueue can depend on the reply.
     */
    private void sendMessage() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        Log.d("Date>>", dateFormat.format(date));
        // With no connection the user sees a dialog and no progress dialog is opened, so there is
        // nothing to dismiss on this path.
        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
        } else {
            showProgress();
            // The user text is trimmed and passed through TextUtils.htmlEncode, so characters such
            // as < and & become entities and cannot change the envelope's structure; MasterId is
            // inserted as stored.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <Messages xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                    "      <subjects>" + TextUtils.htmlEncode(edt_subject.getText().toString().trim()) + "</subjects>\n" +
                    "      <details>" + TextUtils.htmlEncode(edtDetails.getText().toString().trim()) + "</details>\n" +
                    "      <Cdate>" + dateFormat.format(date) + "</Cdate>\n" +
                    "      \n" +
                    "    </Messages>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            OkHttpClient client = new OkHttpClient();
            // The body carries the text/xml media type from SOAP_MEDIA_TYPE, which matches the
            // explicit Content-Type header added below.
            RequestBody requestBody = RequestBody.create(SOAP_MEDIA_TYPE, xml);
            final Request request = new Request.Builder()
                    .url("https://app.school-service.example/SchoolApp.asmx")
                    .post(requestBody)
                    .addHeader("Content-Type", "text/xml")
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dismissProgress();
                    // The body is read once as a string and then wrapped again as a byte stream
                    // for the DOM parser.
                    String mMessage = response.body().string();
                    Log.d("mMessage>>", mMessage);

                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = null;
                        try {
                            builder = factory.newDocumentBuilder();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                        // If the builder could not be created or the reply is not well-formed XML,
                        // doc stays null and the dereference below throws. The outer catch only
                        // prints the trace, so the user sees no message in that case.
                        Document doc = null;
                        try {
                            doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        } catch (SAXException e) {
                            e.printStackTrace();
                        }

                        Log.d("######", "" + doc.getElementsByTagName("MessagesResponse").getLength());

                        parseResult(doc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    dismissProgress();
                    Log.w("failure Response", String.valueOf(e.getMessage()));
                }
            });
        }
    }

    /**
     * Runs on the UI thread because it may show a toast or call finish. The full text content of
     * each MessagesResponse element is read as a JSON object, and when it has a "result" array
     * only the first entry's "response" value is checked. Example:
     * {"result":[{"response":"Pass"}]} shows "Message Send" and closes the screen, while
     * {"result":[{"response":"Failed"}]} shows "Failed" as the toast and keeps the form open for
     * another try.
     */
    private void parseResult(final Document doc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < doc.getElementsByTagName("MessagesResponse").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("MessagesResponse").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("result")) {
                            dismissProgress();
                            JSONArray msgArr=jsonObject.getJSONArray("result");
                            JSONObject childJsonObject = msgArr.getJSONObject(0);

                            if(childJsonObject.getString("response").equals("Pass")){
                                Toast.makeText(mContext, "Message Send", Toast.LENGTH_SHORT).show();
                                finish();
                            }else{
                                Toast.makeText(mContext, childJsonObject.getString("response"), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // An object without "result" only logs and closes the progress dialog,
                            // leaving the form as it is.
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
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    /**
     * Not cancelable, so the user cannot get past the dialog until dismissProgress runs from the
     * response, failure or parse path. Each call creates a new dialog and replaces the stored
     * reference.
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
     * Shared text/xml media type used for the SOAP request body.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
}
