/*
 * Serializable holder of a plug-in configuration id with its text and image, set once in the
 * constructor and only read afterwards, as there are no setters.
 */
package com.cynoro.tahiti.http.controller.actions.client.plugins;

import java.io.Serializable;

public class PlugInInformationTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String plugInConfigurationId;
    private String text;
    private String image;

    public PlugInInformationTO(String plugInConfigurationId, String text, String image) {
        this.plugInConfigurationId = plugInConfigurationId;
        this.text = text;
        this.image = image;
    }

    // GETTER's
    public String getPlugInConfigurationId() {
        return plugInConfigurationId;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    // UTILITIES
    @Override
    public String toString() {
        // Example: id "p1", text "Hi", image null gives "PlugInConfigurationId = p1 | text = Hi |
        // image = null".
        return new String("PlugInConfigurationId = " + plugInConfigurationId + " | " + "text = " + text + " | " + "image = " + image);
    }
}
