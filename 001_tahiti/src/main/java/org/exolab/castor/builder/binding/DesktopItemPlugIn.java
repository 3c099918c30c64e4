package org.exolab.castor.builder.binding;

/**
 * XML binding of a desktop item that runs a plug-in configuration of an application.
 */
public class DesktopItemPlugIn extends DesktopItem {

    private String plugInConfigurationId;

    private String appId;

    public String getPlugInConfigurationId() {
        return plugInConfigurationId;
    }

    public void setPlugInConfigurationId(String plugInConfigurationId) {
        this.plugInConfigurationId = plugInConfigurationId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
