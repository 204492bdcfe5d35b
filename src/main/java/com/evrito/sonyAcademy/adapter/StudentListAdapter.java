/*
 * Shows students in a ListView, with one row per AbsentReport_ or one placeholder row when the
 * list is empty. A tap on a student's photo places a phone call to that student's mobile number.
 * The tap goes through callingPermission, which either asks for the CALL_PHONE permission or dials
 * at once through calling. The adapter needs an Activity rather than a plain Context because it
 * requests permissions and starts the call activity.
 */
package com.evrito.sonyAcademy.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.AbsentReport_;
import com.bumptech.glide.Glide;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {
    List<AbsentReport_> list;
    private Activity context;
    private ProgressDialog progress;
    SessionManager sessionManager;

    public StudentListAdapter(Activity context, List<AbsentReport_> list) {
        this.context = context;
        this.list = list;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // An empty list still yields one row, which getItemViewType marks as the placeholder.
        if (list.size() == 0) {
            return 1;
        } else {
            return list.size();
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

    /**
     * Type 0 is the placeholder and type 1 is a student row.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.size() == 0)
            return 0;
        return 1;
    }

    private class Holder {
        TextView text1, text2, text3;
        ImageView image;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View newView;
        if (getItemViewType(i) == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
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
            // The listener is set again on every bind, so a recycled row dials the number of the
            // student it now shows, captured through the final info.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callingPermission(info.getMobile());
                }
            });

            holder.text1.setText("" + info.getSrNo());

            holder.text2.setText(info.getStudent() + " / " + info.getFatherName());
            holder.text3.setText(info.getMobile());

            // A null or empty photo shows the default image. Otherwise the URL is the session's
            // "SchoolPath" value followed by the photo name.
            if (info.getPhoto() != null) {
                if (info.getPhoto().equals("")) {
                    Glide.with(context).load(R.drawable.defalut_user).into(holder.image);
                } else {
                    Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + info.getPhoto()).into(holder.image);
                }
            } else {
                Glide.with(context).load(R.drawable.defalut_user).into(holder.image);
            }

        }

        return newView;
    }

    /**
     * There are three outcomes. If the permission is held, the call is placed at once. If the
     * platform says a rationale should be shown, only a toast appears. Otherwise the system dialog
     * is requested with request code 2, its answer goes to the activity, and this tap does not
     * dial.
     */
    private void callingPermission(String phone) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(context, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 2);
            }
        } else
            calling(phone);
    }

    private void calling(String mobile) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is appended to "tel:" as it stands, so a null mobile gives "tel:null".
        callIntent.setData(Uri.parse("tel:" + mobile));

        // ACTION_CALL needs the permission at the moment the activity starts. The check repeats
        // here so that startActivity is never reached without it.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            return;

        context.startActivity(callIntent);
    }
}
