/*
 * Lists per-student fee figures from a FeesReport, one row per FeesReport_ entry, with name,
 * father name, mobile number, photo and one amount. The label given to the constructor chooses
 * that amount: total fees, deposit, discount or balance. AdminDashboardActivity.getCurrencyFormat
 * formats it. The label also becomes the caption in label2. Tapping a row opens StudentFeeDetails
 * with the student's name, father name, image and Sid as extras. Rows are recycled through a
 * Holder kept in the view's tag.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.AdminDashboardActivity;
import com.evrito.sonyAcademy.activity.StudentFeeDetails;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.FeesReport;
import com.evrito.sonyAcademy.model.FeesReport_;
import com.bumptech.glide.Glide;

public class TotalFeeDetailAdapter extends BaseAdapter {


    private Context context;
    FeesReport list;
    /**
     * The label is compared case-sensitively with "Fee", "Deposit", "Discount" and "Pending"; any
     * other text makes each row show a fixed zero amount.
     */
    String label = "";
    private SessionManager sessionManager;

    public TotalFeeDetailAdapter(Context context, FeesReport list, String label) {
        this.context = context;
        this.list = list;
        this.label = label;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // The row count comes from getFeesReport(), which must not return null.
        return list.getFeesReport().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final FeesReport_ info = list.getFeesReport().get(i);
        Holder holder;
        // With no view to recycle, the row is inflated and its children are cached in a Holder set
        // as the tag.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.total_fee_list, null);
            holder = new Holder();
            holder.text1 = view.findViewById(R.id.text1);
            holder.text2 = view.findViewById(R.id.text2);
            holder.text3 = view.findViewById(R.id.text3);
            holder.text4 = view.findViewById(R.id.text4);
            holder.label2 = view.findViewById(R.id.label2);
            holder.imageView = view.findViewById(R.id.image);
            // The caption is set only on inflation, because the label is the same for the whole
            // adapter and recycled rows already carry it. For example, label "Deposit" gives
            // "Deposit : ".
            holder.label2.setText(label + " : ");
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        // The listener is set on every bind, so a recycled row opens the details of the entry it
        // now shows, captured in info.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, StudentFeeDetails.class)
                        .putExtra("name", info.getStudent())
                        .putExtra("fname", info.getFatherName())
                        .putExtra("image", info.getStuImage())
                        .putExtra("Sid", info.getSid())
                );
            }
        });
        // A null or empty image shows the default drawable. Otherwise the SchoolPath session value
        // is prefixed to the image name, and an image is loaded on every bind so recycled rows do
        // not keep an old one.
        if (info.getStuImage() != null) {
            if (info.getStuImage().equals("")) {
                Glide.with(context).load(R.drawable.defalut_user).into(holder.imageView);

            } else {
                Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + info.getStuImage()).into(holder.imageView);

            }

        } else {
            Glide.with(context).load(R.drawable.defalut_user).into(holder.imageView);
        }
        holder.text1.setText(info.getStudent());
        holder.text2.setText(info.getFatherName());
        holder.text4.setText(info.getMobileNo());
        // The amount is turned into text with String.valueOf before formatting. For example, label
        // "Pending" shows getBalance() and "Discount" shows getDiscount().
        if (label.equals("Fee")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getTotalFees())));

        } else if (label.equals("Deposit")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getDeposit())));

        } else if (label.equals("Discount")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getDiscount())));

        } else if (label.equals("Pending")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getBalance())));

        } else {
            // The fallback is the rupee sign followed by 0, used for any label outside the four
            // known ones.
            holder.text3.setText("\u20b9 0");

        }
        return view;

    }

    /**
     * Caches one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    public class Holder {
        TextView text1, text2, text3, text4, label2;
        ImageView imageView;

    }

}
