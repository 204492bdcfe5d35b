/*
 * Binds chat messages to two row layouts, chosen by whether the sender id equals myId. Each bind
 * chooses between text and attachment, sets the day header's visibility from the message's
 * dateLogVisibility, and formats the timestamp into a date and a time. The adapter reads chatList
 * in place, so its owner must notify it after any change.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.MessageDatum;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One chat thread: own messages (sent from myId) on the self layout, the other side's on the friend layout. A row
 * shows its text, or its attachment's picture and name; its time; and the day above the first message of a day.
 */
public class FireBaseChatAdapterRecycle extends RecyclerView.Adapter<FireBaseChatAdapterRecycle.MyViewHold> {
    private ArrayList<MessageDatum> chatList;
    private Context context;
    /**
     * Compared with each message's sender id to pick view type 0 (own) or 1 (other side).
     */
    private String myId;

    public FireBaseChatAdapterRecycle(ArrayList<MessageDatum> chatList, Context context, String myId) {
        this.chatList = chatList;
        this.context = context;
        this.myId = myId;
    }

    @Override
    public int getItemViewType(int position) {
        return chatList.get(position).getIdSender().equals(myId) ? 0 : 1;
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.chat_user_self_item : R.layout.chat_user_friend_item;
        return new MyViewHold(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHold holder, int position) {
        MessageDatum message = chatList.get(position);
        // A non-null path means an attachment: the text is hidden and the image and file name are
        // shown, otherwise the reverse. Both branches set all three views because holders are
        // reused across rows.
        if (message.getPath() != null) {
            holder.messageTextView.setVisibility(View.GONE);
            holder.file.setVisibility(View.VISIBLE);
            holder.fileName.setVisibility(View.VISIBLE);
            // The name is whatever follows the last slash, so docs/2/pic.jpg gives pic.jpg. A path
            // with no slash gives index -1 + 1 = 0 and is shown whole.
            holder.fileName.setText(message.getPath().substring(message.getPath().lastIndexOf('/') + 1));
            Glide.with(context).load(message.getPath()).into(holder.file);
        } else {
            holder.messageTextView.setVisibility(View.VISIBLE);
            holder.file.setVisibility(View.GONE);
            holder.fileName.setVisibility(View.GONE);
            holder.messageTextView.setText(message.getText());
        }
        // dateLogVisibility is text. Only a value equal to View.VISIBLE written as a string shows
        // the header, and anything else, null included, hides it.
        holder.dateLogView.setVisibility(String.valueOf(View.VISIBLE).equals(message.dateLogVisibility) ? View.VISIBLE : View.GONE);
        try {
            // Timestamps are read as yyyy-MM-dd'T'HH:mm:ss. For one at 14:05, the time reads 02:05
            // PM, upper-cased so the marker is in capitals. A parse failure leaves both labels
            // unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(message.getTimestamp());
            holder.date.setText(new SimpleDateFormat("dd MMM yyyy").format(date));
            holder.timeTextView.setText(new SimpleDateFormat("hh:mm a").format(date).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        TextView messageTextView, timeTextView, date, fileName;
        ImageView file;
        LinearLayout dateLogView;

        MyViewHold(View itemView) {
            super(itemView);
            messageTextView = itemView.findViewById(R.id.textview_message);
            timeTextView = itemView.findViewById(R.id.textview_time);
            date = itemView.findViewById(R.id.date);
            fileName = itemView.findViewById(R.id.file_name);
            file = itemView.findViewById(R.id.file);
            dateLogView = itemView.findViewById(R.id.date_log_view);
        }
    }
}
