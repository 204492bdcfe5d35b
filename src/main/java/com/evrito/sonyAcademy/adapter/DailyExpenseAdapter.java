/*
 * Lists daily expenses from a DailyExpenses object, one row per DailyExpense_ showing its
 * description and credit amount. Rows are recycled through a Holder stored in the view tag, and
 * getItem returns the entry at the given position.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.DailyExpense_;
import com.evrito.sonyAcademy.model.DailyExpenses;

public class DailyExpenseAdapter extends BaseAdapter {

    DailyExpenses list;
    private Context context;

    public DailyExpenseAdapter(Context context, DailyExpenses list){
        this.context=context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.getDailyExpense().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getDailyExpense().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        final DailyExpense_ model = list.getDailyExpense().get(position);
        if(convertView==null){
            convertView=  LayoutInflater.from(context).inflate(R.layout.expense_list,null);
            holder=new Holder();
            holder.text1=convertView.findViewById(R.id.text1);
            holder.text2=convertView.findViewById(R.id.text2);

            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        holder.text1.setText(model.getDescription());
        holder.text2.setText("\u20B9 "+ Math.round(Float.parseFloat(String.valueOf(model.getCreditamount()))));
        return convertView;
    }

    public class Holder {
        TextView text1,text2;
    }
}
