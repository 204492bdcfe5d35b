/*
 * Holds one chat entry as a mutable bean: text, time, message and sender ids, type, owner, user
 * type and delivery status, plus parent-message fields, an attached file given by path or Uri with
 * name, size and type, and a date string. Several int fields hold android View visibility
 * constants and each starts as View.GONE, so the file area, progress, download button, date log,
 * parent image and parent container stay hidden until a caller stores View.VISIBLE. Nothing is
 * validated: setters store their argument and getters return it, so fields may be set in any order
 * before a view reads them.
 */
package com.evrito.sonyAcademy.model.chat;

import android.net.Uri;
import android.view.View;

public class ChatMessage {
    /**
     * Defaults to View.GONE; nothing checks that later values are View constants, and the same
     * holds for the other visibility fields.
     */
    private int fileVisibilty = View.GONE;
    private String parentImagePath;
    /**
     * Null until set; file_URI is stored separately and neither field is derived from the other.
     */
    private String file_path = null;
    private String date;
    private int dateLogVisibilty = View.GONE;
    private Uri file_URI = null;
    private int parentImageVisibility = View.GONE;
    /**
     * Reads 0 until set; its accessors are spelled getParenNameColor and setParenNameColor.
     */
    private int parentNameColor;
    private String fileType;
    /**
     * A long, so it reads 0 when no size has been set.
     */
    private long fileSize;
    /**
     * An int, as drawable resource ids are; 0 until set.
     */
    private int buttonDrawable;
    private int progressVisibilty = View.GONE;
    private String downloadPath;
    private int downloadButtonVisibility = View.GONE;


    public void setParentImageVisibility(int parentImageVisibility) {
        this.parentImageVisibility = parentImageVisibility;
    }


    public void setButtonDrawable(int buttonDrawable) {
        this.buttonDrawable = buttonDrawable;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;

    }

    public void setProgressVisibilty(int progressVisibilty) {
        this.progressVisibilty = progressVisibilty;
    }


    public String getDownloadPath() {
        return downloadPath;
    }


    public int getDownloadButtonVisibility() {
        return downloadButtonVisibility;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A boxed Integer, unlike the int visibility fields, so it can hold null, and unboxing that
     * null throws NullPointerException.
     */
    private Integer parentContainerVisibilty = View.GONE;

    public Integer getParentContainerVisibilty() {
        return parentContainerVisibilty;
    }

    public void setParentContainerVisibilty(Integer parentContainerVisibilty) {
        this.parentContainerVisibilty = parentContainerVisibilty;
    }

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    /**
     * Boxed, so an unset sender reads null rather than 0, as does messageId.
     */
    private Integer sender_id;

    public Integer getSender_id() {
        return sender_id;
    }

    public void setSender_id(Integer sender_id) {
        this.sender_id = sender_id;
    }

    private int colorFilter;

    public int getColorFilter() {
        return colorFilter;
    }

    private String msgOwner;

    public String getMsgOwner() {
        return msgOwner;
    }

    /**
     * Null until setMsgType is called, so code that switches on it must handle null first.
     */
    private MsgType msgType;

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    private String messageTime;


    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    private String messageText;

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setMessageStatus(Status messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getMessageText() {
        return messageText;
    }

    public UserType getUserType() {
        return userType;
    }

    private UserType userType;

    /**
     * Null until set; Status declares PENDING, SENT, DELIVERED and SEEN in that order.
     */
    private Status messageStatus;

    public Status getMessageStatus() {
        return messageStatus;
    }

    private Integer messageId;

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }


    public void setMsgOwner(String msgOwner) {
        this.msgOwner = msgOwner;
    }

    /**
     * A plain int with no default, so it reads 0 until this setter is called.
     */
    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }

    private String parent_Message;

    public String getParent_Message() {
        return parent_Message;
    }

    public void setParent_Message(String parent_Message) {
        this.parent_Message = parent_Message;
    }


    private int parentPosition;

    public int getParentPosition() {
        return parentPosition;
    }

    /**
     * Takes no argument and always stores 0, so this class offers no way to give parentPosition
     * any other value.
     */
    public void setParentPosition() {
        this.parentPosition = 0;
    }

    private String parent_Sender_Name;

    public String getParent_Sender_Name() {
        return parent_Sender_Name;
    }

    public void setParent_Sender_Name(String parent_Sender_Name) {
        this.parent_Sender_Name = parent_Sender_Name;
    }

    public void setFileVisibilty(int fileVisibilty) {
        this.fileVisibilty = fileVisibilty;
    }

    public int getFileVisibilty() {
        return fileVisibilty;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDateLogVisibilty(int dateLogVisibilty) {
        this.dateLogVisibilty = dateLogVisibilty;
    }

    public int getDateLogVisibilty() {
        return dateLogVisibilty;
    }


    public String getDate() {
        return date;
    }

    /**
     * Null until set; getFile_URI returns the same Uri reference that was passed in.
     */
    public void setFile_URI(Uri file_URI) {
        this.file_URI = file_URI;
    }

    public Uri getFile_URI() {
        return file_URI;
    }


    public void setDownloadButtonVisibility(int downloadButtonVisibility) {
        this.downloadButtonVisibility = downloadButtonVisibility;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public int getProgressVisibilty() {
        return progressVisibilty;
    }

    public int getButtonDrawable() {
        return buttonDrawable;
    }

    public int getParentImageVisibility() {
        return parentImageVisibility;
    }

    public void setParentImagePath(String parentImagePath) {
        this.parentImagePath = parentImagePath;
    }

    public String getParentImagePath() {
        return parentImagePath;
    }


    public int getParenNameColor() {
        return parentNameColor;
    }

    public void setParenNameColor(int parenNameColor) {
        this.parentNameColor = parenNameColor;
    }
}
