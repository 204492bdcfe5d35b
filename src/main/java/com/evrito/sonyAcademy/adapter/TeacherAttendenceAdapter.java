/*
 * Shows students for attendance marking, one row per AttendanceEntryPojo, with serial number, roll
 * number, "student / father" name, photo, and Present and Absent buttons. The constructor gives
 * the same list object to the hosting TeacherAttendenceActivity as mAttendenceModifyList, and each
 * button click assigns it again. The activity therefore sees each change to an entry's Present
 * field. A click writes "A" or "P" into the entry and swaps the button selection. Binding reads
 * the field back, so a recycled row shows the stored choice rather than the one left by its
 * previous entry.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.TeacherAttendenceActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.AttendanceEntryPojo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TeacherAttendenceAdapter extends RecyclerView.Adapter<TeacherAttendenceAdapter.ViewHolder> {
    Context context;
    int count = 0;
    ArrayList<AttendanceEntryPojo> mAttendenceEntryList;
    SessionManager sessionManager;

    /**
     * The context must be a TeacherAttendenceActivity, because it is cast here and again on every
     * button click.
     */
    public TeacherAttendenceAdapter(Context context, ArrayList<AttendanceEntryPojo> mAttendenceEntryList) {
        this.context = context;
        this.mAttendenceEntryList = mAttendenceEntryList;
        sessionManager = new SessionManager(context);
        ((TeacherAttendenceActivity) this.context).mAttendenceModifyList = mAttendenceEntryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, which is what RecyclerView
        // expects from onCreateViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_teacher_attendence_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvSrNo.setText(mAttendenceEntryList.get(position).SrNo);
        holder.tvRollNo.setText(mAttendenceEntryList.get(position).RollNo);
        holder.tvName.setText(mAttendenceEntryList.get(position).Student + " / " + mAttendenceEntryList.get(position).FatherName);
        // Any value other than "P" shows as absent, for example "A" or "". Present must not be
        // null. Both buttons are set on every bind because holders are reused across positions.
        if (mAttendenceEntryList.get(position).Present.equals("P")) {
            holder.buttonAbsent.setSelected(false);
            holder.buttonPresent.setSelected(true);
        } else {
            holder.buttonAbsent.setSelected(true);
            holder.buttonPresent.setSelected(false);
        }
        // The photo is compared without a null check, so every entry needs a non-null photo. An
        // empty one shows the default drawable; otherwise the SchoolPath session value is prefixed
        // to it.
        if (mAttendenceEntryList.get(position).photo.equals("")) {
            Glide.with(context).load(R.drawable.defalut_user).into(holder.image);
        } else {
            Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + mAttendenceEntryList.get(position).photo).into(holder.image);

        }

    }


    @Override
    public int getItemCount() {
        return mAttendenceEntryList.size();
    }

    /**
     * A single holder serves as the click listener for both its buttons. As an inner class it
     * reaches the adapter's list and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSrNo, tvName, tvFatherName, tvRollNo;
        Button buttonPresent, buttonAbsent;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvRollNo = itemView.findViewById(R.id.tvRollNo);
            tvSrNo = itemView.findViewById(R.id.tvSrNo);
            tvName = itemView.findViewById(R.id.tvName);
            tvFatherName = itemView.findViewById(R.id.tvFatherName);
            buttonPresent = itemView.findViewById(R.id.buttonPresent);
            buttonAbsent = itemView.findViewById(R.id.buttonAbsent);
            buttonAbsent.setOnClickListener(this);
            buttonPresent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the two buttons are registered, so any click not on buttonAbsent is treated as
            // Present.
            if (v.getId() == R.id.buttonAbsent) {
                buttonAbsent.setSelected(true);
                buttonPresent.setSelected(false);
                // The choice is written into the entry at the holder's current adapter position,
                // not only into the button state, so it survives scrolling and rebinding.
                mAttendenceEntryList.get(getAdapterPosition()).Present = "A";
            } else {
                buttonAbsent.setSelected(false);
                buttonPresent.setSelected(true);
                mAttendenceEntryList.get(getAdapterPosition()).Present = "P";
            }
            ((TeacherAttendenceActivity) context).mAttendenceModifyList = mAttendenceEntryList;

        }
    }
}
