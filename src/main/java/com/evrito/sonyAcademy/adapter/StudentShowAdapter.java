/*
 * Lists students in a RecyclerView with name, father's name, mobile number, photo and a checkbox,
 * and offers a name search through StudentSearchFilter. temp_list keeps the full V_Student, while
 * mArrayList is what is shown and is replaced by the filter. Each checkbox tap flips the student's
 * checked flag in the shared V_Student_Info, hands the full list to the hosting StudentComplaint
 * activity and schedules a redraw.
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

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.StudentComplaint;
import com.evrito.sonyAcademy.model.V_Student;
import com.evrito.sonyAcademy.model.V_Student_Info;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StudentShowAdapter extends RecyclerView.Adapter {
    /**
     * Full list, fixed at construction. The filter and the activity both get this list, never the
     * filtered one.
     */
    private V_Student temp_list;
    Context context;
    /**
     * Public so that the filter can replace it; item count and binding both read it.
     */
    public V_Student mArrayList;
    public StudentShowAdapter(Context context, V_Student mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        temp_list=mArrayList;
    }
    /**
     * A new filter on each call, always based on the full list.
     */
    public Filter getFilter() {
        return new StudentSearchFilter(this, temp_list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_show_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        V_Student_Info pojo=mArrayList.getV_Student().get(position);

      viewholder.tvName.setText(pojo.getStuName());
      viewholder.tvFatherName.setText(pojo.getFatherName());
      viewholder.tvMobile.setText(pojo.getMobileNo());
      Glide.with(context).load(pojo.getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_person)).into(viewholder.avtar);
      // The box is set from the stored flag on every bind, so a recycled row shows its current
      // student's state.
      viewholder.checkbox.setChecked(pojo.getChecked());

      viewholder.checkbox.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              // Filtered rows hold the same objects as temp_list, so a toggle made while a search
              // is active also appears in the list the activity receives.
              if(pojo.getChecked()){
                  pojo.setChecked(false);
              }

              else{

                  pojo.setChecked(true);
              }
              ((StudentComplaint)context).v_student_temp=temp_list;

              // The refresh is posted to the current thread's looper rather than run inside the
              // click handler, so it happens after the click finishes.
              new Handler().post(new Runnable() {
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

        // A null list gives zero rows.
        if(mArrayList!=null){
            return mArrayList.getV_Student().size();

        }
        return 0;


    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvFatherName,tvMobile;
        ImageView avtar;
        CheckBox checkbox;
        public ViewHolder(View itemView) {
            super(itemView);
            tvMobile=itemView.findViewById(R.id.tvMobile);
            tvFatherName=itemView.findViewById(R.id.tvFatherName);
            tvName=itemView.findViewById(R.id.tvName);
            checkbox=itemView.findViewById(R.id.checkbox);
            avtar=itemView.findViewById(R.id.avtar);


        }
    }

}
