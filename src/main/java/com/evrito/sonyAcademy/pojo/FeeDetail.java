/*
 * Gson wrapper for the "ClassFees" list; it starts as an empty ArrayList, so a response without
 * that key yields an empty list.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeeDetail {

    @SerializedName("ClassFees")
    @Expose
    private List<FeeDetailDatum> feeDetailData = new ArrayList<>();

    public List<FeeDetailDatum> getFeeDetail() {
        return feeDetailData;
    }
}
