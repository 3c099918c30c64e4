package org.exolab.castor.builder.binding;

/**
 * XML binding of a widget desktop item that shows a URL, refreshed every refreshSecs seconds.
 */
public class DesktopItemWidgetUrl extends DesktopItemWidget {

    private String url;

    private Integer refreshSecs;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getRefreshSecs() {
        return refreshSecs;
    }

    public void setRefreshSecs(Integer refreshSecs) {
        this.refreshSecs = refreshSecs;
    }
}
