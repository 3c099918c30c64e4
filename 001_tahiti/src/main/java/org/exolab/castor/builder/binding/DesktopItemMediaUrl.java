package org.exolab.castor.builder.binding;

/**
 * XML binding of a media desktop item that plays a URL.
 */
public class DesktopItemMediaUrl extends DesktopItemMedia {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
