package org.exolab.castor.builder.binding;

/**
 * XML binding of a media desktop item that plays an element of a playlist.
 */
public class DesktopItemMediaPlaylist extends DesktopItemMedia {

    private String playlistId;

    private String elementId;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }
}
