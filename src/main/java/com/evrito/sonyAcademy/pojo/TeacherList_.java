/*
 * Adds the Mobile key to the fields inherited from InboxDetails and keeps a boolean per row, read
 * with getChecked and written with setChecked, so the tick stays with the item rather than with a
 * reused row view.
 */
package com.evrito.sonyAcademy.pojo;

import com.evrito.sonyAcademy.model.InboxDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One teacher of the TeacherList (keys Id, Ename, Father, Photo as in InboxDetails, and Mobile);
 * checked is the row's tick on the screen, not sent by the server.
 */
public class TeacherList_ extends InboxDetails {
    @SerializedName("Mobile")
    @Expose
    private String Mobile;
    private boolean checked;

    public String getMobile() {
        return Mobile;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
