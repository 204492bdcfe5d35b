/*
 * Two kinds of chat room, SINGLE and GROUP.
 */
package com.evrito.sonyAcademy.model.chat;

public enum RoomType {
    SINGLE,GROUP
}
