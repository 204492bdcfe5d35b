/*
 * Shows a student's marksheet using identity values stored in SessionManager. onCreate sets up the
 * toolbar and calls initView. initView binds the views, fills the header from the session, and,
 * when a connection is available, posts a SOAP request without waiting for it. The OkHttp callback
 * runs on a background thread and parses the reply into a DOM Document. parseResult then moves to
 * the UI thread to read the JSON held inside each MarksheetResult element, fill the summary and
 * per-exam views, and bind the RecyclerView adapter. A blocking progress dialog is shown before
 * the request and dismissed on failure or response.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.PathshalaMarksheetAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.MarksheetListpojo;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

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

public class MarksheetActivity extends AppCompatActivity {
    Context context;
    Network network;
    /**
     * Stays null until showProgress runs, which is why dismissProgress checks for null before
     * dismissing.
     */
    private ProgressDialog progress = null;
    SessionManager sessionManager;
    /**
     * Content type of the SOAP body built in initView; the same value is also set as an explicit
     * header on the request.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    Toolbar toolbar;
    TextView toolbar_title;
    TextView tvAnnual, SecondTest, Halfyearly, Firsttest, Subjectname, ThirdTest, Total, tvAnnualTxt;
    TextView tv2ndTst, tv3rdTst, tvHalfYear, tvIstTst,
            tvGrand_1TestObtain, tvPercentage, tvTotal;
    RecyclerView marksheetrecyclerview;
    CircleImageView img_Default_student;
    TextView student_info;
    LinearLayout Linear1;
    ArrayList<MarksheetListpojo> mArrayList;
    PathshalaMarksheetAdapter marksheetAdapter;
    /**
     * Summary values from the first object of the reply's Marksheet array, kept as strings;
     * parseResult replaces a blank or "null" value with "0" so Double.parseDouble can read it.
     */
    String TotalMarks = "", Totalobt = "", Presentage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marksheet);
        // The activity is kept as the Context for Glide, dialogs, the adapter and the progress
        // dialog, including from inside callbacks.
        context = this;
        network = Network.getInstance(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Marksheet");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById here relies on the marksheet layout
     * being inflated.
     */
    private void initView() {

        sessionManager = new SessionManager(context);
        tvTotal = findViewById(R.id.tvTotal);
        Linear1 = findViewById(R.id.Linear1);
        tvAnnual = findViewById(R.id.tvAnnual);
        tv3rdTst = findViewById(R.id.tv3rdTst);
        tvHalfYear = findViewById(R.id.tvHalfYear);
        tv2ndTst = findViewById(R.id.tv2ndTst);
        tvIstTst = findViewById(R.id.tvIstTst);
        tvPercentage = findViewById(R.id.tvPercentage);
        tvGrand_1TestObtain = findViewById(R.id.tvGrand_1TestObtain);

        Subjectname = findViewById(R.id.Subjectname);
        SecondTest = findViewById(R.id.SecondTest);
        Firsttest = findViewById(R.id.Firsttest);
        Halfyearly = findViewById(R.id.Halfyearly);
        ThirdTest = findViewById(R.id.ThirdTest);
        tvAnnualTxt = findViewById(R.id.tvAnnualTxt);
        Total = findViewById(R.id.Total);
        student_info = findViewById(R.id.institute_name);

        img_Default_student = findViewById(R.id.img_Default_student1);


        Subjectname.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        Firsttest.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        SecondTest.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        Halfyearly.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        ThirdTest.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvAnnualTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        Total.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvGrand_1TestObtain.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvPercentage.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));


        // An empty PhotoPath in the session falls back to the bundled default avatar; any other
        // value is handed to Glide as the image source.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(context).load(R.drawable.defalut_user)
                    .into(img_Default_student);
        } else {
            Glide.with(context)
                    .load(sessionManager.getValueSesion("PhotoPath"))
                    .into(img_Default_student);
        }

        // Only the exact uppercase string "FEMALE" selects the D/O line; any other value,
        // including a different case or an empty string, shows S/O.
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\n" + "D/O " + sessionManager.getValueSesion("FatherName") + "\n" + "Reg. No. " + sessionManager.getValueSesion("SrNo"));

        } else {

            student_info.setText(sessionManager.getValueSesion("StuName") + "\n" + "S/O " + sessionManager.getValueSesion("FatherName") + "\n" + "Reg. No. " + sessionManager.getValueSesion("SrNo"));
        }

        student_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});



        // Fixed size and a vertical divider suit a list whose items are only replaced when the
        // adapter is set in parseResult.
        marksheetrecyclerview = findViewById(R.id.marksheetrecyclerview);
        marksheetrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        marksheetrecyclerview.setHasFixedSize(true);
        marksheetrecyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));


        // When offline, only a dialog is shown: no progress dialog is opened and no request is
        // sent, so the mark views keep their layout defaults.
        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(context, "You have No Internet Connection. Please Connect to Internet and  Try Again.");

        } else {

            // Shown before the request so the user cannot interact until onFailure or onResponse
            // dismisses it.
            showProgress();

            // MasterId and SessionId come from the session and are placed into the envelope
            // exactly as stored, with no XML escaping.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <Marksheet xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                    "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                    "      \n" +
                    "    </Marksheet>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
            final Request request = new Request.Builder().url("https://app.school-service.example/SchoolApp.asmx").post(body)
                    .addHeader("Content-Type", "text/xml").build();
            Call call = client.newCall(request);
            // enqueue returns at once; both callback methods run on an OkHttp worker thread, not
            // the main thread.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // A network failure only dismisses the dialog and logs, so the screen stays at
                    // its initial state with no message to the user.
                    dismissProgress();
                    Log.w("failure Response", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    dismissProgress();

                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only once.
                    String mMessage = response.body().string();

                    Log.d("mMessage>>", mMessage);

                    Document document = null;
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // Reject DOCTYPE declarations so no external entities are resolved
                        try {
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                        DocumentBuilder builder = null;
                        try {
                            builder = factory.newDocumentBuilder();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                        try {
                            // The reply text is turned back into bytes with the platform default
                            // charset before the DOM parser reads it.
                            document = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        } catch (SAXException e) {
                            e.printStackTrace();
                        }

                        // The count of MarksheetResult elements is logged before parsing, as a
                        // quick check on the reply's shape.
                        Log.d("######", "" + document.getElementsByTagName("MarksheetResult").getLength());
                        parseResult(document);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Views may only be touched on the main thread, so all JSON parsing and view updates are
     * posted through runOnUiThread. The doc parameter is final so the Runnable can capture it.
     */
    private void parseResult(final Document doc) {

        mArrayList = new ArrayList<MarksheetListpojo>();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Each MarksheetResult element's text content is itself a JSON string. Several
                    // elements would each overwrite the same views and the adapter in turn.
                    for (int i = 0; i < doc.getElementsByTagName("MarksheetResult").getLength(); i++) {

                        String jsonResult = doc.getElementsByTagName("MarksheetResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);

                        JSONObject jsonObject = new JSONObject(jsonResult);
                        // The reply holds either an ExamResult array, which fills the screen, or a
                        // result key, which is only logged. The ExamResult branch also expects a
                        // Marksheet array whose first object holds the totals.
                        if (jsonObject.has("ExamResult")) {

                            JSONArray marksheetArray = jsonObject.getJSONArray("Marksheet");
                            JSONObject summary = marksheetArray.getJSONObject(0);

                            // getString returns "null" for a JSON null, which is why that literal
                            // is checked alongside a blank value.
                            if (!summary.getString("TotalMarks").trim().equals("") && !summary.getString("TotalMarks").equals("null")) {
                                TotalMarks = summary.getString("TotalMarks");
                            } else {
                                TotalMarks = "0";
                            }
                            if (!summary.getString("Totalobt").trim().equals("") && !summary.getString("Totalobt").equals("null")) {
                                Totalobt = summary.getString("Totalobt");
                            } else {
                                Totalobt = "0";
                            }
                            if (!summary.getString("Presentage").trim().equals("") && !summary.getString("Presentage").equals("null")) {
                                Presentage = summary.getString("Presentage");
                            } else {
                                Presentage = "0";
                            }

                            // DecimalFormat("#") drops decimals with half-even rounding; for
                            // example Totalobt "412.0" and TotalMarks "500" show as "Total Marks:-
                            // 412 / 500", and 452.5 would show as 452.
                            tvGrand_1TestObtain.setText("Total Marks:- " + new DecimalFormat("#").format(Double.parseDouble(Totalobt)) + " / " + new DecimalFormat("#").format(Double.parseDouble(TotalMarks)));
                            // The percentage is shown as sent, with no formatting beyond the
                            // appended percent sign.
                            tvPercentage.setText("Percentage:- " + Presentage + "%");

                            // Replaces the list created before runOnUiThread, so the adapter only
                            // ever sees entries from the current ExamResult array.
                            mArrayList = new ArrayList<>();

                            ArrayList<String> subjectNameList = new ArrayList<>();
                            ArrayList<String> examNameList = new ArrayList<>();

                            JSONArray jsonArray = jsonObject.getJSONArray("ExamResult");
                            JSONObject jsonObject1;
                            // One entry per subject and exam pair is expected, so the same subject
                            // and exam names repeat across entries.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                jsonObject1 = jsonArray.getJSONObject(j);
                                subjectNameList.add(jsonObject1.getString("SubjectName"));
                                examNameList.add(jsonObject1.getString("ExamName"));
                            }
                            // Remove duplicate subject and exam names
                            HashSet<String> subjectSet = new HashSet<>();
                            HashSet<String> examSet = new HashSet<>();
                            subjectSet.addAll(subjectNameList);
                            subjectNameList.clear();
                            // Copying back from a HashSet loses the reply's order, so the adapter
                            // receives distinct subject and exam names in no fixed order.
                            subjectNameList.addAll(subjectSet);
                            examSet.addAll(examNameList);
                            examNameList.clear();
                            examNameList.addAll(examSet);
                            Log.d("subjectNameList", subjectNameList.size() + "");
                            Log.d("examNameList", examNameList.size() + "");


                            // Each exam and subject row becomes one MarksheetListpojo, and every
                            // field is read as a string. A missing key throws a JSONException,
                            // which ends all further parsing in the catch below.
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject result = jsonArray.getJSONObject(k);
                                mArrayList.add(new MarksheetListpojo(result.getString("ExamName"), result.getString("SubjectName"), result.getString("Marks"), result.getString("Obtain"), result.getString("Practical"), result.getString("ObtPractical")));
                            }

                            // Several entries share an exam name, one per subject, so each summary
                            // view ends up holding the Marks of the last matching entry. Each name
                            // check is an exact, case-sensitive match: numbered tests accept two
                            // spellings, while HALF YEARLY and ANNUAL are trimmed first.
                            for (int j = 0; j < mArrayList.size(); j++) {
                                Log.d("subjectName", mArrayList.get(j).SubjectName);
                                Log.d("examName", mArrayList.get(j).ExamName);
                                if (mArrayList.get(j).ExamName.equals("1ST TEST") || mArrayList.get(j).ExamName.equals("FIRST TEST")) {
                                    tvIstTst.setText(mArrayList.get(j).Marks);
                                    if (!mArrayList.get(j).Marks.trim().equals("")) {
                                        // The parsed value is not stored, but a non-integer mark
                                        // such as "12.5" throws here and jumps to the catch,
                                        // leaving the total and the list unset.
                                        Integer.parseInt(mArrayList.get(j).Marks);
                                    }
                                }
                                if (mArrayList.get(j).ExamName.equals("2ND TEST") || mArrayList.get(j).ExamName.equals("SECOND TEST")) {
                                    tv2ndTst.setText(mArrayList.get(j).Marks);
                                    if (!mArrayList.get(j).Marks.trim().equals("")) {
                                        Integer.parseInt(mArrayList.get(j).Marks);
                                    }
                                }
                                if (mArrayList.get(j).ExamName.equals("3RD TEST") || mArrayList.get(j).ExamName.equals("THIRD TEST")) {
                                    tv3rdTst.setText(mArrayList.get(j).Marks);
                                    if (!mArrayList.get(j).Marks.trim().equals("")) {
                                        Integer.parseInt(mArrayList.get(j).Marks);
                                    }
                                }
                                if (mArrayList.get(j).ExamName.trim().equals("HALF YEARLY")) {
                                    tvHalfYear.setText(mArrayList.get(j).Marks);
                                    if (!mArrayList.get(j).Marks.trim().equals("")) {
                                        Integer.parseInt(mArrayList.get(j).Marks);
                                    }
                                }
                                if (mArrayList.get(j).ExamName.trim().equals("ANNUAL")) {
                                    tvAnnual.setText(mArrayList.get(j).Marks);
                                    if (!mArrayList.get(j).Marks.trim().equals("")) {
                                        Integer.parseInt(mArrayList.get(j).Marks);
                                    }
                                }


                            }

                            // The total adds whatever integers the five exam views now show and
                            // skips any view left empty; for example, a first test of "25" and a
                            // second test of "30", with the other views empty, gives a total of
                            // 55.
                            int sumOfAll = 0;
                            if (!tvIstTst.getText().toString().equals("")) {
                                int sum = Integer.parseInt(tvIstTst.getText().toString());
                                sumOfAll = sumOfAll + sum;
                            }
                            if (!tv2ndTst.getText().toString().equals("")) {
                                int sum = Integer.parseInt(tv2ndTst.getText().toString());
                                sumOfAll = sumOfAll + sum;
                            }
                            if (!tv3rdTst.getText().toString().equals("")) {
                                int sum = Integer.parseInt(tv3rdTst.getText().toString());
                                sumOfAll = sumOfAll + sum;
                            }
                            if (!tvHalfYear.getText().toString().equals("")) {
                                int sum = Integer.parseInt(tvHalfYear.getText().toString());
                                sumOfAll = sumOfAll + sum;
                            }
                            if (!tvAnnual.getText().toString().equals("")) {
                                int sum = Integer.parseInt(tvAnnual.getText().toString());
                                sumOfAll = sumOfAll + sum;
                            }
                            // sumOfAll is already an int, so the "#" format only turns it into
                            // text, such as 55 into "55".
                            tvTotal.setText("" + new DecimalFormat("#").format(sumOfAll));


                            // The adapter gets the full row list plus the distinct subject and
                            // exam names, which it can use to lay out a subject-by-exam grid.
                            marksheetAdapter = new PathshalaMarksheetAdapter(context, mArrayList, subjectNameList, examNameList);
                            marksheetrecyclerview.setAdapter(marksheetAdapter);

                            // The dialog was already dismissed in onResponse; calling dismiss
                            // again here is harmless because progress is still non-null.
                            dismissProgress();
                        } else if (jsonObject.has("result")) {
                            Log.d("result", "result");
                            dismissProgress();
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or number error stops parsing at that point, so views already
                    // filled stay as they are, and the adapter is set only if the whole branch
                    // completes.
                    e.printStackTrace();
                }


            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back button. True is returned for every item, so
        // no other menu handling runs.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Each call creates a new dialog and overwrites the field. Making it non-cancelable stops the
     * user from dismissing it while the request is in flight.
     */
    private void showProgress() {
        progress = new ProgressDialog(context);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * This is also called from the OkHttp callbacks, so it runs off the main thread in those
     * cases.
     */
    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }
}
