/*
 * Shows a school admin dashboard built from totals cached in the SessionManager store, and sends
 * taps on its tiles to other screens. onCreate binds the views, makes this activity the click
 * handler for every tile, paints the cached totals through updateUI, then posts the stored token
 * with a SOAP SaveToken call. Each onResume sends CheckLogin again with the stored credentials.
 * The AdminData totals in that reply are written back into the session store and updateUI
 * repaints, so cached numbers show first and fresh ones replace them when the reply arrives.
 * Network callbacks run on OkHttp threads, so all view changes go through runOnUiThread.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.AdminData;
import com.evrito.sonyAcademy.pojo.AdminDatum;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Currency;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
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
 * Every tile is handled by the one onClick switch, keyed on view id. A new tile therefore needs
 * both a setOnClickListener call in initView and a matching case in onClick.
 */
public class AdminDashboardActivity extends AppCompatActivity implements View.OnClickListener {
    TextView toolbar_title,toolbar_school_name;
    Toolbar toolbar;
    /**
     * Set to this activity in initView and used for intents, toasts and the SessionManager,
     * including from inside VersionChecker.
     */
    Context mContext;
    View layout1;
    View layout2;
    View layout3;
    View layout4,layout_Logout,layout_ChangePassword;
    View layout11,layout12,layout13,layout14,topPanel,layout_order,layout_inbox,layout_leave;
    View layout5;
    View layout6;

    TextView tvText1;
    TextView tvText2;
    TextView tvText3;
    TextView tvText4;
    TextView tvText5;
    TextView tvText6;
    TextView tvText7;
    TextView tvText8;
    TextView tvText9;
    TextView card_text1;
    TextView card_text2;
    TextView card_text3;
    TextView card_text4;
    TextView collection;
    TextView expenses;
    View layout_webview;
    /**
     * Created in initView before any request is built. saveToken, userLogin and updateUI all read
     * from it, so initView must run first.
     */
    SessionManager sessionManager;
    int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dashboard);
        // initView must come before saveToken, because saveToken reads sessionManager and initView
        // is what creates it.
        initView();
        saveToken();
    }

    // Escapes a value placed as element text inside a SOAP request
    private static String xmlText(String value) {
        // A null session value is sent as the literal text null, not as an empty element. Any
        // other value has its markup characters escaped, so a<b&c is sent as a&lt;b&amp;c.
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    /**
     * Posts a SaveToken envelope holding the stored Id and token to Network.BASE_URL_STUDENT. The
     * reply is parsed into a DOM only so it can be logged. Nothing is stored, shown or retried,
     * which makes this call fire-and-forget from the screen's point of view.
     */
    private void saveToken() {
        String soapRequest="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SaveToken xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>"+xmlText(sessionManager.getValueSesion("Id"))+"</Id>\n" +
                "      <Token>"+xmlText(sessionManager.getValueSesion(SessionManager.token))+"</Token>\n" +
                "    </SaveToken>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "SaveToken: "+soapRequest);

        OkHttpClient client = new OkHttpClient();
        // Reuses the SOAP media type constant declared on Exam_Result_Activity, so both screens
        // send bodies with the same content type.
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapRequest);


        Request request = new Request.Builder().url(Network.BASE_URL_STUDENT).post(body).addHeader("Content-Type", "text/xml").build();

        // enqueue runs the call off the main thread, and both callbacks arrive on an OkHttp worker
        // thread, so they must not touch views directly.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure is only logged; the user sees nothing and the token is not
                // sent again until the next onCreate.
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into one string; an OkHttp response body can be consumed
                // only once, so later code works from mMessage.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = null;
                    DocumentBuilder db = null;
                    Document doc=null;
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {

                        e.printStackTrace();
                    }
                    try {
                        // The reply text is turned back into bytes and parsed as an XML document,
                        // which lets the result element be looked up by tag name.
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {

                        e.printStackTrace();
                    }
                    // Logs the NodeList object itself, not the text of SaveTokenResult, so the
                    // server's answer is never inspected.
                    Log.d("######", ""+doc.getElementsByTagName("SaveTokenResult"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Looks up the toolbar, tiles and text views, registers this activity as the listener for
     * every tappable view, and ends by painting cached values. View lookups must happen before
     * updateUI, which writes into these fields.
     */
    private void initView() {
        mContext=this;
        sessionManager=new SessionManager(mContext);
        toolbar=findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name=toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Admin Dashboard");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        // The second toolbar line shows the SchoolName value from the session store.
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        layout1=findViewById(R.id.layout1);
        layout2=findViewById(R.id.layout2);
        layout3=findViewById(R.id.layout3);
        layout4=findViewById(R.id.layout4);
        layout5=findViewById(R.id.layout5);
        layout6=findViewById(R.id.layout6);
        layout_Logout=findViewById(R.id.layout_Logout);
        layout_ChangePassword=findViewById(R.id.layout_ChangePassword);
        layout_order=findViewById(R.id.layout_order);
        layout_inbox=findViewById(R.id.layout_inbox);
        layout_leave=findViewById(R.id.layout_leave);


        layout_webview=findViewById(R.id.layout_webview);
        // The web conference tile is forced visible here, whatever visibility the layout gives it.
        layout_webview.setVisibility(View.VISIBLE);
        layout_webview.setOnClickListener(this);

        layout11=findViewById(R.id.layout11);
        layout12=findViewById(R.id.layout12);
        layout13=findViewById(R.id.layout13);
        layout14=findViewById(R.id.layout14);
        layout11.setOnClickListener(this);
        layout12.setOnClickListener(this);
        layout13.setOnClickListener(this);
        layout14.setOnClickListener(this);


        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);

        layout_Logout.setOnClickListener(this);
        layout_ChangePassword.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        layout_order.setOnClickListener(this);
        layout_inbox.setOnClickListener(this);
        layout_leave.setOnClickListener(this);

        tvText1=findViewById(R.id.tvText1);
        tvText2=findViewById(R.id.tvText2);
        tvText3=findViewById(R.id.tvText3);
        tvText4=findViewById(R.id.tvText4);
        tvText5=findViewById(R.id.tvText5);
        tvText6=findViewById(R.id.tvText6);
        tvText7=findViewById(R.id.tvText7);
        tvText8=findViewById(R.id.tvText8);
        tvText9=findViewById(R.id.tvText9);
        card_text1=findViewById(R.id.card_text1);
        card_text2=findViewById(R.id.card_text2);
        card_text3=findViewById(R.id.card_text3);
        card_text4=findViewById(R.id.card_text4);
        collection=findViewById(R.id.collection);
        collection.setOnClickListener(this);
        expenses=findViewById(R.id.expenses);
        expenses.setOnClickListener(this);
        topPanel=findViewById(R.id.topPanel);
        // topPanel is registered so its taps reach onClick, but its case there does nothing.
        topPanel.setOnClickListener(this);
        // Called last, after every TextView field is bound, because updateUI writes into all of
        // them.
        updateUI();
    }


    /**
     * Receives the session year picked in the session dialog built by getSessionList.
     */
    private TextView session;
    /**
     * Holds the most recent ProgressDialog. showProgress replaces it on each call, and
     * dismissProgress closes whichever one it currently holds.
     */
    private ProgressDialog progress;
    /**
     * Shows a blocking spinner, then posts SessionList with the admin Id. Each SessionListResult
     * node carries JSON text. A SessionList array in it becomes a single-choice dialog of
     * SessionYear strings, and a pick stores empSessionID and SessionYear in the session store. A
     * plain result key just closes the spinner.
     */
    private void getSessionList() {
        showProgress();
        String soapRequest="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SessionList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>"+xmlText(sessionManager.getValueSesion("Id"))+"</Id>\n" +
                "    </SessionList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "getSessionList: "+soapRequest);

        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapRequest);


        Request request = new Request.Builder().url("https://app.school-service.example/SchoolService.asmx").post(body).addHeader("Content-Type", "text/xml").build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The spinner is closed on failure as well; without this the non-cancelable dialog
                // would stay on screen.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Dismissed as soon as any reply arrives, before parsing. The later dismiss calls
                // inside parseResult close the same dialog again.
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = null;
                    DocumentBuilder db = null;
                    Document doc=null;
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {

                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {

                        e.printStackTrace();
                    }
                    Log.d("######", ""+doc.getElementsByTagName("SessionListResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            private void parseResult(Document doc) {
                // The dialog has to be built on the UI thread, but this code runs on the OkHttp
                // callback thread, so the work is posted with runOnUiThread.
                AdminDashboardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            for (int i = 0; i < doc.getElementsByTagName("SessionListResult").getLength(); i++) {
                                // getTextContent returns the node text with XML entities resolved,
                                // which yields the raw JSON string the server placed inside the
                                // SOAP element.
                                String  jsonResult= doc.getElementsByTagName("SessionListResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject json = new JSONObject(jsonResult);

                                if (json.has("SessionList")){
                                    JSONArray sessionArray = json.getJSONArray("SessionList");
                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AdminDashboardActivity.this, android.R.layout.select_dialog_singlechoice);
                                    // Runs parallel to arrayAdapter, so position n in both refers
                                    // to the same session. For [{"SessionYear":"X","id":7}], row 0
                                    // shows X and id[0] is 7, and picking row 0 stores
                                    // empSessionID as "7". An entry whose id is missing or not an
                                    // int keeps 0.
                                    final int[] id = new int[sessionArray.length()];
                                    for (int index=0;index<sessionArray.length();index++) {
                                        // getString throws if an entry lacks SessionYear, and the
                                        // outer catch then abandons the whole dialog.
                                        arrayAdapter.add(sessionArray.getJSONObject(index).getString("SessionYear"));
                                        try {
                                            id[index] = sessionArray.getJSONObject(index).getInt("id");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(AdminDashboardActivity.this);
                                    builderSingle.setIcon(R.drawable.logo);
                                    builderSingle.setTitle("Select session:-");

                                    builderSingle.setNegativeButton(
                                            "cancel",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    builderSingle.setAdapter(
                                            arrayAdapter,
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    String strName = arrayAdapter.getItem(which);
                                                    session.setText(strName);
                                                    // The id is stored as a string through
                                                    // concatenation, because the session store takes
                                                    // string values.
                                                    sessionManager.setValueSession("empSessionID",""+id[which]);
                                                    sessionManager.setValueSession(SessionManager.SessionYear,strName);
                                                }
                                            });
                                    builderSingle.show();
                                    dismissProgress();
                                }else if(json.has("result")){
                                    Log.d("result", "result");
                                    dismissProgress();
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Indeterminate and not cancelable, so the user cannot dismiss it. Every call must be followed
     * by dismissProgress on both the success and failure paths.
     */
    private void showProgress() {
        progress=new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress!=null) {
            progress.dismiss();
        }
    }


    /**
     * Copies twelve cached session values into the tiles. The work is wrapped in runOnUiThread so
     * userLogin's background callback can call it; when it is called from the main thread, the
     * Runnable runs at once.
     */
    private void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The four money cards go through getCurrencyFormat, so a missing or empty value
                // shows as a bare 0 with no currency sign.
                card_text1.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_FEE")));
                card_text2.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_DEPOSIT")));
                card_text3.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_DISCOUNT")));
                card_text4.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_PENDING")));

                // A missing count is shown as 0, so the tile never displays the word null.
                String counttext1 = sessionManager.getValueSesion("Total_STUDENT");
                if (counttext1==null){
                    counttext1="0";
                }
                String  styleTextValue1 =counttext1;
                int countLength1=styleTextValue1.length();
                styleTextValue1 = styleTextValue1 + "\n"+"student".toUpperCase();
                final Spannable sb = new SpannableString(styleTextValue1);
                // Only the number is tinted. For "42" the text becomes "42\nSTUDENT", and the span
                // covers indexes 0 to 2, leaving the label in the default colour.
                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, countLength1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText1.setText(sb);

                String counttext2 = sessionManager.getValueSesion("Total_PRESENT_STUDENT");
                if (counttext2==null){
                    counttext2="0";
                }
                String  styleTextValue2 =counttext2;
                int countLength2=styleTextValue2.length();
                // The present and absent tiles share the same layout as the student tile: count,
                // newline, then an upper-case label with only the count coloured.
                styleTextValue2 = styleTextValue2 + "\n"+"TODAY PRESENT".toUpperCase();
                final Spannable sb2 = new SpannableString(styleTextValue2);
                sb2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, countLength2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText2.setText(sb2);

                String counttext3 = sessionManager.getValueSesion("Total_ABSENT_STUDENT");
                if (counttext3==null){
                    counttext3="0";
                }
                String  styleTextValue3 =counttext3;
                int countLength3=styleTextValue3.length();
                styleTextValue3 = styleTextValue3 + "\n"+"TODAY ABSENT".toUpperCase();
                final Spannable sb3 = new SpannableString(styleTextValue3);
                sb3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, countLength3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText3.setText(sb3);

                // The three employee tiles repeat the same pattern using the Total_EMP,
                // EMP_PRESENT and EMP_ABSENT keys that userLogin writes.
                String counttext4 = sessionManager.getValueSesion("Total_EMP");
                if (counttext4==null){
                    counttext4="0";
                }
                String  styleTextValue4 =counttext4;
                int countLength4=styleTextValue4.length();
                styleTextValue4 = styleTextValue4 + "\n"+"employee".toUpperCase();
                final Spannable sb4 = new SpannableString(styleTextValue4);
                sb4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, countLength4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText4.setText(sb4);

                String counttext5 = sessionManager.getValueSesion("EMP_PRESENT");
                if (counttext5==null){
                    counttext5="0";
                }
                String  styleTextValue5 = counttext5;
                int countLength5=styleTextValue5.length();
                styleTextValue5 = styleTextValue5 + "\n"+"TODAY PRESENT".toUpperCase();
                final Spannable sb5 = new SpannableString(styleTextValue5);
                sb5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, countLength5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText5.setText(sb5);

                String counttext6 = sessionManager.getValueSesion("EMP_ABSENT");
                if (counttext6==null){
                    counttext6="0";
                }
                String  styleTextValue6 = counttext6;
                int countLength6=styleTextValue6.length();
                styleTextValue6 = styleTextValue6 + "\n"+"TODAY ABSENT".toUpperCase();
                final Spannable sb6 = new SpannableString(styleTextValue6);
                sb6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, countLength6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText6.setText(sb6);

                String counttext7 = sessionManager.getValueSesion("Total_INCOME");
                // An empty income value becomes 0 before formatting.
                if (counttext7.equals("")){
                    counttext7="0";
                }
                String  styleTextValue7 =counttext7;
                int countLength7=styleTextValue7.length();
                styleTextValue7 = styleTextValue7 + "\n"+"today collection".toUpperCase();
                final Spannable sb7 = new SpannableString(styleTextValue7);
                sb7.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, countLength7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The collection tile shows the amount formatted as currency, e.g. 1500 shown with
                // the rupee sign, rather than the two-line styled text.
                collection.setText(getCurrencyFormat(counttext7));

                String counttext8 = sessionManager.getValueSesion("Total_EXPENSES");
                if (counttext8.equals("")){
                    counttext8="0";
                }
                String  styleTextValue8 = counttext8;
                int countLength8=styleTextValue8.length();
                styleTextValue8 = styleTextValue8 + "\n"+"today expenses".toUpperCase();
                final Spannable sb8 = new SpannableString(styleTextValue8);
                sb8.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, countLength8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Expenses follow the same path as collection: an empty value becomes 0, then the
                // value is formatted as currency.
                expenses.setText(getCurrencyFormat(counttext8));
            }
        });


    }
    /**
     * Returns a plain "0" for null or empty input. Otherwise it parses the text as a double and
     * formats it in rupees with no fraction digits, using the default locale's symbol position and
     * grouping, so "1234.6" rounds to 1,235. Text that is not numeric makes Double.parseDouble
     * throw NumberFormatException to the caller.
     */
    public static String getCurrencyFormat(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }else {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance("INR"));
            format.setMaximumFractionDigits(0);

            return format.format(Double.parseDouble(""+value));
        }
    }

    @Override
    public void onClick(View v) {
        // Every case opens a screen or acts on the session; an id with no case is ignored.
        switch (v.getId()){
            case R.id.topPanel:
                break;
            case R.id.layout1:
                startActivity(new Intent(mContext,StudentLists.class));
                break;
            case R.id.layout2:
                startActivity(new Intent(mContext,ClassAttendancePresent.class));
                break;
            case R.id.layout3:
                startActivity(new Intent(mContext,ClassAttendanceAbsent.class));
                break;
            case R.id.layout4:
                startActivity(new Intent(AdminDashboardActivity.this,EmployeeList.class));
                break;
            case R.id.layout_webview:
                // Hands a fixed conference address to whichever installed app handles ACTION_VIEW
                // for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://webconf.example/b/conference-room"));
                startActivity(browserIntent);
                break;
            case R.id.layout_Logout:
                // Logout is left entirely to SessionManager.logoutUser, which is given this
                // activity.
                sessionManager.logoutUser(AdminDashboardActivity.this);
                break;
            case R.id.layout_ChangePassword:
                startActivity(new Intent(mContext,Change_password_dashboard_Activity.class));
                break;
            case R.id.collection:
                startActivity(new Intent(AdminDashboardActivity.this,ClasswiseFeeDetails.class));
            break;
            case R.id.expenses:
                startActivity(new Intent(AdminDashboardActivity.this,DailyExpense.class));
                break;

                case R.id.layout_order:
                startActivity(new Intent(AdminDashboardActivity.this, SelectionToOrder.class));
                break;
            case R.id.layout_inbox:
                // The inbox screen receives the type Inbox and the admin Id taken from the session
                // store.
                Intent intent = new Intent(AdminDashboardActivity.this,FirebaseMessageListActivity.class);
                intent.putExtra("type","Inbox");
                intent.putExtra("Id",sessionManager.getValueSesion("Id"));
                startActivity(intent);
                break;
            case R.id.layout_leave:
                startActivity(new Intent(AdminDashboardActivity.this,LeaveListAdmin.class));
                break;
            case R.id.layout6:
                startActivity(new Intent(AdminDashboardActivity.this,TeacherAttendance.class));
                break;
                case R.id.layout11:
                    // The four fee tiles all open FeeDetails and differ only in the label and
                    // title extras they pass.
                    startActivity(new Intent(AdminDashboardActivity.this,FeeDetails.class).putExtra("label","Fee").putExtra("title","Total Fee"));
                break;
                case R.id.layout12:
                    startActivity(new Intent(AdminDashboardActivity.this,FeeDetails.class).putExtra("label","Deposit").putExtra("title","Total Deposit"));
                    break;
                case R.id.layout13:
                    startActivity(new Intent(AdminDashboardActivity.this,FeeDetails.class).putExtra("label","Discount").putExtra("title","Total Discount"));
                    break;
                case R.id.layout14:
                    startActivity(new Intent(AdminDashboardActivity.this,FeeDetails.class).putExtra("label","Pending").putExtra("title","Total Pending"));
                    break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back. The version check and the login refresh start
        // together, and nothing fixes which one finishes first.
        new VersionChecker().execute();
        userLogin();
    }

    /**
     * Sends CheckLogin again with the stored SID and Password. When a CheckLoginResult JSON holds
     * AdminData, the first entry's totals are written under the exact keys updateUI reads, and
     * updateUI then repaints the tiles. A reply without AdminData changes nothing.
     */
    public void userLogin() {
        String soapRequest="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <CheckLogin xmlns=\"http://tempuri.org/\">\n" +
                "      <userId>"+xmlText(sessionManager.getValueSesion("SID"))+"</userId>\n" +
                "      <password>"+xmlText(sessionManager.getValueSesion("Password"))+"</password>\n" +
                "      \n" +
                "    </CheckLogin>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";


        OkHttpClient client = new OkHttpClient();

        // Uses the SOAP media type constant from LoginActivity rather than the one from
        // Exam_Result_Activity that the other calls here use.
        RequestBody body = RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, soapRequest);


        Request request = new Request.Builder().url("https://app.school-service.example/SchoolService.asmx").post(body).addHeader("Content-Type", "text/xml").build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.w("failure Response", String.valueOf(e.getMessage()));
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = null;
                try {
                    // If reading the body fails, mMessage stays null, and the parse below then
                    // falls into the outer catch.
                    mMessage = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = null;
                    DocumentBuilder db = null;
                    Document doc=null;
                    try {
                        dbf = DocumentBuilderFactory.newInstance();
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {

                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {

                        e.printStackTrace();
                    }
                    Log.d("######", ""+doc.getElementsByTagName("CheckLoginResult").getLength());
                    // Every CheckLoginResult element is handled; each one that carries AdminData
                    // overwrites the same keys, so the last such element wins.
                    for (int i = 0;i < doc.getElementsByTagName("CheckLoginResult").getLength(); i++){
                        String jsonResult=doc.getElementsByTagName("CheckLoginResult").item(i).getTextContent();

                        JSONObject json =new JSONObject(jsonResult);
                        if(json.has("AdminData")){
                            // The reply is parsed twice: JSONObject only tests for the AdminData
                            // key, and Gson maps the same text onto AdminData.
                            AdminData dataresp = new Gson().fromJson(jsonResult, AdminData.class);
                            // Only the first element is used. An empty AdminData array throws
                            // here, and the catch below leaves the cached values unchanged.
                            AdminDatum adminData=dataresp.getAdminData().get(0);
                            // These key strings must match updateUI's reads exactly; for example,
                            // Total_FEE feeds card_text1, and Total_PRESENT_STUDENT feeds tvText2.
                            sessionManager.setValueSession("Total_FEE",adminData.getTotalFees());
                            sessionManager.setValueSession("Total_DEPOSIT",adminData.getDeposit());
                            sessionManager.setValueSession("Total_DISCOUNT",adminData.getDiscount());
                            sessionManager.setValueSession("Total_PENDING",adminData.getPending());
                            sessionManager.setValueSession("Total_STUDENT",adminData.getStudent());
                            sessionManager.setValueSession("EMP_PRESENT",adminData.getEmpPresent());
                            sessionManager.setValueSession("EMP_ABSENT",adminData.getEmpAbsent());
                            sessionManager.setValueSession("Total_EMP",adminData.getEmployee());

                            sessionManager.setValueSession("Total_PRESENT_STUDENT",adminData.getStudentPresent());
                            sessionManager.setValueSession("Total_ABSENT_STUDENT",adminData.getStudentAbsent());

                            sessionManager.setValueSession("Total_INCOME",adminData.getIncome());
                            sessionManager.setValueSession("Total_EXPENSES",adminData.getExpense());
                            // updateUI posts its work to the UI thread itself, which is why it can
                            // be called directly from this OkHttp callback.
                            updateUI();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });



    }
    /**
     * doInBackground fetches the store page for this package off the main thread. onPostExecute
     * then runs on the main thread, where it can show a toast and log out.
     */
    public class VersionChecker extends AsyncTask<String, org.jsoup.nodes.Document, org.jsoup.nodes.Document> {

        /**
         * Stays null when the fetch throws, and a null document makes onPostExecute do nothing.
         */
        private org.jsoup.nodes.Document document;

        @Override
        protected org.jsoup.nodes.Document doInBackground(String... params) {
            try {

                // Requests the listing for this app's package name with an English page, a
                // thirty-second timeout and a desktop browser user agent.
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
                Elements element = document.body().getElementsByClass("IxB2fe");

                Elements element2 = element.select(".hAyfc");
                // Takes the fourth block, at index 3, inside the class-matched section, then walks
                // child(1).child(0).child(0) down to the node whose own text is read as the
                // version.
                Element element4 = element2.get(3);

                String newVersion = element4.child(1).child(0).child(0).ownText();
                Log.i("", "newVersion===" + newVersion);

                // The scraped text is compared with the version string written into this code. Any
                // difference at all, not only a newer version, shows a toast and logs the user
                // out.
                if (!"4.10.27".equals(newVersion)) {
                    Toast.makeText(mContext, "new version", Toast.LENGTH_SHORT).show();
                    sessionManager.logoutUser(AdminDashboardActivity.this);
                }
            }
        }
    }

}
