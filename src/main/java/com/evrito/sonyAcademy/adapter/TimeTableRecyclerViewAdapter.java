/*
 * Shows a list of TimeTableInfo as time_table_item rows, each with the subject and its period
 * written as from - to.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.TimeTableInfo;

import java.util.List;

/**
 * Rows of a day's timetable: the subject and its period's times.
 */
public class TimeTableRecyclerViewAdapter extends RecyclerView.Adapter<TimeTableRecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so changes to it appear only after the owner notifies the adapter.
     */
    private List<TimeTableInfo> list;

    public TimeTableRecyclerViewAdapter(Context context, List<TimeTableInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.time_table_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeTableInfo info = list.get(position);
        holder.subject.setText(info.getSubject());
        // A period from 09:00 to 09:45 shows as 09:00 - 09:45. The times are printed as given, not
        // reformatted.
        holder.time.setText(info.getFromTime() + " - " + info.getToTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView subject, time;

        ViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.tvSubject);
            time = view.findViewById(R.id.tvTime);
        }
    }
}
