/*
 * Gson wrapper that reads the "LeaveRList" key into a list of LeaveRListModal entries, exposed
 * through a getter and setter; the list is null until it is set or read.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveRList {

    @SerializedName("LeaveRList")
    @Expose
    private List<LeaveRListModal> leaveRList = null;

    public List<LeaveRListModal> getLeaveRList() {
        return leaveRList;
    }

    public void setLeaveRList(List<LeaveRListModal> leaveRList) {
        this.leaveRList = leaveRList;
    }

}
