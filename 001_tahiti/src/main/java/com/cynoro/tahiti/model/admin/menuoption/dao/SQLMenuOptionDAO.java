/*
 * Declares the menu option DAO contract: the generic SQL operations keyed by String, plus a lookup
 * of one MenuOptionTO by id on a connection the caller supplies.
 */
package com.cynoro.tahiti.model.admin.menuoption.dao;

import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLMenuOptionDAO extends SQLGenericDAO<String, MenuOptionTO> {

    public MenuOptionTO findByMenuOptionId(Connection connection, String menuOptionId)
            throws InternalErrorException, InstanceNotFoundException;

}
