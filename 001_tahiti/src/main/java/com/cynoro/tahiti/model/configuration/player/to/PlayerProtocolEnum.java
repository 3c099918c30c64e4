/*
 * Lists the player protocols, each paired with a lowercase text name. fromString maps text back to
 * a constant ignoring case and gives null for null or unknown text. exists reports whether that
 * lookup succeeds.
 */
package com.cynoro.tahiti.model.configuration.player.to;

public enum PlayerProtocolEnum {

    HTTP("http"), HTTP_INTEROUD("http-interoud"), UDP("udp"), UDP_INTEROUD("udp-interoud"), RTSP("rtsp");

    private String protocol;

    private PlayerProtocolEnum(String protocol) {
        this.protocol = protocol;
    }

    public String getName() {
        return protocol;
    }

    public static PlayerProtocolEnum fromString(String protocol) {
        if (protocol != null) {
            for (PlayerProtocolEnum ppe : PlayerProtocolEnum.values()) {
                // For example, "HTTP-Interoud" matches HTTP_INTEROUD.
                if (protocol.equalsIgnoreCase(ppe.protocol)) {
                    return ppe;
                }
            }
        }
        return null;
    }

    public static boolean exists(String protocol) {
        if (fromString(protocol) != null ) {
            return true;
        } else {
            return false;
        }
    }
}
