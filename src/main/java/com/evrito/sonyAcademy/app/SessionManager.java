/*
 * Keeps the logged-in user's profile in one private SharedPreferences file and performs sign-out.
 * A SessionManager must be constructed first, which binds the static preferences and editor that
 * every other method uses. One of the two login methods then sets the login flag and writes the
 * profile, and getValueSesion and setValueSession read and update single entries afterwards.
 * logoutUser ends the Zoom session and posts a SOAP SignOut carrying the stored "Id". Only a
 * "pass" answer clears the preferences and returns to LoginActivity; any other answer is shown as
 * a toast.
 */
package com.evrito.sonyAcademy.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.activity.Exam_Result_Activity;
import com.evrito.sonyAcademy.activity.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import us.zoom.sdk.ZoomSDK;

public class SessionManager {
    // Shared Preferences
    public static SharedPreferences sharedPreferences;
    /**
     * Both this editor and the preferences above are static, so all SessionManager instances share
     * them and each constructor call rebinds them; any method called before the first construction
     * meets null and throws NullPointerException.
     */
    public static SharedPreferences.Editor editor;
    public static String SCHOOL_ID = "SCHOOL_ID";
    public final static String KEY_AdminDate = "AdminDate";
    public final static String KEY_FacultyId = "FacultyId";
    public final static String KEY_SID = "SID";
    public final static String KEY_StuName = "StuName";
    public final static String KEY_Class = "Class";
    public final static String KEY_sectionid = "sectionid";
    public final static String KEY_Section = "Section";
    public final static String KEY_Faculty = "Faculty";
    public final static String KEY_sessionid = "sessionid";
    public final static String KEY_Dob = "Dob";
    public final static String KEY_Gender = "Gender";
    public final static String KEY_BhamashahNo = "BhamashahNo";
    public final static String KEY_AadharNo = "AadharNo";
    public final static String KEY_EnrollNo = "EnrollNo";
    public final static String KEY_FatherName = "FatherName";
    public final static String KEY_mothername = "mothername";
    public final static String KEY_ParmanentAdd = "ParmanentAdd";
    public final static String KEY_CorrsAdd = "CorrsAdd";
    public final static String KEY_MobileNo = "MobileNo";
    public final static String KEY_House = "House";
    public final static String KEY_Category = "Category";
    public final static String KEY_SessionYear = "SessionYear";
    public final static String KEY_SchoolName = "SchoolName";
    public final static String KEY_classid = "classid";
    public final static String KEY_SrNo = "SrNo";
    public final static String KEY_FormNo = "FormNo";
    public final static String KEY_EDepartment = "Department";

    public final static String KEY_RollNo = "RollNo";
    public final static String KEY_Nationality = "Nationality";
    public final static String KEY_Religion = "Religion";
    public final static String KEY_Handicapped = "Handicapped";
    public final static String KEY_BPL = "BPL";
    public final static String KEY_StudCast = "StudCast";
    public final static String KEY_EmpSessionId = "empSessionID";

    public final static String KEY_Occupation = "Occupation";
    public final static String KEY_FatherIncome = "FatherIncome";
    public final static String KEY_parentmobile = "parentmobile";
    public final static String SchoolPath = "SchoolPath";
    public final static String KEY_PhotoPath = "PhotoPath";
    public final static String KEY_GuarMobileNo = "GuarMobileNo";
    public final static String IS_LOGIN = "IsLoggedIn";
    public final static String SESSION = "SESSION";
    /**
     * This key is "ssid" while KEY_SID is "SID", so the two constants name separate entries.
     */
    public final static String SID = "ssid";
    public final static String KEY_EmpMobile = "Mobile";
    public final static String KEY_EmpAddress = "Address";
    public final static String KEY_EmpEmail = "Email";
    /**
     * Same string as KEY_Gender, so student and teacher logins write gender to one entry.
     */
    public final static String KEY_EmpGender = "Gender";
    public final static String KEY_EmpEImage = "EImage";

    public final static String KEY_EmpInfoID = "Id";
    /**
     * KEY_EmpInfoID and KEY_EmpMasterId are both "Id": a teacher login stores its id here, a
     * student login stores masterId here, and doLogout sends whichever value is present as the
     * SignOut Id.
     */
    public final static String KEY_EmpMasterId = "Id";
    public final static String KEY_Ename = "Ename";
    public final static String KEY_EFather = "EFather";
    /**
     * Same entry as KEY_PhotoPath.
     */
    public final static String KEY_EmpPhotoPath = "PhotoPath";
    public final static String KEY_EmpPassword = "Password";
    public final static String KEY_EmpActive = "Active";
    public final static String KEY_EmpHRA = "HRA";
    public final static String KEY_EmpDA = "DA";
    public final static String KEY_EmpGradePay = "GradePay";
    public final static String KEY_EmpBasicSalary = "BasicSalary";
    /**
     * Same entry as KEY_SchoolName.
     */
    public final static String KEY_EmpSchoolName = "SchoolName";

    public final static String KEY_MasterId_Id = "MasterId";
    public final static String KEY_MasterId_SessionId = "SessionId";

    static final String MyPREFERENCES = "MyPrefs";
    public static final String KEY_LoginType = "loginType";
    public static final String KEY_Empjoindate = "joindate";
    public static String IFSC_CODE = "IFSC_CODE";
    /**
     * Same string as KEY_SessionYear; it is not final, so reassigning it changes which entry it
     * names.
     */
    public static String SessionYear = "SessionYear";
    public static final   String KEY_Post = "Post";
    /**
     * Same entry as KEY_AadharNo, just as KEY_EmpBhamashah below matches KEY_BhamashahNo.
     */
    public static String KEY_EmpAadhar = "AadharNo";
    public static String KEY_EmpShift = "shift";
    public static final   String KEY_Empid = "Empid";
    public static final   String KEY_response = "response";
    public static final String KEY_EmpGrossSalary = "GrossSalary";
    public static String KEY_EmpBhamashah = "BhamashahNo";
    public static final String Total_STUDENT = "Total_STUDENT";
    public static final String LOGIN_VIA = "via";
    public static final String Total_EMP = "Total_EMP";
    public static final String TempType = "TempType";
    public static final String Total_PRESENT_STUDENT = "Total_PRESENT_STUDENT";
    public static final String Total_ABSENT_STUDENT = "Total_ABSENT_STUDENT";
    public static final String EMP_PRESENT = "EMP_PRESENT";
    public static final String EMP_ABSENT = "EMP_ABSENT";
    public static String KEY_EmpDOB = "DOB";
    public static final String Total_FEE = "Total_FEE";
    public static final String Total_EXPENSES = "Total_EXPENSES";
    public static final String Total_INCOME = "Total_INCOME";
    public static final String Total_DEPOSIT = "Total_DEPOSIT";
    public static final String Total_PENDING = "Total_PENDING";
    public static final String Total_DISCOUNT = "Total_DISCOUNT";
    public static String KEY_EmpLeaveDay = "Leaveday";
    public static String KEY_EmpExperience = "Expeience";
    public static String KEY_TotalDeductions = "TotalDeductions";
    public static String KEY_NetSalary = "NetSalary";
    /**
     * Same string as KEY_EmpEmail, so both constants read and write one entry.
     */
    public static final String KEY_Email = "Email";
    public static String Password = "pass";
    public static String Present = "Present";
    public static String token = "token";
    public static String AdminId = "AdminId";
    public static String KEY_Bank = "Bank";
    public static String KEY_AccountNo = "AccountNo";
    public static String KEY_Accountname = "Accountname";

    public static final String KEY_AdminType = "AdminType";
    public static String Marksheet = "Marksheet";
    public static String ActiveDate = "ActiveDate";
    Context mContext;

    /**
     * Opens the "MyPrefs" file in private mode and replaces the static preferences and editor, so
     * the most recently constructed instance's context serves every instance.
     */
    public SessionManager(Context context) {
        this.mContext = context;
        sharedPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Sets IS_LOGIN to true and stores each argument under its key in a single batch ending with
     * apply(), which updates the in-memory values at once and writes to disk in the background.
     * All parameters are positional Strings, so two swapped arguments at a call site are stored
     * under the wrong keys without any error.
     */
    public void createStudentLoginSession(String sid, String rollNo, String srNo, String dob, String stuName, String mobileNo, String gender, String email, String s_class,
                                          String faculty, String section, String fatherName, String fatherIncome,
                                          String parmanentAdd, String parentMobile, String corrsAdd,
                                          String mothername, String sessionid, String s_classid, String facultyid, String sectionid, String house, String admintype,
                                          String category, String occupation,
                                          String sessionyear, String nationality, String religion, String handicapped, String bpl
            , String studcast, String aadharNo, String bhamashahNo, String enrollNo, String response, String masterId, String s_mastersessionid,
                                          String photopath, String admindate, String formNo, String guarMobileNo, String schoolName) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_SID, sid);
        editor.putString(KEY_RollNo, rollNo);
        editor.putString(KEY_SrNo, srNo);
        editor.putString(KEY_Dob, dob);
        editor.putString(KEY_StuName, stuName);
        editor.putString(KEY_MobileNo, mobileNo);
        editor.putString(KEY_Gender, gender);
        editor.putString(KEY_Email, email);
        editor.putString(KEY_Class, s_class);
        editor.putString(KEY_Faculty, faculty);
        editor.putString(KEY_Section, section);
        editor.putString(KEY_FatherName, fatherName);
        editor.putString(KEY_FatherIncome, fatherIncome);
        editor.putString(KEY_ParmanentAdd, parmanentAdd);
        editor.putString(KEY_parentmobile, parentMobile);
        editor.putString(KEY_CorrsAdd, corrsAdd);
        editor.putString(KEY_mothername, mothername);
        editor.putString(KEY_sessionid, sessionid);
        editor.putString(KEY_classid, s_classid);
        editor.putString(KEY_FacultyId, facultyid);
        editor.putString(KEY_sectionid, sectionid);
        editor.putString(KEY_House, house);
        editor.putString(KEY_AdminType, admintype);
        editor.putString(KEY_Category, category);
        editor.putString(KEY_Occupation, occupation);
        editor.putString(KEY_SessionYear, sessionyear);
        editor.putString(KEY_Nationality, nationality);
        editor.putString(KEY_Religion, religion);
        editor.putString(KEY_Handicapped, handicapped);
        editor.putString(KEY_BPL, bpl);
        editor.putString(KEY_StudCast, studcast);
        editor.putString(KEY_AadharNo, aadharNo);
        editor.putString(KEY_BhamashahNo, bhamashahNo);
        editor.putString(KEY_EnrollNo, enrollNo);
        editor.putString(KEY_response, response);
        editor.putString(KEY_MasterId_Id, masterId);
        // masterId is written twice, under "MasterId" and under "Id", the entry doLogout reads, so
        // a student signs out with the master id.
        editor.putString(KEY_EmpMasterId, masterId);
        editor.putString(KEY_MasterId_SessionId, s_mastersessionid);
        editor.putString(KEY_PhotoPath, photopath);
        editor.putString(KEY_AdminDate, admindate);
        editor.putString(KEY_FormNo, formNo);
        editor.putString(KEY_GuarMobileNo, guarMobileNo);
        editor.putString(KEY_SchoolName, schoolName);
        editor.apply();
    }

    /**
     * Returns "" both for a missing key and for the literal text "null", e.g. a field saved from a
     * JSON null, so callers never receive null; a key holding a boolean, such as IS_LOGIN, makes
     * getString throw ClassCastException.
     */
    public String getValueSesion(String key) {
        String data = sharedPreferences.getString(key, null);
        if (data == null || data.equals("null")) {
            data = "";
        }
        return data;
    }

    /**
     * commit() writes synchronously and blocks the calling thread until the file is saved, unlike
     * apply() in the login methods.
     */
    public void setValueSession(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The Boolean is unboxed, so a null value throws NullPointerException.
     */
    public void setValueSession(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Removes every entry, IS_LOGIN included, so isLoggedIn() returns false afterwards; the
     * context argument only replaces the stored one.
     */
    public void clearUserPreference(Context mContext) {
        this.mContext = mContext;
        editor.clear();
        editor.commit();
    }

    /**
     * Ends the Zoom session first, then starts the server sign-out; the local preferences remain
     * until the server answers with a pass result.
     */
    public void logoutUser(Context context) {
        ZoomSDK zoomSDK=ZoomSDK.getInstance();
        zoomSDK.logoutZoom();
        doLogout(context);
    }


    /**
     * False when IS_LOGIN was never written or after the preferences were cleared.
     */
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    /**
     * Records a teacher login in the same way as the student version, using employee keys and
     * apply(). In the signature leavday and exp come before dob, bham and aadhar, so callers must
     * follow that exact order.
     */
    public void createTeacherLoginSession(String id, String empid, String ename, String fname, String department, String post,
                                          String gender, String joindate, String address, String mobile,
                                          String baisc, String gpay, String da, String hra,
                                          String act, String image, String gross, String totalDeductions, String net,
                                          String bank, String acno, String ifsc, String acname, String login, String pass,
                                          String shift, String leavday, String exp, String dob, String bham, String aadhar) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_EmpInfoID, id);
        editor.putString(KEY_Empid, empid);
        editor.putString(KEY_Ename, ename);
        editor.putString(KEY_EFather, fname);
        editor.putString(KEY_EDepartment, department);
        editor.putString(KEY_Post, post);
        editor.putString(KEY_EmpGender, gender);
        editor.putString(KEY_Empjoindate, joindate);
        editor.putString(KEY_EmpAddress, address);
        editor.putString(KEY_EmpMobile, mobile);
        // The number is also stored under the student key "MobileNo", so readers of KEY_MobileNo
        // find the teacher's mobile too.
        editor.putString(KEY_MobileNo, mobile);
        editor.putString(KEY_EmpBasicSalary, baisc);
        editor.putString(KEY_EmpGradePay, gpay);
        editor.putString(KEY_EmpDA, da);
        editor.putString(KEY_EmpHRA, hra);
        editor.putString(KEY_EmpActive, act);
        editor.putString(KEY_EmpEImage, image);
        editor.putString(KEY_EmpGrossSalary, gross);
        editor.putString(KEY_TotalDeductions, totalDeductions);
        editor.putString(KEY_NetSalary, net);
        editor.putString(KEY_Bank, bank);
        editor.putString(KEY_AccountNo, acno);
        editor.putString(IFSC_CODE, ifsc);
        editor.putString(KEY_Accountname, acname);
        // KEY_EmpEmail and KEY_Email are both "Email", so these two lines write the same entry
        // twice.
        editor.putString(KEY_EmpEmail, login);
        editor.putString(KEY_Email, login);
        editor.putString(KEY_EmpPassword, pass);
        editor.putString(SessionManager.KEY_EmpShift, shift);

        editor.putString(KEY_EmpDOB, dob);
        editor.putString(KEY_EmpBhamashah, bham);
        editor.putString(KEY_EmpAadhar, aadhar);
        editor.putString(KEY_EmpLeaveDay, leavday);
        editor.putString(KEY_EmpExperience, exp);
        editor.apply();
    }

    /**
     * Builds a SOAP SignOut envelope holding the stored "Id" and posts it without waiting; nothing
     * is cleared here, only in parseResult after a pass answer.
     */
    private void doLogout(final Context context) {
        String soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SignOut xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + getValueSesion(KEY_EmpInfoID) + "</Id>\n" +
                "    </SignOut>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "SignOut: " + soapRequest);
        OkHttpClient client = new OkHttpClient();
        // The SOAP media type is borrowed from Exam_Result_Activity, so both requests send the
        // same content type.
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapRequest);

        Request request = new Request.Builder()
                .url(Network.BASE_URL_STUDENT)
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // UI work is passed on through parseResult.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: the user stays logged in locally and sees no
                // message.
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called only once, so the text is kept
                // in mMessage for parsing.
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf;
                    DocumentBuilder db = null;
                    Document doc = null;
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        // Reject DOCTYPE declarations so no external entities are resolved
                        try {
                            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException e) {
                            // If the parser does not support this feature, the printed trace is
                            // the only sign, and the builder is still created without it.
                            e.printStackTrace();
                        }
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        // If builder creation fails, db stays null and the parse call throws
                        // NullPointerException, which the outer catch absorbs.
                        e.printStackTrace();
                    }

                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        // A malformed reply leaves doc null, so the log line below throws
                        // NullPointerException into the outer catch, parseResult never runs, and
                        // the user stays logged in.
                        e.printStackTrace();
                    }

                    Log.d("######", "" + doc.getElementsByTagName("SignOutResult"));
                    parseResult(doc, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The work goes through AndroidUtilities.runOnUIThread because showing a Toast and starting an
     * activity belong on the main thread, not the OkHttp callback thread.
     */
    private void parseResult(final Document doc, final Context context) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each SignOutResult element is handled in turn; a reply without one does
                    // nothing.
                    for (int i = 0; i < doc.getElementsByTagName("SignOutResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("SignOutResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        // The comparison includes the double quotes, so the server's text is a
                        // JSON-encoded string: "\"Pass\"" lowercases to "\"pass\"" and matches,
                        // while a bare pass does not match and goes to the JSON branch.
                        if (jsonResult.toLowerCase().equals("\"pass\"")) {
                            editor.clear();
                            // commit() finishes the clear before LoginActivity starts, so that
                            // screen already sees IS_LOGIN unset.
                            editor.commit();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // CLEAR_TOP drops the activities above an existing LoginActivity, and
                            // NEW_TASK lets startActivity work from a non-Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("rate", "");
                            // The cast on the next line needs an Activity context; any other
                            // context throws ClassCastException after the login screen has already
                            // started, and the outer catch absorbs it.
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            try {
                                // Expects a shape such as {"result":[{"response":"msg"}]} and
                                // toasts the first element's response; JSON without "result" shows
                                // nothing, and non-JSON text ends in the JSONException catch.
                                JSONObject object = new JSONObject(jsonResult);
                                if (object.has("result")) {
                                    Toast.makeText(context, object.getJSONArray("result").getJSONObject(0).getString("response"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
