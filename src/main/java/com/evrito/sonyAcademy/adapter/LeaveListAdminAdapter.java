/*
 * Lists leave requests for an admin and lets them approve or cancel each one through a SOAP call.
 * onBindViewHolder fills a row from the LeaveInfo wrapper's getLeaveInfo() list and wires the
 * accept and reject views to a confirmation dialog. Its YES button calls action with the leave's
 * id, the decision word and the row's index. action shows a progress dialog, posts a SOAP envelope
 * asynchronously with OkHttp and, on the UI thread, reads a JSON payload carried inside the XML
 * reply. When that payload reports Pass, the row is removed from the shared list and the whole
 * list is redrawn.
 */
package com.evrito.sonyAcademy.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.LeaveInfo;
import com.evrito.sonyAcademy.model.LeaveInfo_;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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

public class LeaveListAdminAdapter extends RecyclerView.Adapter {
    LeaveInfo LeaveRList;
    FragmentActivity context;
    /**
     * Supplies the admin's own Id for each request and the SchoolPath base for photo URLs.
     */
    SessionManager sessionManager;
    /**
     * Only one progress dialog is tracked at a time. showProgress replaces the reference on each
     * call, and dismissProgress closes whichever dialog is current.
     */
    private ProgressDialog progress;

    public LeaveListAdminAdapter(FragmentActivity context, LeaveInfo LeaveRList) {
        this.context = context;
        this.LeaveRList = LeaveRList;
        sessionManager = new SessionManager(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_list_admin_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // position must be a valid index into getLeaveInfo(). The same value is captured by the
        // button listeners below and later used for removal.
        final LeaveInfo_ leaveInfo = LeaveRList.getLeaveInfo().get(position);

        try {
            // Dates must match yyyy-MM-dd'T'HH:mm:ss and are shown as upper-cased dd MMM yyyy in
            // the default locale. A ParseException leaves the view's earlier text in place.
            Date dateFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(leaveInfo.getDateFrom());
            DateFormat df = new SimpleDateFormat("dd MMM yyyy");
            mHolder.from.setText(df.format(dateFrom).toUpperCase());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            Date dateTo = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(leaveInfo.getDateTo());
            DateFormat df = new SimpleDateFormat("dd MMM yyyy");
            mHolder.to.setText(df.format(dateTo).toUpperCase());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null or empty photo loads the bundled default image. Otherwise the SchoolPath session
        // value and the photo value are concatenated as they are.
        if (leaveInfo.getPhoto()!=null) {
            if (leaveInfo.getPhoto().equals("")) {
                Glide.with(context).load(R.drawable.defalut_user).into(mHolder.avatar);
            } else {
                Glide.with(context)
                        .load(sessionManager.getValueSesion("SchoolPath")+leaveInfo.getPhoto())
                        .into(mHolder.avatar);

            }
        }
        else {
            Glide.with(context)
                    .load(R.drawable.defalut_user)
                    .into(mHolder.avatar);
        }
        mHolder.id.setText("EmpId : "+leaveInfo.getEmpId());
        mHolder.tvMobile.setText(leaveInfo.getMobile());
        mHolder.tvAddress.setText(leaveInfo.getAddress());
        mHolder.tvName.setText(leaveInfo.getEname());
        mHolder.subtitle.setText("Reason : " + leaveInfo.getReason());
        mHolder.status.setText(leaveInfo.getLStatus());

        // Approve flow: nothing is sent until the admin presses YES, which passes approve as the
        // status. NO just closes the dialog.
        mHolder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setTitle("Warnning!");

                alertDialogBuilder
                        .setMessage("Are you sure want to accept?")
                        .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // leaveInfo and position are final copies taken at bind time.
                                // Because a successful action calls notifyDataSetChanged, every
                                // row is rebound and its listeners capture fresh indices.
                                action(String.valueOf(leaveInfo.getId()),"approve",position);
                            }
                        }).setNegativeButton("NO",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        // The reject flow mirrors accept but sends the word cancel. That word also appears in the
        // success message, e.g. Leave cancel successfully.
        mHolder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setTitle("Warnning!");

                alertDialogBuilder
                        .setMessage("Are you sure want to cancel?")
                        .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                action(String.valueOf(leaveInfo.getId()),"cancel",position);

                            }
                        }).setNegativeButton("NO",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return LeaveRList.getLeaveInfo().size();
    }

    /**
     * Lets the hosting screen redraw after it changes the shared list itself.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }

    /**
     * Inner class so the font loading can reach the outer context. accept and reject are plain
     * TextViews that receive the click listeners set during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView from, to, subtitle, status;
        View list_item;
        TextView id;
        TextView tvMobile;
        TextView tvAddress;
        public CircleImageView avatar;
        TextView reject, accept;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            id = itemView.findViewById(R.id.id);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            reject = itemView.findViewById(R.id.reject);
            accept = itemView.findViewById(R.id.accept);
            tvName = itemView.findViewById(R.id.tvName);
            from = itemView.findViewById(R.id.from);
            to = itemView.findViewById(R.id.to);
            subtitle = itemView.findViewById(R.id.subtitle);
            status = itemView.findViewById(R.id.status);
            list_item = itemView.findViewById(R.id.list_item);
            tvName.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            from.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            to.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvAddress.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvMobile.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            status.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_light.ttf"));

        }
    }

    // Sends the approve/cancel decision to the SOAP service and removes the item on success
    private void action(String id,final String status,final int position) {

        // The dialog appears before the request is built and is cancelable. The admin can
        // therefore close it while the call still runs, and the callbacks still fire afterwards.
        showProgress();
        // Values are inserted into the envelope by plain string concatenation. Id is the logged-in
        // admin's session Id, Lid is the leave id, and status is either approve or cancel, for the
        // LeaveApprove operation whose result element is parsed below.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <LeaveApprove xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>"+sessionManager.getValueSesion("Id")+"</Id>\n" +
                "      <Lid>"+id+"</Lid>\n" +
                "      <status>"+status+"</status>\n" +
                "      \n" +
                "    </LeaveApprove>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        // The body uses the media type constant from Change_password_dashboard_Activity, and the
        // Content-Type header is also set to text/xml explicitly.
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://app.schoolservice.example/adminapp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, so any UI
        // work inside them is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call,IOException e) {
                Log.w("failure Response",String.valueOf(e.getMessage()));
                dismissProgress();
                context.runOnUiThread(() -> CustomDialogBox.showDialog(context,"somthing went wrong"));
            }

            @Override
            public void onResponse(Call call,final Response response) throws IOException {
                dismissProgress();
                // The body is read fully into memory. string() consumes it, so it can be read only
                // once.
                String mMessage = response.body().string();
                Log.d("mMessage>>",mMessage);
                try {
                    Document doc = null;
                    // The reply is parsed into a DOM with a default DocumentBuilderFactory. If
                    // building or parsing fails, only a stack trace is printed. The next use of
                    // the null builder or document then throws into the outer catch.
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = null;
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
                    Log.d("######",""+doc.getElementsByTagName("LeaveApproveResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unreadable reply confirms no decision, and the leave stays listed.
                    context.runOnUiThread(() -> CustomDialogBox.showDialog(context,"somthing went wrong"));
                }

            }

            // Runs on the UI thread because it removes from the list the adapter reads and it
            // shows dialogs. Each LeaveApproveResult element's text is a JSON object. An answer
            // like {result:[{response:Pass}]} removes the item at position and redraws, while any
            // other response word shows the error dialog.
            private void parseResult(final Document doc) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            for (int i = 0; i < doc.getElementsByTagName("LeaveApproveResult").getLength(); i++) {
                                String jsonString = doc.getElementsByTagName("LeaveApproveResult").item(i).getTextContent();
                                Log.d("jsonResult>>>",jsonString);
                                JSONObject jsonObject = new JSONObject(jsonString);
                                if (jsonObject.has("result")) {
                                    JSONArray array = jsonObject.getJSONArray("result");
                                    // Only the first element of the result array is read. An empty
                                    // array throws, and the catch below shows the error dialog.
                                    JSONObject obj = array.getJSONObject(0);
                                   if(obj.getString("response").equals("Pass")) {
                                       // Removing by index shifts every later item down by one.
                                       // For example, removing index 2 of 5 leaves 4 items, and
                                       // the old index 3 is now at 2. notifyDataSetChanged then
                                       // rebinds all rows.
                                       LeaveRList.getLeaveInfo().remove(position);
                                       notifyDataSetChanged();
                                       CustomDialogBox.showDialog(context, "Leave " + status + " successfully");
                                   } else {
                                       CustomDialogBox.showDialog(context,"somthing went wrong");

                                   }
                                } else if (jsonObject.has("result")) {
                                    Log.d("result","result");
                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialogBox.showDialog(context,"somthing went wrong");
                        }
                        // Closes the progress dialog on the UI thread whether parsing succeeded or
                        // not.
                        dismissProgress();
                    }
                });
            }
        });
    }

    private void showProgress() {
        // A new dialog is created on each call and stored in the shared field that dismissProgress
        // reads.
        progress = new ProgressDialog(context);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();

    }

    private void dismissProgress() {
        // The null check covers a call made before any showProgress. Once set, the field keeps
        // pointing at the last dialog created.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
