/*
 * Public fields hold one message, and Id reads 0 until set.
 */
package com.evrito.sonyAcademy.pojo;

/**
 * One message of an inbox or outbox list.
 */
public class InboxPojo {
    public int Id;
    public String Subjects;
    public String Details;
    public String CDate;
}
