/*
 * Builds the Wednesday timetable screen. onCreateView inflates the layout and, when its root is a
 * RecyclerView, gives it a vertical LinearLayoutManager and a TimeTableRecyclerViewAdapter filled
 * by getData. getData builds a new list of six fixed TimeTableInfo entries on every call, so no
 * list is shared between views.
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

public class Wednesday extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and a view that already has a parent cannot be added again.
        View view = inflater.inflate(R.layout.fragment_wednesday, container, false);
        // Any other root type is returned as is, with no layout manager or adapter set.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets a fresh list from getData each time the view is created, so a
            // recreated view starts from the same six rows.
            recyclerView.setAdapter(new TimeTableRecyclerViewAdapter(getContext(), getData()));
        }
        return view;
    }


    /*
     * to get dummy Data list Here
     * */
    public List<TimeTableInfo> getData() {
        // The rows appear in the order they are added here, and the times are plain strings that
        // are shown as written, not parsed.
        List<TimeTableInfo> list = new ArrayList<>();

        TimeTableInfo info = new TimeTableInfo();
        info.setSubject("Hindi");
        info.setFromTime("9:30");
        info.setToTime("10:30");
        list.add(info);
        TimeTableInfo info1 = new TimeTableInfo();
        info1.setSubject("English");
        info1.setFromTime("9:30");
        info1.setToTime("10:30");
        list.add(info1);
        TimeTableInfo info2 = new TimeTableInfo();
        info2.setSubject("Math");
        info2.setFromTime("9:30");
        info2.setToTime("10:30");
        list.add(info2);
        TimeTableInfo info3 = new TimeTableInfo();
        info3.setSubject("Sanskrit");
        info3.setFromTime("9:30");
        info3.setToTime("10:30");
        list.add(info3);
        TimeTableInfo info4 = new TimeTableInfo();
        info4.setSubject("Science");
        info4.setFromTime("9:30");
        info4.setToTime("10:30");
        list.add(info4);
        TimeTableInfo info5 = new TimeTableInfo();
        info5.setSubject("General");
        info5.setFromTime("9:30");
        info5.setToTime("10:30");
        list.add(info5);
        return list;
    }
}
