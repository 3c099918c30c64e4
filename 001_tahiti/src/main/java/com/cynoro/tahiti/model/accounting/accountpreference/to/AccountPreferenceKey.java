/*
 * Lists the fixed set of keys an account preference may carry, stored in the key field of
 * AccountPreferenceTO.
 */
package com.cynoro.tahiti.model.accounting.accountpreference.to;

public enum AccountPreferenceKey {
    MINIGUIDE_TIME,
    PRIMARY_AUDIO,
    SECONDARY_AUDIO,
    VOD_RESTRICTED_CONTENT,
    START_OVER_PROMPT,
    GOTO_TIMESHIFT_CHANNEL,
    CHANNELS_VIEW_MODE,
    HDMI_CEC,
    LOCALE,
    PARENTAL_CONTROL_SESSION_SECONDS;
}
