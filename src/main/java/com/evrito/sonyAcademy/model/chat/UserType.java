/*
 * Distinguishes OTHER, SELF and LOG as the owner kinds of a chat message.
 */
package com.evrito.sonyAcademy.model.chat;

public enum UserType {
    OTHER,
    SELF,
    LOG
}
