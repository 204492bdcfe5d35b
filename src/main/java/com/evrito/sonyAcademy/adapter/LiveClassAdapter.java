/*
 * Shows the scheduled live classes in a list and joins the chosen one through the Zoom SDK. The
 * list arrives through setData, and each row shows the subject, the host and a reformatted meeting
 * time. Tapping a row's join button first tries to join the meeting. It then posts a SOAP
 * attendance record to the school web service on an OkHttp background thread, whether or not the
 * join went ahead. The reply is parsed as XML, and on the UI thread the text of each
 * AppReadAttendanceResult element is read as JSON, only for logging.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.Joining;
import com.evrito.sonyAcademy.zoom.initsdk.InitAuthSDKCallback;
import com.evrito.sonyAcademy.zoom.initsdk.InitAuthSDKHelper;
import com.evrito.sonyAcademy.zoom.inmeetingfunction.zoommeetingui.ZoomMeetingUISettingHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

/**
 * Passed to InitAuthSDKHelper as the init callback, so a Zoom initialisation started from
 * onClickJoin reports back to this adapter.
 */
public class LiveClassAdapter extends RecyclerView.Adapter<Holder>implements InitAuthSDKCallback{
    Context context;
    List<Joining> liveClasses;
    private ZoomSDK mZoomSDK;
    /**
     * inp reads server timestamps laid out as year-month-day, a literal T, then
     * hour:minute:second. out writes them as day-month-year with a 12-hour clock and an AM/PM
     * marker, so a time of 14:05:00 shows as 02:05 PM.
     */
    SimpleDateFormat inp;
    SimpleDateFormat out;

    public LiveClassAdapter(Context context) {
        this.context = context;
        mZoomSDK = ZoomSDK.getInstance();
        inp=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        out = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    }
    /**
     * Replaces the whole list by reference and redraws every row; until the first call,
     * getItemCount reports 0.
     */
    public void setData(List<Joining> liveClasses){
        this.liveClasses = liveClasses;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classes,parent,false));
    }
    /**
     * If the SDK is not initialised yet, this starts init and returns without joining.
     * onZoomSDKInitializeResult does not retry the join, so the user has to tap join again once
     * init succeeds.
     */
    public void onClickJoin(Joining joining) {
        if (!mZoomSDK.isInitialized()) {
            Toast.makeText(context, "Init SDK First", Toast.LENGTH_SHORT).show();
            InitAuthSDKHelper.getInstance().initSDK(context, this);
            return;
        }
        // The SDK's real-name auth screen is shown only with the default meeting UI; it is hidden
        // when the customized meeting UI is enabled.
        if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
            ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(false);
        } else {
            ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(true);
        }
        // The meeting number and password come from the row's Joining entry, and the display name
        // is the student name stored in the session under StuName.
        String meetingNo = joining.MeetingId;
        String name = new SessionManager(context).getValueSesion("StuName");
        String password = joining.MeetingPassword;
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = meetingNo;
        params.password = password;
        params.displayName = name;
        JoinMeetingOptions opts = new JoinMeetingOptions();
        // Join options come from the shared ZoomMeetingUISettingHelper, so every join from this
        // list uses the same meeting UI settings.
        JoinMeetingOptions options = ZoomMeetingUISettingHelper.getJoinMeetingOptions();
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        meetingService.joinMeetingWithParams(context, params, options);
    }
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Joining data = liveClasses.get(position);
        holder.subject.setText(data.SubjectName);
        holder.host.setText(data.EName);
        try {
            // On a ParseException the date text is left unchanged, so a recycled row can keep the
            // date of the row it showed before.
            holder.date.setText(out.format(inp.parse(data.MDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.btnJoin.setOnClickListener(view -> {
            onClickJoin(data);
            // Attendance is posted with an empty SubjectId, and it is sent even when onClickJoin
            // returned early to start SDK init.
            AppReadAttendance("");
        });
    }
    /**
     * Builds the SOAP body by string concatenation. Id and SessionId come from the session,
     * ReadType is always Homework, and MDate is the device's current local time in the same layout
     * inp parses.
     */
    private void AppReadAttendance(String SubjectId) {
        SessionManager sessionManager = new SessionManager(context);
        String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <AppReadAttendance xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <SubjectId>" + SubjectId + "</SubjectId>\n" +
                "      <ReadType>Homework</ReadType>\n" +
                "      <MDate>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "</MDate>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                "    </AppReadAttendance>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, request);
        Request httpRequest = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue runs the call on an OkHttp worker thread. A network failure is only logged;
        // nothing is shown to the user.
        client.newCall(httpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole reply body, and OkHttp allows reading it only once.
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    // Never resolve external entities from the server response
                    builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                    // If the builder could not be created or the reply is not well-formed XML,
                    // builder or document stays null. The NullPointerException that follows is
                    // caught by the outer catch, so the reply is dropped without any message.
                    Document document = null;
                    try {
                        document = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + document.getElementsByTagName("AppReadAttendanceResult").getLength());
                    parseResult(document);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // Hops to the UI thread through AndroidUtilities. The text of every matching element
            // must be a JSON object, and a "result" key is only logged; no UI state changes.
            private void parseResult(Document document) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < document.getElementsByTagName("AppReadAttendanceResult").getLength(); i++) {
                                String jsonResult = document.getElementsByTagName("AppReadAttendanceResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);

                                if (jsonObject.has("result")) {
                                    Log.d("result", "result");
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

    @Override
    public int getItemCount() {
        if (liveClasses!=null){
            return liveClasses.size();
        }
        return 0;
    }
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // Only a failure is surfaced, as a long toast with both error codes; success needs no
        // action here.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Toast.makeText(context, "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }
}
