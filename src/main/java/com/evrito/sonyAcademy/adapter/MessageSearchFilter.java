/*
 * Searches a MessageCommonAdapter's messages with a case-insensitive substring match on subject or
 * details, then swaps the adapter's displayed list. performFiltering runs on the Filter's worker
 * thread and builds a new StudentMessageInfo from the matching entries of originalInfo.
 * publishResults runs on the UI thread, installs that result and refreshes the list.
 */
package com.evrito.sonyAcademy.adapter;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.StudentMessageInfo;
import com.evrito.sonyAcademy.model.StudentMessageInfo_;

import java.util.ArrayList;

public class MessageSearchFilter extends Filter {
    MessageCommonAdapter adapter;
    StudentMessageInfo originalInfo,filteredInfo;
    public MessageSearchFilter(MessageCommonAdapter adapter, StudentMessageInfo originalInfo) {
        this.adapter = adapter;
        this.originalInfo = originalInfo;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        Log.e("ContentValues", "performFiltering: "+charSequence.length() );
        if (charSequence != null && charSequence.length() > 0) {
            FilterResults results = new FilterResults();
            Log.e("ContentValues", "performFiltering: "+charSequence.toString() );
            // Both the key and the fields are lowercased, so a query of "Exam" matches the subject
            // "Final EXAM notice".
            String key = charSequence.toString().toLowerCase();
            Log.e("ContentValues", "performFiltering: "+originalInfo.getStudentInfo().size() );
            filteredInfo = new StudentMessageInfo();
            int size=originalInfo.getStudentInfo().size();
            for (int i = 0; i <size; i++) {
                StudentMessageInfo_ info = originalInfo.getStudentInfo().get(i);
                if (info.getSubjects().toLowerCase().contains(key)||
                        info.getDetails().toLowerCase().contains(key)
                ) {
                    // The result list is created only on the first match and holds the original
                    // entry objects, not copies.
                    if (filteredInfo.getStudentInfo() == null)filteredInfo.setStudentInfo(new ArrayList<>());
                    filteredInfo.getStudentInfo().add(originalInfo.getStudentInfo().get(i));
                }
            }
            results.count = filteredInfo.getStudentInfo().size();
            results.values = filteredInfo;
            return results;
        } else {
            FilterResults results=new FilterResults();
            // An empty query returns the original wrapper, so every message is shown again.
            if (charSequence.length()==0) {
                results.count = originalInfo.getStudentInfo().size();
                results.values = originalInfo;
            }
            return results;
        }


    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Replaces the adapter's field directly and leaves temp_list untouched, so later searches
        // still start from the full set.
        adapter.mArrayList=(StudentMessageInfo) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
