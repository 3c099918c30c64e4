/*
 * Message states; getDefault returns NOTREAD for messages not yet read.
 */
package com.cynoro.tahiti.model.messages.message.to;

public enum MessageStatus {
    NOTREAD,
    SENT,
    READ,
    DELETED,
    ERROR;

    public static MessageStatus getDefault() {
        return NOTREAD;
    }

}
