/*
 * Shows a list of file entries, each with a subject, details, a date and an icon chosen from the
 * extension of its file path. A tap on a row passes that row's file path to the caller through
 * ClickListener. Rows read straight from the list handed to the constructor.
 */
package com.evrito.sonyAcademy.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.DropBoxPojo;

import java.util.ArrayList;

public class DropBoxAdapter extends RecyclerView.Adapter<DropBoxAdapter.ViewHolder> {

    AppCompatActivity context;
    ArrayList<DropBoxPojo> mArrayList;
    ClickListener clickListener;

    /**
     * Each ViewHolder uses this context to load the row font from its assets.
     */
    public DropBoxAdapter(AppCompatActivity context, ArrayList<DropBoxPojo> mArrayList, ClickListener listener) {
        this.context = context;
        this.mArrayList = mArrayList;
        clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_inbox_dropbox_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvMessage.setText(mArrayList.get(position).getSubject());
        holder.tvMessageDetails.setText(mArrayList.get(position).getDetails());
        holder.date.setText(mArrayList.get(position).getDate());
        // Kept in a final local so the click listener below reports the path of the entry bound at
        // this position.
        final String url = mArrayList.get(position).getFile_path();
        // A path without a dot has no extension and gets the no-image icon.
        final String extension = url.contains(".") ? url.substring(url.lastIndexOf(".")) : "";
        int imageId;
        // Matching is case-sensitive on the text from the last dot onward: "report.pdf" gives
        // ".pdf" and the PDF icon, while "report.PDF" gives ".PDF" and falls through to the
        // no-image icon.
        if (extension.contains(".pdf")) {
            imageId = R.drawable.ic_pdf;
        } else if (extension.matches(".jpg|.jpeg|.png")) {
            imageId = R.drawable.ic_image_black_24dp;
        } else {
            imageId = R.drawable.ic_no_image_available;
        }
        holder.image.setImageResource(imageId);
        // Set on every bind because holders are reused; the new listener replaces the one left by
        // the row this holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickDownload(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public interface ClickListener {
        void onClickDownload(String url);
    }

    /**
     * An inner, non-static class so it can read the adapter's context for the font; the font is
     * loaded once per holder, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, tvMessage, tvMessageDetails;
        ImageView image;
        LinearLayout download;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            image = view.findViewById(R.id.image);
            tvMessage = view.findViewById(R.id.title);
            tvMessageDetails = view.findViewById(R.id.subtitle);
            download = view.findViewById(R.id.download);

            tvMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvMessageDetails.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
        }
    }
}
