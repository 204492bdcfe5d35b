/*
 * Holds the views of a row with a subject, host, date and join button, found once by id so a
 * RecyclerView can reuse them.
 */
package com.evrito.sonyAcademy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;

class Holder extends RecyclerView.ViewHolder {
    TextView subject, host, date, btnJoin;

    public Holder(View itemView) {
        super(itemView);
        host = itemView.findViewById(R.id.host);
        subject = itemView.findViewById(R.id.subject);
        date = itemView.findViewById(R.id.date);
        btnJoin = itemView.findViewById(R.id.btnJoin);
    }
}
