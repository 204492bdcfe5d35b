/*
 * Without @SerializedName, Gson's default naming reads keys spelled exactly like the fields,
 * file_path included. There are no setters, because Gson fills the private fields by reflection.
 */
package com.evrito.sonyAcademy.pojo;

/**
 * A document the school put in the student's drop box, as Gson reads it from a "DropBox" row.
 */
public class DropBoxPojo {
    private String subject;
    private String details;
    private String date;
    private String file_path;

    public String getSubject() {
        return subject;
    }

    public String getDetails() {
        return details;
    }

    public String getDate() {
        return date;
    }

    public String getFile_path() {
        return file_path;
    }
}
