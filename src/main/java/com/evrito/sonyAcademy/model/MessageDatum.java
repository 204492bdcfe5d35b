/*
 * Firebase maps these public fields and getters to and from child keys, and uses the implicit
 * no-argument constructor when reading.
 */
package com.evrito.sonyAcademy.model;

/**
 * One chat message as stored under /chat/<id>_<id> in Firebase, and one conversation row of the chat list. The
 * public fields are the stored keys; read is always written, so a new message is unread.
 */
public class MessageDatum {
    public String idSender;
    public String senderName;
    public String text;
    /** The attachment's URL in a chat; the other side's avatar in the conversation list. */
    public String path;
    public boolean read;
    /** yyyy-MM-dd'T'HH:mm:ss */
    public String timestamp;
    /** "0" (View.VISIBLE) on the first message of a day, which shows the day header. */
    public String dateLogVisibility;

    public String getIdSender() {
        return idSender;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    /**
     * The text is fixed width, so comparing two timestamps as strings orders them by time; for
     * example, one ending T09:05:00 sorts before one ending T10:00:00 on the same day.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
