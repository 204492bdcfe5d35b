/*
 * Shows the teacher's home screen and routes each tile to its feature screen. On create, it fills
 * the header and toolbar from stored session values and may send the push token to the server. The
 * session-year button fetches the session list from the server and shows it in a pick dialog. The
 * chosen year and id are written back to session storage and the header. On every resume,
 * `VersionChecker` reads the app's store page off the main thread and logs the user out if the
 * listed version text differs from a fixed string. Network callbacks run on OkHttp threads, so UI
 * work from them goes through `runOnUiThread`.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.zoom.ui.InitAuthSDKActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Registered as the click listener of every dashboard tile in `initView`, so all tile taps arrive
 * at the single `onClick` below and are told apart by view id.
 */
public class TeacherDashboardActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvTeacherName;
    CircleImageView img_teacher;
    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name;
    Context mContext;
    /**
     * Dashboard tiles; each is looked up and bound to this activity in `initView`.
     */
    View layout_MarksEntry, layout_Attendence, layout_profile,
            layout_holidays, layout_ChangePassword, layout_homework_list,
            layout_order, layout_youtube,layout_live,layout_gallary,layout_leave,layout_myattendance;
            View layout_message;
    /**
     * Holds only the most recent dialog made by `showProgress`; calling `showProgress` again
     * before dismissal replaces the reference, and `dismissProgress` then closes only the newer
     * dialog.
     */
    private ProgressDialog progress;
    /**
     * Created in `initView`, so it is null until that method has run.
     */
    SessionManager sessionManager;
    /**
     * Header label for the session year, set from storage in `initView` and overwritten when a
     * year is picked in the session dialog.
     */
    private TextView session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dashboard);
        session = findViewById(R.id.session);
        // Tapping this button starts the `SessionList` request; the result dialog appears later
        // from the network callback.
        View btn_session = findViewById(R.id.btn_session);
        btn_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSessionList();
            }
        });
        btn_session.setVisibility(View.VISIBLE);
        // Must run before the "via" checks below, because it is what creates `sessionManager`.
        initView();
        // The token is saved when "via" is missing or empty
        if (sessionManager.getValueSesion("via") != null) {
            // The null test comes first so that `equals` is never called on a missing value.
            if (sessionManager.getValueSesion("via").equals("")) {
                saveToken();
            }
        }
        else
            saveToken();
        ImageView logOff=findViewById(R.id.logoff);
        logOff.setVisibility(View.VISIBLE);
        logOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout only happens when "via" is stored and empty; when it is missing or
                // has any other value, the tap does nothing.
                if (sessionManager.getValueSesion("via") != null &&
                        sessionManager.getValueSesion("via").equals("")) {
                    sessionManager.logoutUser(TeacherDashboardActivity.this);
                }
            }
        });
    }
    /**
     * Builds a `SaveToken` SOAP envelope with the stored Id and push token concatenated straight
     * into the XML, then posts it without waiting. The reply is only parsed and logged, and no
     * state in this screen changes.
     */
    private void saveToken() {
        String xmldata = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SaveToken xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <Token>" + sessionManager.getValueSesion(SessionManager.token) + "</Token>\n" +
                "    </SaveToken>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "SaveToken: " + sessionManager.getValueSesion("Id"));
        final OkHttpClient client = new OkHttpClient();
        // The media type is shared from `Exam_Result_Activity`, so every SOAP post in the app
        // sends the same content type.
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xmldata);
        Request request = new Request.Builder()
                .url(Network.BASE_URL_STUDENT)
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // `enqueue` runs the callback on an OkHttp background thread, so nothing in it touches
        // views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the token is not retried until the next
                // `onCreate`.
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // `string()` consumes the whole body; it cannot be read a second time from this
                // response.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {

                    DocumentBuilderFactory factory;
                    DocumentBuilder builder = null;
                    Document document = null;
                    factory = DocumentBuilderFactory.newInstance();
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        // `getBytes()` uses the platform default charset to turn the reply back
                        // into bytes for the parser.
                        document = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    Log.d("######", "" + document.getElementsByTagName("SaveTokenResult"));


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up every view from session values and binds the tiles. It must run before anything that
     * uses `mContext` or `sessionManager`.
     */
    private void initView() {
        // Assigned first because both `SessionManager` and Glide below take this context.
        mContext = TeacherDashboardActivity.this;
        sessionManager = new SessionManager(mContext);
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Dashboard");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        img_teacher = findViewById(R.id.img_Default);
        tvTeacherName = findViewById(R.id.title);
        // An empty stored path shows the bundled default picture; any other value is handed to
        // Glide as the image source.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_teacher);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_teacher);
        }

        // The header shows the name on one line and "Emp Id : ..." on the next.
        tvTeacherName.setText(sessionManager.getValueSesion("Ename") + "\n" +
                "Emp Id : " + sessionManager.getValueSesion("Empid"));
        layout_MarksEntry = findViewById(R.id.layout_MarksEntry);
        layout_Attendence = findViewById(R.id.layout_Attendence);
        layout_profile = findViewById(R.id.layout_profile);
        layout_holidays = findViewById(R.id.layout_calendar);
        layout_ChangePassword = findViewById(R.id.layout_ChangePassword);
        layout_homework_list = findViewById(R.id.layout_homework_list);
        layout_order = findViewById(R.id.layout_order);
        layout_youtube = findViewById(R.id.layout_youtube);
        layout_live = findViewById(R.id.layout_live);
        layout_gallary = findViewById(R.id.layout_gallary);
        layout_leave = findViewById(R.id.layout_leave);
        layout_myattendance = findViewById(R.id.layout_myattendance);
        layout_message = findViewById(R.id.layout_message);
        // All tiles share this activity's `onClick`; a tile left out here would never respond.
        layout_youtube.setOnClickListener(this);
        layout_Attendence.setOnClickListener(this);
        layout_MarksEntry.setOnClickListener(this);
        layout_profile.setOnClickListener(this);
        layout_holidays.setOnClickListener(this);
        layout_ChangePassword.setOnClickListener(this);
        layout_homework_list.setOnClickListener(this);
        layout_gallary.setOnClickListener(this);
        layout_order.setOnClickListener(this);
        layout_live.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        layout_myattendance.setOnClickListener(this);
        layout_leave.setOnClickListener(this);
    }

    /**
     * Runs on every return to the foreground, including coming back from a child screen, so each
     * resume starts a new store-page fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh instance is needed each time because an `AsyncTask` can be executed only once.
        new VersionChecker().execute();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by the tapped view's id; an id with no case here does nothing.
        switch (view.getId()) {
            case R.id.layout_youtube:
                startActivity(new Intent(mContext, HomeWorkListVideo.class));
                break;
            case R.id.layout_MarksEntry:
                startActivity(new Intent(mContext, TeacherMarks.class));
                break;
            case R.id.layout_Attendence:
                startActivity(new Intent(mContext, TeacherClassess.class));
                break;
            case R.id.layout_profile:
                startActivity(new Intent(mContext, TeacherDetailsActivity.class));
                break;
            case R.id.layout_ChangePassword:
                startActivity(new Intent(mContext, Change_password_dashboard_Activity.class));
                break;
            case R.id.layout_homework_list:
                startActivity(new Intent(this, HomeWorkList.class));
                break;
            case R.id.layout_order:
                startActivity(new Intent(this, Order.class));
                break;
            case R.id.layout_calendar:
                // With no `java.util` import, `Calendar` here resolves to the screen class in this
                // package.
                startActivity(new Intent(this, Calendar.class));
                break;
            case R.id.layout_live:
                startActivity(new Intent(mContext, InitAuthSDKActivity.class));
                break;
            case R.id.layout_gallary:
                startActivity(new Intent(this, GallaryView.class));
                break;
            case R.id.layout_message:
                // The inbox screen receives the list type "Inbox" and the stored user Id as
                // extras.
                Intent intent = new Intent(this, FirebaseMessageListActivity.class);
                intent.putExtra("type","Inbox");
                intent.putExtra("Id",sessionManager.getValueSesion("Id"));
                startActivity(intent);
                break;

            case R.id.layout_leave:
                startActivity(new Intent(this, LeaveActivity.class));
                break;
            case R.id.layout_myattendance:
                startActivity(new Intent(this, StaffAttendanceRegisterActivity.class));
                break;
        }
    }


    /**
     * Inner, non-static task, so it can reach `mContext`, `sessionManager` and the outer activity
     * for logout. `doInBackground` does the fetch, and `onPostExecute` runs the check on the main
     * thread.
     */
    public class VersionChecker extends AsyncTask<String, org.jsoup.nodes.Document, org.jsoup.nodes.Document> {

        /**
         * Stays null when the fetch throws, so the null is what `onPostExecute` receives and skips
         * on.
         */
        private org.jsoup.nodes.Document document;

        @Override
        protected org.jsoup.nodes.Document doInBackground(String... strings) {

            try {
                // The page is fetched with a 30000 ms (30 s) timeout and a desktop browser user
                // agent; an `IOException`, timeouts included, is only printed.
                document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36")
                        .get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        protected void onPostExecute(org.jsoup.nodes.Document document) {
            super.onPostExecute(document);

            if (document != null) {
                // Walks a fixed path through the page. It takes elements with the first class
                // name, then descendants matching the second selector, then the fourth match
                // (index 3), then that match's second child and the first child twice. The own
                // text at the end is taken as the version.
                Elements element = document.body().getElementsByClass("IxB2fe");
                Elements select = element.select(".hAyfc");
                Element element2 = select.get(3);
                Element child = element2.child(1);
                Element child2 = child.child(0);
                Element child3 = child2.child(0);
                String newVersion = child3.ownText();
                Log.i("", "newVersion===" + newVersion);
                // Any text other than the fixed string, an empty string included, shows the toast
                // and logs the user out. For example, "4.10.28" is not equal, so logout follows.
                if (!"4.10.27".equals(newVersion)) {
                    Toast.makeText(mContext, "new version", Toast.LENGTH_SHORT).show();
                    sessionManager.logoutUser(TeacherDashboardActivity.this);
                }
            }
        }
    }
    /**
     * The dialog is cancelable, so the back key can close it while the request keeps running.
     */
    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * The null check covers a dismissal before any dialog was ever shown.
     */
    private void dismissProgress() {
        if (progress != null) progress.dismiss();
    }
    /**
     * Shows the progress dialog, then posts a `SessionList` SOAP request for the stored Id to a
     * fixed endpoint, not `Network.BASE_URL_STUDENT`. The reply's `SessionListResult` text is JSON
     * that `parseResult` turns into a pick dialog.
     */
    private void getSessionList() {
        showProgress();
        String xmldata = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SessionList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "    </SessionList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "getSessionList: " + xmldata);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xmldata);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The progress dialog is closed on failure too; no list is shown.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog is closed before the body is read, so it is gone even if
                // parsing fails below.
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {

                    DocumentBuilderFactory factory;
                    DocumentBuilder builder = null;
                    Document document = null;
                    factory = DocumentBuilderFactory.newInstance();
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        document = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    Log.d("######", "" + document.getElementsByTagName("SessionListResult").getLength());
                    // Parsing is handed on with the whole document; building the dialog needs the
                    // UI thread, which `parseResult` switches to.
                    parseResult(document);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Moves all JSON handling onto the UI thread because it builds an adapter and a
            // dialog. Any exception inside, such as bad JSON, is printed and no dialog appears.
            private void parseResult(Document document) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each `SessionListResult` node is handled on its own, so a reply with
                            // two such nodes that both carry "SessionList" would open two dialogs.
                            for (int i = 0; i < document.getElementsByTagName("SessionListResult").getLength(); i++) {
                                String jsonResult = document.getElementsByTagName("SessionListResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // Only two shapes are handled: a "SessionList" array opens the
                                // dialog, and a "result" key is only logged. JSON with neither key
                                // shows nothing.
                                if (jsonObject.has("SessionList")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("SessionList");

                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TeacherDashboardActivity.this, android.R.layout.select_dialog_singlechoice);
                                    // Parallel to the adapter rows: row j shows the "SessionYear"
                                    // of entry j, and `id[j]` holds that entry's "id". For
                                    // example, entries
                                    // [{"SessionYear":"A","id":5},{"SessionYear":"B","id":7}] give
                                    // rows A, B and ids 5, 7.
                                    final int[] id = new int[jsonArray.length()];
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        // A missing "SessionYear" throws out of the whole loop to
                                        // the outer catch, so no dialog is shown.
                                        arrayAdapter.add(jsonArray.getJSONObject(j).getString("SessionYear"));
                                        try {
                                            // A missing or non-integer "id" only skips that slot,
                                            // which then stays 0.
                                            id[j] = jsonArray.getJSONObject(j).getInt("id");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    final AlertDialog.Builder builderSingle = new AlertDialog.Builder(TeacherDashboardActivity.this);
                                    builderSingle.setIcon(R.drawable.logo);
                                    builderSingle.setTitle("Select session:-");

                                    builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    // `which` is the adapter position, so it indexes `id`
                                    // directly. Picking row B in the example stores "7" under
                                    // "empSessionID" and "B" as the session year.
                                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String strName = arrayAdapter.getItem(which);
                                            session.setText(strName);
                                            sessionManager.setValueSession("empSessionID", "" + id[which]);
                                            // The stored year is what `initView` here and the
                                            // profile screen read for their session labels on
                                            // their next creation.
                                            sessionManager.setValueSession(SessionManager.SessionYear, strName);
                                        }
                                    });
                                    builderSingle.show();
                                    dismissProgress();
                                } else if (jsonObject.has("result")) {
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
        });
    }
    /**
     * Opens the store listing for this package through a market URI; if no app can handle it, a
     * long toast is shown instead.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

}
