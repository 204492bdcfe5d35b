/*
 * A Filter for FriendAdapterList that keeps the InboxDetails whose getEname contains the typed
 * text, ignoring case. Empty text yields the whole source list. Per the Android Filter contract,
 * performFiltering runs off the main thread and publishResults runs on it. publishResults swaps
 * the static FriendAdapterList.tempList and refreshes the adapter.
 */
package com.evrito.sonyAcademy.adapter;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.InboxDetails;

import java.util.ArrayList;
import java.util.List;

public class FilterTeacher extends Filter {

    FriendAdapterList chatAdapter;
    /**
     * filterfirst is the full source list and is only read here; filtersecond holds the latest
     * matches.
     */
    List<InboxDetails> filterfirst;
    List<InboxDetails> filtersecond;


    public FilterTeacher(FriendAdapterList chatAdapter, List<InboxDetails> filterfirst) {
        this.chatAdapter = chatAdapter;
        this.filterfirst = filterfirst;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // constraint must be non-null, since length() is called before any check.
        Log.e("ContentValues", "performFiltering: " + constraint.length());
        FilterResults results = new FilterResults();
        if (constraint.length() > 0) {
            Log.e("ContentValues", "performFiltering: " + constraint.toString());
            String constraints = constraint.toString().toLowerCase();
            Log.e("ContentValues", "performFiltering: " + filterfirst.size());

            // A fresh list on each run leaves any earlier published result untouched.
            filtersecond = new ArrayList<>();
            for (int i = 0; i < filterfirst.size(); i++) {

                // Both sides are lower-cased, so "ach" matches "Teacher" and "TEACHER".
                if (filterfirst.get(i).getEname().toLowerCase().contains(constraints)) {
                    filtersecond.add(filterfirst.get(i));
                }
            }
            results.count = filtersecond.size();
            results.values = filtersecond;

        } else if (constraint.length() == 0) {
            results.count = filterfirst.size();
            // The source list itself is returned, not a copy, so tempList then refers to the same
            // list as filterfirst.
            results.values = filterfirst;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Writes tempList, the list the adapter binds and counts, so chatList stays the full source.
        FriendAdapterList.tempList = (List<InboxDetails>) results.values;
        chatAdapter.notifyDataSetChanged();

    }
}
