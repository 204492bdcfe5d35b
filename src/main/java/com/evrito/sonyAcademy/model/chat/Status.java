/*
 * Delivery states of a chat message, with ordinals following PENDING, SENT, DELIVERED, SEEN.
 */
package com.evrito.sonyAcademy.model.chat;

public enum Status {
    PENDING,
    SENT,
    DELIVERED,
    SEEN;
}
