/*
 * Shows finished online exam results: questions, total marks, obtained marks, percentage, time
 * spent and answers given. Each row also has a link labelled Wait or Get Result. Tapping the link
 * opens the result link in the full-screen web view whatever the label says, passing it as both
 * the file and the result extras.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.WebViewFullscreenActivity;
import com.evrito.sonyAcademy.model.ResultDetail;

import java.util.ArrayList;

public class OnlineExamResultAdapter extends RecyclerView.Adapter<OnlineExamResultAdapter.ExamHolder> {

    Context context;
    private ArrayList<ResultDetail> resultDetails;

    public OnlineExamResultAdapter(Context context, ArrayList<ResultDetail> resultDetails) {
        this.context = context;
        this.resultDetails = resultDetails;
    }

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_result_list_row, parent, false);
        return new ExamHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ExamHolder holder, int position) {
        final ResultDetail data = resultDetails.get(position);

        holder.title.setText(data.getExamName());
        // Concatenating with an empty string turns each value into text before it reaches setText.
        holder.tq.setText("" + data.getTotalQuestion());
        holder.tm.setText("" + data.getTotalMarks());
        holder.om.setText("" + data.getObtMarks());
        // getPercentage must not return null, since toString is called on it directly.
        holder.per.setText(data.getPercentage().toString());
        holder.tt.setText("" + data.getTimeSpent());
        holder.ga.setText("" + data.getGivenAnswer());

        // The literal Wait only changes the label here; getResultLink must not return null.
        if (data.getResultLink().equals("Wait")) {
            holder.link.setText("Wait");
        } else {
            holder.link.setText("Get Result");
        }

        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started from the plain context without a request code, so no result comes back
                // here, unlike the exam list.
                Intent intent = new Intent(context, WebViewFullscreenActivity.class);
                intent.putExtra("file", data.getResultLink());
                intent.putExtra("result", data.getResultLink());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return resultDetails != null ? resultDetails.size() : 0;
    }

    public class ExamHolder extends RecyclerView.ViewHolder {
        TextView duration, time, link, tq, tm;
        public TextView title, om, ga, tt, per;

        public ExamHolder(View itemLayoutView) {
            super(itemLayoutView);
            title = itemLayoutView.findViewById(R.id.title);
            tq = itemLayoutView.findViewById(R.id.tq);
            tm = itemLayoutView.findViewById(R.id.tm);
            tt = itemLayoutView.findViewById(R.id.tt);
            ga = itemLayoutView.findViewById(R.id.ga);
            om = itemLayoutView.findViewById(R.id.om);
            per = itemLayoutView.findViewById(R.id.per);
            link = itemLayoutView.findViewById(R.id.link);

        }
    }

}
