/*
 * Kinds of chat message: text, media with or without caption, log, point, and point with media.
 */
package com.evrito.sonyAcademy.model.chat;

public  enum MsgType {
    CHAT,
    MEDIA,
    MEDIA_WITH_CAPTION,
    LOG,
    POINT,
    POINT_WITH_MEDIA
}
