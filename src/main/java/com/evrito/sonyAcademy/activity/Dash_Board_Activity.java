/*
 * Runs the student dashboard screen: it fills the header from values held by SessionManager, and
 * its tiles open the other feature screens through one shared click handler. When the screen is
 * created it may post the stored token to a SOAP service, and each time it resumes it runs a store
 * version check that can log the user out. The marksheet tile either opens a file already in
 * Downloads or queues it with DownloadManager. A broadcast receiver, registered in onStart and
 * removed in onStop, reports when a download finishes. The session button fetches a session list
 * over SOAP and stores the picked year and id back into SessionManager.
 */
package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.zoom.ui.InitAuthSDKActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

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
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Dash_Board_Activity extends AppCompatActivity implements View.OnClickListener {
    SessionManager sessionManager;
    TextView student_info;
    /**
     * Tile names do not always match their targets: layout_diary is bound to R.id.layout_Logout
     * and opens Diary, and layout_holidays is bound to R.id.layout_calendar and opens the calendar
     * screen.
     */
    CardView layout_Student, layout_Attendence, layout_fees, layout_Exam, layout_diary, layout_ChangePassword, layout_Marksheet, layout_Massage, layout_holidays, layout_homework_list, layout_gallary, layout_dropBox, layout_lecture, layout_online, layout_live;
    CircleImageView img_Default_student;
    /**
     * tvHolidays is bound to R.id.tvExit and tvDiary to R.id.tvLogout. These views only receive a
     * typeface here.
     */
    TextView tvStudent, tvFees, tvMarksheet, tvMessage, tvExam, tvAttendence, tvHolidays, tvChangePassword, tvDiary;
    Context mContext;
    Toolbar toolbar;
    TextView toolbar_title;
    TextView toolbar_school_name;
    /**
     * hasFile sets both paths and openFile reads them, so openFile depends on hasFile having run
     * first. downloadPath holds the marksheet URL and filePath holds the expected local file in
     * the public Downloads folder.
     */
    private String downloadPath = "", filePath = "";
    /**
     * Set by downloadFiles just before the download is queued. Nothing shown here reads them
     * afterwards.
     */
    String fileName, mimeType;
    /**
     * Each showProgress call replaces this reference, so dismissProgress can only close the dialog
     * shown most recently.
     */
    private ProgressDialog progress;
    /**
     * Shows the current session year. The session picker dialog updates it together with the
     * stored SessionYear.
     */
    private TextView session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash__board_);
        mContext = Dash_Board_Activity.this;
        sessionManager = new SessionManager(mContext);


        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Dashboard");
        toolbar_school_name.setVisibility(View.VISIBLE);
        session = findViewById(R.id.session);
        // Shows the stored session year until the user picks another one through the button below.
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));
        View session_btn = findViewById(R.id.btn_session);
        session_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSessionList();
            }
        });
        session_btn.setVisibility(View.VISIBLE);

        // Each tile label creates its own Typeface from the same asset, so the font file is loaded
        // once per view.
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        Log.d("Login", sessionManager.getValueSesion("SID") + "");
        Log.d("Gender", sessionManager.getValueSesion("Gender") + "");
        layout_Student = findViewById(R.id.layout_Student);
        layout_fees = findViewById(R.id.layout_fees);
        layout_Marksheet = findViewById(R.id.layout_Marksheet);
        layout_Massage = findViewById(R.id.layout_Massage);
        layout_ChangePassword = findViewById(R.id.layout_ChangePassword);
        layout_Exam = findViewById(R.id.layout_Exam);
        student_info = findViewById(R.id.title);
        layout_Attendence = findViewById(R.id.layout_Attendence);
        layout_holidays = findViewById(R.id.layout_calendar);
        layout_diary = findViewById(R.id.layout_Logout);
        layout_homework_list = findViewById(R.id.layout_homework_list);
        layout_gallary = findViewById(R.id.layout_gallary);
        layout_dropBox = findViewById(R.id.layout_dropBox);
        layout_lecture = findViewById(R.id.layout_lecture);
        layout_online = findViewById(R.id.layout_online);
        layout_live = findViewById(R.id.layout_live);
        img_Default_student = findViewById(R.id.img_Default);
        tvChangePassword = findViewById(R.id.tvChangePassword);
        tvDiary = findViewById(R.id.tvLogout);
        tvExam = findViewById(R.id.tvExam);
        tvHolidays = findViewById(R.id.tvExit);
        tvAttendence = findViewById(R.id.tvAttendence);
        tvStudent = findViewById(R.id.tvStudent);
        tvMessage = findViewById(R.id.tvMessage);
        tvMarksheet = findViewById(R.id.tvMarksheet);
        tvFees = findViewById(R.id.tvFees);
        tvStudent.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvFees.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMarksheet.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMessage.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvExam.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvAttendence.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvHolidays.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvChangePassword.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvDiary.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        student_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        layout_Student.setOnClickListener(this);
        layout_fees.setOnClickListener(this);
        layout_Exam.setOnClickListener(this);
        layout_Attendence.setOnClickListener(this);
        layout_ChangePassword.setOnClickListener(this);
        layout_diary.setOnClickListener(this);
        layout_gallary.setOnClickListener(this);
        layout_dropBox.setOnClickListener(this);
        layout_lecture.setOnClickListener(this);
        layout_online.setOnClickListener(this);
        layout_live.setOnClickListener(this);
        layout_homework_list.setOnClickListener(this);
        layout_holidays.setOnClickListener(this);
        layout_Marksheet.setOnClickListener(this);
        layout_Massage.setOnClickListener(this);

        // An empty PhotoPath loads the bundled default drawable. Any other value is passed to
        // Glide unchanged, so it must be a path or URL that Glide can load.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext)
                    .load(R.drawable.defalut_user)
                    .into(img_Default_student);
        } else {
            Glide.with(mContext)
                    .load(sessionManager.getValueSesion("PhotoPath"))
                    .into(img_Default_student);

        }
        // The comparison is exact and case-sensitive. Only "FEMALE" gives "D/O"; any other value,
        // including "Female" or an empty string, gives "S/O".
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        } else {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        }


        findViewById(R.id.note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogBox.showNoteDialog(Dash_Board_Activity.this);
            }
        });

        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dash_Board_Activity.this, FeedbackActivity.class));
            }
        });

        ImageView logoff = findViewById(R.id.logoff);
        logoff.setVisibility(View.VISIBLE);
        // Logout happens only when the stored "via" value is non-null and exactly empty. With any
        // other value, or null, the icon is shown but a tap does nothing.
        logoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sessionManager.getValueSesion("via") != null) {
                    if (sessionManager.getValueSesion("via").equals(""))
                        sessionManager.logoutUser(Dash_Board_Activity.this);
                }
            }
        });

        // The token is saved when "via" is empty or null, and skipped for any other value. The
        // logoff icon has no null branch, so a null "via" lets the token save but does not let
        // that icon log out.
        if (sessionManager.getValueSesion("via") != null) {
            if (sessionManager.getValueSesion("via").equals(""))
                saveToken();
        } else {
            saveToken();
        }
    }

    /**
     * Posts a SaveToken SOAP call with the stored MasterId and token, then only logs the reply.
     * Nothing on screen or in the session changes based on the result.
     */
    private void saveToken() {
        // Both values are joined into the XML text as they are, so their characters end up in the
        // envelope exactly as stored.
        String SOAPXML = "" +
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SaveToken xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <Token>" + sessionManager.getValueSesion(SessionManager.token) + "</Token>\n" +
                "    </SaveToken>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d("", "SaveToken: " + SOAPXML);

        final OkHttpClient client = new OkHttpClient();
        // The body uses the SOAP media type defined on Exam_Result_Activity, and the request also
        // sets a text/xml Content-Type header.
        final RequestBody requestBody = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, SOAPXML);
        final Request request = new Request.Builder()
                .url(Network.BASE_URL_STUDENT)
                .post(requestBody)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue runs the request off the main thread, and OkHttp calls back on a background
        // thread. That is why this callback only logs and never touches views.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so the text is kept in mMessage and used
                // for both the log and the parse.
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                DocumentBuilderFactory dbf;
                DocumentBuilder db;
                try {
                    Document doc = null;
                    dbf = DocumentBuilderFactory.newInstance();
                    db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // This logs the NodeList object itself, not the text of SaveTokenResult.
                    Log.d("######", doc.getElementsByTagName("SaveTokenResult") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_Student: {
                startActivity(new Intent(mContext, Stu_Board_Activity.class));
                break;
            }
            case R.id.layout_fees: {
                startActivity(new Intent(mContext, Fees_Dash__Board_Activity.class));
                break;
            }
            case R.id.layout_Marksheet: {
                // hasFile works out the local path from the stored Marksheet URL. If that file
                // already exists it is opened directly; otherwise the URL is downloaded to the
                // same place, so the next tap finds it.
                if (hasFile()) {
                    openFile();
                } else if (!downloadPath.isEmpty())
                    downloadFile(sessionManager.getValueSesion(SessionManager.Marksheet));
                break;

            }
            case R.id.layout_Massage: {
                // The inbox screen receives the stored MasterId as "Id" and the fixed type
                // "Inbox".
                Intent intent = new Intent(this, FirebaseMessageListActivity.class);
                intent.putExtra("type", "Inbox");
                intent.putExtra("Id", sessionManager.getValueSesion("MasterId"));
                startActivity(intent);
                break;
            }
            case R.id.layout_calendar: {
                startActivity(new Intent(this, com.evrito.sonyAcademy.activity.Calendar.class));
                break;
            }
            case R.id.layout_Exam: {
                startActivity(new Intent(mContext, Exam_Result_Activity.class));
                break;
            }
            case R.id.layout_Attendence: {
                startActivity(new Intent(mContext, MonthlyAttendanceRegisterActivity.class));
                break;
            }

            case R.id.layout_ChangePassword: {
                startActivity(new Intent(mContext, Change_password_dashboard_Activity.class));
                break;
            }
            // The id is called layout_Logout, but this tile opens the diary screen.
            case R.id.layout_Logout: {
                startActivity(new Intent(this, Diary.class));
                break;
            }

            case R.id.layout_gallary: {

                startActivity(new Intent(this, GallaryView.class));

                break;
            }

            case R.id.layout_dropBox: {

                startActivity(new Intent(this, DropBox.class));
                break;
            }
            case R.id.layout_lecture: {

                startActivity(new Intent(this, HomeWorkListVideo.class));
                break;
            }
            case R.id.layout_online: {
                startActivity(new Intent(this, OnlineExam.class));
                break;
            }
            case R.id.layout_live: {
                startActivity(new Intent(this, InitAuthSDKActivity.class));
                break;
            }
            case R.id.layout_homework_list: {
                startActivity(new Intent(this, HomeWorkList.class));
                break;
            }
        }
    }


    /**
     * Checks the storage write permission first. When it is missing, this call only shows a toast
     * or asks for the permission with request code 2, and it does not start the download itself.
     */
    private void downloadFile(String url) {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            downloadFiles(url);
        }
    }

    /**
     * Every ACTION_DOWNLOAD_COMPLETE broadcast received while the screen is started closes the
     * progress dialog and offers "Open". "Open" uses the filePath that hasFile set earlier.
     */
    BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(Dash_Board_Activity.this);
            builder.setTitle("Downloaded");
            builder.setMessage("Downloading completed...");
            builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openFile();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(onDownloadComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The progress dialog is shown before the download is queued and is closed only by the
     * completion receiver. The file name is guessed from the URL the same way hasFile guesses it,
     * so the saved file lands at the path hasFile checks. For example, a URL ending in marks.pdf
     * is saved as Downloads/marks.pdf.
     */
    private void downloadFiles(String url) {
        showProgress();
        fileName = URLUtil.guessFileName(url, null, null);
        mimeType = getMimeType(url);
        Uri uri = Uri.parse(url);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download may use Wi-Fi or mobile data but not roaming, and the system notification
        // stays visible after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Downloading")
                .setDescription("Downloading " + fileName)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setMimeType(mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);
    }

    /**
     * Takes the extension from the URL and maps it through MimeTypeMap. For example, a URL ending
     * in ".pdf" gives "pdf" and then "application/pdf". An unknown extension, or none at all,
     * returns null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Besides returning a result, this sets downloadPath and filePath, which the marksheet click
     * and openFile rely on. A missing URL or the literal text "null" returns false before any path
     * is built.
     */
    private boolean hasFile() {
        downloadPath = sessionManager.getValueSesion(SessionManager.Marksheet);
        if (downloadPath == null || downloadPath.equals("null"))
            return false;

        File localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        filePath = localPath.getPath() + File.separator + URLUtil.guessFileName(downloadPath, null, null);

        return new File(filePath).exists();
    }

    private void openFile() {

        // The FileProvider authority string must match a provider declared for the app, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.evrito.sonyAcademy.activity", new File(filePath));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(uri, getMimeType(downloadPath));
        // The read grant lets the viewer app open the content URI. Without it, the viewer could
        // not read the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no installed app can show this MIME type, the exception is caught and nothing is
        // shown to the user.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no Activity to handle this kind of files
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays until dismissProgress runs: from the download
     * receiver, or from the session list callbacks.
     */
    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) progress.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(onDownloadComplete);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new VersionChecker().execute();
    }

    // Reads the published version from the Play Store page and logs out when it differs
    public class VersionChecker extends AsyncTask<String, org.jsoup.nodes.Document, org.jsoup.nodes.Document> {
        /**
         * A new VersionChecker is created for each execute, so this field starts as null and stays
         * null when the fetch fails.
         */
        private org.jsoup.nodes.Document document;

        @Override
        protected org.jsoup.nodes.Document doInBackground(String... params) {

            try {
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
        protected void onPostExecute(org.jsoup.nodes.Document aVoid) {
            super.onPostExecute(aVoid);

            if (aVoid != null) {
                Elements element = aVoid.body().getElementsByClass("IxB2fe").select(".hAyfc");
                String newVersion = element.get(3).child(1).child(0).child(0).ownText();


                Log.i("", "newVersion===" + newVersion);
                // Any text other than the fixed version literal, including an empty string, shows
                // a toast and logs the user out.
                if (!"4.10.27".equals(newVersion)) {
                    Toast.makeText(mContext, "new version", Toast.LENGTH_SHORT).show();
                    sessionManager.logoutUser(Dash_Board_Activity.this);
                }
            }
        }
    }

    /**
     * Shows the progress dialog, then posts a SessionList SOAP call for the stored MasterId. It
     * runs when the session button is tapped.
     */
    private void getSessionList() {
        showProgress();
        String SOAPXML = "" +
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SessionList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "    </SessionList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d("", "getSessionList: " + SOAPXML);
        final OkHttpClient client = new OkHttpClient();
        final RequestBody requestBody = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, SOAPXML);
        // This request goes to a fixed endpoint written inline, not to Network.BASE_URL_STUDENT as
        // saveToken does.
        final Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(requestBody)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks close the progress dialog, so a failed call does not leave the
                // blocking dialog on screen.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                DocumentBuilderFactory dbf;
                DocumentBuilder db;
                try {
                    Document doc = null;
                    dbf = DocumentBuilderFactory.newInstance();
                    db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("SessionListResult").getLength() + "");
                    // Parsing is handed to parseResult, which switches to the UI thread. If doc is
                    // null, the log line above throws first and parseResult is never reached.
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Moves the work onto the UI thread because it builds and shows dialogs. sessionArray
            // is kept on the Runnable only between the loop steps.
            private void parseResult(final Document data) {
                Dash_Board_Activity.this.runOnUiThread(new Runnable() {
                    JSONArray sessionArray;

                    @Override
                    public void run() {
                        try {
                            // Each SessionListResult element holds JSON text. There is usually
                            // one, but one dialog is built for every element found.
                            for (int i = 0; i < data.getElementsByTagName("SessionListResult").getLength(); i++) {
                                String jsonResult = data.getElementsByTagName("SessionListResult")
                                        .item(i)
                                        .getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("SessionList")) {
                                    sessionArray = jsonObject.getJSONArray("SessionList");
                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(Dash_Board_Activity.this, android.R.layout.select_dialog_singlechoice);

                                    // The id array runs parallel to the adapter rows. For example,
                                    // if entry 0 is {"SessionYear":"S1","id":5}, row 0 shows "S1"
                                    // and id[0] is 5, so picking row 0 stores SessionId "5" and
                                    // SessionYear "S1".
                                    final int[] id = new int[sessionArray.length()];
                                    for (int j = 0; j < sessionArray.length(); j++) {
                                        // A missing SessionYear or id key throws a JSONException.
                                        // That goes to the catch below, so no dialog is shown and
                                        // the progress dialog stays open.
                                        arrayAdapter.add(sessionArray.getJSONObject(j).getString("SessionYear"));
                                        id[j] = sessionArray.getJSONObject(j).getInt("id");
                                    }

                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Dash_Board_Activity.this);
                                    alertDialog.setIcon(R.drawable.logo);
                                    alertDialog.setTitle("Select session:-");
                                    alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String sessionYear = arrayAdapter.getItem(which);
                                            session.setText(sessionYear);
                                            // The id is stored as a string under "SessionId", and
                                            // the year under SessionManager.SessionYear. The label
                                            // was already updated on the line above.
                                            sessionManager.setValueSession("SessionId", id[which] + "");
                                            sessionManager.setValueSession(SessionManager.SessionYear, sessionYear);
                                        }
                                    });
                                    alertDialog.show();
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
}
