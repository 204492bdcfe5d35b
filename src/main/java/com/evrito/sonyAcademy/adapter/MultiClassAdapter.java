/*
 * Lists classes with a checkbox each in an adapter-backed list view. Tapping a row flips that
 * class's check flag and redraws the list so each checkbox mirrors its model. Row views are reused
 * through a Holder stored as the row's tag.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.ClassModal;

import java.util.ArrayList;

public class MultiClassAdapter extends BaseAdapter {

    private Context context;
    public ArrayList<ClassModal> arrayList;

    /**
     * Takes a raw list type; elements are cast to ClassModal when bound, so any other element type
     * fails in getView.
     */
    public MultiClassAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.class_item, null, false);

            holder.label1 = convertView.findViewById(R.id.name);
            holder.checkBox = convertView.findViewById(R.id.check);
            // The tag keeps the looked-up children so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ClassModal info = arrayList.get(position);
        holder.label1.setText(info.getName());
        holder.checkBox.setChecked(info.isCheck());
        // Reassigned on every bind so a recycled row toggles the model at its current position,
        // not the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setCheck(!info.isCheck());
                // The checkbox is only set from the model during binding, so this redraw is what
                // makes the new state visible.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    private class Holder {
        TextView label1;
        CheckBox checkBox;
    }


}
