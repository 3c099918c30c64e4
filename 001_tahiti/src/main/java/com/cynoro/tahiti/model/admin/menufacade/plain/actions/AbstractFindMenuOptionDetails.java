/*
 * Turns a flat collection of menu options, supplied by a subclass through findMenuOptions, into a
 * tree of MenuOptionDetailsTO. execute fetches the options, indexes them by parent id, then builds
 * the tree recursively from the roots (null parent) down. Only options reachable from a root
 * appear; an option whose parent id matches no option in the collection is left out. Sibling order
 * follows the iteration order of the fetched collection, and duplicate entries give duplicate
 * nodes.
 */
package com.cynoro.tahiti.model.admin.menufacade.plain.actions;

import com.cynoro.tahiti.model.admin.menufacade.to.MenuOptionDetailsTO;
import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractFindMenuOptionDetails implements NonTransactionalPlainAction<List<MenuOptionDetailsTO>> {

	@Override
	public List<MenuOptionDetailsTO> execute(DataConnection connection) throws InternalErrorException {
		Collection<MenuOptionTO> menuOptionTOs = findMenuOptions(connection);
		// A null parent id makes the first level select only root options.
		return getMenuOptionDetails(null, menuOptionTOs, getChildrenMenuOptions(menuOptionTOs));
	}

	/**
	 * Groups options by parent id, keeping collection order within each list; roots are not keys.
	 * E.g. A (root), B (parent A), C (parent A) gives {A: [B, C]}.
	 */
	private Map<String, List<MenuOptionTO>> getChildrenMenuOptions(Collection<MenuOptionTO> menuOptionTOs) {

		Map<String, List<MenuOptionTO>> childrenMenuOptions = new HashMap<String, List<MenuOptionTO>>();
		for (MenuOptionTO menuOptionTO : menuOptionTOs) {
			if (menuOptionTO.getParentMenuId() != null) {
				if (!childrenMenuOptions.containsKey(menuOptionTO.getParentMenuId())) {
					childrenMenuOptions.put(menuOptionTO.getParentMenuId(), new ArrayList<MenuOptionTO>());
				}
				childrenMenuOptions.get(menuOptionTO.getParentMenuId()).add(menuOptionTO);
			}
		}

		return childrenMenuOptions;
	}

	private List<MenuOptionDetailsTO> getMenuOptionDetails(String parentMenuOptionId,
			Collection<MenuOptionTO> menuOptionTOs, Map<String, List<MenuOptionTO>> childrenMenuOptions) {

		List<MenuOptionDetailsTO> result = new ArrayList<MenuOptionDetailsTO>();
		for (MenuOptionTO menuOptionTO : menuOptionTOs) {
			// Matches when both parent ids are null or they are equal; in recursive calls the list
			// passed already holds only this parent's children, so the test always passes there.
			if ((menuOptionTO.getParentMenuId() == null && parentMenuOptionId == null)
					|| (menuOptionTO.getParentMenuId() != null
							&& menuOptionTO.getParentMenuId().equals(parentMenuOptionId))) {
				List<MenuOptionDetailsTO> children = new ArrayList<MenuOptionDetailsTO>();
				// Children processing
				if (childrenMenuOptions.containsKey(menuOptionTO.getId())) {
					// Children are built before the node so each details object is created with
					// its complete subtree.
					children.addAll(getMenuOptionDetails(menuOptionTO.getId(), childrenMenuOptions.get(menuOptionTO.getId()),
							childrenMenuOptions));
				}
				result.add(new MenuOptionDetailsTO(menuOptionTO.getId(), menuOptionTO.getLabelI18N(),
						menuOptionTO.getHelpMessageI18N(), menuOptionTO.getType(), menuOptionTO.getPath(), children));
			}
		}

		return result;
	}

	/**
	 * Subclasses return the flat options in any order; parent links are resolved by id here.
	 */
	protected abstract Collection<MenuOptionTO> findMenuOptions(DataConnection connection) throws InternalErrorException;

}
