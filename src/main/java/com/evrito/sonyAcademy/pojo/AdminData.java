/*
 * Gson wrapper whose "AdminData" key holds a list of AdminDatum rows; the list stays null when the
 * key is absent.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminData {

    @SerializedName("AdminData")
    @Expose
    private List<AdminDatum> adminData = null;

    public List<AdminDatum> getAdminData() {
        return adminData;
    }

    public void setAdminData(List<AdminDatum> adminData) {
        this.adminData = adminData;
    }

}
