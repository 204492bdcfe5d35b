/*
 * Shows one row per chat conversation in a RecyclerView, each built from a MessageDatum: an
 * avatar, the sender name, a reformatted timestamp, the message text and an unread counter looked
 * up in counterMap by sender id. Tapping a row opens FirebaseChatActivity for that sender. Search
 * goes through getFilter. Its FirebaseChatFilter scans the full list kept in temp_chatlist and
 * swaps the filtered result into the static chatList, which binding and getItemCount both read.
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
import com.evrito.sonyAcademy.activity.FirebaseChatActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.MessageDatum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FirebaseChatAdapterList extends RecyclerView.Adapter<FirebaseChatAdapterList.MyViewHold> {
    /**
     * Static, so every instance of this adapter shares the same displayed list; the filter
     * overwrites it with each search result.
     */
    static List<MessageDatum> chatList;
    /**
     * Raw map from sender id to an Integer count; onBindViewHolder unboxes the value for each row.
     */
    HashMap counterMap;
    SessionManager sessionManager;
    /**
     * Unfiltered list handed to the filter, so clearing the search can bring back every row.
     */
    List<MessageDatum> temp_chatlist;
    private Context context;

    public FirebaseChatAdapterList(Context context, ArrayList<MessageDatum> chatList, HashMap counterMap) {
        this.temp_chatlist = chatList;
        this.chatList = chatList;
        this.context = context;
        sessionManager=new SessionManager(context);
        this.counterMap = counterMap;
    }

    public Filter getFilter(){
        return new FirebaseChatFilter(this,temp_chatlist);
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_column, parent, false);
        return new MyViewHold(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHold holder, int position) {
        MessageDatum chat = chatList.get(position);
        // Rows sent by the id stored under SessionManager.AdminId show the launcher icon instead
        // of a loaded photo.
        if(chat.getIdSender().equals(sessionManager.getValueSesion(SessionManager.AdminId))){
            Glide.with(context)
                    .load(R.mipmap.ic_launcher)
                    .into(holder.avatar);
        }else {
            Glide.with(context)
                    .load(chat.getPath())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_person))
                    .into(holder.avatar);
        }
        holder.title.setText(chat.getSenderName());
        try {
            // Converts the stored timestamp to a readable form: in an English locale an afternoon
            // time of 14:05:00 is shown as 02:05 PM, with the month abbreviation upper-cased. If
            // parsing fails, the time view keeps its previous text.
            Date d=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(chat.getTimestamp());
            holder.time.setText(new SimpleDateFormat("yyyy MMM dd hh:mm a").format(d).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.subtitle.setText(chat.getText());
        // Obtain the count from the map for the user
        int count = (int) counterMap.get(chat.getIdSender());

        // Set the count value to the TextView
        holder.counter.setText(count+"");

        // Zero hides the badge, so only nonzero counts are shown.
        if (count != 0) {
        holder.counter.setVisibility(View.VISIBLE);
        } else {
        holder.counter.setVisibility(View.GONE);

        }
        // A new listener is set on every bind, so a recycled row always opens the chat for the
        // MessageDatum now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FirebaseChatActivity.class);
                intent.putExtra("OtherId", chat.getIdSender());
                intent.putExtra("image",chat.path);
                intent.putExtra("name", chat.getSenderName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        TextView title, subtitle, time,counter;
        CircleImageView avatar;
        MyViewHold(View itemView) {
            super(itemView);
            avatar =  itemView.findViewById(R.id.avtar);
            title =  itemView.findViewById(R.id.title);
            subtitle =  itemView.findViewById(R.id.msg);
            time = itemView.findViewById(R.id.date);
            counter = itemView.findViewById(R.id.counter);
        }
    }
}
