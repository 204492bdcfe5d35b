/*
 * Shows one row per conversation in a RecyclerView, with avatar, name, formatted time, heading and
 * an unread badge, and opens FirebaseChatActivity for the tapped conversation. Rows are read from
 * the static chatList. The constructor points chatList at the same list it keeps in temp_chatlist,
 * and getFilter hands temp_chatlist and this adapter to ChatFilter.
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
import com.evrito.sonyAcademy.model.InboxDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapterList extends RecyclerView.Adapter<ChatAdapterList.MyViewHold> {

    private Context context;
    private List<InboxDetails> temp_chatlist;
    /**
     * Because this list is static, one list is shared by every instance in the process and each
     * construction replaces it. onBindViewHolder and getItemCount read it rather than an instance
     * field.
     */
    static List<InboxDetails> chatList;

    public ChatAdapterList(Context context, List<InboxDetails> alldata) {
        this.temp_chatlist = alldata;
        chatList = alldata;
        this.context = context;

    }

    public Filter getFilter() {
        return new ChatFilter(ChatAdapterList.this, temp_chatlist);
    }

    @Override
    public ChatAdapterList.MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_column, parent, false);
        return new ChatAdapterList.MyViewHold(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHold holder, int position) {
        final InboxDetails chat = chatList.get(position);

        // The ic_person placeholder shows while the photo loads.
        Glide.with(context).load(chat.getPhoto()).apply(new RequestOptions().placeholder(R.drawable.ic_person)).into(holder.avatar);

        holder.title.setText(chat.getName());

        try {
            // The input must start with the pattern yyyy-MM-dd'T'HH:mm:ss, and parse ignores any
            // trailing text. In the output, hour 14 becomes "02 PM", and toUpperCase capitalises
            // the month abbreviation. On ParseException the time view keeps its current text.
            java.text.DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = originalFormat.parse(chat.getDate());
            SimpleDateFormat formmater = new SimpleDateFormat("yyyy MMM dd hh:mm a");

            holder.time.setText(formmater.format(date).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.subtitle.setText(chat.getHeading());
        // Concatenating with "" passes a String, since setText with a bare int would be read as a
        // string resource id.
        holder.counter.setText(chat.getUnread() + "");
        // The badge is hidden at zero unread, and the else branch also resets rows recycled from
        // one that showed a count.
        if (chat.getUnread() != 0)
            holder.counter.setVisibility(View.VISIBLE);
        else
            holder.counter.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chat is final and captured per binding, so the listener opens the conversation
                // bound to this row when it was last bound.
                Intent intent = new Intent(context, FirebaseChatActivity.class);
                intent.putExtra("OtherId", chat.getOtherId());
                intent.putExtra("type", chat.getOtherType());
                intent.putExtra("image", chat.getPhoto());
                intent.putExtra("name", chat.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView title;
        TextView subtitle;
        TextView time;
        TextView counter;

        MyViewHold(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avtar);
            this.title = itemView.findViewById(R.id.title);
            this.subtitle = itemView.findViewById(R.id.msg);
            this.time = itemView.findViewById(R.id.date);
            this.counter = itemView.findViewById(R.id.counter);
        }
    }

}
