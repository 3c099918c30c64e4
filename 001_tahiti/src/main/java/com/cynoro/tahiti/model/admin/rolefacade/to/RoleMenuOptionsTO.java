/*
 * Carries a role together with the menu option links to be stored for it, and is what the menu
 * option update action takes. It is serializable and is bound to XML by JAXB through its fields,
 * with root element adminRoles and the links under roleMenuOptions.
 */
package com.cynoro.tahiti.model.admin.rolefacade.to;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@XmlRootElement(name = "adminRoles")
@XmlAccessorType(XmlAccessType.FIELD)
public class RoleMenuOptionsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private RoleTO role;

    @XmlElement(name = "roleMenuOptions")
    private Collection<RoleMenuOptionTO> roleMenuOptionTOs;

    /**
     * The no-argument form starts with an empty link list rather than null, while role stays null.
     */
    public RoleMenuOptionsTO() {
        this.roleMenuOptionTOs = new ArrayList<RoleMenuOptionTO>();
    }

    /**
     * Stores the given collection itself, so later changes made by the caller show through here. A
     * null passed in stays null.
     */
    public RoleMenuOptionsTO(RoleTO role,
            Collection<RoleMenuOptionTO> menuOptions) {
        this.role = role;
        this.roleMenuOptionTOs = menuOptions;

    }

    public RoleTO getRole() {
        return role;
    }

    public Collection<RoleMenuOptionTO> getRoleMenuOptionTOs() {
        return roleMenuOptionTOs;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoleMenuOptionsTO)) {
            return false;
        }

        RoleMenuOptionsTO castOther = (RoleMenuOptionsTO) other;

        // Two objects are equal when both their roles and their link collections are equal, so the
        // result depends on how the collection type compares itself. hashCode uses the same two
        // fields.
        return new EqualsBuilder().append(role, castOther.role)
                .append(roleMenuOptionTOs, castOther.roleMenuOptionTOs).isEquals();

    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(role).append(roleMenuOptionTOs).toHashCode();
    }

    @Override
    public String toString() {

        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(
                super.toString()).append("role", role).append("roleMenuOptionTOs", roleMenuOptionTOs).toString();
    }

}
