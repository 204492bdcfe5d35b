/*
 * Lists one student's fee deposits in a RecyclerView, each row with receipt number, fee type,
 * formatted amount and deposit date, and lets a receipt be printed. Tapping a row's receipt view
 * shows the host's progress and loads the receipt page into that row's WebView. The page address
 * uses the admission and session ids from SessionManager. Once the page finishes, the progress is
 * hidden and the WebView is passed to the system print dialog.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.AdminDashboardActivity;
import com.evrito.sonyAcademy.activity.Fees_Dash__Board_Activity;
import com.evrito.sonyAcademy.activity.StudentFeeDetails;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.Depositefeedetailslistpojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DepositefeedetailsAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Read on each bind and each click; after changing it, callers use notifiDataChange.
     */
    ArrayList<Depositefeedetailslistpojo> mArrayList;

    public DepositefeedetailsAdapter(Context context, ArrayList<Depositefeedetailslistpojo> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.depositefeedetailsrecyclerviewitemlayout,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder=(ViewHolder)holder;

        // The view named for a date receives the receipt number; the deposit date goes to tvDate
        // below.
        viewHolder.Depositefeedetailsdate.setText(mArrayList.get(position).ReceiptNo);
        viewHolder.Depositefeedetailsfeetype.setText(mArrayList.get(position).DepositeFeeType);
        // The amount text comes from AdminDashboardActivity.getCurrencyFormat, a static helper of
        // that activity.
        viewHolder.DepositefeedetailsfeeAmount.setText(AdminDashboardActivity.getCurrencyFormat(mArrayList.get(position).DepositeFeeAmount));

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = inputFormat.parse(mArrayList.get(position).DepositeDate);
            // Only day, month and year are kept, as two-digit day and month and four-digit year
            // joined by hyphens, followed by three spaces. A parse failure leaves tvDate as it
            // was.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            String goal = outputFormat.format(date);
            viewHolder.tvDate.setText(goal+"   ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The host is a Fees_Dash__Board_Activity or a StudentFeeDetails; the casts reach their
        // progress calls.
        viewHolder.receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any context that is not a StudentFeeDetails is cast to
                // Fees_Dash__Board_Activity, so another kind of host would throw
                // ClassCastException.
                if (context instanceof StudentFeeDetails) ((StudentFeeDetails) context).showProgress(); else ((Fees_Dash__Board_Activity)context).showProgress();

                SessionManager manager = new SessionManager(context);
                // Id and SessionId are read from the session on each click, so the page uses the
                // values current at that moment.
                String admissionid=manager.getValueSesion("Id");
                String sessionId=manager.getValueSesion("SessionId");

                    // The receipt number comes from the position captured when the row was bound,
                    // not from the holder's current position.
                    viewHolder.web_view.loadUrl("https://app.schoolportal.example/home/Printslip/" +
                            admissionid + "?ReceiptNo=" + mArrayList.get(position).ReceiptNo+"&SessionId="+sessionId);

                // Printing waits for onPageFinished so the print adapter is made from the loaded
                // receipt. Progress is dismissed there too, so it stays visible until loading
                // ends.
                viewHolder.web_view.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (context instanceof StudentFeeDetails) ((StudentFeeDetails) context).dismissProgress(); else ((Fees_Dash__Board_Activity) context).dismissProgress();
                        createWebPrintJob(view);
                    }
                });
            }
        });

    }
    /**
     * Wraps the loaded WebView in a print adapter and hands it to PrintManager.print with default
     * attributes, naming the job after the app name followed by " Print pdf". Nothing happens when
     * PRINT_SERVICE yields null.
     */
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = context.getString(R.string.app_name) + " Print pdf";

        //open print dialog
        if (printManager != null) {
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public void notifiDataChange(){
        notifyDataSetChanged();
    }



    public class ViewHolder extends RecyclerView.ViewHolder    {

        TextView Depositefeedetailsdate,Depositefeedetailsfeetype,DepositefeedetailsfeeAmount,tvDate,receipt;
        WebView web_view;

        public ViewHolder(View view) {
            super(view);

            Depositefeedetailsdate = view.findViewById(R.id.Depositefeedetailsdate);
            Depositefeedetailsfeetype = view.findViewById(R.id.Depositefeedetailsfeetype);
            DepositefeedetailsfeeAmount = view.findViewById(R.id.DepositefeedetailsfeeAmount);
            tvDate = view.findViewById(R.id.tvDate);
            receipt = view.findViewById(R.id.receipt);
            // Each row has its own WebView, which loads and prints only that row's receipt.
            web_view = view.findViewById(R.id.web_view);

        }

    }

}
