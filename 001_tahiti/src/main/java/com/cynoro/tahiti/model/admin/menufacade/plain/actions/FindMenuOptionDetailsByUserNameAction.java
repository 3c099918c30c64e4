/*
 * Restricts the menu tree to options granted to one user. It reads the user's roles, collects the
 * role-to-option links of each role, and maps the linked option ids to full options taken from the
 * complete option list. The result goes to the tree building in AbstractFindMenuOptionDetails, so
 * a granted option only shows if its parent chain up to a root is granted too. A user with no
 * roles gets an empty list.
 */
package com.cynoro.tahiti.model.admin.menufacade.plain.actions;

import com.cynoro.tahiti.model.admin.menufacade.to.MenuOptionDetailsTO;
import com.cynoro.tahiti.model.admin.menuoption.dao.SQLMenuOptionDAO;
import com.cynoro.tahiti.model.admin.menuoption.dao.SQLMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindMenuOptionDetailsByUserNameAction extends AbstractFindMenuOptionDetails
		implements NonTransactionalPlainAction<List<MenuOptionDetailsTO>> {

	private String userName;

	public FindMenuOptionDetailsByUserNameAction(String userName) {
		this.userName = userName;
	}

	@Override
	protected Collection<MenuOptionTO> findMenuOptions(DataConnection connection) throws InternalErrorException {
		SQLUserRoleDAO sqlUserRolDAO = SQLUserRoleDAOFactory.getDAO();
		SQLRoleMenuOptionDAO sqlRoleMenuOptionDAO = SQLRoleMenuOptionDAOFactory.getDAO();
		SQLMenuOptionDAO sqlMenuOptionDAO = SQLMenuOptionDAOFactory.getDAO();

		Collection<UserRoleTO> userRoleTOs = sqlUserRolDAO.findByUserName(connection.getConnection(), userName);
		Collection<RoleMenuOptionTO> allUserMenuOptionTOs = new ArrayList<RoleMenuOptionTO>();
		// A null or empty role collection skips the loop, leaving no links.
		if (!CollectionUtils.emptyOrNull(userRoleTOs)) {
			for (UserRoleTO userRoleTO : userRoleTOs) {
				// Menu options per role
				Collection<RoleMenuOptionTO> userMenuOptionTOs = sqlRoleMenuOptionDAO.findByRoleName(connection.getConnection(),
						userRoleTO.getRole());
				// Links are appended per role without removing duplicates, so an option granted by
				// two roles appears twice and gives two nodes in the tree.
				allUserMenuOptionTOs.addAll(userMenuOptionTOs);
			}
		}

		// Indexes all options by id so each link resolves with one lookup instead of a scan; a
		// later option with the same id replaces an earlier one.
		Map<String, MenuOptionTO> menuOptionsMap = new HashMap<String, MenuOptionTO>();
		Collection<MenuOptionTO> allMenuOptionTOs = sqlMenuOptionDAO.findAll(connection.getConnection());
		for (MenuOptionTO menuOptionTO : allMenuOptionTOs) {
			menuOptionsMap.put(menuOptionTO.getId(), menuOptionTO);
		}

		Collection<MenuOptionTO> menuOptionTOs = new ArrayList<MenuOptionTO>();
		for (RoleMenuOptionTO roleMenuOption : allUserMenuOptionTOs) {
			// Order follows the roles, then each role's links, not menu position.
			menuOptionTOs.add(menuOptionsMap.get(roleMenuOption.getMenuOptionId()));
		}

		return menuOptionTOs;
	}
}
