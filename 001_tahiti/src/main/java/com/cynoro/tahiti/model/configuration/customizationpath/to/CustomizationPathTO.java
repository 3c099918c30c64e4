/*
 * Maps one row of the CustomizationPath table to an object through the Table, Id and Column
 * annotations, holding an id, a device class, a customization id, a path and a package id. There
 * are no setters, so values come from the five-argument constructor or stay null with the empty
 * one. Equality, hash code and string form all use the same five fields, including the id.
 */
package com.cynoro.tahiti.model.configuration.customizationpath.to;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "CustomizationPath")
public class CustomizationPathTO {

    @Id @Column(name = "id", type = Types.BIGINT) private Long id;
    /**
     * The column is declared VARCHAR although the field holds a DeviceClass, so the row stores a
     * textual form of the device class.
     */
    @Column(name = "deviceClass", type = Types.VARCHAR) private DeviceClass deviceClass;
    @Column(name = "customizationId", type = Types.BIGINT) private Long customizationId;
    @Column(name = "path", type = Types.VARCHAR) private String path;
    @Column(name = "packageId", type = Types.BIGINT) private Long packageId;

    public CustomizationPathTO() {
    }

    public CustomizationPathTO(Long id, DeviceClass deviceClass, Long customizationId, String path, Long packageId) {
        this.id = id;
        this.deviceClass = deviceClass;
        this.customizationId = customizationId;
        this.path = path;
        this.packageId = packageId;
    }

    public Long getId() {
        return id;
    }

    public DeviceClass getDeviceClass() {
        return deviceClass;
    }

    public Long getCustomizationId() {
        return customizationId;
    }

    public String getPath() {
        return path;
    }

    public Long getPackageId() {
        return packageId;
    }

    @Override
    public boolean equals(Object other) {
        
        // A null argument also fails this test and yields false; subclasses pass it.
        if (!(other instanceof CustomizationPathTO)) {
            return false;
        }
        
        CustomizationPathTO castOther = (CustomizationPathTO) other;
        
        // Each pair is compared with a null-safe equals, and the id takes part, so two objects
        // with the same path data but different ids are unequal.
        return new EqualsBuilder()
                .append(id, castOther.id)
                .append(deviceClass, castOther.deviceClass)
                .append(customizationId, castOther.customizationId)
                .append(path, castOther.path)
                .append(packageId, castOther.packageId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        
        // Hashes exactly the fields compared in equals, so equal objects get equal hash codes; a
        // field added to one method must be added to the other.
        return new HashCodeBuilder()
                .append(id)
                .append(deviceClass)
                .append(customizationId)
                .append(path)
                .append(packageId)
                .toHashCode();
        
    }

    @Override
    public String toString() {
        
        // Multi-line style prints each field on its own line, with null values shown explicitly.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", id)
                .append("deviceClass", deviceClass)
                .append("customizationId", customizationId)
                .append("path", path)
                .append("packageId", packageId)
                .toString();
        
    }

}
