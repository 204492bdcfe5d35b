/*
 * Lists students for marks entry, one row per MarksEntryPojo with serial number, roll number,
 * name, photo and an editable marks field. Edits flow back into the list the adapter was given.
 * Each row's TextWatcher checks the text against the static TeacherMarksListActivity.MaxMarks and
 * stores it in that row's Marks. It then hands the whole list to the hosting activity as
 * modifyMarksList, so the context must be a TeacherMarksListActivity.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.TeacherMarksListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.MarksEntryPojo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MarksEntryAdapter extends RecyclerView.Adapter<MarksEntryAdapter.ViewHolder> {

    ArrayList<MarksEntryPojo> mList;
    SessionManager sessionManager;
    Context mContext;
    int count = 0;


    public MarksEntryAdapter(Context context, ArrayList<MarksEntryPojo> mList) {
        this.mContext = context;
        this.mList = mList;
        sessionManager = new SessionManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marks_entry_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        count = position + 1;
        holder.tvSrNo.setText(mList.get(position).SrNo);
        holder.tvRollNo.setText(mList.get(position).RollNo);
        holder.tvName.setText(mList.get(position).Student);
        // Setting the text here also fires the row's TextWatcher, so the bound value goes through
        // the same max-marks check and is written back into the list.
        holder.edtMarks.setText(mList.get(position).Marks);


        // An empty photo path falls back to the bundled default avatar. Any other path is treated
        // as relative to the SchoolPath stored in the session.
        if (mList.get(position).photo.equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(holder.image);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("SchoolPath") + mList.get(position).photo).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tvSrNo, tvName, tvRollNo, tvContent;
        EditText edtMarks;


        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvSrNo = itemView.findViewById(R.id.tvSrNo);
            tvName = itemView.findViewById(R.id.tvName);
            edtMarks = itemView.findViewById(R.id.edtMarks);
            tvRollNo = itemView.findViewById(R.id.tvRollNo);


            edtMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Empty or blank text stores "0.0". A lone "." is skipped so a decimal can be
                    // typed, and so is any input while MaxMarks is empty. In both of those cases
                    // the stored mark keeps its previous value.
                    if (!editable.toString().trim().equals("")) {
                        if (!editable.toString().equals(".") && !TeacherMarksListActivity.MaxMarks.equals("")) {
                            Double myMax = Double.parseDouble(TeacherMarksListActivity.MaxMarks);
                            if (Double.parseDouble(editable.toString()) <= myMax) {
                                mList.get(getAdapterPosition()).Marks=editable.toString();
                            } else {
                                // Clearing the field re-enters this watcher with empty text, so an
                                // over-limit entry ends up stored as "0.0". With MaxMarks "50",
                                // typing 75 clears the field, stores "0.0" and then shows the
                                // dialog.
                                edtMarks.setText("");
                                CustomDialogBox.showDialog(mContext, "You can't give grather than " + TeacherMarksListActivity.MaxMarks + " Mark");

                            }
                        }
                    }else{
                        mList.get(getAdapterPosition()).Marks=0.0+"";
                    }
                    ((TeacherMarksListActivity) mContext).modifyMarksList = mList;
                }
            });


        }
    }

}
