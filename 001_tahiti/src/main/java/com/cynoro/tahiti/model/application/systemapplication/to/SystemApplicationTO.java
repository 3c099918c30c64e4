/*
 * Immutable, serializable record of one system application, mapped to the SystemApplication table
 * by the @Table, @Id and @Column annotations. It is filled once through the full constructor and
 * is read through getters only, since no setters exist. equals, hashCode and toString all cover
 * the same nine fields in the same order.
 */
package com.cynoro.tahiti.model.application.systemapplication.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * System Application TO
 */
@Table(name = "SystemApplication")
public class SystemApplicationTO implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable only while this value is left unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key column. The constructor accepts a null id.
     */
    @Id
    @Column(name = "id", type = java.sql.Types.BIGINT)
    private Long id;

    @Column(name = "appId", type = java.sql.Types.VARCHAR)
    private String appId;

    @Column(name = "appName", type = java.sql.Types.VARCHAR)
    private String appName;

    @Column(name = "changes", type = java.sql.Types.VARCHAR)
    private String changes;

    @Column(name = "version", type=java.sql.Types.VARCHAR)
    private String version;

    @Column(name = "description", type=java.sql.Types.VARCHAR)
    private String description;

    @Column(name = "screenshotPath", type=java.sql.Types.VARCHAR)
    private String screenshotPath;

    @Column(name = "installerPath", type=java.sql.Types.VARCHAR)
    private String installerPath;

    /**
     * The column is declared VARCHAR, although the field's type is DeviceClass.
     */
    @Column(name = "deviceClass", type = java.sql.Types.VARCHAR)
    private DeviceClass deviceClass;


    /**
     * Leaves every field null.
     */
    public SystemApplicationTO() {}

    /**
     * Stores all nine arguments as given, with no checks, so any of them may be null.
     */
    public SystemApplicationTO(Long id, String appId, String appName, String changes, String version, String description, String screenshotPath, String installerPath, DeviceClass deviceClass) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.changes = changes;
        this.version = version;
        this.description = description;
        this.screenshotPath = screenshotPath;
        this.installerPath = installerPath;
        this.deviceClass = deviceClass;
    }

    public Long getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName () {
        return appName;
    }

    public String getChanges() {
        return changes;
    }

    public String getVersion() {
        return version;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public String getDescription() {
        return description;
    }

    public String getInstallerPath() {
        return installerPath;
    }

    public DeviceClass getDeviceClass() {
        return deviceClass;
    }

    /**
     * A null or non-SystemApplicationTO argument fails the instanceof test and returns false. All
     * nine fields must match, id included, so two rows with identical content but ids 1 and 2 are
     * unequal. Two null fields count as equal.
     */
    public boolean equals(Object other) {

        if (!(other instanceof SystemApplicationTO)) {
            return false;
        }

        SystemApplicationTO castOther = (SystemApplicationTO) other;

        return new EqualsBuilder().append(id, castOther.id)
                .append(appId, castOther.appId)
                .append(appName, castOther.appName)
                .append(changes, castOther.changes)
                .append(version, castOther.version)
                .append(description, castOther.description)
                .append(screenshotPath, castOther.screenshotPath)
                .append(installerPath, castOther.installerPath)
                .append(deviceClass, castOther.deviceClass)
                .isEquals();
    }

    /**
     * Appends exactly the fields that equals compares, so equal objects give equal hash codes. Any
     * field added to equals must be added here as well.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(id)
                .append(appId)
                .append(appName)
                .append(changes)
                .append(version)
                .append(description)
                .append(screenshotPath)
                .append(installerPath)
                .append(deviceClass)
                .toHashCode();
    }

    /**
     * appendSuper adds Object's identity-based text, so two equal instances still print
     * differently.
     */
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString()).append("id", id)
                .append("appId", appId)
                .append("appName", appName)
                .append("changes", changes)
                .append("version", version)
                .append("description", description)
                .append("screenshotPath", screenshotPath)
                .append("installerPath", installerPath)
                .append("deviceClass", deviceClass)
                .toString();
    }
}
