/*
 * Shows homework entries from HomeWorkInfo in a RecyclerView, each row with the subject name and
 * id, the topic, a file-type icon, an attachment marker and the creation date. The action button
 * depends on login_type: students get Submit, which opens HomeWorkSubmit, or an inert Submitted
 * label. Every other login type gets Report, which opens SubmitHomeworkListActivity for the
 * homework id. Tapping anywhere else on the row opens HomeWorkDetail with the homework's fields in
 * a Bundle.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Dash_Board_Activity;
import com.evrito.sonyAcademy.activity.HomeWorkDetail;
import com.evrito.sonyAcademy.activity.HomeWorkSubmit;
import com.evrito.sonyAcademy.activity.SubmitHomeworkListActivity;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeWorkListAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<HomeWorkInfo> mArrayList;
    /**
     * Compared with "student", ignoring case, to choose the action button.
     */
    String login_type;


    public HomeWorkListAdapter(Context activity, ArrayList<HomeWorkInfo> list, String type) {
        context= activity;
        mArrayList=list;
        login_type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homework_listadapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mholder = (ViewHolder) holder;
        final HomeWorkInfo info=mArrayList.get(position);
        // Subject name and homework id joined by a space, e.g. a subject "Math" with id 7 shows
        // "Math 7".
        mholder.title.setText(info.getSubjectName()+" "+ info.getId());
        mholder.subtitle.setText(info.getTopic());

        mholder.place.setVisibility(View.VISIBLE);
        // Takes a file name from the attachment URL and passes it to
        // Dash_Board_Activity.getMimeType. The checks below match the returned string by substring
        // in a fixed order: pdf first, then doc, then image, with a generic file icon for anything
        // else.
        String mime=URLUtil.guessFileName(info.getFile(), null, null);
        mime = Dash_Board_Activity.getMimeType(mime);
        if(mime!=null) {
            if (mime.toLowerCase().contains("pdf")) {
                mholder.place.setImageResource(R.drawable.ic_pdf);
            } else if (mime.toLowerCase().contains("doc")) {
                mholder.place.setImageResource(R.drawable.ic_document);
            } else if (mime.toLowerCase().contains("image")) {
                mholder.place.setImageResource(R.drawable.ic_image_black_24dp);
            } else {
                mholder.place.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
            }
        }else{
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            mholder.place.setVisibility(View.INVISIBLE);
        }

        if(login_type.toLowerCase().equals("student")){
            // Only the exact status "Submit" counts as already submitted.
            if(info.getStatus().equals("Submit")){
                mholder.action.setText("Submitted");
                mholder.action.setBackgroundResource(R.drawable.submitted_border);
                // Clears any listener left on a recycled holder by an earlier row, so a submitted
                // entry cannot reopen the submit screen.
                mholder.action.setOnClickListener(null);
            }else{
                mholder.action.setText("Submit");
                mholder.action.setBackgroundResource(R.drawable.submit_border);
                mholder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Carries the homework id under "Lid", plus its text fields, to the submit
                        // screen.
                        Bundle b=new Bundle();
                        b.putInt("Lid",info.getId());
                        b.putString("subject",info.getSubjectName());
                        b.putString("details",info.getDetails());
                        b.putString("topic",info.getTopic());
                        b.putString("time",info.getCDate());
                        b.putString("file",info.getFile());
                        context.startActivity(new Intent(context, HomeWorkSubmit.class).putExtras(b));
                    }
                });
            }
        }else{
            mholder.action.setText("Report");
            mholder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id goes under lower-case "lid" here, unlike the "Lid" key used in the
                    // Bundles.
                    context.startActivity(new Intent(context, SubmitHomeworkListActivity.class).putExtra("lid",info.getId()));
                }
            });
        }



        if (info.getFile() != null) {
            // The literal text "null" is treated like a missing file, so the attachment icon shows
            // only for a real non-empty value.
            if (info.getFile().equals("null") || info.getFile().equals("")) {
                mholder.icon.setVisibility(View.GONE);
            } else {
                mholder.icon.setVisibility(View.VISIBLE);
            }
        } else {
            mholder.icon.setVisibility(View.GONE);
        }
        try {
            // Rewrites the creation timestamp as day, upper-cased month abbreviation and year. On
            // a parse failure the date view keeps its earlier text.
            Date d=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(info.getCDate());
            String time=new SimpleDateFormat("dd MMM yyyy").format(d).toUpperCase();

            mholder.time.setText(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        mholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b=new Bundle();
                b.putInt("Lid",info.getId());
                b.putString("subject",info.getSubjectName());
                // Unlike the submit Bundle, this one also carries the subject id, as a string.
                b.putString("subject_id",String.valueOf(info.getSubjectId()));
                b.putString("details",info.getDetails());
                b.putString("topic",info.getTopic());
                b.putString("time",info.getCDate());
                b.putString("file",info.getFile());
                context.startActivity(new Intent(context, HomeWorkDetail.class).putExtras(b));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView  title, subtitle, time,action;
        ImageView  icon,place;
        LinearLayout edit_query;
        RelativeLayout list_item;


        public ViewHolder(View itemView)
        {
            super(itemView);
            action = itemView.findViewById(R.id.action);
            icon =  itemView.findViewById(R.id.icon);
            place =  itemView.findViewById(R.id.place);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            time = itemView.findViewById(R.id.time);
            edit_query = itemView.findViewById(R.id.edit_query);
            list_item = itemView.findViewById(R.id.list_item);
            // Each new holder loads the font from assets again.
            title.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/roboto_regular.ttf"));
        }
    }
}
