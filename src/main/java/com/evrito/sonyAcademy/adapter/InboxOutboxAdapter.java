/*
 * Reads each message's fields straight from the InboxPojo list and reformats its date from
 * yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy. The tap listener is attached once per holder in its
 * constructor and looks up the item at tap time, so a recycled holder opens the message it
 * currently shows.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.MessageDetailsActivity;
import com.evrito.sonyAcademy.pojo.InboxPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Message list; each row shows subject, details and date, and a tap opens MessageDetailsActivity
 * with that message.
 */
public class InboxOutboxAdapter extends RecyclerView.Adapter<InboxOutboxAdapter.ViewHolder> {

    Context context;
    /**
     * Kept as given, so changes to it appear after a notify call on the adapter.
     */
    ArrayList<InboxPojo> mArrayList;

    public InboxOutboxAdapter(Context context, ArrayList<InboxPojo> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public InboxOutboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_inbox_outbox_list_row, parent, false);

        return new InboxOutboxAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(InboxOutboxAdapter.ViewHolder holder_item, int position) {
        holder_item.tvMessage.setText(mArrayList.get(position).Subjects);

        holder_item.tvMessageDetails.setText(mArrayList.get(position).Details);


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {

            // When the date does not parse, the exception is logged and tvDate keeps whatever text
            // it had before.
            Date dateD = simpleDateFormat.parse(mArrayList.get(position).CDate);
            SimpleDateFormat sdfD = new SimpleDateFormat("dd/MM/yyyy");
            String dateDN = sdfD.format(dateD);

            // Pads the formatted date with one space in front and three after.
            holder_item.tvDate.setText(" " + dateDN + "   ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMessage, tvDate, tvMessageDetails;

        public ViewHolder(View v) {
            super(v);

            tvMessage = v.findViewById(R.id.title);
            tvMessageDetails = v.findViewById(R.id.subtitle);
            tvDate = v.findViewById(R.id.time);

            // The font is loaded from assets for every holder created.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf");
            tvMessage.setTypeface(tf);
            tvMessageDetails.setTypeface(tf);
            tvDate.setTypeface(tf);

            v.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intentToMessageDetails = new Intent(context, MessageDetailsActivity.class);
                     // getAdapterPosition gives the row's current position in the adapter, and the
                     // extras carry the id, subject, details and raw date to the details screen.
                     InboxPojo message = mArrayList.get(getAdapterPosition());
                     intentToMessageDetails.putExtra("viaId", message.Id).putExtra("subject", message.Subjects)
                             .putExtra("detail", message.Details).putExtra("date", message.CDate);
                     context.startActivity(intentToMessageDetails);
                 }
             }
            );
        }
    }
}
