/*
 * Three message sizes, of which getDefault picks MEDIUM as the default.
 */
package com.cynoro.tahiti.model.messages.message.to;

public enum MessageSize {
    SMALL,
    MEDIUM,
    LARGE;

    public static MessageSize getDefault() {
        return MessageSize.MEDIUM;
    }
}
