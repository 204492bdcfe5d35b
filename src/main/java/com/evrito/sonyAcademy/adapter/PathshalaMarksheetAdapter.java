/*
 * Fills a marksheet grid with one row per subject, in the order of subjectNameList, plus a fixed
 * set of exam columns and a total. For each row the binder scans the whole mark list and keeps
 * only the records whose SubjectName equals that row's subject. It routes each kept record to a
 * column by its ExamName. Every mark it shows is also added to the row's total, and the marks and
 * the total are printed rounded to a whole number. The caller owns the three lists; the adapter
 * reads them on each bind and never changes them.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.MarksheetListpojo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PathshalaMarksheetAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Flat list of mark records across all subjects and exams. Rows are not indexed into it; each
     * bind searches it in full.
     */
    ArrayList<MarksheetListpojo> mArrayList;
    /**
     * One entry per row: its size is the item count and its order is the row order.
     */
    ArrayList<String> subjectNameList;
    /**
     * Kept from the constructor; binding matches only the fixed exam names written below.
     */
    ArrayList<String> examNameList;

    public PathshalaMarksheetAdapter(Context context, ArrayList<MarksheetListpojo> mArrayList
            , ArrayList<String> subjectNameList, ArrayList<String> examNameList) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.subjectNameList = subjectNameList;
        this.examNameList = examNameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlayoutmarksheet, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;

        // position indexes subjectNameList, not mArrayList.
        viewholder.Subjectname.setText(subjectNameList.get(position));
        double total = 0;
        String subjectName = subjectNameList.get(position);
        // A recycled row still shows the marks of the subject it showed before; an exam this
        // subject has no mark for stays empty.
        viewholder.Firsttest.setText("");
        viewholder.SecondTest.setText("");
        viewholder.ThirdTest.setText("");
        viewholder.Halfyearly.setText("");
        viewholder.Blank.setText("");
        // Costs one full pass over all marks for each bound row. If two records match the same
        // subject and exam, the column shows the later one but the total adds both.
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).SubjectName.equals(subjectName)) {
                Log.d("subjectName", mArrayList.get(i).SubjectName);
                Log.d("examName", mArrayList.get(i).ExamName);
                // The first test accepts either "1ST TEST" (surrounding spaces ignored) or "FIRST
                // TEST"; the second and third tests follow the same pattern.
                if (mArrayList.get(i).ExamName.trim().equals("1ST TEST") || mArrayList.get(i).ExamName.equals("FIRST TEST")) {
                    // A blank Obtain leaves the column empty and the total unchanged. Any other
                    // text must parse as a double.
                    if (!mArrayList.get(i).Obtain.trim().equals("")) {
                        // DecimalFormat("#") prints no decimals and rounds half to even, so an
                        // Obtain of "17.5" shows as 18 and "16.5" as 16. The unrounded value is
                        // what goes into the total.
                        viewholder.Firsttest.setText(new DecimalFormat("#").format(Double.parseDouble(mArrayList.get(i).Obtain)));
                        total = total + Double.parseDouble(mArrayList.get(i).Obtain);
                    }
                }

                if (mArrayList.get(i).ExamName.trim().equals("2ND TEST") || mArrayList.get(i).ExamName.equals("SECOND TEST")) {
                    if (!mArrayList.get(i).Obtain.trim().equals("")) {
                    viewholder.SecondTest.setText(new DecimalFormat("#").format(Double.parseDouble(mArrayList.get(i).Obtain)));
                    total = total + Double.parseDouble(mArrayList.get(i).Obtain);
                    }
                }
                if (mArrayList.get(i).ExamName.trim().equals("3RD TEST") || mArrayList.get(i).ExamName.equals("THIRD TEST")) {
                    if (!mArrayList.get(i).Obtain.trim().equals("")) {
                    viewholder.ThirdTest.setText(new DecimalFormat("#").format(Double.parseDouble(mArrayList.get(i).Obtain)));
                    total = total + Double.parseDouble(mArrayList.get(i).Obtain);
                    }
                }
                if (mArrayList.get(i).ExamName.trim().equals("HALF YEARLY")) {
                    if (!mArrayList.get(i).Obtain.trim().equals("")) {
                    viewholder.Halfyearly.setText(new DecimalFormat("#").format(Double.parseDouble(mArrayList.get(i).Obtain)));
                    total = total + Double.parseDouble(mArrayList.get(i).Obtain);
                    }
                }
                // Annual marks go into the column whose view is named Blank.
                if (mArrayList.get(i).ExamName.trim().equals("ANNUAL")) {
                    if (!mArrayList.get(i).Obtain.trim().equals("")) {
                    viewholder.Blank.setText(new DecimalFormat("#").format(Double.parseDouble(mArrayList.get(i).Obtain)));
                    total = total + Double.parseDouble(mArrayList.get(i).Obtain);
                    }
                }
            }

        }
        // The total is rounded once, after summing. For example, marks 12.5 and 13 sum to 25.5 and
        // show as 26, whereas rounding each mark first would give 12 + 13 = 25. With no matching
        // marks the total shows 0.
        viewholder.Total.setText(""+new DecimalFormat("#").format(total));

    }

    @Override
    public int getItemCount() {
        // Rows follow subjectNameList, so a subject with no marks still gets a row, with empty
        // exam columns and a total of 0.
        return subjectNameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Blank holds the annual mark.
         */
        TextView Subjectname, Firsttest, SecondTest, Halfyearly, ThirdTest, Blank, Total;

        public ViewHolder(View itemView) {
            super(itemView);
            Subjectname = itemView.findViewById(R.id.Subjectname);
            Firsttest = itemView.findViewById(R.id.Firsttest);
            SecondTest = itemView.findViewById(R.id.SecondTest);
            Halfyearly = itemView.findViewById(R.id.Halfyearly);
            ThirdTest = itemView.findViewById(R.id.ThirdTest);
            Blank = itemView.findViewById(R.id.Blank);
            Total = itemView.findViewById(R.id.Total);

            // Each new holder loads seven typefaces from the assets. context must already be set
            // when a holder is built, which the constructor ensures.
            Subjectname.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_regular.ttf"));
            Firsttest.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            SecondTest.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            Halfyearly.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            ThirdTest.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            Blank.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            Total.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));

        }
    }
}
