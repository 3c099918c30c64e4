package org.exolab.castor.builder.binding;

/**
 * XML binding of a widget desktop item backed by an application.
 */
public class DesktopItemWidgetApp extends DesktopItemWidget {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
