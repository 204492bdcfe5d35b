/*
 * Lists office orders taken from the list inside one OfficeOrder object. Each row shows the
 * subject, the details and a creation date reformatted as day, upper-case month abbreviation and
 * year. Tapping a row opens the order details screen with the subject, details, raw creation date
 * and file path of the tapped row.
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
import com.evrito.sonyAcademy.model.OfficeOrder;
import com.evrito.sonyAcademy.model.OfficeOrder_;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * A wrapper object, not a list; every count and lookup goes through getOfficeOrder, so neither
     * the wrapper nor that list may be null.
     */
    OfficeOrder mArrayList;

    public OrderListAdapter(Context context, OfficeOrder mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.orser_listadapter, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder holder = (ViewHolder) holder1;

        OfficeOrder_ data = mArrayList.getOfficeOrder().get(position);
        holder.title.setText(data.getSubjects());
        holder.subtitle.setText(data.getDetails());

        try {
            // Both formats are built again on each bind; if the creation date does not match this
            // pattern, the ParseException is only logged and the row keeps its old time text.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date orderDate = input.parse(data.getCDate());
            SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy");
            String date = output.format(orderDate);
            // Upper-casing turns the month abbreviation into capitals, so Mar becomes MAR.
            date = date.toUpperCase();
            holder.time.setText(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mArrayList.getOfficeOrder().size();
    }

    /**
     * Public wrapper that callers use to refresh the list after changing the orders inside the
     * OfficeOrder.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, time;
        RelativeLayout list_item;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            title = itemLayoutView.findViewById(R.id.title);
            subtitle = itemLayoutView.findViewById(R.id.subtitle);
            time = itemLayoutView.findViewById(R.id.time);
            list_item = itemLayoutView.findViewById(R.id.list_item);
            // The font is loaded from assets once per holder creation rather than on every bind.
            title.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));

            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved at click time so a recycled holder opens the order
                    // it currently shows.
                    OfficeOrder_ data = mArrayList.getOfficeOrder().get(getAdapterPosition());

                    Intent intent = new Intent(context, OrderDetails.class);
                    intent.putExtra("subject", data.getSubjects());
                    intent.putExtra("detail", data.getDetails());
                    // Passes the unformatted creation date string, not the text shown in the row.
                    intent.putExtra("date", data.getCDate());
                    intent.putExtra("file", data.getFilePath());
                    context.startActivity(intent);

                }
            });
        }

    }

}
