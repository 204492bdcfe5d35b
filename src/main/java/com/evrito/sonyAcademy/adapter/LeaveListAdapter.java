/*
 * Shows a user's own leave requests as rows with a from/to date range, a reason line and a status
 * label whose background colour depends on the status text. The LeaveRList wrapper passed to the
 * constructor supplies getLeaveRList(), which is read for the item count and for each bound row.
 * notifiDataChange lets the caller redraw after changing that list.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.LeaveRList;
import com.evrito.sonyAcademy.model.LeaveRListModal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveListAdapter extends RecyclerView.Adapter {
    Context context;
    LeaveRList LeaveRList;

    public LeaveListAdapter(Context context, LeaveRList LeaveRList) {
        this.context = context;
        this.LeaveRList = LeaveRList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_listadapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        final LeaveRListModal modal = LeaveRList.getLeaveRList().get(position);
        try {
            // Timestamps must match yyyy-MM-dd'T'HH:mm:ss. Each date is shown as dd MMM yyyy,
            // upper-cased, in the default locale. A ParseException only prints a stack trace and
            // leaves the view's earlier text in place.
            Date dateFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(modal.getDateFrom());
            DateFormat df = new SimpleDateFormat("dd MMM yyyy");
            mHolder.from.setText(df.format(dateFrom).toUpperCase());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            Date dateTo = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(modal.getDateTo());
            DateFormat df = new SimpleDateFormat("dd MMM yyyy");
            mHolder.to.setText(df.format(dateTo).toUpperCase());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        mHolder.subtitle.setText("Reason : " + modal.getReason());
        mHolder.status.setText(modal.getLStatus());

        // Status is lower-cased before matching, so Pending and PENDING both take the absent
        // colour and Approve takes the present colour. Anything else, for example cancel, gets
        // red.
        if (modal.getLStatus().toLowerCase().equals("pending")) {
            mHolder.status.setBackgroundColor(context.getResources().getColor(R.color.attendance_absent));
        } else if (modal.getLStatus().toLowerCase().equals("approve")) {
            mHolder.status.setBackgroundColor(context.getResources().getColor(R.color.attendance_present));
        } else {
            mHolder.status.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return LeaveRList.getLeaveRList().size();
    }

    /**
     * Public wrapper around notifyDataSetChanged for callers that modify the list this adapter
     * holds.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView from, to, subtitle, status;
        RelativeLayout list_item;

        public ViewHolder(View itemView) {
            super(itemView);
            from = itemView.findViewById(R.id.from);
            to = itemView.findViewById(R.id.to);
            subtitle = itemView.findViewById(R.id.subtitle);
            status = itemView.findViewById(R.id.status);
            list_item = itemView.findViewById(R.id.list_item);
            // Fonts come from app assets through the outer adapter's context: Roboto regular for
            // the dates and reason, Raleway light for status.
            from.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            to.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            status.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_light.ttf"));
        }
    }
}
