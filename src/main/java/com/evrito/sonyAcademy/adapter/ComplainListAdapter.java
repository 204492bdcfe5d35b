/*
 * Shows the office-order list held by a ComplainList in a RecyclerView, one row per OfficeOrder_
 * with its subject, details and date. onBindViewHolder fills a row for a given position. Each
 * ViewHolder installs its own click listener, which looks up the entry at the holder's current
 * position. It then opens OrderDetails with that entry's subject, detail, raw date and file path
 * as extras. Callers change the list and then call notifiDataChange so the RecyclerView redraws.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.OrderDetails;
import com.evrito.sonyAcademy.model.ComplainList;
import com.evrito.sonyAcademy.model.OfficeOrder_;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComplainListAdapter extends RecyclerView.Adapter {
    Context context;
    ComplainList mArrayList;

    public ComplainListAdapter(Context context, ComplainList mArrayList) {
        this.context=context;
        this.mArrayList = mArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.orser_listadapter,parent,false);
        // Every row uses the same layout, so viewType is not consulted.
        return new ComplainListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder=(ViewHolder)holder;

        final OfficeOrder_ model=mArrayList.getOfficeOrder().get(position);
       viewHolder.title.setText(model.getSubjects());
        viewHolder.subtitle.setText(model.getDetails());

        // Only the list shows the reformatted date; OrderDetails is handed the original date text.
        // On a parse failure the time view keeps whatever text it already had.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = inputFormat.parse(model.getCDate());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
            String goal = outputFormat.format(date);
            viewHolder.time.setText(goal.toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count is read from getOfficeOrder on each call, so after the list changes callers
        // use notifiDataChange to keep rows and count in step.
        return mArrayList.getOfficeOrder().size();

    }

    public void notifiDataChange(){
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,subtitle,time;
        RelativeLayout list_item;
        public ViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title);
            subtitle=view.findViewById(R.id.subtitle);
            time=view.findViewById(R.id.time);
            list_item = view.findViewById(R.id.list_item);
            // The font is loaded from assets for every new holder and applied to title and
            // subtitle only; time keeps the layout's font.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf");
            title.setTypeface(typeface);
            subtitle.setTypeface(typeface);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is looked up at click time from getAdapterPosition rather than
                    // fixed at bind, so it follows the row's current place in the list.
                    final OfficeOrder_ model=mArrayList.getOfficeOrder().get(getAdapterPosition());
                    Intent intent =new Intent(context,OrderDetails.class);
                    intent.putExtra("subject",model.getSubjects());
                    intent.putExtra("detail",model.getDetails());
                    intent.putExtra("date",model.getCDate());
                    intent.putExtra("file",model.getFilePath());

                    context.startActivity(intent);
                }
            });
        }
    }


}
