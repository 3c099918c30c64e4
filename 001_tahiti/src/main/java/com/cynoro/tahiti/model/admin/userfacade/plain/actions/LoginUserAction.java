/*
 * Checks a user's credentials and, on success, gathers that user's roles, menu options and role
 * attributes in one transactional action. The SQL user DAO decides the login. If it passes, the
 * user's roles are loaded, and menu options and role attributes are collected across each role.
 * Everything is returned in a UserLoginTO. A failed login returns a UserLoginTO holding false and
 * three empty lists.
 */
package com.cynoro.tahiti.model.admin.userfacade.plain.actions;

import com.cynoro.tahiti.model.admin.roleattribute.dao.SQLRoleAttributeDAO;
import com.cynoro.tahiti.model.admin.roleattribute.dao.SQLRoleAttributeDAOFactory;
import com.cynoro.tahiti.model.admin.roleattribute.to.RoleAttributeTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAO;
import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAOFactory;
import com.cynoro.tahiti.model.admin.userfacade.to.UserLoginTO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Class LoginUserAction.
 */
public class LoginUserAction implements TransactionalPlainAction<UserLoginTO> {

	/** The user name. */
	private String userName;

	/** The user password. */
	private String userPassword;

	/**
	 * Instantiates a new login user action.
	 *
	 * @param userName
	 *            the user name
	 * @param userPassword
	 *            the user password
	 */
	public LoginUserAction(String userName, String userPassword) {
		this.userName = userName;
		this.userPassword = userPassword;
	}

	@Override
	public UserLoginTO execute(DataConnection connection) throws InternalErrorException {
		SQLUserDAO userDAO = SQLUserDAOFactory.getDAO();
		SQLUserRoleDAO userRoleDAO = SQLUserRoleDAOFactory.getDAO();
		SQLRoleMenuOptionDAO roleMenuOptionDAO = SQLRoleMenuOptionDAOFactory.getDAO();
		SQLRoleAttributeDAO roleAttributeDAO = SQLRoleAttributeDAOFactory.getDAO();

		// Every later lookup depends on this flag; nothing else is queried when it is false.
		boolean login = userDAO.login(connection.getConnection(), this.userName, this.userPassword);

		if (login) {
			Collection<UserRoleTO> userRoleTOs = userRoleDAO.findByUserName(connection.getConnection(), this.userName);
			Collection<RoleMenuOptionTO> allUserMenuOptionTOs = new ArrayList<RoleMenuOptionTO>();
			// When emptyOrNull reports the role collection, the loop is skipped and the menu
			// option list stays empty.
			if (!CollectionUtils.emptyOrNull(userRoleTOs))
				for (UserRoleTO userRoleTO : userRoleTOs) {
					Collection<RoleMenuOptionTO> userMenuOptionTOs = roleMenuOptionDAO.findByRoleName(
							connection.getConnection(), userRoleTO.getRole());
					// Options are appended role by role without removing duplicates. For example,
					// a role with 2 options and another with 3 give 5 entries, even if one option
					// belongs to both.
					allUserMenuOptionTOs.addAll(userMenuOptionTOs);
				}
			Collection<RoleAttributeTO> allRoleAttributeTOs = new ArrayList<RoleAttributeTO>();
			if (!CollectionUtils.emptyOrNull(userRoleTOs))
				for (UserRoleTO userRoleTO : userRoleTOs) {
					// A second pass over the same roles collects attributes in the same way, also
					// keeping duplicates.
					Collection<RoleAttributeTO> roleAttributeTOs = roleAttributeDAO.findByRoleName(
							connection.getConnection(), userRoleTO.getRole());
					allRoleAttributeTOs.addAll(roleAttributeTOs);
				}

			// The role collection from the DAO is passed through unchanged, unlike the two lists
			// built here.
			return new UserLoginTO(login, userRoleTOs, allUserMenuOptionTOs, allRoleAttributeTOs);
		} else
			return new UserLoginTO(false, new ArrayList<UserRoleTO>(), new ArrayList<RoleMenuOptionTO>(),
					new ArrayList<RoleAttributeTO>());

	}
}
