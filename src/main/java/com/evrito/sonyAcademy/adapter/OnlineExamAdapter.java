/*
 * Lists online exams with question count, marks, duration and formatted start time, and turns each
 * row's link into either a live countdown or a start button. Exam dates are parsed with one shared
 * pattern and reformatted for display. When the start is still ahead, a CountDownTimer kept on the
 * holder ticks every second and swaps in the start button when it finishes. The start button opens
 * the exam link in a full-screen web view and asks for a result under request code 111, unless the
 * link is the literal Wait.
 */
package com.evrito.sonyAcademy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.WebViewFullscreenActivity;
import com.evrito.sonyAcademy.model.ExamDetail_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OnlineExamAdapter extends RecyclerView.Adapter<OnlineExamAdapter.ExamHolder> {
    ArrayList<ExamDetail_> examDetail_s;
    private Context context;
    /**
     * Shared by every row's bind; exam date strings must match this pattern, with a literal T
     * between date and time, or parsing throws.
     */
    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Two-digit year and a 12-hour clock with an AM/PM marker.
     */
    SimpleDateFormat output = new SimpleDateFormat("dd-MM-yy hh:mm a");

    public OnlineExamAdapter(Context context, ArrayList<ExamDetail_> examDetail_s) {
        this.examDetail_s = examDetail_s;
        this.context = context;
    }

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_list_row, parent, false);
        return new ExamHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ExamHolder holder, int position) {
        final ExamDetail_ data = examDetail_s.get(position);
        // Serial numbers are one-based, so position 0 shows 1.
        holder.sno.setText(String.valueOf(position + 1));
        switch ("sonyAcademy") {
            case "sonyAcademy":
            case "sonyTower":
                holder.title.setText(data.getExamName() + "\n(" + data.getSubjectName() + ")");
                break;
            default:
                holder.title.setText(data.getExamName());
                break;
        }
        holder.tq.setText("Total Question: " + data.getTotalQuestion());
        holder.tm.setText("Max Marks: " + data.getTotalMarks());
        holder.duration.setText("" + data.getDuration());
        try {
            // A parse failure is only logged, leaving whatever time text the view held before.
            holder.time.setText(output.format(input.parse(data.getExamDate())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A recycled row's countdown belongs to the exam it showed before, so it stops here.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        try {
            Date date = input.parse(data.getExamDate());
            Date currentDate = new Date();

            if (date.after(currentDate)) {
                holder.link.setTextColor(context.getResources().getColor(R.color.attendance_absent));
                // No tap opens an exam before the countdown ends, nor a recycled row's previous one.
                holder.link.setOnClickListener(null);
                // Milliseconds left until the start, positive here because the exam date is after
                // now.
                long diff = date.getTime() - currentDate.getTime();

                // count down to the exam start, then enable the link
                holder.timer = new CountDownTimer(diff, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Worked example: 3,725,000 ms left is 3725 s, giving second 5, minute 2
                        // and hour 1, shown as 01:02:05; hours are not wrapped, so 100 or more
                        // hours show three digits.
                        long second = (millisUntilFinished / 1000) % 60;
                        long minute = (millisUntilFinished / (1000 * 60)) % 60;
                        long hour = (millisUntilFinished / (1000 * 60 * 60));
                        holder.link.setText(" " + String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
                    }

                    // Runs once the countdown reaches zero and installs the same tap behaviour the
                    // past-exam branch uses.
                    public void onFinish() {
                        holder.link.setTextColor(context.getResources().getColor(R.color.attendance_present));
                        holder.link.setText("Start Exam");
                        holder.link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The literal Wait marks a link that is not ready, and the tap
                                // shows a toast instead of opening it; getLink must not return
                                // null here.
                                if (data.getLink().equals("Wait")) {
                                    Toast.makeText(context, "Wait", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(context, WebViewFullscreenActivity.class);
                                // The context must be an Activity, because the launch below casts
                                // it to request a result.
                                intent.putExtra("file", data.getLink());
                                ((Activity) context).startActivityForResult(intent, 111);
                            }
                        });
                    }
                }.start();
            } else {
                // The start time is now or already past, so the link is usable at once.
                holder.link.setTextColor(context.getResources().getColor(R.color.attendance_present));
                holder.link.setText(" Start Exam");
                holder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (data.getLink().equals("Wait")) {
                            Toast.makeText(context, "Wait", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(context, WebViewFullscreenActivity.class);
                        intent.putExtra("file", data.getLink());
                        ((Activity) context).startActivityForResult(intent, 111);
                    }
                });
            }

        } catch (Exception pe) {
            // Any failure in this block, including an unparsable date, is only logged, and the
            // link keeps whatever state it had before.
            pe.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return examDetail_s != null ? examDetail_s.size() : 0;
    }

    public class ExamHolder extends RecyclerView.ViewHolder {
        TextView duration, time, link, tq, tm;
        public TextView sno, title;
        /**
         * Stays null until the row is first bound to an exam whose start lies in the future.
         */
        CountDownTimer timer;

        public ExamHolder(View itemLayoutView) {
            super(itemLayoutView);
            sno = itemLayoutView.findViewById(R.id.sno);
            title = itemLayoutView.findViewById(R.id.title);
            tq = itemLayoutView.findViewById(R.id.tq);
            tm = itemLayoutView.findViewById(R.id.tm);
            duration = itemLayoutView.findViewById(R.id.duration);
            time = itemLayoutView.findViewById(R.id.time);
            link = itemLayoutView.findViewById(R.id.link);

        }
    }
}
