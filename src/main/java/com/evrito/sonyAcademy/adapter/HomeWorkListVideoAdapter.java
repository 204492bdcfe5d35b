/*
 * Binds homework entries to list rows that show the subject, the topic, an upper-cased date and a
 * video thumbnail, and opens FullscreenActivity with the entry's fields when a row is tapped. Each
 * bind calls fetchThumbnail. It resets the row's ImageView to a default image, fetches Vimeo
 * oEmbed JSON on a background AsyncTask with OkHttp and Gson, then loads the returned thumbnail
 * URL with Glide. The ImageView's tag holds the video id last bound to it, and it is the only
 * state shared between binding and the asynchronous reply.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.HomeWorkListVideo;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.evrito.sonyAcademy.youtube.FullscreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ct7ct7ct7.androidvimeoplayer.model.VimeoThumbnail;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeWorkListVideoAdapter extends RecyclerView.Adapter {

    /**
     * Serves as the Glide lifecycle owner and starts FullscreenActivity; its isFinishing state
     * decides whether a fetched thumbnail is still loaded.
     */
    HomeWorkListVideo context;
    /**
     * The adapter keeps the caller's list itself, so changes made to it appear only after
     * notifiDataChange or another notify call.
     */
    ArrayList<HomeWorkInfo> mArrayList;
    String login_type;

    public HomeWorkListVideoAdapter(HomeWorkListVideo context, ArrayList<HomeWorkInfo> list, String login_type) {
        this.context = context;
        this.mArrayList = list;
        this.login_type = login_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_list_video_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final HomeWorkInfo homeWorkInfo = mArrayList.get(position);
        viewHolder.title.setText(homeWorkInfo.getSubjectName());
        viewHolder.subtitle.setText(homeWorkInfo.getTopic());
        // getFile must hold a numeric Vimeo video id, since Integer.parseInt throws
        // NumberFormatException for any other text and the bind fails.
        fetchThumbnail(context, Integer.parseInt(homeWorkInfo.getFile()), viewHolder.thumbnail);
        try {
            // Turns a value in the pattern yyyy-MM-dd'T'HH:mm:ss into day, short month name and
            // year in the default locale, then upper-cases it, so a month shown as Mar becomes
            // MAR. A value not in that pattern is logged and the time text is not set on this
            // bind.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = fmt.parse(homeWorkInfo.getCDate());
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            String shownDate = fmtOut.format(date);
            shownDate = shownDate.toUpperCase();

            viewHolder.time.setText(shownDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw entry fields as strings: time carries the unformatted date, file
                // carries the video id text, and subject_id goes through String.valueOf.
                Bundle bundle = new Bundle();
                bundle.putString("subject", homeWorkInfo.getSubjectName());
                bundle.putString("subject_id", String.valueOf(homeWorkInfo.getSubjectId()));
                bundle.putString("details", homeWorkInfo.getDetails());
                bundle.putString("topic", homeWorkInfo.getTopic());
                bundle.putString("time", homeWorkInfo.getCDate());
                bundle.putString("file", homeWorkInfo.getFile());
                context.startActivity(new Intent(context, FullscreenActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Refreshes every row after the caller has changed the list the adapter holds.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, subtitle, time;
        LinearLayout edit_query;
        ImageView thumbnail;
        RelativeLayout list_item;

        public ViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.subtitle);
            time = v.findViewById(R.id.time);
            edit_query = v.findViewById(R.id.edit_query);
            list_item = v.findViewById(R.id.list_item);

            // The font is loaded from assets for each holder created and is applied only to the
            // title and subtitle.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf");
            title.setTypeface(tf);
            subtitle.setTypeface(tf);

        }
    }

    // Loads the Vimeo oEmbed data for the video and shows its thumbnail
    protected void fetchThumbnail(final HomeWorkListVideo context, final int video_id, final ImageView vimeoThumbnailImageView) {
        // A recycled row drops the thumbnail of the video it showed before and marks the view as
        // this video's, so a late reply for the earlier video loads nothing into it.
        vimeoThumbnailImageView.setTag(video_id);
        // Clearing cancels any Glide load still pending for this view, so it cannot overwrite the
        // placeholder set next.
        Glide.with(context).clear(vimeoThumbnailImageView);
        vimeoThumbnailImageView.setImageResource(R.drawable.video_thumb);
        // doInBackground runs the blocking HTTP call off the main thread, and onPostExecute
        // receives its result back on the main thread.
        new AsyncTask<Void, Void, VimeoThumbnail>() {
            @Override
            protected VimeoThumbnail doInBackground(Void... voids) {
                // Vimeo's oEmbed endpoint takes the player URL of the video and answers with JSON
                // that describes it, including the thumbnail address.
                String url = "https://vimeo.com/api/oembed.json?url=https://player.vimeo.com/video/" + video_id;

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                try {
                    VimeoThumbnail thumbnail = null;
                    Response response = client.newCall(request).execute();
                    Gson gson = new Gson();

                    // string() reads the whole body, and Gson maps the JSON onto VimeoThumbnail,
                    // whose thumbnailUrl is checked in onPostExecute.
                    thumbnail = gson.fromJson(response.body().string(), VimeoThumbnail.class);

                    return thumbnail;
                } catch (Exception e) {
                    // Any network or parse failure returns null, which onPostExecute ignores, so
                    // the ImageView keeps the default thumbnail.
                    Log.e(context.getPackageName(), e.toString());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final VimeoThumbnail vimeoThumbnail) {
                super.onPostExecute(vimeoThumbnail);
                // Nothing is loaded without a thumbnail URL, when the activity is finishing, so
                // Glide is not started for an activity that is going away, or when the view now
                // shows another video.
                if (vimeoThumbnail == null || vimeoThumbnail.thumbnailUrl == null || context.isFinishing()
                        || !vimeoThumbnailImageView.getTag().equals(video_id)) {
                    return;
                }
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // AUTOMATIC lets Glide choose what to keep in the disk cache based on
                        // where the image comes from, so revisited rows can load from the cache.
                        Glide.with(context).load(vimeoThumbnail.thumbnailUrl)
                                .apply(
                                        new RequestOptions()
                                                .priority(Priority.NORMAL)
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                ).into(vimeoThumbnailImageView);
                    }
                });

            }
        }.execute();
    }

}
