/*
 * Shows one row per StudentList_ entry, giving its class, section, faculty name and student count.
 * getView reuses a recycled row when ListView passes one, reading the Holder stored in its tag.
 * Otherwise it inflates a new row and tags it. Items carry no data or id of their own: getItem
 * returns null and getItemId returns 0.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.StudentList;
import com.evrito.sonyAcademy.model.StudentList_;

public class ClassAdapter extends BaseAdapter {

    private Context context;
    StudentList list;

    public ClassAdapter(Context context, StudentList list){
        this.context=context;
        this.list = list;
    }

    @Override
    public int getCount() {
                // The row count equals the list size, so an empty student list shows no rows.
                return list.getStudentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so getView always takes the row branch and never inflates
        // the empty layout.
        return 1;
    }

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
        Holder viewHolder;
        View rowView = view;
        if(getItemViewType(i)==0){
            rowView = LayoutInflater.from(context).inflate(R.layout.empty, null,false);
        }else{
            final StudentList_ student =list.getStudentList().get(i);
            // Only a freshly inflated row has its views looked up and a Holder attached with
            // setTag; the else branch depends on that tag being present.
            if (rowView == null) {
                viewHolder = new Holder();
                rowView = LayoutInflater.from(context).inflate(R.layout.admin_class_list_row, null,false);

                viewHolder.label1=rowView.findViewById(R.id.label1);
                viewHolder.label2=rowView.findViewById(R.id.label2);

                viewHolder.label3=rowView.findViewById(R.id.label3);
                viewHolder.label4=rowView.findViewById(R.id.absent);

                viewHolder.txtclass=rowView.findViewById(R.id.txtClass);
                viewHolder.txtsection=rowView.findViewById(R.id.tvStSection);
                viewHolder.txtstudent=rowView.findViewById(R.id.tvTotalStudent);
                viewHolder.absent=rowView.findViewById(R.id.tvTotalAbsent);

                rowView.setTag(viewHolder);
            }else{
                viewHolder=(Holder)view.getTag();
            }
            viewHolder.txtclass.setText(student.getClassName());
            viewHolder.txtsection.setText(student.getSectionName());
            // The field laid out for the student total is given the entry's faculty name.
            viewHolder.txtstudent.setText(student.getFacultyName());
            // Appending "" turns the value into a String so setText shows it as text; an int
            // passed directly would be read as a resource id.
            viewHolder.absent.setText(student.getStudents()+"");
        }
        return rowView;
    }
    /**
     * Caches the row's TextViews so recycled rows skip findViewById; label1 to label4 are looked
     * up but not written in this adapter.
     */
    private class Holder {
        TextView label1,label2,label3,label4,absent;
        TextView txtclass, txtsection, txtstudent;
    }
}
