/*
 * Supplies an AdapterView with holiday rows, each showing the holiday name, its from and to dates
 * as stored, and the number of days the holiday spans. getView reuses rows through a Holder kept
 * in the view's tag. getCountOfDays parses both dates and passes them to printDifference for an
 * inclusive day count.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.HolidayInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HolidayAdapter extends BaseAdapter {
    private Context context;
    List<HolidayInfo> list;

    public HolidayAdapter(Context context, List<HolidayInfo> mList) {
        this.context=context;
        list=mList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * No item object is exposed; getView reads the list by position instead.
     */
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
        HolidayInfo info=list.get(i);
        Holder holder;
        // Only a fresh view is inflated and wired; a recycled view brings its Holder back through
        // the tag.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.holiday_list,null);
            holder=new Holder();

            holder.holiday=view.findViewById(R.id.tvHoliday);
            holder.from=view.findViewById(R.id.tvFrom);
            holder.to=view.findViewById(R.id.tvTo);
            holder.days=view.findViewById(R.id.days);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }
        holder.holiday.setText(info.getName());
        holder.from.setText(info.getFromDate());
        holder.to.setText(info.getToDate());

        holder.days.setText(getCountOfDays(info.getFromDate(),info.getToDate()));

        return view;
    }

    class Holder{
        TextView holiday,from,to,days;
    }
    /**
     * Both strings must be day/month/year separated by slashes.
     */
    public String getCountOfDays(String createdDateString, String expireDateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Every UTC day is 24 hours long, so a daylight-saving switch between the dates costs no day.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date createdConvertedDate = null, expireCovertedDate = null;
        try {
            createdConvertedDate = sdf.parse(createdDateString);
            expireCovertedDate = sdf.parse(expireDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return String.valueOf(printDifference(createdConvertedDate, expireCovertedDate));
    }
    /**
     * Counts whole 24-hour spans between the two dates and adds one, so both end days are
     * included. A start and end two days apart differ by 172,800,000 ms, giving 2, which is
     * returned as 3; equal dates return 1.
     */
    public long printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();


        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;


        // Integer division drops any leftover hours.
        long days = different / daysInMilli;
        different = different % daysInMilli;

        return days+1;
    }
}
