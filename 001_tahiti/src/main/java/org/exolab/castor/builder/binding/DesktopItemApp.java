package org.exolab.castor.builder.binding;

/**
 * XML binding of a desktop item that opens an application.
 */
public class DesktopItemApp extends DesktopItem {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
