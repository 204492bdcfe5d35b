/*
 * Binds a read-only list of leave requests for an admin history screen. Each row shows an
 * employee's avatar, id, contact details, name, reason, status and a from/to date range. The
 * constructor keeps the activity and the LeaveInfo wrapper, whose getLeaveInfo() list drives both
 * getItemCount and onBindViewHolder. It also opens a SessionManager that is used to build photo
 * URLs. ViewHolder looks up the row views once and sets their fonts, and onBindViewHolder fills
 * them for one index with no click handling.
 */
package com.evrito.sonyAcademy.adapter;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.LeaveInfo;
import com.evrito.sonyAcademy.model.LeaveInfo_;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveHistoryAdminAdapter extends RecyclerView.Adapter {
    LeaveInfo LeaveRList;
    FragmentActivity context;
    SessionManager sessionManager;
    private ProgressDialog progress;

    public LeaveHistoryAdminAdapter(FragmentActivity context, LeaveInfo LeaveRList) {
        this.context = context;
        this.LeaveRList = LeaveRList;
        // SessionManager is built once here and later supplies the SchoolPath value that is
        // prepended to photo names.
        sessionManager = new SessionManager(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_history_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // position indexes straight into getLeaveInfo(), so it must stay below getItemCount(),
        // which reports the size of the same list.
        final LeaveInfo_ leaveInfo = LeaveRList.getLeaveInfo().get(position);

        try {
            // Server timestamps must match yyyy-MM-dd'T'HH:mm:ss exactly. The result is
            // reformatted as dd MMM yyyy in the device's default locale and upper-cased, so a
            // month abbreviation such as Jan appears as JAN. On a ParseException only the stack
            // trace is printed, and the view keeps whatever text it already had.
            Date dateFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(leaveInfo.getDateFrom());
            DateFormat df = new SimpleDateFormat("dd MMM yyyy");
            mHolder.from.setText(df.format(dateFrom).toUpperCase());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Same conversion for the end date, in its own try block so a bad start date does not
            // stop this one.
            Date dateTo = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(leaveInfo.getDateTo());
            DateFormat df = new SimpleDateFormat("dd MMM yyyy");
            mHolder.to.setText(df.format(dateTo).toUpperCase());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        mHolder.id.setText("EmpId : "+leaveInfo.getEmpId());
        mHolder.tvMobile.setText(leaveInfo.getMobile());
        mHolder.tvAddress.setText(leaveInfo.getAddress());
        mHolder.tvName.setText(leaveInfo.getEname());
        mHolder.subtitle.setText("Reason : " + leaveInfo.getReason());
        mHolder.status.setText(leaveInfo.getLStatus());

        // Exact, case-sensitive match: only the string Pending is shown in red. Any other status,
        // including pending in lower case, is shown in blue.
        if (leaveInfo.getLStatus().equals("Pending")) {
            mHolder.status.setTextColor(context.getResources().getColor(R.color.red));

        } else {
            mHolder.status.setTextColor(context.getResources().getColor(R.color.color_blue));

        }

        // Null and empty photo values both fall back to the bundled default image. Otherwise the
        // stored SchoolPath value and the photo value are joined with no separator added between
        // them.
        if (leaveInfo.getPhoto()!=null) {
            if (leaveInfo.getPhoto().equals("")) {
                Glide.with(context).load(R.drawable.defalut_user).into(mHolder.avatar);
            } else {
                Glide.with(context)
                        .load(sessionManager.getValueSesion("SchoolPath")+leaveInfo.getPhoto())
                        .into(mHolder.avatar);

            }
        }
        else {
            Glide.with(context)
                    .load(R.drawable.defalut_user)
                    .into(mHolder.avatar);
        }

    }

    @Override
    public int getItemCount() {
        return LeaveRList.getLeaveInfo().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView from, to, subtitle, status;
        TextView id;
        TextView tvMobile;
        TextView tvAddress;
        TextView tvName;
        View list_item;
        CircleImageView avatar;
        public ViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            id =  itemView.findViewById(R.id.id);
            tvMobile =  itemView.findViewById(R.id.tvMobile);
            tvAddress =  itemView.findViewById(R.id.tvAddress);
            tvName =  itemView.findViewById(R.id.tvName);
            from = itemView.findViewById(R.id.from);
            to = itemView.findViewById(R.id.to);
            subtitle = itemView.findViewById(R.id.subtitle);
            status = itemView.findViewById(R.id.status);
            list_item = itemView.findViewById(R.id.list_item);
            // Roboto regular is used for every text field except status, which gets Raleway light.
            // Each call reads the font from the app's assets through the outer adapter's context,
            // which is why ViewHolder is an inner, non-static class.
            tvName.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            from.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            to.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvAddress.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvMobile.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            status.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_light.ttf"));
        }
    }
}
