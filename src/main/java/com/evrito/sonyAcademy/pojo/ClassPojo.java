/*
 * Holds an Id and a MiscName string, both set by the constructor.
 */
package com.evrito.sonyAcademy.pojo;

public class ClassPojo {
    public String Id = "";
    public String MiscName = "";

    public ClassPojo(String Id, String MiscName) {
        this.Id = Id;
        this.MiscName = MiscName;
    }

}
