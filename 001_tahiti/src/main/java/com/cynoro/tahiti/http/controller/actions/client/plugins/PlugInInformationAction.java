/*
 * Template for plug-in information: subclasses supply text and image, and findPlugInInformation
 * packs them with an id.
 */
package com.cynoro.tahiti.http.controller.actions.client.plugins;

public abstract class PlugInInformationAction {

    public abstract String getText();

    public abstract String getImage();

    // Template method
    public PlugInInformationTO findPlugInInformation(String plugInConfigurationId) {
        String text = getText();
        String image = getImage();

        // The id is passed through unchanged; text and image are fetched fresh on each call.
        return new PlugInInformationTO(plugInConfigurationId, text, image);
    }
}
