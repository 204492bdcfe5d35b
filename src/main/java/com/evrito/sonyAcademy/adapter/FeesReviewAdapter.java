/*
 * A RecyclerView adapter for choosing which pending fees to pay. Each row shows a fee's name, type
 * and Balance, and a checkbox that mirrors the item's check flag. Tapping a row toggles that flag
 * under the ordering rules below. It then sums the Balance of every checked item, passes the total
 * to FeesReview.updateAmount and redraws all rows. Because the selection lives on the shared list
 * items, the caller sees it directly, and context must be the FeesReview activity.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.AdminDashboardActivity;
import com.evrito.sonyAcademy.activity.FeesReview;
import com.evrito.sonyAcademy.pojo.Feedetailslistpojo;

import java.util.ArrayList;

public class FeesReviewAdapter extends RecyclerView.Adapter {
    ArrayList<Feedetailslistpojo> mArrayList;
    Context context;

    public FeesReviewAdapter(Context context, ArrayList<Feedetailslistpojo> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_reivew_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.feedetailsfeetype.setText(mArrayList.get(position).feeName);
        viewHolder.type.setText(mArrayList.get(position).FeeType);
        // The checkbox is driven from the model on every bind, so recycled rows show the right
        // state.
        viewHolder.checkbox.setChecked(mArrayList.get(position).check);
        // Shows Balance rather than FeeAmount. Balance is parsed as a double when a row is tapped,
        // so a non-numeric value would throw NumberFormatException there.
        viewHolder.feedetailsfeeAmount.setText(AdminDashboardActivity.getCurrencyFormat(mArrayList.get(position).Balance));
        if (mArrayList.get(position).feeName.toUpperCase().contains("DUES FEES")) {
            viewHolder.feedetailsfeetype.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.feedetailsfeeAmount.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.feedetailsfeetype.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.feedetailsfeeAmount.setTextColor(context.getResources().getColor(R.color.black));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int size = mArrayList.size();
                Feedetailslistpojo item = mArrayList.get(position);
                // The flag is flipped first, so the branches below test the new state and may flip
                // it back.
                item.check=!item.check;
                double totalAmount=0;
                // Fees must be selected in order: unchecking the first clears all,
                // checking requires the previous one, unchecking is blocked while the next is checked
                if (size > 1 && !item.check && position == 0) {
                    // Example: three fees all checked, tap the first: it becomes unchecked, this
                    // loop clears the other two, and the total becomes 0.
                    for (Feedetailslistpojo feed : mArrayList) {
                        feed.check = false;
                    }
                } else if (size > 1 && item.check && position > 0) {
                    // Example: tap the third while the second is unchecked: the flag reverts, a
                    // toast is shown and the total is unchanged.
                    if (!mArrayList.get(position - 1).check) {
                        item.check = !item.check;
                        Toast.makeText(context, "Please select previous fee", Toast.LENGTH_SHORT).show();
                    }
                } else if (size > 1 && !item.check && position != size - 1) {
                    if (mArrayList.get(position + 1).check) {
                        // Unchecking a middle fee while the next one is checked reverts silently,
                        // with no toast.
                        item.check = !item.check;
                    }
                }
                // The total is rebuilt from scratch each tap, e.g. checked balances "500" and
                // "250" give 750.0.
                for (Feedetailslistpojo feed : mArrayList) {
                    if (feed.check) {
                        totalAmount += Double.parseDouble(feed.Balance);
                    }
                }
                ((FeesReview) context).updateAmount(totalAmount);
                // A full refresh is needed because the first-position branch can change the flags
                // of many rows at once.
                notifyDataSetChanged();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, feedetailsfeetype, feedetailsfeeAmount;
        CheckBox checkbox;
        public ViewHolder(View view) {
            super(view);
            feedetailsfeetype = view.findViewById(R.id.feedetailsfeetype);
            type = view.findViewById(R.id.type);
            feedetailsfeeAmount = view.findViewById(R.id.feedetailsfeeAmount);
            checkbox = view.findViewById(R.id.checkbox);
        }
    }

    @Override
    public int getItemCount() {

        return mArrayList.size();
    }

    /**
     * Redraws every row after the caller has changed the shared list or its check flags.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }
}
