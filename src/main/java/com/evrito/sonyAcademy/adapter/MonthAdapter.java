/*
 * Fills a month grid in which days holds one string per cell, with leading blank cells so that day
 * 1 falls under its weekday in a Sunday-first layout. refreshDays rebuilds days from month.
 * getView colours a cell green when its two-digit day is in presentList, red when it is in
 * absentList, and gray otherwise. Attendance is matched by day of month only, so the lists passed
 * to setPresentList must belong to the month being shown.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthAdapter extends BaseAdapter {

    /**
     * Holds the Calendar passed to the constructor, not a copy, so setting the day to 1 below also
     * changes the caller's Calendar.
     */
    private Calendar month;
    private ArrayList<String> presentList;
    private ArrayList<String> absentList;

    /**
     * The clone is taken before the day is reset, so it keeps the day originally passed in, which
     * is used for highlighting.
     */
    private Calendar selectedDate;
    public String[] days;
    private Context mContext;
    /**
     * Offset added to the cell count; at 0, Sunday is the first column.
     */
    static final int FIRST_DAY_OF_WEEK = 0;

    public MonthAdapter(Context c, Calendar monthCalendar) {

        month = monthCalendar;
        selectedDate = (Calendar) monthCalendar.clone();
        mContext = c;
        month.set(Calendar.DAY_OF_MONTH, 1);
        presentList = new ArrayList<String>();
        absentList = new ArrayList<String>();
        refreshDays();

    }

    @SuppressWarnings("WeakerAccess")
    public void setPresentList(ArrayList<String> presentList, ArrayList<String> absentList) {

        for (int i = 0; i != presentList.size(); i++) {
            String date = presentList.get(i);
            if (date.length() == 1) {
                presentList.set(i, "0" + date);
            }
        }

        for (int i = 0; i != absentList.size(); i++) {
            String date = absentList.get(i);
            if (date.length() == 1) {
                absentList.set(i, "0" + date);
            }
        }
        this.presentList = presentList;
        this.absentList = absentList;
    }

    public int getCount() {
        return days.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_calender, null);

        }
        TextView dayView = v.findViewById(R.id.date);
        LinearLayout ll = v.findViewById(R.id.parent);

        // Blank cells are the leading placeholders, and they cannot be clicked or focused.
        if (days[position].equals("")) {
            dayView.setClickable(false);
            dayView.setFocusable(false);

        } else {
            // Set the selected day
            if (month.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) &&
                    month.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) &&
                    days[position].equals("" + selectedDate.get(Calendar.DAY_OF_MONTH))) {
                dayView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                v.setBackgroundResource(R.drawable.list_item_background);
            }
        }
        dayView.setText(days[position]);

        String date = days[position];
        // Day "7" becomes "07" here to match entries padded by setPresentList. Blank cells stay
        // empty and fall through to the gray branch.
        if (date.length() == 1) {
            date = "0" + date;
        }
        String monthStr = "" + (month.get(Calendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        ImageView dateIcon = v.findViewById(R.id.date_icon);

        // Set the Date Colors
        if (date.length() > 0 && presentList != null &&
                presentList.contains(date)) {
            ll.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green));
            dayView.setTextColor(mContext.getResources().getColor(android.R.color.white));

        } else if (date.length() > 0 && absentList != null && absentList.contains(date)) {
            dayView.setTextColor(mContext.getResources().getColor(android.R.color.white));
            ll.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red));

        } else {
            dayView.setTextColor(mContext.getResources().getColor(android.R.color.black));
            ll.setBackgroundColor(mContext.getResources().getColor(R.color.colorgray));

        }
        return v;
    }

    /**
     * Also clears presentList and absentList, which are the caller's own lists if setPresentList
     * was used.
     */
    public void refreshDays() {

        presentList.clear();
        absentList.clear();


        int firstDay = FIRST_DAY_OF_WEEK;
        int daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7, so dayNumber - 1 is the number of
        // blank cells needed.
        int dayNumber = month.get(Calendar.DAY_OF_WEEK);


        if (dayNumber == 1) {
            days = new String[daysInMonth + firstDay];
        } else {
            // A 31-day month that starts on a Wednesday (4) gets 31 + 4 - 1 = 34 cells.
            days = new String[daysInMonth + (dayNumber - firstDay) - 1];
        }
        int day = 1;
        int start = 1;

        // Blank cells before the first day of the month
        if (dayNumber > 1 ) {
            // For that month, indices 0 to 3 are blanked. The fill loop then starts at index 3,
            // overwrites it with "1" and ends with "31" at index 33.
            for (int i = firstDay; i < dayNumber - firstDay; i++) {
                days[i] = "";
            }
            start = dayNumber;
        }
        int m = start - 1;

        while (m < days.length) {
            days[m] = "" + day;
            day++;
            m++;
        }
    }
}
