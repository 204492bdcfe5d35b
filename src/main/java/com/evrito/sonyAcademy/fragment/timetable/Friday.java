/*
 * Shows a fixed list of Friday class periods as a vertical scrolling list. onCreateView inflates
 * fragment_friday and, only when the root view is a RecyclerView, attaches a linear layout manager
 * and a TimeTableRecyclerViewAdapter fed by getData. No fields hold state, so each new view gets a
 * new adapter over a newly built list.
 */
package com.evrito.sonyAcademy.fragment.timetable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.TimeTableRecyclerViewAdapter;
import com.evrito.sonyAcademy.model.TimeTableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class Friday extends Fragment {

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public Friday() {
    }

    /**
     * When the inflated root is not a RecyclerView, it is returned as is, with no adapter and no
     * rows. The false attach flag leaves adding the view to its container to the fragment
     * machinery.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_friday, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            // A layout manager is needed before rows can be laid out; a RecyclerView without one
            // shows nothing.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));


            recyclerView.setAdapter(new TimeTableRecyclerViewAdapter(getContext(), getData()));
        }
        return view;
    }

    /**
     * Returns a new list on every call, in display order: Hindi, English, Math, Sanskrit, Science,
     * General. Each entry runs from "9:30" to "10:30", held as strings.
     */
    public List<TimeTableInfo> getData() {
        List<TimeTableInfo> data = new ArrayList<>();
        TimeTableInfo timeTableInfo = new TimeTableInfo();
        timeTableInfo.setSubject("Hindi");
        timeTableInfo.setFromTime("9:30");
        timeTableInfo.setToTime("10:30");
        data.add(timeTableInfo);
        // Each row needs its own object; reusing one would fill the list with six references that
        // all show "General".
        timeTableInfo = new TimeTableInfo();
        timeTableInfo.setSubject("English");
        timeTableInfo.setFromTime("9:30");
        timeTableInfo.setToTime("10:30");
        data.add(timeTableInfo);
        timeTableInfo = new TimeTableInfo();
        timeTableInfo.setSubject("Math");
        timeTableInfo.setFromTime("9:30");
        timeTableInfo.setToTime("10:30");
        data.add(timeTableInfo);
        timeTableInfo = new TimeTableInfo();
        timeTableInfo.setSubject("Sanskrit");
        timeTableInfo.setFromTime("9:30");
        timeTableInfo.setToTime("10:30");
        data.add(timeTableInfo);
        timeTableInfo = new TimeTableInfo();
        timeTableInfo.setSubject("Science");
        timeTableInfo.setFromTime("9:30");
        timeTableInfo.setToTime("10:30");
        data.add(timeTableInfo);

        timeTableInfo = new TimeTableInfo();
        timeTableInfo.setSubject("General");
        timeTableInfo.setFromTime("9:30");
        timeTableInfo.setToTime("10:30");
        data.add(timeTableInfo);
        return data;
    }
}
