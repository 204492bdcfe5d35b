/*
 * Fills a ListView with employee rows and acts on taps. A tap on a row phones the employee's
 * mobile number, asking for CALL_PHONE first if needed; a tap on the photo signs in as that
 * employee. The sign-in sends a SOAP EmployeeLogin request with the current session Id and the
 * chosen employee Id, then reads EmployeeLoginResult as JSON. It copies the current session values
 * into backup keys, writes the employee's session and opens TeacherDashboardActivity. A progress
 * dialog, shared through the progress field, stays up from the request until the reply arrives or
 * the call fails.
 */
package com.evrito.sonyAcademy.adapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.LoginActivity;
import com.evrito.sonyAcademy.activity.TeacherDashboardActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.Employee_;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EmployeeListAdapter extends BaseAdapter {

    /**
     * Must be an activity: it is used for runOnUiThread, startActivityForResult, the permission
     * request and the progress dialog.
     */
    private AppCompatActivity context;
    /**
     * Holds the dialog from the latest showProgress call; dismissProgress closes only that one.
     */
    private ProgressDialog progress;
    List<Employee_> list;
    /**
     * Written into the session under "TempType" once a sign-in succeeds.
     */
    private String TempTypes;
    /**
     * Shared session store: it supplies the current Id for the request and receives the employee's
     * session after sign-in.
     */
    SessionManager sessionManager;

    private static final String TAG = "";

    public EmployeeListAdapter(AppCompatActivity context, List<Employee_> list, String TempType) {
        this.context = context;
        sessionManager = new SessionManager(context);
        this.list = list;
        this.TempTypes=TempType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView. A new row inflates the layout and keeps its views in a Holder tag.
        // A reused row takes the Holder back from its tag, so findViewById runs only once per row
        // view.
        View view = convertView;
        Holder holder = null;
        final Employee_ info = list.get(position);
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.employee_list_row, null, false);
            holder.text1 = view.findViewById(R.id.text1);
            holder.text2 = view.findViewById(R.id.text2);
            holder.text3 = view.findViewById(R.id.text3);
            holder.text4 = view.findViewById(R.id.text4);
            holder.imageView = view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Both listeners are set on every call, not just on inflation, so a reused row acts on the
        // employee now at this position and not on the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingPermission(info.getMobile());
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTeacherProfile(info.getId() + "");
            }
        });
        // Appending "" turns the enroll value into text whatever its type.
        holder.text1.setText(info.getEnroll() + "");
        holder.text2.setText(info.getEname() + " / " + info.getFather());
        holder.text3.setText(info.getPost());
        holder.text4.setText(info.getMobile());
        // An empty photo string loads the bundled default image; any other value is handed to
        // Glide as the image source. getEmpPhoto must not return null here, since equals is called
        // on it.
        if (info.getEmpPhoto().equals("")) {
            Glide.with(context).load(R.drawable.defalut_user).into(holder.imageView);
        } else
            Glide.with(context).load(info.getEmpPhoto()).into(holder.imageView);

        return view;
    }

    /**
     * Returns as soon as the request is queued; the callbacks below run later on an OkHttp worker
     * thread, not the UI thread.
     */
    public void getTeacherProfile(String employeeId) {
        showProgress();
        // Both Id values are inserted into the XML text as they are, without escaping.
        final String requestBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <EmployeeLogin xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <Eid>" + employeeId + "</Eid>\n" +
                "    </EmployeeLogin>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d(TAG, "userLogin: " + requestBody);
        // add headers to request builder // build // make new call // enqueue

        OkHttpClient client = new OkHttpClient();
        // The media type comes from LoginActivity; a text/xml Content-Type header is added to the
        // request as well.
        RequestBody body = RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, requestBody);
        client.newCall(new Request.Builder()
                .url("https://portal.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build())
                .enqueue(new Callback() {
                    // Also reached from onResponse when the body cannot be read, so this path both
                    // closes the dialog and logs the cause.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissProgress();
                        Log.w("failure Response", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        DocumentBuilderFactory factory;
                        DocumentBuilder builder = null;
                        String mMessage = null;
                        Document doc = null;

                        try {
                            // string() reads the whole body at once, and a response body can be
                            // read only once.
                            mMessage = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The reply broke off: the call failed, and there is no text to read.
                            onFailure(call, e);
                            return;
                        }
                        // The dialog is closed before parsing, so it goes away even when the
                        // parsing or JSON steps below throw.
                        dismissProgress();
                        // the response carries the employee's password, so only its size is logged
                        Log.d("mMessage>>", "length: " + mMessage.length());
                        try {
                            factory = DocumentBuilderFactory.newInstance();
                            // Entity references in the reply are left unexpanded while parsing.
                            factory.setExpandEntityReferences(false);
                            try {
                                builder = factory.newDocumentBuilder();
                            } catch (ParserConfigurationException e) {
                                e.printStackTrace();
                            }
                            try {
                                // getBytes() encodes the reply in the platform's default charset
                                // before the XML parser reads it back.
                                doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                            } catch (SAXException e) {
                                e.printStackTrace();
                            }

                            Log.d("######", "" + doc.getElementsByTagName("EmployeeLoginResult").getLength());
                            // Each EmployeeLoginResult element is handled in turn; its text
                            // content is expected to be a JSON object.
                            for (int i = 0; i < doc.getElementsByTagName("EmployeeLoginResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("EmployeeLoginResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", "length: " + jsonResult.length());

                                JSONObject answer = new JSONObject(jsonResult);
                                // A reply that has an EmpInfo array counts as a successful
                                // sign-in; any other JSON shows the invalid Id or Password dialog.
                                if (answer.has("EmpInfo")) {
                                    // Order matters here. The current Id, empSessionID, SID and
                                    // Password are copied into via, SESSION, ssid and
                                    // SessionManager.Password before the MasterId block below
                                    // overwrites Id and empSessionID with the employee's values.
                                    sessionManager.setValueSession("TempType",TempTypes);
                                    sessionManager.setValueSession("via", sessionManager.getValueSesion("Id"));

                                    sessionManager.setValueSession("SESSION", sessionManager.getValueSesion("empSessionID"));
                                    sessionManager.setValueSession("ssid", sessionManager.getValueSesion("SID"));

                                    sessionManager.setValueSession(SessionManager.Password, sessionManager.getValueSesion("Password"));
                                    Log.d("result", "EmpInfo");
                                    // Marks the stored session as a teacher login.
                                    sessionManager.setValueSession("loginType", "Teacher");
                                    JSONArray empInfo = answer.getJSONArray("EmpInfo");
                                    // Every field passed below except ifsc_code must be present:
                                    // getString throws JSONException on a missing key. The outer
                                    // catch then ends the handling with no dashboard and no
                                    // dialog.
                                    for (int j = 0; j < empInfo.length(); j++) {
                                        JSONObject jobj = empInfo.getJSONObject(j);
                                        // ifsc_code is optional and becomes an empty string when
                                        // the entry lacks it.
                                        String ifsc_code = "";
                                        if (jobj.has("ifsc_code")) {
                                            ifsc_code = jobj.getString("ifsc_code");
                                        }
                                        sessionManager.createTeacherLoginSession(jobj.getString("Id"), jobj.getString("Empid"), jobj.getString("Ename"), jobj.getString("Father"), jobj.getString("Department"), jobj.getString("Post"), jobj.getString("Gender"), jobj.getString("joindate"), jobj.getString("Address"), jobj.getString("Mobile"), jobj.getString("BasicSalary"), jobj.getString("GradePay"), jobj.getString("DA"), jobj.getString("HRA"), jobj.getString("Active"), jobj.getString("EImage"), jobj.getString("GrossSalary"), jobj.getString("TotalDeductions"), jobj.getString("NetSalary"), jobj.getString("Bank"), jobj.getString("AccountNo"), ifsc_code, jobj.getString("Accountname"), jobj.getString("Email"), jobj.getString("Password"), jobj.getString("Shift"), jobj.getString("Leaveday"), jobj.getString("Expeience"), jobj.getString("DOB"), jobj.getString("BhamashahNo"), jobj.getString("AadharNo"));
                                    }
                                    if (answer.has("MasterId")) {
                                        // Only the first MasterId entry is read; getJSONArray
                                        // throws if MasterId is not an array.
                                        JSONObject master = answer.getJSONArray("MasterId").getJSONObject(0);
                                        sessionManager.setValueSession("Id", master.getString("Id"));
                                        sessionManager.setValueSession("empSessionID", master.getString("SessionId"));
                                        sessionManager.setValueSession("PhotoPath", master.getString("PhotoPath"));
                                        sessionManager.setValueSession("SchoolName", master.getString("SchoolName"));
                                        sessionManager.setValueSession("Class", master.getString("Class"));
                                        sessionManager.setValueSession("Faculty", master.getString("Faculty"));
                                        sessionManager.setValueSession("Section", master.getString("Section"));
                                        sessionManager.setValueSession("SchoolPath", master.getString("SchoolPath"));
                                        sessionManager.setValueSession(SessionManager.Present, master.getString("Present"));

                                    }

                                    // CLEAR_TOP with SINGLE_TOP reuses a TeacherDashboardActivity
                                    // already in the task and finishes the activities above it,
                                    // instead of stacking a new copy; the result comes back under
                                    // request code 1.
                                    Intent intent = new Intent(context, TeacherDashboardActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    context.startActivityForResult(intent, 1);
                                } else {
                                    // The dialog has to be shown on the UI thread, and this
                                    // callback runs on an OkHttp worker thread.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomDialogBox.showDialog(context, "Invalid Id or Password.");
                                        }
                                    });
                                }
                            }

                        } catch (Exception e) {
                            // Any XML or JSON failure lands here and is only printed, so the user
                            // gets no message and stays on this screen.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks for permission with request code 2. When it has to ask, this method does not place the
     * call, so the row must be tapped again after the grant.
     */
    private void callingPermission(String phoneNo) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // If the user has already denied the permission, a toast appears before asking again;
            // both branches send the same request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(context, "Permission Access denied!", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 2);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 2);
            }
        } else {
            calling(phoneNo);
        }
    }

    /**
     * ACTION_CALL dials straight away and needs CALL_PHONE. The check below returns quietly
     * instead of letting startActivity throw a SecurityException.
     */
    private void calling(String phoneNo) {
        Intent CallIntent = new Intent(Intent.ACTION_CALL);
        // The number goes into the tel: URI exactly as stored, with no formatting.
        CallIntent.setData(Uri.parse("tel:" + phoneNo));
        //noinspection MissingPermission
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(CallIntent);
    }

    private class Holder {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        ImageView imageView;
    }

    /**
     * Each call makes a new dialog and replaces the reference in progress. Because it is
     * cancelable, Back closes it while the request keeps running.
     */
    private void showProgress() {
        progress = new ProgressDialog(context);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * The null check covers a call made before any showProgress.
     */
    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }
}
