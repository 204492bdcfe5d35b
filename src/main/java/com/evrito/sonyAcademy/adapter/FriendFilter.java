/*
 * Works with FriendAdapterList. performFiltering scans filterfirst, the adapter's full chatList.
 * publishResults writes the matching rows into tempList, which the adapter binds and counts, so
 * chatList stays whole for the next search. An empty query returns filterfirst itself, showing
 * every row again.
 */
package com.evrito.sonyAcademy.adapter;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.InboxDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the contact list to rows whose getStuName contains the typed text, ignoring case.
 */
public class FriendFilter extends Filter {
    FriendAdapterList chatAdapter;
    /**
     * Full source list; only read here, never modified.
     */
    List<InboxDetails> filterfirst;
    /**
     * Rebuilt on each non-empty query.
     */
    List<InboxDetails> filtersecond;

    public FriendFilter(FriendAdapterList chatAdapter, List<InboxDetails> filterlist) {
        this.chatAdapter = chatAdapter;
        this.filterfirst = filterlist;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Log.e(TAG, "performFiltering: " + constraint.length());
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            Log.e(TAG, "performFiltering: " + constraint.toString());
            constraint = constraint.toString().toLowerCase();

            Log.e(TAG, "performFiltering: " + filterfirst.size());
            filtersecond = new ArrayList<InboxDetails>();

            for (int i = 0; i < filterfirst.size(); i++) {
                // Both sides are lower-cased, so the query "ab" matches a name "Abc".
                if (filterfirst.get(i).getStuName().toLowerCase().contains(constraint)) {
                    filtersecond.add(filterfirst.get(i));

                }
            }

            results.count = filtersecond.size();
            results.values = filtersecond;
        } else {
            if (constraint.length() == 0) {
                results.count = filterfirst.size();
                results.values = filterfirst;

            }

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Only tempList changes, so later calls to getFilter still start from the full chatList.
        chatAdapter.tempList = (List<InboxDetails>) results.values;
        chatAdapter.notifyDataSetChanged();
    }
}
