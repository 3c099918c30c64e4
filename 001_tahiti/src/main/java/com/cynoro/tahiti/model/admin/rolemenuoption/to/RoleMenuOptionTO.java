/*
 * Maps one row of the rolemenuoption table, linking a role name to a menu option id, with a BIGINT
 * id as the key.
 */
package com.cynoro.tahiti.model.admin.rolemenuoption.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "rolemenuoption")
public class RoleMenuOptionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", type = java.sql.Types.BIGINT)
    private Long id;

    @Column(name = "rolename", type = java.sql.Types.VARCHAR)
    private String role;

    @Column(name = "menuoptionid", type = java.sql.Types.VARCHAR)
    private String menuOptionId;

    public RoleMenuOptionTO() {

    }

    /**
     * Sets id to null, so the object describes a link with no stored key yet. Role and menu option
     * id are kept exactly as given.
     */
    public RoleMenuOptionTO(String role, String menuoptionid) {
        this.id = null;
        this.role = role;
        this.menuOptionId = menuoptionid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMenuOptionId() {
        return menuOptionId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoleMenuOptionTO)) {
            return false;
        }

        RoleMenuOptionTO castOther = (RoleMenuOptionTO) other;

        // Compares role and menu option id only, never id. So a link built here and one read back
        // with the same pair are equal, and hashCode uses the same two fields to stay consistent.
        return new EqualsBuilder().append(role, castOther.role).append(menuOptionId, castOther.menuOptionId).isEquals();

    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(role).append(menuOptionId).toHashCode();
    }

    @Override
    public String toString() {

        // The label menuoptionid follows the column name rather than the field name.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(
                super.toString()).append("role", role).append("menuoptionid", menuOptionId).toString();
    }
}
