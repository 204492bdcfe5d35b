/*
 * Shows one student's marks for an exam chosen from a list. onCreate sets up the toolbar. initView
 * fills a student card from session values, prepares the RecyclerView and, if the network is
 * available, asks the SOAP ExamName operation for the exams of the stored MasterId and SessionId.
 * parseResult turns the JSON inside ExamNameResult into ExamNamePojo items. setSpinnAdapter shows
 * them after a "Select Exam" placeholder, and picking a real exam calls getExamResult. Its reply
 * becomes ExamResultPojo rows for ExamResultAdapter in parseExamResult. Every reply is parsed on
 * OkHttp's thread, and view updates are posted with runOnUiThread.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ExamResultAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.ExamNamePojo;
import com.evrito.sonyAcademy.pojo.ExamResultPojo;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Exam_Result_Activity extends AppCompatActivity {


    /**
     * Rebuilt on each ExamName reply; entry i matches spinner position i + 1, because position 0
     * is the placeholder.
     */
    ArrayList<ExamNamePojo> mExamNameList;
    /**
     * Replaced with a fresh list on each ExamResult reply, so rows from a previously chosen exam
     * are never mixed in.
     */
    ArrayList<ExamResultPojo> mExamResultList;
    RecyclerView recycleView_ExamResult;
    private static final String TAG = "Exam_Result_Activity";
    /**
     * Most recent dialog from showProgress; null before the first request, hence the check in
     * dismissProgress.
     */
    private ProgressDialog progress = null;
    Network network;
    SessionManager sessionManager;
    Context mContext;
    Toolbar toolbar;
    TextView toolbar_title;
    Spinner spinExam;
    public TextView tvTotalMarks;
    public TextView tvSubject;
    public TextView tvTotalTxt;
    public TextView tvObtainTxt;
    /**
     * Empty while the placeholder is selected, otherwise the ExamId of the chosen exam.
     */
    String ExamId = "";
    public TextView tvGrandTotalTxt;
    TextView student_info, note;
    CircleImageView img_Default_student;
    /**
     * Public and static so EmployeeList can build its SOAP bodies with the same text/xml type.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam__result_);
        // The activity itself serves as context for the dialogs, Glide, the spinner adapter and
        // the result adapter.
        mContext = Exam_Result_Activity.this;
        sessionManager = new SessionManager(mContext);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Exam Result");
        setSupportActionBar(toolbar);
        // Only valid after setSupportActionBar, which installs the toolbar that
        // getSupportActionBar returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        TextView toolbar_schoolName = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_schoolName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_schoolName.setVisibility(View.VISIBLE);
        toolbar_schoolName.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_schoolName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        // Shared Network instance, asked before each request whether a connection exists.
        network = Network.getInstance(this);
        initView();

    }

    private void initView() {
        spinExam = findViewById(R.id.spinStudent);
        tvTotalMarks = findViewById(R.id.tvTotalMarks);
        tvSubject = findViewById(R.id.tvSubject);
        tvTotalTxt = findViewById(R.id.tvTotalTxt);
        tvObtainTxt = findViewById(R.id.tvObtainTxt);
        student_info = findViewById(R.id.title);
        note = findViewById(R.id.note);
        View v = findViewById(R.id.view);
        // Tapping this view expands or collapses the note text.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMaxLines exists only from JELLY_BEAN on, so older devices cannot read the
                // current state and the note is simply expanded to 5 lines. Newer ones toggle: 5
                // lines become 1, and any other count becomes 5.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    if (note.getMaxLines() != 5) {
                        note.setMaxLines(5);
                    } else {
                        note.setMaxLines(1);
                    }
                else {
                    note.setMaxLines(5);
                }
            }
        });

        img_Default_student = findViewById(R.id.img_Default);
        // An empty PhotoPath shows the bundled default picture; any other value is handed to Glide
        // as the image source.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext)
                    .load(R.drawable.defalut_user)
                    .into(img_Default_student);
        } else {
            Glide.with(mContext)
                    .load(sessionManager.getValueSesion("PhotoPath"))
                    .into(img_Default_student);

        }
        // The match is exact and case-sensitive: only "FEMALE" gives "<StuName>\nD/O
        // <FatherName>\nReg. No. <SrNo>". Any other value, including "Female", gives the S/O form.
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        } else {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));

        }


        tvTotalMarks.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvSubject.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvTotalTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvObtainTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        // Setup the exam result list
        recycleView_ExamResult = findViewById(R.id.recycleView_ExamResult);
        recycleView_ExamResult.setLayoutManager(new LinearLayoutManager(this));
        // The list is told its own size does not depend on its items, so adapter changes do not
        // trigger a re-measure of the RecyclerView.
        recycleView_ExamResult.setHasFixedSize(true);
        recycleView_ExamResult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Check internet is available
        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");

        } else {
            showProgress();
            // The ExamName operation gets the student's MasterId as Id and the stored SessionId,
            // inserted as element text.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <ExamName xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>"+sessionManager.getValueSesion("MasterId")+"</Id>\n" +
                    "      <SessionId>"+sessionManager.getValueSesion("SessionId")+"</SessionId>\n" +
                    "      \n" +
                    "    </ExamName>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
            Request request = new Request.Builder()
                    .url("https://app.school-portal.example/SchoolApp.asmx")
                    .post(body)
                    .addHeader("Content-Type", "text/xml")
                    .build();
            // Callbacks run on an OkHttp worker thread, which is why parseResult posts its view
            // work to the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call only closes the dialog and logs the message; the spinner is
                    // left without exams.
                    dismissProgress();
                    Log.w("failure Response", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dismissProgress();
                    // The body can be consumed once, so it is kept in this string for logging and
                    // parsing.
                    final String mMessage = response.body().string();
                    Log.d("mMessage>>", mMessage);
                    try {
                        DocumentBuilderFactory dbf;
                        dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = null;
                        try {
                            db = dbf.newDocumentBuilder();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                        // Never resolve external entities from the response
                        db.setEntityResolver(new EntityResolver() {
                            @Override
                            public InputSource resolveEntity(String publicId, String systemId) {
                                return new InputSource(new StringReader(""));
                            }
                        });
                        Document doc = null;
                        try {
                            doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        } catch (SAXException e) {
                            e.printStackTrace();
                        }
                        Log.d("######", "" + doc.getElementsByTagName("ExamNameResult").getLength());

                        // The document is handed on, and from here all further work happens on the
                        // UI thread.
                        parseResult(doc);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void parseResult(final Document doc) {
        // The spinner adapter is set inside this block, and views may only be changed on the main
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each ExamNameResult element carries a JSON string; usually there is one, and
                    // each further match rebuilds the list and the spinner again.
                    for (int i = 0; i < doc.getElementsByTagName("ExamNameResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("ExamNameResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        // Every array entry must have string-readable ExamId and ExamName; a
                        // missing key throws JSONException, the outer catch stops the loop, and
                        // the spinner is not filled.
                        if (jsonObject.has("ExamName")) {
                            mExamNameList = new ArrayList<>();
                            JSONArray jsonResultArray = jsonObject.getJSONArray("ExamName");
                            for (int j = 0; j < jsonResultArray.length(); j++) {
                                JSONObject mResultObject = jsonResultArray.getJSONObject(j);
                                mExamNameList.add(new ExamNamePojo(mResultObject.getString("ExamId"), mResultObject.getString("ExamName")));
                            }
                            dismissProgress();
                            // Passing the freshly built list keeps the listener's index arithmetic
                            // tied to exactly the items shown in the spinner.
                            setSpinnAdapter(mExamNameList);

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

    private void setSpinnAdapter(final ArrayList<ExamNamePojo> mExamNameList) {
        ArrayList<String> examName = new ArrayList<>();
        // The placeholder sits at index 0, shifting every exam one position down compared with
        // mExamNameList.
        examName.add("Select Exam");
        for (int i = 0; i < mExamNameList.size(); i++) {
            examName.add(mExamNameList.get(i).ExamName);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, examName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter makes the spinner report position 0 once it is laid out, which runs
        // the placeholder branch below and resets the result area.
        spinExam.setAdapter(dataAdapter);
        /**
         * Spinner Item Selected Listener
         */
        spinExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String ExamName = parent.getItemAtPosition(position).toString();
                Log.d(TAG, "onItemSelected: " + ExamName);
                // The placeholder is recognised by its text, not by position 0.
                if (!ExamName.equals("Select Exam")) {
                    // Undoes the placeholder shift: choosing position 3 reads mExamNameList index
                    // 2, the third exam returned by the service.
                    ExamId = mExamNameList.get(position - 1).ExamId;
                    Log.d(TAG, "onItemSelected: " + ExamId);
                    getExamResult(ExamId);
                } else {
                    // Back on the placeholder, the results are hidden and the total label returns
                    // to its plain caption, but the old adapter stays attached.
                    ExamId = "";
                    recycleView_ExamResult.setVisibility(View.INVISIBLE);
                    tvTotalMarks.setText("TOTAL MARKS:");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getExamResult(String ExamId) {
        // Same connectivity rule as the first request: with no network only the dialog appears and
        // the list is not touched.
        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");

        }else {
            showProgress();
            // Same identity fields as the ExamName call, plus the chosen ExamId, sent to the
            // ExamResult operation.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <ExamResult xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>"+sessionManager.getValueSesion("MasterId")+"</Id>\n" +
                    "      <SessionId>"+sessionManager.getValueSesion("SessionId")+"</SessionId>\n" +
                    "      <ExamId>"+ExamId+"</ExamId>\n" +
                    "      \n" +
                    "    </ExamResult>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
            Request request = new Request.Builder()
                    .url("https://app.school-portal.example/SchoolApp.asmx")
                    .post(body)
                    .addHeader("Content-Type", "text/xml")
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the dialog closes and the previous list, if any, stays visible as
                    // it was.
                    dismissProgress();
                    Log.w("failure Response", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The dialog is closed as soon as any reply arrives, before parsing; the later
                    // dismissProgress calls act on the same dialog.
                    dismissProgress();
                    final String mMessage = response.body().string();
                    Log.d("mMessage>>", mMessage);
                    try {
                        DocumentBuilderFactory dbf;
                        dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = null;
                        try {
                            db = dbf.newDocumentBuilder();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                        // Never resolve external entities from the response
                        db.setEntityResolver(new EntityResolver() {
                            @Override
                            public InputSource resolveEntity(String publicId, String systemId) {
                                return new InputSource(new StringReader(""));
                            }
                        });
                        Document doc = null;
                        try {
                            doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        } catch (SAXException e) {
                            e.printStackTrace();
                        }
                        Log.d("######", "" + doc.getElementsByTagName("ExamResultResult").getLength());

                        // Parsing ends here on the worker thread; parseExamResult does the view
                        // updates on the UI thread.
                        parseExamResult(doc);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void parseExamResult(final Document doc) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each ExamResultResult element carries one JSON string; a later match
                    // replaces the list and adapter built from an earlier one.
                    for (int i = 0; i < doc.getElementsByTagName("ExamResultResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("ExamResultResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("ExamResult")) {
                            mExamResultList = new ArrayList<>();
                            JSONArray jsonResultArray = jsonObject.getJSONArray("ExamResult");
                            for (int j = 0; j < jsonResultArray.length(); j++) {
                                JSONObject mResultObject = jsonResultArray.getJSONObject(j);
                                // Seven keys are read per subject and passed in this order:
                                // ExamName, SubjectName, Marks, Obtain, Practical, ObtPractical,
                                // SRank. getString turns numbers into text, and a missing key
                                // throws, so the whole reply is dropped by the catch below.
                                mExamResultList.add(new ExamResultPojo(mResultObject.getString("ExamName"),
                                        mResultObject.getString("SubjectName"),
                                        mResultObject.getString("Marks"),
                                        mResultObject.getString("Obtain"),
                                        mResultObject.getString("Practical"),
                                        mResultObject.getString("ObtPractical"),
                                        mResultObject.getString("SRank")

                                ));
                            }
                            dismissProgress();
                            // Makes the list visible again, since choosing the placeholder hides
                            // it.
                            recycleView_ExamResult.setVisibility(View.VISIBLE);
                            // A new adapter is built for each reply rather than updating the old
                            // one, so the displayed rows always match mExamResultList.
                            ExamResultAdapter examResultAdapter = new ExamResultAdapter(mContext, mExamResultList);
                            recycleView_ExamResult.setAdapter(examResultAdapter);
                            examResultAdapter.notifyDataSetChanged();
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts as back; every other item is also reported as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return true;
        }
    }

    private void showProgress() {
        // A new dialog each call replaces the field; it cannot be cancelled by the user, so it
        // stays until dismissProgress runs from a reply or failure.
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        // Guards against calls made before any dialog exists.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
