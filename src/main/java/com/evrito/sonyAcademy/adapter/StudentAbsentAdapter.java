/*
 * Backs a ListView of absent students with one row per AbsentReport_, or a single placeholder row
 * when the list is empty. getCount, getItemViewType and getViewTypeCount agree on that split: an
 * empty list gives a count of 1 and type 0, and otherwise the count is the list size and the type
 * is 1. Student rows reuse the recycled view along with its Holder tag. Photos are loaded with
 * Glide from the school path kept in SessionManager.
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
import com.evrito.sonyAcademy.model.AbsentReport_;
import com.bumptech.glide.Glide;

import java.util.List;

public class StudentAbsentAdapter extends BaseAdapter {
    List<AbsentReport_> list;
    private Context context;
    SessionManager sessionManager;

    public StudentAbsentAdapter(Context context, List<AbsentReport_> list) {
        this.context = context;
        this.list = list;
        sessionManager = new SessionManager(context);

    }

    @Override
    public int getCount() {
        // An empty list still reports one item so that the placeholder row gets drawn.
        if (list.size() == 0) {
            return 1;
        } else {
            return list.size();
        }

    }

    @Override
    public Object getItem(int i) {
        // Item and id are null and 0, so callers must read rows from list directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The placeholder and the student row, so the list never hands one's view to the other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        if (list.size() == 0)
            return 0;
        return 1;
    }


    /**
     * Cached child views, stored as the row's tag so that recycled rows skip findViewById.
     */
    private class Holder {
        TextView text1, text2, text3;
        ImageView image;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView;
        if (getItemViewType(i) == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The placeholder is inflated fresh each time, with no parent.
            newView = inflater.inflate(R.layout.empty, null);
        } else {
            final AbsentReport_ info = list.get(i);
            Holder holder;
            newView = view;

            if (newView == null) {
                holder = new Holder();
                newView = LayoutInflater.from(context).inflate(R.layout.admin_student_absent_view_row, null);
                holder.text1 = newView.findViewById(R.id.text1);
                holder.text2 = newView.findViewById(R.id.text2);
                holder.text3 = newView.findViewById(R.id.text3);
                holder.image = newView.findViewById(R.id.image);
                newView.setTag(holder);
            } else {
                holder = (Holder) newView.getTag();
            }
            holder.text1.setText("" + info.getSrNo());

            // Shows the student and the father's name joined by " / ".
            holder.text2.setText(info.getStudent() + " / " + info.getFatherName());
            holder.text3.setText(info.getMobile());

            if (info.getPhoto() != null) {

                if (info.getPhoto().equals("")) {
                    Glide.with(context).load(R.drawable.defalut_user).into(holder.image);
                } else {
                    // The photo URL is the session's "SchoolPath" value with the photo name
                    // appended; for example, "P" and "a.jpg" give "Pa.jpg". A null or empty photo
                    // falls back to the default image.
                    Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + info.getPhoto()).into(holder.image);
                }
            } else {
                Glide.with(context).load(R.drawable.defalut_user).into(holder.image);

            }

        }

        return newView;
    }
}
