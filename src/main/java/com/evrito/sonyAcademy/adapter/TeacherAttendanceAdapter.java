/*
 * Binds a list of TeacherAttendanceDatum entries to a list view, one row per entry showing
 * employee id, name, post, attendance status, mobile number and a photo loaded with Glide. Rows
 * are recycled by keeping their child views in a Holder stored as the row's tag. Tapping a row
 * passes that entry's mobile number to callingPermission on the hosting TeacherAttendance
 * activity, so the adapter must be created with that activity as its context.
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
import com.evrito.sonyAcademy.activity.TeacherAttendance;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.TeacherAttendanceDatum;
import com.bumptech.glide.Glide;

import java.util.List;

public class TeacherAttendanceAdapter extends BaseAdapter {
    private Context context;
    List<TeacherAttendanceDatum> list;
    SessionManager sessionManager;


    /**
     * The context is cast to TeacherAttendance on every row click, so any other context fails at
     * the first tap.
     */
    public TeacherAttendanceAdapter(Context context, List<TeacherAttendanceDatum> list) {
        this.context = context;
        this.list = list;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so the list must not be null.
        return list.size();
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
        final TeacherAttendanceDatum info = list.get(i);
        final Holder holder;
        // With no view to recycle, a row is inflated and its child views are cached in a Holder
        // set as the tag, so later binds skip the findViewById lookups.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.teacher_attendance_list, null, false);
            holder.text1 = view.findViewById(R.id.text1);

            holder.text2 = view.findViewById(R.id.text2);
            holder.text3 = view.findViewById(R.id.text3);
            holder.text4 = view.findViewById(R.id.text4);
            holder.text5 = view.findViewById(R.id.text5);
            holder.image = view.findViewById(R.id.image);

            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();

        }
        // The listener is set again on every bind, because a recycled row must call with the
        // mobile number of the entry it now shows, which info holds.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TeacherAttendance) context).callingPermission(info.getMobile());
            }
        });
        // If the id is numeric, appending "" turns it into text; setText given an int would look
        // it up as a string resource instead.
        holder.text1.setText(info.getEmpId() + "");
        holder.text2.setText(info.getEname());
        holder.text3.setText(info.getPost());
        holder.text4.setText(info.getAStatus());
        holder.text5.setText(info.getMobile());
        // A null or empty photo both show the default drawable; otherwise the SchoolPath session
        // value is prefixed to the photo. An image is loaded on every bind, so a recycled row
        // never keeps the previous entry's picture.
        if (info.photo != null) {
            if (info.photo.equals("")) {
                Glide.with(context).load(R.drawable.defalut_user).into(holder.image);

            } else {
                Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + info.photo).into(holder.image);

            }

        } else {
            Glide.with(context).load(R.drawable.defalut_user).into(holder.image);

        }
        return view;
    }


    private class Holder {
        TextView text1, text2, text3, text4, text5;
        ImageView image;
    }
}
