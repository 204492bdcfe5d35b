/*
 * Adds only a tick flag to the fields it inherits.
 */
package com.evrito.sonyAcademy.model;

/**
 * One student of the "V_Student" list (keys Sid, StuName, FatherName, MobileNo, Image, as in InboxDetails);
 * checked is the row's tick on the screen, not sent by the server.
 */
public class V_Student_Info extends InboxDetails {
    /**
     * Defaults to false, so every new row starts unticked until setChecked(true) is called.
     */
    private boolean checked;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
