/*
 * Lets a logged-in user change their password and then sends them back to their dashboard.
 * onCreate fills the header from session values and, based on the login type, picks the dashboard
 * class and the id to send; both are kept in fields for later use. Pressing the button runs local
 * checks and then changePassword, which posts a SOAP ChangePassword request through OkHttp without
 * waiting for the reply. The reply is parsed into a DOM on the callback thread. parseResult then
 * reads the JSON text inside each ChangePasswordResponse element on the UI thread and either shows
 * the server's error or saves the new password and opens the dashboard dialog.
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
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Change_password_dashboard_Activity extends AppCompatActivity {

    Toolbar toolbar;
    CircleImageView img_Default_student;
    Context mContext;
    EditText change_old_password;
    EditText change_new_password, change_confirm_new_password;
    Network network;
    SessionManager sessionManager;
    TextView user_info, toolbar_title;
    /**
     * Stays null until showProgress first runs. dismissProgress guards against null, so it can be
     * called before any dialog exists.
     */
    private ProgressDialog progress = null;
    /**
     * Set in onCreate: a student login gets Dash_Board_Activity, "admin" gets
     * AdminDashboardActivity, and every other login type gets TeacherDashboardActivity. Only a
     * successful password change uses it, as the target of the success dialog.
     */
    Class dashboardClass;
    /**
     * Student sessions take this from the "MasterId" session key and all other login types from
     * "Id". changePassword sends it unescaped as the MasterId element.
     */
    private String masterId;
    /**
     * Content type of the SOAP request body. It is public and static, so other screens can use it
     * too.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_dashboard_);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        mContext = this;
        network = Network.getInstance(this);
        sessionManager = new SessionManager(mContext);

        TextView session = findViewById(R.id.session);
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));

        // This local variable hides the user_info field, so the field is never assigned by this
        // method.
        final TextView user_info = findViewById(R.id.title);
        // Login type is lowercased before comparing, so "Student" and "STUDENT" both count as
        // student. Gender must equal "FEMALE" exactly; any other value, including "Female",
        // produces the S/O line.
        if (sessionManager.getValueSesion("loginType").toLowerCase().equals("student")) {

            if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
                user_info.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
            } else {
                user_info.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
            }
        } else {
            user_info.setText(sessionManager.getValueSesion("Ename"));
        }



        final CircleImageView img_Default_student = findViewById(R.id.img_Default);
        String img = "";
        String loginType = sessionManager.getValueSesion("loginType");
        // Example: loginType "Teacher" is neither "student" nor "admin" once lowercased, so the
        // teacher dashboard is chosen and masterId comes from "Id".
        if (loginType.toLowerCase().equals("student")) {
            dashboardClass = Dash_Board_Activity.class;
            masterId = sessionManager.getValueSesion("MasterId");
            img = sessionManager.getValueSesion("PhotoPath");
        } else {
            if (loginType.toLowerCase().equals("admin")) {
                dashboardClass = AdminDashboardActivity.class;
            } else {

                dashboardClass = TeacherDashboardActivity.class;
            }

            masterId = sessionManager.getValueSesion("Id");
            img = sessionManager.getValueSesion("PhotoPath");
        }
        // An empty photo path loads the bundled default avatar. A null path skips Glide entirely,
        // so the view keeps whatever image the layout gives it.
        if (img != null) {
            if (img.equals("")) {
                Glide.with(this).load(R.drawable.defalut_user).into(img_Default_student);

            } else {
                Glide.with(this).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
            }
        }
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        Button change_password_button = findViewById(R.id.change_password_button);
        change_password_button.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        change_new_password = findViewById(R.id.change_new_password);
        change_confirm_new_password = findViewById(R.id.change_confirm_new_password);
        change_old_password = findViewById(R.id.change_old_password);
        change_old_password.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        change_new_password.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        change_confirm_new_password.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        change_password_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blankness is tested on trimmed text, so input of only spaces counts as empty.
                // The match check below compares untrimmed text, so "abc " and "abc" are reported
                // as not matching.
                if (!change_old_password.getText().toString().trim().equals("")
                        && !change_new_password.getText().toString().trim().equals("")
                        && !change_confirm_new_password.getText().toString().trim().equals("")) {
                    if (change_confirm_new_password.getText().toString().equals(change_new_password.getText().toString())) {
                        // Connectivity is checked only after the fields pass validation, so
                        // invalid input never triggers the no-internet dialog.
                        if (!network.isInternetAvailable()) {
                            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
                        } else {
                            changePassword();
                        }

                    } else {

                        CustomDialogBox.showDialog(mContext, "Password Can't match.");

                    }

                } else {

                    CustomDialogBox.showDialog(mContext, "Please Input all Fields.");


                }


            }


        });
    }

    /**
     * Shows a non-cancelable progress dialog, builds the envelope from the current field text and
     * masterId, and queues the call; the method returns before any reply arrives.
     */
    private void changePassword() {
        showProgress();
        String url = "https://app.school-service.example/SchoolApp.asmx";
        // Passwords are XML-escaped so that characters like '<' or '&' keep the SOAP envelope valid
        String soapBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <ChangePassword xmlns=\"http://tempuri.org/\">\n" +
                "      <MasterId>" + masterId + "</MasterId>\n" +
                "      <OldPassword>" + TextUtils.htmlEncode(change_old_password.getText().toString()) + "</OldPassword>\n" +
                "      <NewPassword>" + TextUtils.htmlEncode(change_new_password.getText().toString()) + "</NewPassword>\n" +
                "      \n" +
                "    </ChangePassword>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soapBody);
        Request request = new Request.Builder().url(url).post(body).addHeader("Content-Type", "text/xml").build();
        // OkHttp calls both callback methods on a background thread. On failure the user only sees
        // the progress dialog close; the error itself is only logged.
        client.newCall(request).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                dismissProgress();
                                                Log.w("failure Response", String.valueOf(e.getMessage()));
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                dismissProgress();
                                                // The body is read once into a string, which is both
                                                // logged and parsed.
                                                final String mMessage = response.body().string();
                                                Log.d("mMessage>>", mMessage);
                                                try {

                                                    // If the parser cannot be built, db stays null and
                                                    // the parse call throws. A reply that is not
                                                    // well-formed leaves doc null. In both cases the
                                                    // outer catch only prints the stack trace, so the
                                                    // screen shows nothing further.
                                                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                                    DocumentBuilder db = null;
                                                    try {
                                                        db = dbf.newDocumentBuilder();
                                                    } catch (ParserConfigurationException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Document doc = null;
                                                    try {
                                                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                                                    } catch (SAXException e) {
                                                        e.printStackTrace();
                                                    }

                                                    // This node list is only used for its count in the
                                                    // log; parseResult repeats the lookup itself.
                                                    NodeList nodeList = doc.getElementsByTagName("ChangePasswordResponse");
                                                    Log.d("######", "" + nodeList.getLength());

                                                    parseResult(doc);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
        );
    }

    /**
     * Hands the parsed reply to the UI thread, because dialogs and session updates here must run
     * on the main thread.
     */
    private void parseResult(final Document doc) {
        Change_password_dashboard_Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each ChangePasswordResponse element carries a JSON string as its text. For
                    // example, {"result":[{"response":"Invalid Password"}]} shows "Invalid
                    // Password" in a dialog. Any other response text, or a reply with no "result"
                    // key, is handled by the branches below.
                    for (int i = 0; i < doc.getElementsByTagName("ChangePasswordResponse").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("ChangePasswordResponse").item(i).getTextContent();
                        JSONObject rootObject = null;
                        Log.d("jsonResult>>>", jsonResult);
                        rootObject = new JSONObject(jsonResult);

                        if (rootObject.has("result")) {
                            Log.d("result", "result");
                            dismissProgress();

                            JSONArray result = rootObject.getJSONArray("result");
                            // Only the first entry of the result array is read, and its "response"
                            // value is compared exactly, so any other text counts as success.
                            JSONObject jsonObject = result.getJSONObject(0);

                            if (jsonObject.getString("response").equals("Invalid Password")) {
                                CustomDialogBox.showDialog(mContext, jsonObject.getString("response"));
                            } else {
                                dismissProgress();
                                // the admin's dashboard repeats the login with the saved password
                                sessionManager.setValueSession("Password", change_new_password.getText().toString());

                                // The dialog takes the user to the dashboard chosen in onCreate
                                // for this login type.
                                CustomDialogBox.showDialogWithIntent(mContext, "Password Updated Success.", dashboardClass);
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        getIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the back button. Returning true for every item marks
        // any menu selection as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }


    /**
     * Creates a new dialog on each call and overwrites the field. It cannot be cancelled, so it
     * stays until a network callback dismisses it.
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
