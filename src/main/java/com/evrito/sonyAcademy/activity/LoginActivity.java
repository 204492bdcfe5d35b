/*
 * Logs a user in by posting a hand-built SOAP CheckLogin envelope with OkHttp, then reading the
 * CheckLoginResult elements, each a JSON string, on the UI thread. onAnswer either shows the
 * server's message or stores a session. The student branch stores StudentInfo; the other branch
 * stores EmpInfo and MasterId and picks the admin, coordinator or teacher dashboard by LoginType.
 * Both branches pass their ids to sync, which writes them into Active and starts DBUpdate. The
 * login type is stored last, then the dashboard opens and this screen finishes.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.credential.Active;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.DBUpdate;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Logs in with a user id and password (CheckLogin), keeps the session for the role the answer
 * names, and opens that role's dashboard. Also the screen the app returns to after logout.
 */
public class LoginActivity extends AppCompatActivity {
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    private EditText edtUserId, edtPassword;
    /**
     * A field because the OkHttp callbacks, which run later, dismiss it.
     */
    private ProgressDialog progress;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManager = new SessionManager(this);
        edtUserId = findViewById(R.id.edtUserId);
        edtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = edtUserId.getText().toString().trim();
                String password = edtPassword.getText().toString();
                // The user id is trimmed before use, but the password is sent as typed; only this
                // check trims it, so a password of spaces counts as empty.
                if (userId.equals("") || password.trim().equals("")) {
                    CustomDialogBox.showDialog(LoginActivity.this, "Please enter the User Id and Password.");
                } else {
                    userLogin(userId, password);
                }
            }
        });
    }

    private void userLogin(final String userId, final String password) {
        // Not cancelable, so the screen stays blocked until a callback dismisses it.
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        // Both values are HTML-encoded so markup characters stay text inside their elements; for
        // example, a password a&b is sent as a&amp;b.
        String soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <CheckLogin xmlns=\"http://tempuri.org/\">\n" +
                "      <userId>" + TextUtils.htmlEncode(userId) + "</userId>\n" +
                "      <password>" + TextUtils.htmlEncode(password) + "</password>\n" +
                "    </CheckLogin>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soapRequest);
        Request request = new Request.Builder().url("https://app.school-service.example/SchoolService.asmx").post(body)
                .addHeader("Content-Type", "text/xml").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                progress.dismiss();
                // A network failure is logged and no dialog is shown.
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                progress.dismiss();
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // The parser rejects any answer carrying a DOCTYPE declaration, and that
                    // rejection ends in the catch below.
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(response.body().bytes()));
                    // Parsing happens on OkHttp's thread; only the node list passes to the UI
                    // thread, where the JSON is read and views change.
                    final NodeList results = doc.getElementsByTagName("CheckLoginResult");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                            try {
                                // Each CheckLoginResult is handled in turn; a JSON error stops the
                                // loop and is only printed.
                                for (int i = 0; i < results.getLength(); i++) {
                                    onAnswer(new JSONObject(results.item(i).getTextContent()), userId, password);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onAnswer(JSONObject answer, String userId, String password) throws JSONException {
        // An answer without LoginType is a refusal, and its message sits in result[0].response.
        if (!answer.has("LoginType")) {
            CustomDialogBox.showDialog(this, answer.getJSONArray("result").getJSONObject(0).getString("response"));
            return;
        }
        String type = answer.getString("LoginType");
        Class<?> dashboard;
        // Any type other than Student is handled as staff; within staff, any type other than Admin
        // or Coordinator opens the teacher dashboard.
        if (type.equals("Student")) {
            JSONObject s = answer.getJSONArray("StudentInfo").getJSONObject(0);
            // Arguments are positional and must follow createStudentLoginSession's parameter
            // order; a missing key makes getString throw, which ends onAnswer before any dashboard
            // opens.
            sessionManager.createStudentLoginSession(s.getString("SID"), s.getString("RollNo"), s.getString("SrNo"),
                    s.getString("Dob"), s.getString("StuName"), s.getString("MobileNo"), s.getString("Gender"),
                    s.getString("Email"), s.getString("Class"), s.getString("Faculty"), s.getString("Section"),
                    s.getString("FatherName"), s.getString("FatherIncome"), s.getString("ParmanentAdd"),
                    s.getString("parentmobile"), s.getString("CorrsAdd"), s.getString("mothername"), s.getString("sessionid"),
                    s.getString("classid"), s.getString("FacultyId"), s.getString("sectionid"), s.getString("House"),
                    s.getString("AdminType"), s.getString("Category"), s.getString("Occupation"), s.getString("SessionYear"),
                    s.getString("Nationality"), s.getString("Religion"), s.getString("Handicapped"), s.getString("BPL"),
                    s.getString("StudCast"), s.getString("AadharNo"), s.getString("BhamashahNo"), s.getString("EnrollNo"),
                    "Pass", s.getString("MasterId"), s.getString("SessionId"), s.getString("PhotoPath"),
                    s.getString("AdminDate"), s.getString("FormNo"), s.getString("GuarMobileNo"), s.getString("SchoolName"));
            sessionManager.setValueSession(SessionManager.Marksheet, s.getString("Marksheet"));
            sessionManager.setValueSession(SessionManager.AdminId, s.getString("AdminId"));
            sync(s.getString("SID"), s.getString("SessionId"), s.getString("SchoolId"), s.getString("SessionYear"));
            dashboard = Dash_Board_Activity.class;
        } else {
            JSONObject e = answer.getJSONArray("EmpInfo").getJSONObject(0);
            // Also positional; the typed password is stored in the session together with the
            // EmpInfo fields.
            sessionManager.createTeacherLoginSession(e.getString("Id"), e.getString("Empid"), e.getString("Ename"),
                    e.getString("Father"), e.getString("Department"), e.getString("Post"), e.getString("Gender"),
                    e.getString("joindate"), e.getString("Address"), e.getString("Mobile"), e.getString("BasicSalary"),
                    e.getString("GradePay"), e.getString("DA"), e.getString("HRA"), e.getString("Active"), e.getString("EImage"),
                    e.getString("GrossSalary"), e.getString("TotalDeductions"), e.getString("NetSalary"), e.getString("Bank"),
                    e.getString("AccountNo"), e.getString("ifsc_code"), e.getString("Accountname"), e.getString("Email"),
                    password, e.getString("Shift"), e.getString("Leaveday"), e.getString("Expeience"), e.getString("DOB"),
                    e.getString("BhamashahNo"), e.getString("AadharNo"));
            // MasterId's SessionId is stored both as SessionId and as empSessionID, the key that
            // LeaveActivity and StudentClasswiseDetails read.
            JSONObject m = answer.getJSONArray("MasterId").getJSONObject(0);
            sessionManager.setValueSession("MasterId", m.getString("Id"));
            sessionManager.setValueSession("SessionId", m.getString("SessionId"));
            sessionManager.setValueSession("empSessionID", m.getString("SessionId"));
            sessionManager.setValueSession(SessionManager.SessionYear, m.getString("SessionYear"));
            sessionManager.setValueSession("SchoolName", m.getString("SchoolName"));
            sessionManager.setValueSession("SchoolPath", m.getString("SchoolPath"));
            sessionManager.setValueSession("PhotoPath", m.getString("PhotoPath"));
            sessionManager.setValueSession(SessionManager.AdminId, m.getString("AdminId"));
            // Staff sync with the typed user id as Sid, where students use SID from StudentInfo.
            sync(userId, m.getString("SessionId"), m.getString("SchoolId"), m.getString("SessionYear"));
            if (type.equals("Admin")) {
                // Only admins get SID set, to the typed user id.
                sessionManager.setValueSession("SID", userId);
                dashboard = AdminDashboardActivity.class;
            } else if (type.equals("Coordinator")) {
                // The coordinator's teacher list is kept as the text of its JSON array.
                sessionManager.setValueSession("TeacherList", answer.getJSONArray("TeacherList").toString());
                dashboard = Coordinator.class;
            } else {
                dashboard = TeacherDashboardActivity.class;
            }
        }
        // Stored after the branch so every role records its type; finish removes the login screen,
        // so going back does not return to it.
        sessionManager.setValueSession("loginType", type);
        startActivity(new Intent(this, dashboard));
        finish();
    }

    /** Keeps the credentials the data sync reads, then starts the sync (the holidays, and a student's own data). */
    private void sync(String sid, String sessionId, String schoolId, String sessionYear) {
        Active active = Active.getInstance(this);
        active.setKey("Sid", sid);
        active.setKey("Sessionid", sessionId);
        active.setKey("SchoolId", schoolId);
        active.setKey("session", sessionYear);
        // Started only after all four keys are written.
        startService(new Intent(this, DBUpdate.class));
    }
}
