package org.exolab.castor.builder.binding;

/**
 * XML binding of a media desktop item that plays a DTV channel.
 */
public class DesktopItemMediaDTVChannel extends DesktopItemMedia {

    private String dtvChannelId;

    public String getDtvChannelId() {
        return dtvChannelId;
    }

    public void setDtvChannelId(String dtvChannelId) {
        this.dtvChannelId = dtvChannelId;
    }
}
