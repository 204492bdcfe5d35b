/*
 * Filters a list of InboxDetails by name for a chat list adapter. performFiltering builds its
 * result from filterfirst, the full list given at construction. publishResults then swaps the
 * chosen list into the adapter's chatList field and asks the adapter to redraw. A non-empty query
 * yields a new list of the matches, and an empty one hands back the full list.
 */
package com.evrito.sonyAcademy.adapter;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.InboxDetails;

import java.util.ArrayList;
import java.util.List;

public class ChatFilter  extends Filter {

    private static final String TAG = "ContentValues";

    ChatAdapterList chatAdapter;
    /**
     * Full list to search, never changed here, so each query starts again from every item.
     */
    List<InboxDetails> filterfirst;
    /**
     * Holds the matches of the latest non-empty query. It is rebuilt as a new list on each query,
     * so a list already published is not altered by a later one.
     */
    List<InboxDetails> filtersecond;


    public ChatFilter(ChatAdapterList chatAdapter, List<InboxDetails> filterfirst) {
        this.chatAdapter = chatAdapter;
        this.filterfirst = filterfirst;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Log.e(TAG, "performFiltering: "+(constraint == null ? 0 : constraint.length()) );
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            Log.e(TAG, "performFiltering: "+constraint.toString());

            // Lowercasing both the query and each name makes the match case-insensitive: the query
            // "MA" matches the name "Team Math" because "ma" occurs in "team math".
            constraint = constraint.toString().toLowerCase();
            Log.e(TAG, "performFiltering: "+filterfirst.size() );

            filtersecond = new ArrayList<>();

            for (int i=0; i<filterfirst.size(); i++) {
                // contains matches the query anywhere in the name, not only at its start; a null
                // name would throw here.
                if (filterfirst.get(i).getName().toLowerCase().contains(constraint)) {
                    filtersecond.add(filterfirst.get(i));
                }
            }
            results.count = filtersecond.size();
            results.values = filtersecond;
        }else{
            // A null or empty constraint publishes filterfirst itself, not a copy, which
            // restores the full list.
            if (constraint == null || constraint.length()==0){
                results.count = filterfirst.size();
                results.values = filterfirst;
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering puts a List<InboxDetails> into values in both of
        // its branches.
        chatAdapter.chatList = (List<InboxDetails>) results.values;
        chatAdapter.notifyDataSetChanged();
    }
}
