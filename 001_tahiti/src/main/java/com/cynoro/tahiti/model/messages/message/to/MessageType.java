/*
 * Message kinds, one per name listed in the MessageTO type mapping.
 */
package com.cynoro.tahiti.model.messages.message.to;

public enum MessageType {
    MAIL,
    POPUP,
    WAKEUP,
    SCRIPT,
    REBOOT,
    FIRE_ALARM
}
