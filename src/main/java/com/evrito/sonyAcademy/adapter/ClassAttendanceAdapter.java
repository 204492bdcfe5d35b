/*
 * Lists per-class attendance from a ClassAttendancePojo, showing each class's section, total
 * students and either the present or the absent count. The status given at construction picks
 * which count and caption appear: "P" selects present, and anything else selects absent. An empty
 * attendance list is shown as a single placeholder row. For it, getCount reports one item and
 * getItemViewType reports type 0, which getView turns into the empty layout.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.ClassAttendanceDatum;
import com.evrito.sonyAcademy.pojo.ClassAttendancePojo;

public class ClassAttendanceAdapter extends BaseAdapter {


    private Context context;
    ClassAttendancePojo list;
    /**
     * Compared with "P" in getView on every bind, so it must be non-null.
     */
    String status;
    public ClassAttendanceAdapter(Context context, ClassAttendancePojo list, String status){
        this.context=context;
        this.list = list;
        this.status=status;
    }

    @Override
    public int getCount() {
        // Returning 1 for an empty list leaves room for the placeholder row; a list of 3 classes
        // returns 3.
        if(list.getClassAttendance().size()==0){
            return 1;
        }else{
            return list.getClassAttendance().size();

        }
    }
    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so either every row
        // is the placeholder or none is.
        if(list.getClassAttendance().size()==0){
            return 0;
        }else{
            return 1;
        }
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
            // The placeholder is inflated fresh on each call and gets no Holder tag.
            rowView = LayoutInflater.from(context).inflate(R.layout.empty, null,false);
        }else{
            final ClassAttendanceDatum student =list.getClassAttendance().get(i);
            // A recycled row reuses the Holder from its tag; only a new row is inflated, looked up
            // and tagged.
            if (rowView == null) {
                viewHolder = new Holder();
                rowView = LayoutInflater.from(context).inflate(R.layout.admin_student_list_row, null,false);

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
            viewHolder.txtclass.setText(student.getClass_());
            viewHolder.txtsection.setText(student.getSection());
            viewHolder.txtstudent.setText(student.getTStudent());
            // label4 is the caption beside the count, so it is rewritten on each bind to match
            // whichever count is chosen.
            if(status.equals("P")){
                viewHolder.absent.setText(student.getTPresent());
                viewHolder.label4.setText("Present : ");
            }else{
                viewHolder.absent.setText(student.getTAbsent());
                viewHolder.label4.setText("Absent : ");
            }
        }
        return rowView;
    }
    private class Holder {
        TextView label1,label2,label3,label4,absent;
        TextView txtclass, txtsection, txtstudent;
    }

}
