/*
 * Carries one plug-in configuration start parameter between the DAOs and their callers: an id, the
 * owning configuration id, a device class and the parameter's name, value, variable and property.
 * All seven fields are set once by the constructor and then only read through getters, since the
 * class has no setters. The DAO's create method therefore builds a fresh instance to attach a
 * generated id.
 */
package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;

import java.io.Serializable;

public class PlugInConfigurationStartTO implements Serializable {

    /**
     * Default serial version id.
     */
    private static final long serialVersionUID = 1L;

    /** The plugInConfigurationStartId. */
    private Long plugInConfigurationStartId;

    /** The plugInConfigurationId. */
    private String plugInConfigurationId;

    /** The device class. */
    private DeviceClass stbTypeId;

    /** The paramName. */
    private String paramName;

    /** The paramValue. */
    private String paramValue;

    /** The paramVariable. */
    private String paramVariable;

    /** The paramProperty. */
    private String paramProperty;

    /**
     * Constructor.
     */
    public PlugInConfigurationStartTO(Long plugInConfigurationStartId,
            String plugInConfigurationId, DeviceClass stbTypeId, String paramName,
            String paramValue, String paramVariable, String paramProperty) {

        // No argument is checked, so nulls are kept as given; create never reads the id passed
        // here and returns a new instance holding the generated key.
        this.plugInConfigurationStartId = plugInConfigurationStartId;
        this.plugInConfigurationId = plugInConfigurationId;
        this.stbTypeId = stbTypeId;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.paramVariable = paramVariable;
        this.paramProperty = paramProperty;

    }

    public Long getPlugInConfigurationStartId() {
        return plugInConfigurationStartId;
    }

    public String getPlugInConfigurationId() {
        return plugInConfigurationId;
    }

    public DeviceClass getStbTypeId() {
        return stbTypeId;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamProperty() {
        return paramProperty;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getParamVariable() {
        return paramVariable;
    }

    /**
     * Returns a <code>String</code> representation of this object.
     */
    @Override
    public String toString() {

        StringBuilder stringBuffer = new StringBuilder();

        // Fields are joined as name = value pairs separated by " | "; for id 5 and configuration
        // cfg the text starts "PlugInConfigurationStartId = 5 | plugInConfigurationId = cfg", and
        // a null field prints as null.
        stringBuffer.append("PlugInConfigurationStartId = ").append(plugInConfigurationStartId)
                .append(" | ").append("plugInConfigurationId = ").append(plugInConfigurationId)
                .append(" | ").append("stbTypeId = ").append(stbTypeId).append(" | ")
                .append("paramName = ").append(paramName).append(" | ").append("paramValue = ")
                .append(paramValue).append(" | ").append("paramVariable = ")
                .append(paramVariable).append(" | ").append("paramProperty = ")
                .append(paramProperty);

        // The builder's contents are copied into a new String.
        return new String(stringBuffer);

    }

}
