/*
 * Maps one DefaultBasicPackage row linking a package id to a tag tree node id under its own id.
 * The class is Serializable, and its values come only from the three-argument constructor or stay
 * null with the empty one. Equality, hash code and string form all use the same three fields.
 */
package com.cynoro.tahiti.model.configuration.defaultbasicpackage.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "DefaultBasicPackage")
public class DefaultBasicPackageTO implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay compatible across builds until this number is
     * changed.
     */
    private static final long serialVersionUID = 1L;
    
    @Id @Column(name = "id", type = Types.BIGINT) private Long id;
    @Column(name = "packageId", type = Types.BIGINT) private Long packageId;
    @Column(name = "tagTreeNodeId", type = Types.BIGINT) private Long tagTreeNodeId;

    public DefaultBasicPackageTO() {
    }

    public DefaultBasicPackageTO(Long id, Long packageId, Long tagTreeNodeId) {
        this.id = id;
        this.packageId = packageId;
        this.tagTreeNodeId = tagTreeNodeId;
    }

    /**
     * Static accessor that exposes the serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Long getId() {
        return id;
    }

    public Long getPackageId() {
        return packageId;
    }

    public Long getTagTreeNodeId() {
        return tagTreeNodeId;
    }

    @Override
    public boolean equals(Object other) {
        // Returns false for null and for any object that is not this type or a subclass of it.
        if (!(other instanceof DefaultBasicPackageTO)) {
            return false;
        }
        DefaultBasicPackageTO castOther = (DefaultBasicPackageTO) other;
        // Compares the id, the package and the node with null-safe equals, so rows for the same
        // node and package with different ids are unequal.
        return new EqualsBuilder().append(id, castOther.id)
                .append(packageId, castOther.packageId)
                .append(tagTreeNodeId, castOther.tagTreeNodeId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return new HashCodeBuilder().append(id)
                .append(packageId)
                .append(tagTreeNodeId)
                .toHashCode();
    }

    @Override
    public String toString() {
        // Prints one field per line.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", id)
                .append("packageId", packageId)
                .append("tagTreeNodeId", tagTreeNodeId)
                .toString();
    }

}
