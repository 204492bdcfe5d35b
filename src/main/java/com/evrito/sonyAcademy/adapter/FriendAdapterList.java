/*
 * Lists contacts from InboxDetails records in a RecyclerView, reading each record in one of two
 * shapes. A record with a sid uses the student name, father name and image; other records use the
 * ename, father and photo fields. Tapping a row opens FirebaseChatActivity with the other party's
 * id, otherType, image and name. chatList holds the full list and tempList the shown one; a search
 * filter replaces tempList, and binding and the item count read it.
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

import java.util.List;

public class FriendAdapterList extends RecyclerView.Adapter<FriendAdapterList.MyViewHold> {
    /**
     * Both static, so they are shared across adapter instances; both start as the same list.
     */
    static List<InboxDetails> chatList, tempList;
    private Context context;
    String type,otherType;
    public FriendAdapterList(Context context, List<InboxDetails> chatList,String type,String otherType) {
        this.chatList = chatList;
        this.tempList = chatList;
        this.context = context;
        this.type=type;
        this.otherType=otherType;
    }

    /**
     * Picks the filter from the first row's shape: FriendFilter when it has a sid, otherwise
     * FilterTeacher. Reading row 0 throws on an empty list, which lands in the catch and returns
     * FriendFilter.
     */
    public Filter getFilter() {
        try {
            return chatList.get(0).getSid() != null ? new FriendFilter(this, chatList) : new FilterTeacher(this, chatList);
        } catch (Exception e) {
            e.printStackTrace();
            return new FriendFilter(this, chatList);
        }
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_column, parent, false);
        return new MyViewHold(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHold holder, int position) {
        final InboxDetails chat = tempList.get(position);
        // Remains the empty string when a record has neither sid nor id.
        String image = "";
        if (chat.getSid() != null) {
            image = chat.getImage();
        } else if (chat.getId() != null) {
            image = chat.getPhoto();
        }

        Glide.with(context)
                .load(image)
                .apply(new RequestOptions().placeholder(R.drawable.ic_person))
                .into(holder.avatar);
        // If neither name field is set, title and subtitle keep the text of the row previously
        // bound to this holder.
        if (chat.getStuName() != null) {
            holder.title.setText(chat.getStuName());
            holder.subtitle.setText(chat.getFatherName());
        } else if (chat.getFather() != null) {
            holder.title.setText(chat.getEname());
            holder.subtitle.setText(chat.getFather());
        }

        // This list has no unread counts, so the badge from the shared row layout is always
        // hidden.
        holder.counter.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FirebaseChatActivity.class);
                // A record with an id is addressed by its empid; otherwise its sid is used as the
                // chat partner id.
                if (chat.getId() != null) {
                    intent.putExtra("OtherId", chat.getEmpid());
                } else {
                    intent.putExtra("OtherId", chat.getSid());
                }
                intent.putExtra("type", otherType);
                if (chat.getSid() != null) {
                    intent.putExtra("image", chat.getImage());
                } else {
                    intent.putExtra("image", chat.getPhoto());
                }
                if (chat.getSid() != null) {
                    intent.putExtra("name", chat.getStuName());
                } else {
                    intent.putExtra("name", chat.getEname());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tempList.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        TextView title, subtitle, time, counter;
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
