/*
 * Implements the menu option DAO on the generic IGSQLGenericDAO, bound to MenuOptionTO. It
 * overrides findAll to return options sorted ascending by position. The id lookup filters on the
 * id attribute and throws when nothing matches.
 */
package com.cynoro.tahiti.model.admin.menuoption.dao;

import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * SQL implementation for SQLMenuOptionDAO
 */
public class StandardSQLMenuOptionDAO extends IGSQLGenericDAO<String, MenuOptionTO> implements SQLMenuOptionDAO {

    public StandardSQLMenuOptionDAO() {
        super(MenuOptionTO.class);
    }

    @Override
    public Collection<MenuOptionTO> findAll(Connection conn) throws InternalErrorException {
        List<QuerySortBy> querySortBy = new ArrayList<>();
        // This is a single ascending sort key; the criteria carry only the sort list.
        querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
        return super.findByCriteria(conn, new QueryCriteria(querySortBy));
    }

    @Override
    public MenuOptionTO findByMenuOptionId(Connection connection, String menuOptionId)
            throws InternalErrorException, InstanceNotFoundException {
        Collection<MenuOptionTO> menuOptionTOs = super.findByAttrName(connection, "id",
                menuOptionId);
        // If several rows share the id, the first element from the iterator is returned; an empty
        // result becomes InstanceNotFoundException naming the id.
        if (!menuOptionTOs.isEmpty()) {
            return menuOptionTOs.iterator().next();
        }
        throw new InstanceNotFoundException("menuOptionId", MenuOptionTO.class.getName(), menuOptionId);
    }
}
