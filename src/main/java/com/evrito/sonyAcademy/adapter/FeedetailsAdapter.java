/*
 * A RecyclerView adapter listing fee lines from a caller-owned list of Feedetailslistpojo. Each
 * row shows the fee name, its type and the currency-formatted FeeAmount. Any line whose name
 * contains "DUES FEES", in any case, is drawn in red and every other line in black. Edits the
 * caller makes to the list appear after notifiDataChange.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.AdminDashboardActivity;
import com.evrito.sonyAcademy.pojo.Feedetailslistpojo;

import java.util.ArrayList;

public class FeedetailsAdapter extends RecyclerView.Adapter {
    ArrayList<Feedetailslistpojo> mArrayList;
    Context context;

    public FeedetailsAdapter(Context context, ArrayList<Feedetailslistpojo> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // view itself and the parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedetailsrecyclerviewitemlayout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.feedetailsfeetype.setText(mArrayList.get(position).feeName);
        viewHolder.type.setText(mArrayList.get(position).FeeType);
        viewHolder.feedetailsfeeAmount.setText(AdminDashboardActivity.getCurrencyFormat(mArrayList.get(position).FeeAmount));
        // Upper-casing makes the match case-insensitive, e.g. "Old dues fees" turns the whole row
        // red.
        if (mArrayList.get(position).feeName.toUpperCase().contains("DUES FEES")) {
            viewHolder.feedetailsfeetype.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.feedetailsfeeAmount.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.feedetailsfeetype.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.feedetailsfeeAmount.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
    /**
     * Looks up the three text views once per inflated item so binding only sets text and colour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView type,feedetailsfeetype, feedetailsfeeAmount;

        public ViewHolder(View view) {
            super(view);
            feedetailsfeetype = view.findViewById(R.id.feedetailsfeetype);
            type = view.findViewById(R.id.type);
            feedetailsfeeAmount = view.findViewById(R.id.feedetailsfeeAmount);
        }
    }

    @Override
    public int getItemCount() {

        return mArrayList.size();
    }

    /**
     * Redraws every row after the caller has changed the shared list in place.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }
}
