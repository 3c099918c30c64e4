/*
 * Immutable, serializable record describing a plug-in screen: an id, a DeviceClass, a plug-in
 * configuration id, a screen id, an action class name and a return page. All six values are set
 * once in the constructor and only read afterwards through getters, and toString renders them in
 * one line for logging.
 */
package com.cynoro.tahiti.model.plugin.pluginscreen.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;

import java.io.Serializable;

public class PlugInScreenTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Despite its name this field holds a whole DeviceClass object, not a numeric key, and
	 * toString prints it through DeviceClass's own toString.
	 */
	private DeviceClass stbTypeId;
    private String plugInConfigurationId;
    private String plugInScreenId;
    private String actionClass;
    private String returnPage;

    public PlugInScreenTO(Long id, DeviceClass stbTypeId, String plugInConfigurationId, String plugInScreenId, String actionClass, String returnPage){

        this.id                    = id;
        this.stbTypeId             = stbTypeId;
        this.plugInConfigurationId = plugInConfigurationId;
        this.plugInScreenId        = plugInScreenId;
        this.actionClass           = actionClass;
        this.returnPage            = returnPage;
    }

    public Long getId() {
            return id;
    }
    
    public DeviceClass getStbTypeId() {
            return stbTypeId;
    }

    public String getPlugInConfigurationId() {
            return plugInConfigurationId;
    }

    public String getPlugInScreenId() {
            return plugInScreenId;
    }

    public String getActionClass() {
            return actionClass;
    }

    public String getReturnPage() {
            return returnPage;
    }
    
    @Override
    public String toString(){

        // Fields are appended in declaration order and separated by " | ", so a record with id 5
        // and everything else null prints "Id = 5 | stbTypeId = null | ... | returnPage = null".
        StringBuilder strb = new StringBuilder();
        strb.append("Id = ").append(id).append(" | ");
        strb.append("stbTypeId = ").append(stbTypeId).append(" | ");
        strb.append("plugInConfigurationId = ").append(plugInConfigurationId).append(" | ");
        strb.append("plugInScreenId = ").append(plugInScreenId).append(" | ");
        strb.append("actionClass = ").append(actionClass).append(" | ");
        strb.append("returnPage = ").append(returnPage);

        // The builder's contents are copied into a new String, so later changes to the builder
        // could not affect the returned text.
        return new String(strb);
    }

}
