/*
 * Logs string experiments: strMatch joins three literals between marker text, equalCase compares
 * Strings by equals and by ==, and putDate fills the shared mList with date strings and hands it
 * to setData, which logs each entry in insertion order.
 */
package com.evrito.sonyAcademy.pojo;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Demo {
    List<String> mList = new ArrayList<>();

    public void strMatch() {
        String s1 = "Jon ";
        String s2 = "Doe ";
        String s3 = "Android";
        String s4 = "@@@" + s1 + s2 + s3 + "@@@";
        Log.d("concate>>>", s4);

    }

    public void equalCase() {
        String s1 = new String("Hello");
        String s2 = new String(s1);
        String s3 = "Hello";
        char s5[] = {'H', 'e', 'l', 'l', 'o'};
        String s6 = new String(s5);
        Log.d("s6", s5.toString());
        // equals compares characters, so this test and s1.equals(s6) both log true.
        if (s3.equals(s1)) {
            Log.d("s1.equal(s2)", "true");
        } else {
            Log.d("s1.equal(s2)", "false");
        }

        // == compares references; s1, s2 and s6 are each made with new, so s3 == s1, s1 == s2 and
        // s1 == s6 log false, and only s3 == s3 logs true.
        if (s3 == s1) {
            Log.d("s1==s2", "true");
        } else {
            Log.d("s1==s2", "false");
        }
        if (s3 == s3) {
            Log.d("s1==s3", "true");
        } else {
            Log.d("s1==s3", "false");
        }

        if (s1 == s2) {
            Log.d("s2==s4", "true");
        } else {
            Log.d("s2==s4", "false");
        }
        if (s1 == s6) {
            Log.d("s2==s5", "true");
        } else {
            Log.d("s2==s5", "false");
        }

        if (s1.equals(s6)) {
            Log.d("s2.equal(s5)", "true");
        } else {
            Log.d("s2.equal(s5)", "false");
        }

    }


    /**
     * mList is a field, so each call appends the same eight entries again; after two calls setData
     * logs sixteen lines.
     */
    public void putDate() {
        mList.add("1-Jan-2017");
        mList.add("12-Jan-2017");
        mList.add("1-Feb-2017");
        mList.add("10-Jan-2017");
        mList.add("26-Dec-2017");
        mList.add("31-Jan-2017");
        mList.add("9-Apr-2017");
        mList.add("30-Jun-2017");
        setData(mList);
    }

    public void setData(List<String> mList) {
        for (int i = 0; i < mList.size(); i++) {
            Log.d("string>>", mList.get(i));
        }
    }
}
