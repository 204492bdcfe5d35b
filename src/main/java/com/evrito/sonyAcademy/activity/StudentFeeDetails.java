/*
 * Shows one student's fee ledger: the student id arrives as an Intent extra, a SOAP FeesLedger
 * request is posted with OkHttp, and the reply is parsed into a DOM Document on OkHttp's worker
 * thread. The JSON text inside each FeesLedgerResult element is then handled on the UI thread,
 * where FeesDetail rows fill one RecyclerView and DepositDetails rows fill the other. The fields
 * totalFees and totalPaid are shared between those two passes, so the pending figure depends on
 * both having run. A progress dialog is shown before the request and dismissed on failure, on any
 * response, and again when fee details are found.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.DepositefeedetailsAdapter;
import com.evrito.sonyAcademy.adapter.FeedetailsAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.Depositefeedetailslistpojo;
import com.evrito.sonyAcademy.pojo.Feedetailslistpojo;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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
import org.xml.sax.SAXException;

public class StudentFeeDetails extends AppCompatActivity {
    /**
     * Content type given to the SOAP request body; the same value is also sent as an explicit
     * Content-Type header when the request is built.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    Context mContext;
    ArrayList<Feedetailslistpojo> feesDetalisList;
    ArrayList<Depositefeedetailslistpojo> depositDetailList;
    RecyclerView feedetailsrecyclerview, depositefeedetailsrecyclerview;
    FeedetailsAdapter feedetailsAdapter;
    DepositefeedetailsAdapter depositefeedetailsAdapter;
    TextView feedetailsfeeAmount, feedetailsfeetype, txtFeesRName, tvFessTotal, tvFeeDetails, txtDeposit, student_info, txtDate, txtRNo, txtR_Amt, tvTotalPaid, tvTotalFees, tvTotalRemain;
    private ProgressDialog progress = null;
    /**
     * totalFees and totalPaid are only ever added to in parseResult and never reset there, so they
     * sum across every FeesLedgerResult element in a reply.
     */
    double totalFees = 0.0, totalPaid = 0.0, totalRemain = 0.0;
    Network network;
    SessionManager sessionManager;
    Toolbar toolbar;
    CircleImageView img_Default_student;
    TextView toolbar_title, textViewserielno, textViewserielname, textViewserielfathername, textViewserielclassname;
    /**
     * Student id as text, taken from the int extra "Sid"; it goes both into the request envelope
     * and into the header label.
     */
    private String Sid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);
        // getIntExtra falls back to 0, so a launch without the extra yields the string "0".
        Sid = String.valueOf(getIntent().getIntExtra("Sid", 0));
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Fees Ledger ");
        setSupportActionBar(toolbar);
        // The action bar exists once setSupportActionBar has installed the toolbar; the home arrow
        // it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        // mContext must be set before initView, which passes it to SessionManager, Glide, the
        // dialogs and the adapters.
        mContext = this;
        initView();
    }

    private void initView() {
        network = Network.getInstance(this);
        sessionManager = new SessionManager(mContext);
        student_info = findViewById(R.id.title);
        txtDate = findViewById(R.id.txtDate);
        tvFessTotal = findViewById(R.id.tvFessTotal);
        tvTotalFees = findViewById(R.id.tvTotalFees);
        tvTotalRemain = findViewById(R.id.tvTotalRemain);
        tvTotalPaid = findViewById(R.id.tvTotalPaid);
        txtFeesRName = findViewById(R.id.txtFeesRName);
        txtR_Amt = findViewById(R.id.txtR_Amt);
        txtRNo = findViewById(R.id.txtRNo);
        txtDeposit = findViewById(R.id.txtDeposit);
        feedetailsfeeAmount = findViewById(R.id.feedetailsfeeAmount);
        feedetailsfeetype = findViewById(R.id.feedetailsfeetype);
        tvFeeDetails = findViewById(R.id.tvFeeDetails);
        img_Default_student = findViewById(R.id.img_Default);

        student_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        txtDeposit.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        txtRNo.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvFeeDetails.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        feedetailsfeetype.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        feedetailsfeeAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        txtR_Amt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        txtFeesRName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        txtDate.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFessTotal.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        feedetailsrecyclerview = findViewById(R.id.feedetailsrecyclerview);
        depositefeedetailsrecyclerview = findViewById(R.id.depositefeedetailsrecyclerview);

        textViewserielno = findViewById(R.id.textViewserielno);
        textViewserielname = findViewById(R.id.textViewserielname);
        textViewserielfathername = findViewById(R.id.textViewserielfathername);
        textViewserielclassname = findViewById(R.id.textViewserielclassname);

        // These four rows come from stored session values, while the student_info label below is
        // built from Intent extras, so the two can describe different students.
        textViewserielno.setText(sessionManager.getValueSesion("SID"));
        textViewserielname.setText(sessionManager.getValueSesion("StuName"));
        textViewserielfathername.setText(sessionManager.getValueSesion("FatherName"));
        textViewserielclassname.setText(sessionManager.getValueSesion("Class"));

        depositefeedetailsrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        depositefeedetailsrecyclerview.setHasFixedSize(true);
        depositefeedetailsrecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off so this list passes scroll gestures to its parent instead
        // of consuming them; the fee list below is set up the same way.
        depositefeedetailsrecyclerview.setNestedScrollingEnabled(false);

        feedetailsrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        feedetailsrecyclerview.setHasFixedSize(true);
        feedetailsrecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        feedetailsrecyclerview.setNestedScrollingEnabled(false);

        String value = getIntent().getStringExtra("image");

        // An empty "image" extra loads the bundled placeholder; otherwise the extra is appended to
        // the SchoolPath session value, e.g. SchoolPath "p/" and image "a.jpg" load "p/a.jpg".
        if (value.equals("")) {
            Glide.with(mContext).load(R.drawable.student).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("SchoolPath") + value).into(img_Default_student);
        }
        student_info.setText("SID : " + Sid + "\n" + getIntent().getStringExtra("name") + " / " + getIntent().getStringExtra("fname"));

        TextView tvSchoolName = toolbar.findViewById(R.id.toolbar_school_name);
        tvSchoolName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvSchoolName.setVisibility(View.VISIBLE);
        tvSchoolName.setText(sessionManager.getValueSesion("SchoolName"));
        // A LengthFilter caps the text at 35 characters; TextView applies filters when its text is
        // set.
        tvSchoolName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});

        // Without a connection only the dialog is shown: no progress dialog and no request, so
        // both lists stay empty.
        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
        } else {
            showProgress();
            // Id, SessionId and Sid are concatenated into the envelope without XML escaping, so
            // they are expected to be plain values without markup characters.
            String soapString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <FeesLedger xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                    "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                    "      <Sid>" + Sid + "</Sid>\n" +
                    "      \n" +
                    "    </FeesLedger>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            OkHttpClient client = new OkHttpClient();

            RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soapString);

            Request request = new Request.Builder()
                    .url("https://app.school-portal.example/AdminApp.asmx")
                    .post(body)
                    .addHeader("Content-Type", "text/xml")
                    .build();

            // enqueue returns at once and runs both callbacks on an OkHttp worker thread, which is
            // why all view updates are posted through runOnUiThread in parseResult.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissProgress();
                    Log.w("failure Response", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dismissProgress();
                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only this once.
                    String mMessage = response.body().string();
                    Log.d("mMessage>>", mMessage);

                    try {
                        // The factory is not namespace-aware, so getElementsByTagName matches tag
                        // names exactly as they are written in the reply.
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = null;

                        try {
                            db = dbf.newDocumentBuilder();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }

                        Document doc = null;
                        try {
                            // getBytes uses the platform default charset, UTF-8 on Android, to
                            // turn the reply back into bytes for the parser.
                            doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                        } catch (SAXException e) {
                            e.printStackTrace();
                        }
                        // Diagnostic log only; it counts MarksheetResult elements, while
                        // parseResult reads FeesLedgerResult.
                        Log.d("######", doc.getElementsByTagName("MarksheetResult").getLength() + "");
                        parseResult(doc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private void parseResult(final Document doc) {

        // Everything runs on the UI thread because it creates adapters and sets text; the Document
        // is only read here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both lists are rebuilt on every call, unlike the running totals, which are
                    // fields.
                    feesDetalisList = new ArrayList<>();
                    depositDetailList = new ArrayList<>();
                    // Local, so the discount starts at zero on every call, unlike totalFees and
                    // totalPaid.
                    double totalDiscount = 0;
                    for (int i = 0; i < doc.getElementsByTagName("FeesLedgerResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("FeesLedgerResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("FeesDetail")) {
                            dismissProgress();
                            JSONArray feesDetail = jsonObject.getJSONArray("FeesDetail");
                            for (int j = 0; j < feesDetail.length(); j++) {
                                JSONObject jsonObject1 = feesDetail.getJSONObject(j);
                                // Empty strings are skipped before parsing; text that is not a
                                // number throws NumberFormatException, which the outer catch
                                // takes, stopping the rest of the reply.
                                if (!jsonObject1.getString("T_Discount").equals("") && jsonObject1.getString("T_Discount") != null) {
                                    totalDiscount += Double.parseDouble(jsonObject1.getString("T_Discount"));

                                }
                                if (!jsonObject1.getString("Fees Amount").equals("") && jsonObject1.getString("Fees Amount") != null) {
                                    totalFees += Double.parseDouble(jsonObject1.getString("Fees Amount"));
                                }
                                // optDouble gives NaN for a missing or non-numeric value, and NaN
                                // > 0 is false, so only positive amounts become rows: "0" adds
                                // nothing and is hidden, "1500" adds 1500 and is listed.
                                if (jsonObject1.optDouble("Fees Amount") > 0) {
                                    feesDetalisList.add(new Feedetailslistpojo(
                                            jsonObject1.getString("Fee Type"),
                                            jsonObject1.getString("Fees Name"),
                                            jsonObject1.getString("Fees Amount"),
                                            jsonObject1.getString("T_Discount")
                                    ));
                                }
                            }

                            feedetailsAdapter = new FeedetailsAdapter(mContext, feesDetalisList);
                            feedetailsrecyclerview.setAdapter(feedetailsAdapter);
                            feedetailsrecyclerview.setNestedScrollingEnabled(false);
                            // At this point totalPaid holds no deposits from this reply yet, so
                            // pending is fees minus discount: fees 10000 and discount 500 show
                            // "Pending" as 9500 before deposits are counted.
                            tvTotalFees.setText("Discount: " + AdminDashboardActivity.getCurrencyFormat(String.valueOf(totalDiscount)));
                            tvFessTotal.setText("Total Fees: " + AdminDashboardActivity.getCurrencyFormat(String.valueOf(totalFees)));
                            tvTotalRemain.setText("Pending: " + AdminDashboardActivity.getCurrencyFormat(String.valueOf(totalFees - (totalPaid + totalDiscount))));
                        }
                        // Deposits are read after the fees of the same object, so the labels set
                        // below use the updated totalPaid.
                        if (jsonObject.has("DepositDetails")) {
                            JSONArray depositDetails = jsonObject.getJSONArray("DepositDetails");
                            for (int j = 0; j < depositDetails.length(); j++) {
                                JSONObject jsonObject1 = depositDetails.getJSONObject(j);
                                if (!jsonObject1.getString("Amt").equals("") && jsonObject1.getString("Amt") != null) {
                                    totalPaid += Double.parseDouble(jsonObject1.getString("Amt"));
                                }
                                // Same rule as for fees: a zero, missing or non-numeric Amt is
                                // left out of the list.
                                if (jsonObject1.optDouble("Amt") > 0.0) {
                                    depositDetailList.add(new Depositefeedetailslistpojo(
                                            jsonObject1.getString("DepDate"),
                                            jsonObject1.getString("Fees Name"),
                                            jsonObject1.getString("Amt"),
                                            jsonObject1.getString("ReceiptNo")
                                    ));
                                }
                            }
                            depositefeedetailsAdapter = new DepositefeedetailsAdapter(mContext, depositDetailList);
                            depositefeedetailsrecyclerview.setAdapter(depositefeedetailsAdapter);
                            depositefeedetailsrecyclerview.setNestedScrollingEnabled(false);
                            // These overwrite the formatted labels above with Math.round values:
                            // fees 10000, discount 500 and paid 4000.4 give 5499.6 pending, shown
                            // as "Pending: 5500".
                            tvTotalFees.setText("Discount: " + Math.round(totalDiscount));
                            tvTotalPaid.setText("Paid: " + Math.round(totalPaid));
                            tvTotalRemain.setText("Pending: " + Math.round(totalFees - (totalPaid + totalDiscount)));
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every item is reported as handled; only the home arrow leads to an action.
        return true;
    }

    public void showProgress() {

        // A new dialog is made on each call and the field keeps only the latest, so
        // dismissProgress closes that one; setCancelable(false) stops the back key from closing
        // it.
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    public void dismissProgress() {

        // The null check covers a call before any dialog was made; dismiss is reached more than
        // once per reply, from onResponse and from parseResult.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
