/*
 * Lists teachers from a TeacherList, each row showing name, father name, mobile, photo and a
 * checkbox for selection. mArrayList and temp_list start as the same TeacherList object. Rows are
 * bound from mArrayList, while checkbox clicks hand temp_list to the hosting
 * FirebaseTeacherComplaint activity's teacherList field. getFilter builds a SearchFilter from this
 * adapter and temp_list. Each TeacherList_ entry keeps its own checked flag, and binding restores
 * the checkbox from it.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.FirebaseTeacherComplaint;
import com.evrito.sonyAcademy.pojo.TeacherList;
import com.evrito.sonyAcademy.pojo.TeacherList_;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TeacherShowAdapter extends RecyclerView.Adapter {
    /**
     * Rows are read from this public field; getItemCount treats a null value as an empty list.
     */
    public TeacherList mArrayList;
    Context context;
    /**
     * It holds the same object as mArrayList when constructed. This is the list passed to the
     * filter and to the activity.
     */
    private TeacherList temp_list;


    public TeacherShowAdapter(Context context, TeacherList mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.temp_list = mArrayList;
    }

    public Filter getFilter() {
        // Each call returns a new filter built on temp_list and this adapter.
        return new SearchFilter(this, temp_list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.student_show_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The entry is captured as final, so the checkbox listener toggles the entry bound at this
        // position, not whatever the holder shows later.
        final TeacherList_ pojo = mArrayList.getTeacherList().get(position);

        viewHolder.tvName.setText(pojo.getEname());
        viewHolder.tvFatherName.setText(pojo.getFather());
        viewHolder.tvMobile.setText(pojo.getMobile());
        // The placeholder ic_person shows until the photo loads. The photo value goes to Glide
        // unchanged, with no SchoolPath prefix.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_person);
        Glide.with(context)
                .load(pojo.getPhoto())
                .apply(requestOptions)
                .into(viewHolder.avtar);
        // The checkbox is set from the entry before the listener is replaced. setChecked does not
        // trigger click listeners, so binding never toggles the flag itself.
        viewHolder.checkbox.setChecked(pojo.getChecked());
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item's flag is toggled, not just the view. The selection then survives
                // scrolling and reaches the activity through temp_list, the whole list.
                if (pojo.getChecked()) {
                    pojo.setChecked(false);
                } else {
                    pojo.setChecked(true);
                }
                ((FirebaseTeacherComplaint) context).teacherList = temp_list;

                // Refresh after the click has been handled
                Handler handler = new Handler();
                // A Handler built with no arguments uses the looper of the thread that creates it,
                // here the main thread running the click, so the refresh runs on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows; otherwise getTeacherList() must not return null.
        return mArrayList != null ? mArrayList.getTeacherList().size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvFatherName, tvMobile;
        CheckBox checkbox;
        ImageView avtar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            tvFatherName = itemView.findViewById(R.id.tvFatherName);
            tvName = itemView.findViewById(R.id.tvName);
            checkbox = itemView.findViewById(R.id.checkbox);
            avtar = itemView.findViewById(R.id.avtar);
        }
    }


}
