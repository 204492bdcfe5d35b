/*
 * Shows each ComplaintInfo as a row with its subject, detail text and date string. getView reuses
 * a recycled row when given one, but looks up its three TextViews again on every call.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.ComplaintInfo;

import java.util.List;

public class ComplaintListAdapter extends BaseAdapter {
    private Context context;
    List<ComplaintInfo> complaintInfoList;
    /**
     * Shared by all rows and overwritten on each getView, so they only ever point at the views of
     * the row bound last.
     */
    TextView sub,msg,c_date;

    public ComplaintListAdapter(Context complaintDetail, List<ComplaintInfo> complaintList) {
        this.context=complaintDetail;
        this.complaintInfoList=complaintList;
    }

    @Override
    public int getCount() {
        return complaintInfoList.size();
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(view==null){
            // The row is inflated without a parent, so its root's layout parameters are not
            // resolved against the list.
            view=inflater.inflate(R.layout.fragment_complaint_items,null);
        }
        ComplaintInfo c = complaintInfoList.get(i);
        sub=view.findViewById(R.id.subject_comp);
        sub.setText(c.getSubject());
        msg=view.findViewById(R.id.body_comp);
        msg.setText(c.getDetail());
        c_date=view.findViewById(R.id.date_comp);
        // The date string is shown as stored, with no reformatting.
        c_date.setText(c.getCdate());
        return view;
    }
}
