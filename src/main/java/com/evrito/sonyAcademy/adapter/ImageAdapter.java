/*
 * Adapts a list of gallery photos to a grid, and each cell shows its photo through Glide with a
 * placeholder. Cells with an event name show that name and open GallaryListView for the event.
 * Cells without one open FullImageActivity with the URLs of every item in the list and the tapped
 * position. getView inflates a fresh cell on each call.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.FullImageActivity;
import com.evrito.sonyAcademy.activity.GallaryListView;
import com.evrito.sonyAcademy.model.PhotoGallary;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    /**
     * Static, so all instances share it, and each constructor call replaces it with an inflater
     * from that constructor's context.
     */
    private static LayoutInflater inflater = null;
        Context context;
        ArrayList<PhotoGallary> mGallaryList;

        public ImageAdapter(Context context, ArrayList<PhotoGallary> mGallaryList) {
            this.context=context;
            this.mGallaryList=mGallaryList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mGallaryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the photo; code that needs the item reads
            // mGallaryList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class Holder
        {
            TextView os_text;
            ImageView os_img;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            Holder holder=new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.image_gridlayout, null);
            holder.os_text = rowView.findViewById(R.id.os_texts);
            holder.os_img = rowView.findViewById(R.id.os_images);
           final PhotoGallary photoGallary=mGallaryList.get(position);
               // Items with an event name open the event's gallery, the others open the full image view
               if(!photoGallary.getEventName().equals("")){
                   holder.os_text.setText(photoGallary.getEventName());
                   holder.os_text.setVisibility(View.VISIBLE);
                   rowView.setOnClickListener(new View.OnClickListener() {
                       @Override public void onClick(View view)
                       {
                           context.startActivity(new Intent(context, GallaryListView.class).putExtra("eventName",photoGallary.getEventName()).putExtra("eventId",photoGallary.getEventId()));
                       }
                   });
               }
               else {
                   holder.os_text.setVisibility(View.GONE);
                   rowView.setOnClickListener(new View.OnClickListener() {
                       @Override public void onClick(View view)
                       {
                           // The whole list is passed, event items included, so pos indexes the
                           // same order as mGallaryList.
                           ArrayList<String> arrayList=new ArrayList<>();
                           for (int i=0;i<mGallaryList.size();i++){
                               arrayList.add(mGallaryList.get(i).getPhoto());
                           }
                           context.startActivity(new Intent(context, FullImageActivity.class).putExtra("url",arrayList).putExtra("pos",position));
                       }
                   });

               }
               // The placeholder is shown until the photo has loaded.
               Glide.with(context).load(photoGallary.getPhoto() )
                       .apply(new RequestOptions().placeholder(R.drawable.ic_gallary)).into(holder.os_img);

            return rowView;
        }



    }
