/*
 * Lists a fee report by student: each row shows a FeesReport_ entry's student name, father's name,
 * formatted date, rounded fee and photo. A SessionManager built from the same context supplies the
 * SchoolPath prefix that turns a stored photo name into a loadable address. Glide then loads that
 * address into the row image. Rows are recycled through a Holder kept in the view tag.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.FeesReport;
import com.evrito.sonyAcademy.model.FeesReport_;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassFeesDetailAdapter extends BaseAdapter {

    FeesReport list;
    private Context context;
    SessionManager sessionManager;
    public ClassFeesDetailAdapter(Context context, FeesReport list){
        this.context=context;
        this.list = list;
        // Created once per adapter so each bind reads SchoolPath without building a new session
        // object.
        sessionManager=new SessionManager(context);
    }


    @Override
    public int getCount() {
        return list.getFeesReport().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getFeesReport().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        final FeesReport_ model = list.getFeesReport().get(position);
        if(convertView==null){
            convertView=  LayoutInflater.from(context).inflate(R.layout.class_fees_list,null);
            holder=new Holder();
            holder.text1=convertView.findViewById(R.id.text1);
            holder.text2=convertView.findViewById(R.id.text2);
            holder.text3=convertView.findViewById(R.id.text3);
            holder.text5=convertView.findViewById(R.id.text5);

            holder.image=convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        holder.text1.setText(model.getStuName());
        holder.text2.setText(model.getFatherName());

        // The source text must match year-month-day, a literal T, then hour:minute:second. It is
        // reformatted as day, short month name and year, then uppercased. Both formats use the
        // device's default locale, so the month name follows it.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = inputFormat.parse(model.getDate());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
            String goal = outputFormat.format(date);
            holder.text3.setText(goal.toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rounded as in the class fee list: 1499.5 shows as 1500.
        holder.text5.setText("\u20B9 "+ Math.round(model.getFees()));
        // An empty photo name loads the bundled default image; a null one would throw on equals.
        if(model.getPhoto().equals("")) {
            Glide.with(context).load(R.drawable.defalut_user).into(holder.image);
        }else{
            // The image address is the SchoolPath value followed directly by the photo name, with
            // no separator added.
            Glide.with(context).load(sessionManager.getValueSesion("SchoolPath")+ model.getPhoto()).into(holder.image);
        }
        return convertView;
    }

    public class Holder {
        TextView text1,text2,text3,text5;
        ImageView image;
    }
}
