package com.cynoro.tahiti.model.messages.message.to.subtype;

/**
 * Represents possible sizes of popup message.
 *
 */
public enum MessagePopUpSizeEnum {
    /**
     * Default is MEDIUM; the constants match MessageSize.
     */
    SMALL,
    MEDIUM,
    LARGE;

    public static MessagePopUpSizeEnum getDefault() {
        return MessagePopUpSizeEnum.MEDIUM;
    }
}
