/*
 * Holds one player configuration as bean properties: its id, a protocol as text and two numeric
 * timings. Each field is a boxed or reference type, null until set, with no range check.
 */
package org.exolab.castor.builder.binding;

/**
 * XML binding of a player configuration read by PlayerConfigurationParser.
 */
public class PlayerConfiguration {

    private Long playerConfigurationId;

    private String playerProtocol;

    /**
     * Integer, so the value may be null; nothing here stops a negative value.
     */
    private Integer preBufferMillis;

    /**
     * The unit and meaning come only from the name; the value is stored unchanged.
     */
    private Integer inactivityNotificationTimeMinutes;

    public Long getPlayerConfigurationId() {
        return playerConfigurationId;
    }

    public void setPlayerConfigurationId(Long playerConfigurationId) {
        this.playerConfigurationId = playerConfigurationId;
    }

    public String getPlayerProtocol() {
        return playerProtocol;
    }

    public void setPlayerProtocol(String playerProtocol) {
        this.playerProtocol = playerProtocol;
    }

    public Integer getPreBufferMillis() {
        return preBufferMillis;
    }

    public void setPreBufferMillis(Integer preBufferMillis) {
        this.preBufferMillis = preBufferMillis;
    }

    public Integer getInactivityNotificationTimeMinutes() {
        return inactivityNotificationTimeMinutes;
    }

    public void setInactivityNotificationTimeMinutes(Integer inactivityNotificationTimeMinutes) {
        this.inactivityNotificationTimeMinutes = inactivityNotificationTimeMinutes;
    }
}
