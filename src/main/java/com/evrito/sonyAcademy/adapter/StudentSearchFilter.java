/*
 * Narrows the students shown by StudentShowAdapter to those whose name contains the query,
 * ignoring case. performFiltering runs off the main thread and builds a new V_Student from the
 * matches in the full list. publishResults swaps that object into the adapter's public mArrayList
 * and triggers a redraw. An empty query publishes the full V_Student itself.
 */
package com.evrito.sonyAcademy.adapter;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.V_Student;

import java.util.ArrayList;

public class StudentSearchFilter extends Filter {
    StudentShowAdapter adapter;
    /**
     * The full list handed over by the adapter. Each query filters this list, not the previous
     * result.
     */
    V_Student filterfirst;
    V_Student filtersecond;

    public StudentSearchFilter(StudentShowAdapter adapter, V_Student mArrayList) {
        this.adapter = adapter;
        this.filterfirst = mArrayList;
    }


    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        Log.e("ContentValues", "performFiltering: "+charSequence.length() );
        FilterResults results = new FilterResults();
        if (charSequence != null && charSequence.length() > 0) {
            Log.e("ContentValues", "performFiltering: "+charSequence.toString() );
            // Both the query and each name are lowercased before the substring test.
            charSequence = charSequence.toString().toLowerCase();
            Log.e("ContentValues", "performFiltering: "+filterfirst.getV_Student().size() );
            // Matches are the same V_Student_Info objects as in the full list, so changes made
            // through filtered rows also show in the full list.
            filtersecond = new V_Student();

            for (int i = 0; i < filterfirst.getV_Student().size(); i++) {

                if (filterfirst.getV_Student().get(i).getStuName().toLowerCase().contains(charSequence)) {

                    if (filtersecond.getV_Student() == null) {
                        filtersecond.setV_Student(new ArrayList<>());

                    }
                    filtersecond.getV_Student().add(filterfirst.getV_Student().get(i));


                }
            }

            results.count = filtersecond.getV_Student().size();
                 results.values =filtersecond;





        } else {

            if(charSequence.length()==0)  {
                results.count = filterfirst.getV_Student().size();
                results.values = filterfirst;
            }



        }

        return results;


    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

        // The cast relies on values holding a V_Student.
        adapter.mArrayList= (V_Student) filterResults.values;

        adapter.notifyDataSetChanged();

    }
}
