/*
 * Filters chat conversations by sender name for FirebaseChatAdapterList, matching the typed text
 * as a case-insensitive substring. performFiltering builds a new list from filterfirst, or returns
 * filterfirst itself when the text is empty. publishResults then installs that list as the
 * adapter's shared chatList and redraws it.
 */
package com.evrito.sonyAcademy.adapter;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.MessageDatum;

import java.util.ArrayList;
import java.util.List;

public class FirebaseChatFilter extends Filter {
    FirebaseChatAdapterList chatAdapter;
    List<MessageDatum> filterfirst;
    List<MessageDatum> filtersecond;

    public FirebaseChatFilter(FirebaseChatAdapterList chatAdapter, List<MessageDatum> filterlist) {
        this.chatAdapter = chatAdapter;
        this.filterfirst = filterlist;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Log.e(TAG, "performFiltering: " + constraint.length());
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            Log.e(TAG, "performFiltering: " + constraint.toString());
            // Lowering the query here and each name below makes the match ignore case, so typing
            // "ab" matches a sender named "ABC".
            constraint = constraint.toString().toLowerCase();

            Log.e(TAG, "performFiltering: " + filterfirst.size());
            filtersecond = new ArrayList<MessageDatum>();

            for (int i = 0; i < filterfirst.size(); i++) {
                if (filterfirst.get(i).getSenderName().toLowerCase().contains(constraint)) {
                    filtersecond.add(filterfirst.get(i));

                }
            }

            results.count = filtersecond.size();
            results.values = filtersecond;
        } else {
            // An empty query gives back the whole original list.
            if (constraint.length() == 0) {
                results.count = filterfirst.size();
                results.values = filterfirst;

            }

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Android's Filter calls this on the main thread, so the list swap and the redraw happen
        // there.
        chatAdapter.chatList = (List<MessageDatum>) results.values;
        chatAdapter.notifyDataSetChanged();
    }
}
