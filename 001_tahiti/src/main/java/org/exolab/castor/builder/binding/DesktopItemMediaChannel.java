package org.exolab.castor.builder.binding;

/**
 * XML binding of a media desktop item that plays a channel.
 */
public class DesktopItemMediaChannel extends DesktopItemMedia {

    private String vodkatvChannelId;

    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    public void setVodkatvChannelId(String vodkatvChannelId) {
        this.vodkatvChannelId = vodkatvChannelId;
    }
}
