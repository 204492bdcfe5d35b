/*
 * Gson wrapper that maps the "LeaveInfo" key to a list of LeaveInfo_ records; the list is null
 * when the key is absent.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveInfo {

    @SerializedName("LeaveInfo")
    @Expose
    private List<LeaveInfo_> leaveInfo = null;

    public List<LeaveInfo_> getLeaveInfo() {
        return leaveInfo;
    }

    public void setLeaveInfo(List<LeaveInfo_> leaveInfo) {
        this.leaveInfo = leaveInfo;
    }

}
