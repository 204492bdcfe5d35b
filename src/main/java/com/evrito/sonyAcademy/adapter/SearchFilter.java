/*
 * Narrows the teacher list shown by TeacherShowAdapter to names that contain the typed text,
 * ignoring case. Filter runs performFiltering on a background thread and publishResults on the
 * main thread. The first builds a new TeacherList of matches, and the second swaps it into the
 * adapter's mArrayList and refreshes the view. The full list passed in is never altered, so
 * clearing the query restores it.
 */
package com.evrito.sonyAcademy.adapter;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.pojo.TeacherList;

import java.util.ArrayList;

public class SearchFilter extends Filter {
    TeacherShowAdapter adapter;
    /**
     * The full list given at construction. Every search starts from it, not from the previous
     * result.
     */
    TeacherList filterfirst;
    /**
     * Rebuilt on each non-empty query. The matched entries are the same objects as in filterfirst.
     */
    TeacherList filtersecond;

    public SearchFilter(TeacherShowAdapter adapter, TeacherList mArrayList) {
        this.adapter = adapter;
        this.filterfirst = mArrayList;
    }


    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        Log.e("ContentValues", "performFiltering: "+(charSequence == null ? 0 : charSequence.length()) );
        FilterResults results = new FilterResults();
        if (charSequence != null && charSequence.length() > 0) {
            Log.e("ContentValues", "performFiltering: "+charSequence.toString() );
            // Both the query and each name are lowercased, so "RAV" matches a teacher named
            // "Ravi".
            charSequence = charSequence.toString().toLowerCase();
            Log.e("ContentValues", "performFiltering: "+filterfirst.getTeacherList().size() );
            filtersecond = new TeacherList();

            for (int i = 0; i < filterfirst.getTeacherList().size(); i++) {

                if (filterfirst.getTeacherList().get(i).getEname().toLowerCase().contains(charSequence)) {

                    if (filtersecond.getTeacherList() == null) {
                        filtersecond.setTeacherList(new ArrayList<>());

                    }
                    filtersecond.getTeacherList().add(filterfirst.getTeacherList().get(i));


                }
            }
            // No match leaves an empty list, so the adapter shows no teacher.
            if (filtersecond.getTeacherList() == null) {
                filtersecond.setTeacherList(new ArrayList<>());
            }

            results.count = filtersecond.getTeacherList().size();
                 results.values =filtersecond;





        } else {

            // A null or empty query publishes the original TeacherList object itself, so every
            // teacher shows again.
            if(charSequence == null || charSequence.length()==0)  {
                results.count = filterfirst.getTeacherList().size();
                results.values = filterfirst;
            }



        }

        return results;


    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

        // Runs on the main thread, so the adapter's list is only ever replaced there. The cast
        // holds because both branches put a TeacherList in values.
        adapter.mArrayList= (TeacherList) filterResults.values;

        adapter.notifyDataSetChanged();

    }
}
