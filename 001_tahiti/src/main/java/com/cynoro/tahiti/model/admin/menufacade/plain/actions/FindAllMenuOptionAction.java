/*
 * Loads every menu option and returns them flattened in depth-first order, each root followed by
 * its descendants. Roots keep the DAO's order, while the children of each parent are sorted by
 * position. Options not reachable from a root are left out. E.g. roots A, B with A's children C
 * (position 2) and D (position 1) give A, D, C, B.
 */
package com.cynoro.tahiti.model.admin.menufacade.plain.actions;

import com.cynoro.tahiti.model.admin.menuoption.dao.SQLMenuOptionDAO;
import com.cynoro.tahiti.model.admin.menuoption.dao.SQLMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FindAllMenuOptionAction implements NonTransactionalPlainAction<Collection<MenuOptionTO>> {

	@Override
	public Collection<MenuOptionTO> execute(DataConnection connection) throws InternalErrorException {
		SQLMenuOptionDAO sqlMenuOptionDAO = SQLMenuOptionDAOFactory.getDAO();
		Collection<MenuOptionTO> menuOptionTOs = sqlMenuOptionDAO.findAll(connection.getConnection());
		return getSortedOptions(getParents(menuOptionTOs), menuOptionTOs);
	}

	private List<MenuOptionTO> getParents(Collection<MenuOptionTO> menuOptionTOs) {
		List<MenuOptionTO> parents = new ArrayList<MenuOptionTO>();
		for (MenuOptionTO menuOptionTO : menuOptionTOs) {
			if (menuOptionTO.getParentMenuId() == null) {
				parents.add(menuOptionTO);
			}
		}

		return parents;
	}

	/**
	 * A root's null parent never equals a parent id, so roots are never returned as children.
	 */
	private List<MenuOptionTO> getChildren(String parent, Collection<MenuOptionTO> menuOptionTOs) {
		List<MenuOptionTO> children = new ArrayList<MenuOptionTO>();
		for (MenuOptionTO menuOptionTO : menuOptionTOs) {
			if (parent.equals(menuOptionTO.getParentMenuId())) {
				children.add(menuOptionTO);
			}
		}

		Collections.sort(children, new Comparator<MenuOptionTO>() {

			@Override
			public int compare(MenuOptionTO o1, MenuOptionTO o2) {
				// Ascending by position: positions 3 and 1 give 2, so the option at 1 comes first.
				return o1.getPosition() - o2.getPosition();
			}
		});

		return children;
	}

	/**
	 * Recurses for each parent's sorted children, so a subtree's order comes out complete before
	 * the next sibling.
	 */
	private List<MenuOptionTO> getSortedOptions(Collection<MenuOptionTO> parentMenuOptionTOs,
			Collection<MenuOptionTO> allMenuOptionTOs) {

		List<MenuOptionTO> sortedOptions = new ArrayList<MenuOptionTO>();
		for (MenuOptionTO menuOptionTO : parentMenuOptionTOs) {
			sortedOptions.add(menuOptionTO);
			// getChildren is called twice per option that has children, and each call rescans all
			// options and sorts.
			if (!getChildren(menuOptionTO.getId(), allMenuOptionTOs).isEmpty()) {
				sortedOptions.addAll(getSortedOptions(getChildren(menuOptionTO.getId(), allMenuOptionTOs), allMenuOptionTOs));
			}
		}

		return sortedOptions;
	}
}
