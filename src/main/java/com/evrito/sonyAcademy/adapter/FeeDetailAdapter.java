/*
 * A list adapter that shows one row per class from a FeeDetail, with the class name and one
 * currency-formatted amount chosen by label. label decides both the row layout and which figure
 * fills text2. "Fee" rows use a fuller layout that also shows deposit, discount and balance.
 * Tapping any row opens TotalFeeDetails with the label and that row's class id.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.AdminDashboardActivity;
import com.evrito.sonyAcademy.activity.TotalFeeDetails;
import com.evrito.sonyAcademy.pojo.FeeDetail;
import com.evrito.sonyAcademy.pojo.FeeDetailDatum;

public class FeeDetailAdapter extends BaseAdapter {

    private Context context;
    FeeDetail list;
    /**
     * Compared case-sensitively against the exact strings "Fee", "Deposit", "Discount" and
     * "Pending", so it must be non-null.
     */
    String label;

    public FeeDetailAdapter(Context context, FeeDetail list, String label) {
        this.context = context;
        this.list = list;
        this.label = label;
    }

    @Override
    public int getItemViewType(int position) {
        // label is fixed for the adapter's lifetime, so every row gets the same type: 1 for "Fee",
        // 2 for anything else.
        if (label.equals("Fee")) {
            return 1;
        } else return 2;
    }

    @Override
    public int getCount() {
        // getCount, getItem and getView all index the same FeeDetail list, so a position always
        // maps to the same datum.
        return list.getFeeDetail().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getFeeDetail().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the views of one inflated row; text3 to text5 exist only in the "Fee" layout and stay
     * null otherwise.
     */
    public class Holder {
        TextView text1, text2, label2, text3, text4, text5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final FeeDetailDatum info = list.getFeeDetail().get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // fee_full_list carries the three extra amount fields; fee_list has only text1, text2
            // and label2.
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fee_full_list, null);
                holder.text3 = convertView.findViewById(R.id.text3);
                holder.text4 = convertView.findViewById(R.id.text4);
                holder.text5 = convertView.findViewById(R.id.text5);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.fee_list, null);
            }
            holder.text1 = convertView.findViewById(R.id.text1);
            holder.text2 = convertView.findViewById(R.id.text2);
            holder.label2 = convertView.findViewById(R.id.label2);
            // Set once when the row is built, which still holds across reuse because label never
            // changes, e.g. "Deposit" shows "Deposit : ".
            holder.label2.setText(label + " : ");
            // The tag keeps the holder so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Reattached on every call so that a recycled row opens the class it now shows, not the
        // class it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TotalFeeDetails.class)
                        .putExtra("label", label)
                        .putExtra("ClassId", info.getClassId())
                );
            }
        });
        holder.text1.setText(info.getClass_());
        // Fee shows total fees, Deposit shows deposit, Discount shows discount and Pending shows
        // balance. Any other label gets a fixed zero amount string.
        if (label.equals("Fee")) {
            holder.text2.setText(AdminDashboardActivity.getCurrencyFormat(info.getTotalfees()));
        } else if (label.equals("Deposit")) {
            holder.text2.setText(AdminDashboardActivity.getCurrencyFormat(info.getDeposit()));
        } else if (label.equals("Discount")) {
            holder.text2.setText(AdminDashboardActivity.getCurrencyFormat(info.getDiscount()));
        } else if (label.equals("Pending")) {
            holder.text2.setText(AdminDashboardActivity.getCurrencyFormat(info.getBalance()));
        } else {
            holder.text2.setText("\u20B9 0");
        }
        // Only type 1 rows have text3 to text5, so these fields are filled only for the "Fee"
        // label.
        if (getItemViewType(position) == 1) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(info.getDeposit()));
            holder.text4.setText(AdminDashboardActivity.getCurrencyFormat(info.getDiscount()));
            holder.text5.setText(AdminDashboardActivity.getCurrencyFormat(info.getBalance()));
        }
        return convertView;
    }
}
