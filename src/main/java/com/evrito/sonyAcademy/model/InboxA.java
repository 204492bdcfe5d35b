/*
 * Gson wrapper that maps the "Inbox" key to a list of Inbox_ messages; the list is null if the key
 * is absent or never set.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxA
{

    @SerializedName("Inbox")
    @Expose
    private List<Inbox_> inbox = null;

    public List<Inbox_> getInbox() {
        return inbox;
    }

    public void setInbox(List<Inbox_> inbox) {
        this.inbox = inbox;
    }

}
