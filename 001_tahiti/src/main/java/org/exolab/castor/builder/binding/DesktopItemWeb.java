package org.exolab.castor.builder.binding;

/**
 * XML binding of a desktop item that shows a web page.
 */
public class DesktopItemWeb extends DesktopItem {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
