/*
 * Shared JDBC access to rows of plugin_webbrows_STBURLItem, each an item tied to an STB id with
 * lft and rgt values, an item id, a type, a URL and four CSS strings. Subclasses supply create and
 * with it the way a new row id is obtained. Reads, single deletes and deletes by STB id are
 * implemented here. The Type enum is stored in the typeNode column as an int, converted by
 * getItemTypeFromSql and getSqlFromItemType, which must stay inverse to each other. Statements and
 * result sets are closed in finally blocks, and the connection stays with the caller.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSQLSTBURLItemDAO implements SQLSTBURLItemDAO {

    /**
     * Left abstract; IGSQLSTBURLItemDAO implements it by fetching an id from
     * EntityIdentifierGenerator before inserting.
     */
    @Override
    public abstract STBURLItemTO create(Connection connection,
	    STBURLItemTO stbURLItemTO) throws InternalErrorException;

    @Override
    public STBURLItemTO find(Connection connection, Long id)
	    throws InstanceNotFoundException, InternalErrorException {

	PreparedStatement preparedStatement = null;

	ResultSet resultSet = null;

	try {

	    String queryString = "SELECT stbId, lft, rgt, itemId, typeNode, url, topCSS, "
		    + "    leftCSS, widthCSS, heightCSS FROM plugin_webbrows_STBURLItem WHERE id = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setLong(index++, id);

	    resultSet = preparedStatement.executeQuery();
	    // A missing id is reported as InstanceNotFoundException, which bypasses the SQLException
	    // catch below.
	    if (resultSet.next() == false)
		throw new InstanceNotFoundException(id, STBURLItemTO.class
			.getName());

	    index = 1;

	    // Per JDBC, getLong returns 0 when stbId is SQL NULL, so the boxed value is never null
	    // here.
	    Long stbId = new Long(resultSet.getLong(index++));
	    int lft = resultSet.getInt(index++);
	    int rgt = resultSet.getInt(index++);
	    String itemId = resultSet.getString(index++);
	    int typeInt = resultSet.getInt(index++);
	    // An unknown stored code gives a null type rather than an exception.
	    STBURLItemTO.Type type = getItemTypeFromSql(typeInt);
	    String url = resultSet.getString(index++);
	    String topCSS = resultSet.getString(index++);
	    String leftCSS = resultSet.getString(index++);
	    String widthCSS = resultSet.getString(index++);
	    String heightCSS = resultSet.getString(index++);

	    // The id comes from the argument because the query filters on it and does not select it.
	    return new STBURLItemTO(id, stbId, lft, rgt, itemId, type, url,
		    topCSS, leftCSS, widthCSS, heightCSS);

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public List<STBURLItemTO> findBySTB(Connection connection, Long stbId)
	    throws InternalErrorException {

	PreparedStatement preparedStatement = null;

	ResultSet resultSet = null;

	try {

	    // Rows come back in ascending lft order, so the returned list keeps that order.
	    String queryString = "SELECT id, lft, rgt, itemId, typeNode, url, topCSS, "
		    + "    leftCSS, widthCSS, heightCSS "
		    + "FROM plugin_webbrows_STBURLItem WHERE stbId = ? "
		    + "ORDER BY lft";

	    // The result set is opened scrollable and read-only, though the loop below only moves
	    // forward.
	    preparedStatement = connection.prepareStatement(queryString,
		    ResultSet.TYPE_SCROLL_INSENSITIVE,
		    ResultSet.CONCUR_READ_ONLY);

	    int index = 1;
	    preparedStatement.setLong(index++, stbId);

	    resultSet = preparedStatement.executeQuery();

	    List<STBURLItemTO> itemTOs = new ArrayList<STBURLItemTO>();

	    index = 1;

	    while (resultSet.next()) {

		index = 1;

		// Each row's own id is read, while stbId is taken from the argument that every row
		// matched.
		Long id = new Long(resultSet.getLong(index++));
		int lft = resultSet.getInt(index++);
		int rgt = resultSet.getInt(index++);
		String itemId = resultSet.getString(index++);
		int typeInt = resultSet.getInt(index++);
		STBURLItemTO.Type type = getItemTypeFromSql(typeInt);
		String url = resultSet.getString(index++);
		String topCSS = resultSet.getString(index++);
		String leftCSS = resultSet.getString(index++);
		String widthCSS = resultSet.getString(index++);
		String heightCSS = resultSet.getString(index++);

		itemTOs.add(new STBURLItemTO(id, stbId, lft, rgt, itemId, type,
			url, topCSS, leftCSS, widthCSS, heightCSS));

	    }

	    return itemTOs;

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

	    String queryString = "DELETE FROM plugin_webbrows_STBURLItem WHERE id = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setLong(index++, id);

	    int removedRows = preparedStatement.executeUpdate();
	    // Zero deleted rows means no item had this id.
	    if (removedRows == 0)
		throw new InstanceNotFoundException(id, STBURLItemTO.class
			.getName());

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public void removeBySTB(Connection connection, Long stbId)
	    throws InternalErrorException {

	PreparedStatement preparedStatement = null;

	try {

	    String queryString = "DELETE FROM plugin_webbrows_STBURLItem WHERE stbId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setLong(index++, stbId);

	    // The row count is ignored, so an STB with no items completes without error.
	    preparedStatement.executeUpdate();

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    /**
     * Maps 0 to Node and 1 to Leave; any other stored value yields null.
     */
    protected STBURLItemTO.Type getItemTypeFromSql(int typeInt) {

	STBURLItemTO.Type type = null;

	switch (typeInt) {
	case 0:
	    type = STBURLItemTO.Type.Node;
	    break;
	case 1:
	    type = STBURLItemTO.Type.Leave;
	    break;
	}

	return type;

    }

    /**
     * Reverse of getItemTypeFromSql: Node becomes 0 and Leave becomes 1. A null type throws
     * NullPointerException at the switch, as Java does for switching on a null enum.
     */
    protected int getSqlFromItemType(STBURLItemTO.Type type) {

	int typeInt = 0;

	switch (type) {
	case Node:
	    typeInt = 0;
	    break;
	case Leave:
	    typeInt = 1;
	    break;
	}

	return typeInt;

    }

}
