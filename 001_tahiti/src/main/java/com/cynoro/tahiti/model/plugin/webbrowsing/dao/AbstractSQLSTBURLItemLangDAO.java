/*
 * Maps rows of the language table behind STB URL items to STBURLItemLangTO objects of id, owning
 * item id, code and string. Lookups and deletes work in one of two ways. By a row's own id, they
 * fail with InstanceNotFoundException when no row matches. By stbURLItemId, they cover every row
 * of one item, and no match is not an error. Keys are bound as statement parameters, and each
 * finally block closes the result set before its statement.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemLangTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Shared JDBC code for the plugin_webbrows_STBURLItemLang table. Subclasses supply create. Methods
 * use the caller's connection, close only the statements and result sets they opened, and wrap
 * SQLException in InternalErrorException.
 */
public abstract class AbstractSQLSTBURLItemLangDAO implements SQLSTBURLItemLangDAO {

    /**
     * Abstract here, so each subclass writes the insert and decides what the returned TO holds.
     */
    @Override
    public abstract STBURLItemLangTO create(Connection connection,
	    STBURLItemLangTO stbURLItemLangTO) throws InternalErrorException;

    @Override
    public STBURLItemLangTO find(Connection connection, Long id)
	    throws InstanceNotFoundException, InternalErrorException {

	PreparedStatement preparedStatement = null;

	ResultSet resultSet = null;

	try {

	    // The id column is not selected; the id argument is reused for the TO.
	    String queryString = "SELECT stbURLItemId, code, str "
		    + "FROM plugin_webbrows_STBURLItemLang WHERE id = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setLong(index++, id);

	    resultSet = preparedStatement.executeQuery();
	    // With no matching row the method throws at once; the finally block still closes what was
	    // opened.
	    if (resultSet.next() == false)
		throw new InstanceNotFoundException(id, STBURLItemLangTO.class
			.getName());

	    index = 1;

	    // getLong gives 0 for SQL NULL, so a null stbURLItemId would come back as item 0, not
	    // null.
	    Long stbURLItemId = new Long(resultSet.getLong(index++));
	    String code = resultSet.getString(index++);
	    String str = resultSet.getString(index++);

	    return new STBURLItemLangTO(id, stbURLItemId, code, str);

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    // Either variable is still null here when prepareStatement or executeQuery threw before
	    // assigning it.
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public Collection<STBURLItemLangTO> findByItem(Connection connection,
	    Long itemId) throws InternalErrorException {

	PreparedStatement preparedStatement = null;

	ResultSet resultSet = null;

	try {

	    // The list is empty when the item has no langs.
	    String queryString = "SELECT id, code, str "
		    + "FROM plugin_webbrows_STBURLItemLang WHERE stbURLItemId = ? "
		    + "ORDER BY id";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setLong(index++, itemId);

	    resultSet = preparedStatement.executeQuery();

	    // A new list on every call, filled in the id order the query asks for.
	    Collection<STBURLItemLangTO> itemLangTOs = new ArrayList<STBURLItemLangTO>();

	    while (resultSet.next()) {

		index = 1;

		Long id = new Long(resultSet.getLong(index++));
		String code = resultSet.getString(index++);
		String str = resultSet.getString(index++);

		// The item id argument goes into each TO; the stbURLItemId column is not read back.
		itemLangTOs.add(new STBURLItemLangTO(id, itemId, code, str));

	    }

	    return itemLangTOs;

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public void remove(Connection connection, Long id)
	    throws InstanceNotFoundException, InternalErrorException {

	PreparedStatement preparedStatement = null;

	try {

	    String queryString = "DELETE FROM plugin_webbrows_STBURLItemLang WHERE id = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setLong(index++, id);

	    int removedRows = preparedStatement.executeUpdate();
	    // executeUpdate counts deleted rows, so 0 means no row had this id, for example on a
	    // second remove of the same id.
	    if (removedRows == 0)
		throw new InstanceNotFoundException(id, STBURLItemLangTO.class
			.getName());

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public void removeByItem(Connection connection, Long itemId)
	    throws InternalErrorException {

	PreparedStatement preparedStatement = null;

	try {

	    String queryString = "DELETE FROM plugin_webbrows_STBURLItemLang WHERE stbURLItemId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setLong(index++, itemId);

	    // The row count is ignored, so an item without langs is not an error.
	    preparedStatement.executeUpdate();

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

}
