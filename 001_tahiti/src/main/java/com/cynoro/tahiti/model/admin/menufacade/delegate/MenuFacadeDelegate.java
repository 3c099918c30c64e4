/*
 * Declares the menu queries a caller can request: a flat collection of menu options, nested option
 * details for all options, and nested option details for a given user name, each able to fail with
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.admin.menufacade.delegate;

import com.cynoro.tahiti.model.admin.menufacade.to.MenuOptionDetailsTO;
import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;

public interface MenuFacadeDelegate {

	Collection<MenuOptionTO> findAllMenuOption() throws InternalErrorException;

	List<MenuOptionDetailsTO> findAllMenuOptionDetails() throws InternalErrorException;

	List<MenuOptionDetailsTO> findMenuOptionDetailsByUserName(String userName) throws InternalErrorException;

}
