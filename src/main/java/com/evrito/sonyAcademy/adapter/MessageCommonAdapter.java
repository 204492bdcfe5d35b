/*
 * Shows messages held in a StudentMessageInfo wrapper and opens MessageDetailsActivity for the
 * tapped row. mArrayList is what is displayed, and MessageSearchFilter swaps it when the user
 * searches. temp_list keeps the unfiltered set that every filter starts from. The who value picks
 * which sender fields fill the two footer lines and is also passed to the details screen, along
 * with Id and type.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.MessageDetailsActivity;
import com.evrito.sonyAcademy.model.StudentMessageInfo;
import com.evrito.sonyAcademy.model.StudentMessageInfo_;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageCommonAdapter extends RecyclerView.Adapter<MessageCommonAdapter.ViewHolder> {
    /**
     * The constructor overwrites this value. The checks below are case-sensitive and match only
     * Teacher, Student and Admin, so any other value leaves both footers as they were.
     */
    String who="student";
    String Id;
    private  String type;
    /**
     * Both fields point to the same object at first; only mArrayList is later replaced by the
     * filter.
     */
    StudentMessageInfo mArrayList,temp_list;
    Context context;
    public MessageCommonAdapter(Context context, StudentMessageInfo StudentMessageInfo, String who,String Id,String type) {
        this.context=context;
        this.mArrayList=StudentMessageInfo;
        this.temp_list=StudentMessageInfo;
        this.who=who;
        this.Id=Id;
        this.type=type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_list_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudentMessageInfo_ data=mArrayList.getStudentInfo().get(position);
        holder.tvMessage.setText(data.getSubjects());
        holder.tvMessageDetails.setText(data.getDetails());
        // For Teacher, footer reads "<EName> / <Father>, " and footer1 reads "Dept, " followed by
        // the department.
        if(who.equals("Teacher")) {
            holder.footer.setText(data.getEname() + " / " + data.getFather()+", ");
            holder.footer1.setText("Dept, "+data.getDepartment());
        } else if(who.equals("Student")) {
         holder.footer.setText(data.getStuName() +" / "+ data.getFatherName()+", ");
            holder.footer1.setText("Sr.No. "+data.getSrno());
        }else if(who.equals("Admin")) {
            holder.footer.setText(data.getAdmin());
            holder.footer1.setText("");
        }

        // Converts the creation time from the year-month-day-T-time layout to day/month/year,
        // padded with spaces. If parsing fails, the date text is left unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(data.getCDate());
            String strDate = (new SimpleDateFormat("dd/MM/yyyy").format(date));
            holder.tvDate.setText(" "+strDate+"   ");
        } catch (ParseException e) {
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        // Returns zero rows when no wrapper is held. Once a wrapper is held, getStudentInfo() has
        // to return a list.
        if (mArrayList!=null)
        return mArrayList.getStudentInfo().size();
        return 0;
    }

    /**
     * A new filter is built on every call, always from temp_list, so each search runs over the
     * full message set and not over the previous results.
     */
    public Filter getFilter() {
        return new MessageSearchFilter(this,temp_list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessage,tvMessageDetails,footer,footer1,tvDate;
        public ViewHolder(View itemView) {
            super(itemView);
            tvMessage=itemView.findViewById(R.id.title);
            tvMessageDetails=itemView.findViewById(R.id.subtitle);
            tvDate=itemView.findViewById(R.id.time);
            footer=itemView.findViewById(R.id.footer);
            footer1=itemView.findViewById(R.id.footer1);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads from the current, possibly filtered, list, so the opened message
                    // matches the row that was tapped.
                    StudentMessageInfo_ data=mArrayList.getStudentInfo().get(getAdapterPosition());
                    Intent i=new Intent(context,MessageDetailsActivity.class);
                    i.putExtra("viaId",data.getViaId());
                    i.putExtra("subject",data.getSubjects());
                    i.putExtra("detail",data.getDetails());
                    i.putExtra("date",data.getCDate());
                    i.putExtra("MsgType",who);
                    i.putExtra("Id",Id);
                    i.putExtra("type",type);
                    context.startActivity(i);
                }
            });

        }
    }
}
