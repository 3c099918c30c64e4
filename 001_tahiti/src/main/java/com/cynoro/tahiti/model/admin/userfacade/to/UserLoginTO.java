/*
 * Carries the result of a login: a logged flag plus three collections, the user's roles, the role
 * menu options and the role attributes. All four values are set once by the constructor and read
 * only through getters, since the class has no setters. The collections are stored as the
 * references passed in, so the caller and this object share them.
 */
package com.cynoro.tahiti.model.admin.userfacade.to;

import com.cynoro.tahiti.model.admin.roleattribute.to.RoleAttributeTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class UserLoginTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean logged;
	private Collection<UserRoleTO> userRoleTOs;
	private Collection<RoleMenuOptionTO> userMenuOptionTOs;
	private Collection<RoleAttributeTO> roleAttributeTOs;
	
	/**
	 * No argument is checked, so any collection may be null, and its getter then returns null.
	 */
	public UserLoginTO(final boolean logged, final Collection<UserRoleTO> userRoleTOs, final Collection<RoleMenuOptionTO> userMenuOptionTOs, final Collection<RoleAttributeTO> roleAttributeTOs) {
		
		this.logged = logged;
		this.userRoleTOs = userRoleTOs;
		this.userMenuOptionTOs = userMenuOptionTOs;
		this.roleAttributeTOs = roleAttributeTOs;
		
	}
	
	public boolean isLogged() {
		return logged;
	}
	
	public Collection<UserRoleTO> getUserRoleTOs() {
		return userRoleTOs;
	}
	
	public Collection<RoleMenuOptionTO> getUserMenuOptionTOs() {
		return userMenuOptionTOs;
	}
	
	public Collection<RoleAttributeTO> getRoleAttributeTOs() {
		return roleAttributeTOs;
	}
	
	@Override
	public String toString() {
		
		// Output starts with Object.toString, which gives the class name and identity hash, then
		// puts each field on its own line; the collections print through their own toString.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).append("logged", logged).append("userRoleTOs", userRoleTOs).append("userMenuOptionTOs", userMenuOptionTOs).append("roleAttributeTOs", roleAttributeTOs).toString();
	}
}
