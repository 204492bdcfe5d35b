/*
 * Shows one card per month of an attendance register, filling month, day, holiday, working-day,
 * present and absent values from the list it holds. Tapping a card opens a calendar screen. The
 * tap handler reads the tapped row's Month value and splits it into a month name and a year. It
 * turns the name into a zero-based index and passes the name, the year, the index and the
 * adapter's type on to the calendar activity.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.CustomCalenderMainActivity;
import com.evrito.sonyAcademy.pojo.MonthlyAttendanceRegisterListpojo;

import java.util.ArrayList;

public class MonthlyAttendanceRegisterAdapter extends RecyclerView.Adapter<MonthlyAttendanceRegisterAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied, so callers must notify the adapter after changing the
     * list.
     */
    ArrayList<MonthlyAttendanceRegisterListpojo> mArrayList;
    Context context;
    /**
     * Not used for binding; it is only forwarded as the "type" extra to the calendar activity.
     */
    int type = 0;

    public MonthlyAttendanceRegisterAdapter(Context context, ArrayList<MonthlyAttendanceRegisterListpojo> mArrayList, int TYPE) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.type = TYPE;
    }

    @Override
    public MonthlyAttendanceRegisterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mothly_attence_register, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(MonthlyAttendanceRegisterAdapter.ViewHolder holder, int position) {
        holder.tvMonth.setText(mArrayList.get(position).Month);
        holder.tvDay.setText(mArrayList.get(position).Day);
        holder.tvHoliday.setText(mArrayList.get(position).Holiday);
        holder.tvWorkingday.setText(mArrayList.get(position).Workingday);
        // The two trailing spaces are part of the displayed present text.
        holder.tvPresent.setText(mArrayList.get(position).Present + "  ");
        holder.tvAbsent.setText(mArrayList.get(position).Absent);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tvDay, tvMonth, tvHoliday, tvWorkingday, tvPresent, tvAbsent;
        LinearLayout linearLayout;
        ImageView imgCalender;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvMonth = itemLayoutView.findViewById(R.id.Month);
            tvDay = itemLayoutView.findViewById(R.id.Day);
            tvHoliday = itemLayoutView.findViewById(R.id.Holiday);
            tvWorkingday = itemLayoutView.findViewById(R.id.Workingday);
            tvPresent = itemLayoutView.findViewById(R.id.Present);
            tvAbsent = itemLayoutView.findViewById(R.id.Absent);
            imgCalender = itemView.findViewById(R.id.imgCalender);
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind time, so a recycled holder
                    // resolves the row it currently shows.
                    int pos = getAdapterPosition();
                    String Month_Year = mArrayList.get(pos).Month;
                    // "Mon-Year" -> month name and year
                    String[] MonthYear = Month_Year.split("-", 2);
                    System.out.println("Month = " + MonthYear[0]);
                    System.out.println("Year = " + MonthYear[1]);
                    // Stays 0, January's index, when the name matches none of the abbreviations;
                    // matching is case-sensitive.
                    int month = 0;
                    String monthArray[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                    // Yields a zero-based index: a name of Mar matches on the third pass and sets
                    // month to 2.
                    for (int i = 0; i < 12; i++) {
                        if (MonthYear[0].equals(monthArray[i])) {
                            month = i;
                        }
                    }
                    String switchMonth=MonthYear[0];
                    String  switchYear = MonthYear[1];

                    Intent intent = new Intent(context, CustomCalenderMainActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("Month",switchMonth);
                    intent.putExtra("Year",switchYear);
                    // Combines the zero-based index with the year text, so Mar with year part Y
                    // gives "2-Y", while the Month extra carries the name itself.
                    intent.putExtra("date", "" + month + "-" + MonthYear[1]);
                    context.startActivity(intent);
                }
            });

        }
    }
}
