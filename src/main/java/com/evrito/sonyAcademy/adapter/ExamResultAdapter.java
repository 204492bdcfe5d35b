/*
 * Shows one row per exam subject with its name, total marks, obtained marks and rank. The values
 * come straight from the public fields of each ExamResultPojo in the constructor's list.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.ExamResultPojo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ExamResultAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<ExamResultPojo> mArrayList;
    double obtain = 0.0;
    double total = 0.0;

    /**
     * Each ViewHolder uses this context to load fonts from its assets.
     */
    public ExamResultAdapter(Context context, ArrayList<ExamResultPojo> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter uses the raw RecyclerView.Adapter type, so the holder is cast back to the
        // ViewHolder made in onCreateViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvSubjectName.setText(mArrayList.get(position).SubjectName);

        // Marks must hold a numeric string. It is parsed as a double and formatted with no
        // decimals, so "75.0" shows as "75", and "99.5" shows as "100" under DecimalFormat's
        // half-even rounding.
        viewHolder.tvTotalMarks.setText(new DecimalFormat("#").format(Double.parseDouble(mArrayList.get(position).Marks)) + "");
        // Appending "" turns Obtain, and SRank below, into text whatever their type, so setText
        // takes a CharSequence and not a resource id.
        viewHolder.tvObtainMarks.setText(mArrayList.get(position).Obtain + "");

        viewHolder.tvSRank.setText(mArrayList.get(position).SRank + "");
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Fonts are loaded once per holder: Raleway for the subject name and Roboto for the three
     * numbers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSRank, tvSubjectName, tvTotalMarks, tvObtainMarks;

        public ViewHolder(View view) {
            super(view);
            tvSubjectName = view.findViewById(R.id.tvSubjectName);
            tvTotalMarks = view.findViewById(R.id.tvTotalMarks);
            tvObtainMarks = view.findViewById(R.id.tvObtainMarks);
            tvSRank = view.findViewById(R.id.tvSRank);

            tvSubjectName.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_regular.ttf"));
            tvTotalMarks.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvObtainMarks.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvSRank.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
        }
    }
}
