/*
 * Lists a fee report by class, one row per FeesReport_ giving class name, faculty, section and fee
 * amount. getView recycles rows through a Holder kept in the view tag and fills the row from the
 * report entry at the same position, which getItem also returns.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.FeesReport;
import com.evrito.sonyAcademy.model.FeesReport_;

public class ClassFeeDetailAdapter extends BaseAdapter {

    private Context context;
    FeesReport list;
    public ClassFeeDetailAdapter(Context context, FeesReport list){
        this.context=context;
        this.list = list;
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
            convertView=  LayoutInflater.from(context).inflate(R.layout.class_fee_list,null);
            holder=new Holder();
            holder.text1=convertView.findViewById(R.id.text1);
            holder.text2=convertView.findViewById(R.id.text2);
            holder.text3=convertView.findViewById(R.id.text3);
            holder.text5=convertView.findViewById(R.id.text5);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        holder.text1.setText(model.getClassname());
        holder.text2.setText(model.getFaculty());
        holder.text3.setText(model.getSection());
        holder.text5.setText("\u20B9 "+ Math.round(model.getFees()));
        return convertView;
    }

    /**
     * Caches the four TextViews that are looked up once per inflated row.
     */
    public class Holder {
        TextView text1,text2,text3,text5;

    }
}
