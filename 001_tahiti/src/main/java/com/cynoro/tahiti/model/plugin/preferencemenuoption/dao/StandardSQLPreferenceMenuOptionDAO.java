/*
 * Reads and writes rows of the PreferenceMenuOption table, where each menu option has a string id,
 * an optional parent id and an integer position among its siblings. Every method works on a
 * Connection supplied by the caller and prepares its own statement. Every method turns any
 * SQLException into InternalErrorException and closes its statement and result set in a finally
 * block, leaving the connection open for the caller. findRoot, findChildrenById and findAll read
 * the options back ordered by position. create first calls exists on the same connection and only
 * then inserts.
 */
package com.cynoro.tahiti.model.plugin.preferencemenuoption.dao;

import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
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
 * Stateless; it holds no fields, so one instance can serve any number of connections.
 */
public class StandardSQLPreferenceMenuOptionDAO implements
	SQLPreferenceMenuOptionDAO {

    @Override
    public void create(Connection connection,
	    PreferenceMenuOptionTO preferenceMenuOptionTO)
	    throws DuplicateInstanceException, InternalErrorException {

	// Checking first makes a repeated id surface as DuplicateInstanceException with the id and
	// class name, not as a failing insert wrapped in InternalErrorException.
	if (exists(connection, preferenceMenuOptionTO
		.getPreferenceMenuOptionId()))
	    throw new DuplicateInstanceException(
		    preferenceMenuOptionTO.getPreferenceMenuOptionId(),
		    PreferenceMenuOptionTO.class.getName());

	PreparedStatement preparedStatement = null;

	try {

	    String queryString = "INSERT INTO PreferenceMenuOption"
		    + " (preferenceMenuOptionId, preferenceMenuOptionParentId, preferenceMenuOptionPosition)"
		    + " VALUES (?, ?, ?)";

	    preparedStatement = connection.prepareStatement(queryString);

	    // The index++ sequence binds parameters in the same order as the column list, so a new
	    // column needs its setter placed at the matching position.
	    int index = 1;
	    preparedStatement.setString(index++, preferenceMenuOptionTO
		    .getPreferenceMenuOptionId());
	    preparedStatement.setString(index++, preferenceMenuOptionTO
		    .getPreferenceMenuOptionParentId());
	    // The position is what findRoot, findChildrenById and findAll sort by, so it fixes the
	    // display order among options.
	    preparedStatement.setInt(index++, preferenceMenuOptionTO
		    .getPreferenceMenuOptionPosition());

	    int insertedRows = preparedStatement.executeUpdate();
	    // Both row-count failures are thrown as SQLException so that the catch below reports them
	    // to the caller as InternalErrorException.
	    if (insertedRows == 0)
		throw new SQLException(
			"Can not add row to table 'PreferenceMenuOption'");
	    else if (insertedRows > 1)
		throw new SQLException("Duplicate row for preferenceMenuOptionId = '"
			+ preferenceMenuOptionTO.getPreferenceMenuOptionId()
			+ "' in table 'PreferenceMenuOption'");

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    // Runs whether the insert succeeded or threw; only the statement is closed, never the
	    // connection.
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public boolean exists(Connection connection, String preferenceMenuOptionId) throws InternalErrorException {

	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;

	try {

	    String queryString = "SELECT preferenceMenuOptionId FROM PreferenceMenuOption WHERE preferenceMenuOptionId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setString(index++, preferenceMenuOptionId);

	    resultSet = preparedStatement.executeQuery();
	    // True as soon as one matching row exists; the row's contents are never read.
	    return resultSet.next();

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public PreferenceMenuOptionTO findById(Connection connection, String preferenceMenuOptionId)
	    throws InstanceNotFoundException, InternalErrorException {

	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;

	try {

	    String queryString = "SELECT preferenceMenuOptionParentId, preferenceMenuOptionPosition"
		    + " FROM PreferenceMenuOption WHERE preferenceMenuOptionId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setString(index++, preferenceMenuOptionId);

	    resultSet = preparedStatement.executeQuery();
	    // InstanceNotFoundException is not an SQLException, so it passes through the catch
	    // unchanged to the caller.
	    if (!resultSet.next())
		throw new InstanceNotFoundException(preferenceMenuOptionId,
			PreferenceMenuOptionTO.class.getName());

	    index = 1;
	    // Columns are read in SELECT order, parent id first and then position; per JDBC, getInt
	    // yields 0 if the position is SQL NULL.
	    String preferenceMenuOptionParentId = resultSet.getString(index++);
	    int preferenceMenuOptionPosition = resultSet.getInt(index++);

	    return new PreferenceMenuOptionTO(preferenceMenuOptionId, preferenceMenuOptionParentId,
	    	preferenceMenuOptionPosition);

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    @Override
    public Collection<PreferenceMenuOptionTO> findRoot(Connection connection) throws InternalErrorException {

	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;

	try {

	    // Top-level options are the rows whose parent is NULL; the order among options with equal
	    // positions is left to the database.
	    String queryString = "SELECT preferenceMenuOptionId, preferenceMenuOptionPosition"
		    + " FROM PreferenceMenuOption WHERE preferenceMenuOptionParentId IS NULL ORDER BY preferenceMenuOptionPosition";

	    preparedStatement = connection.prepareStatement(queryString);

	    resultSet = preparedStatement.executeQuery();

	    Collection<PreferenceMenuOptionTO> preferenceMenuOptionTOs = new ArrayList<PreferenceMenuOptionTO>();

	    while (resultSet.next()) {

		int index = 1;
		String preferenceMenuOptionId = resultSet.getString(index++);
		int preferenceMenuOptionPosition = resultSet.getInt(index++);

		// The parent is set to null directly because the WHERE clause guarantees it and the column
		// is not selected.
		preferenceMenuOptionTOs
			.add(new PreferenceMenuOptionTO(preferenceMenuOptionId, null, preferenceMenuOptionPosition));

	    }

	    return preferenceMenuOptionTOs;

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    @Override
    public Collection<PreferenceMenuOptionTO> findChildrenById(Connection connection, String preferenceMenuOptionParentId)
	    throws InternalErrorException {

	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;

	try {

	    // SQL equality never matches NULL, so this query cannot return top-level options; those
	    // come only from findRoot.
	    String queryString = "SELECT preferenceMenuOptionId, preferenceMenuOptionPosition"
		    + " FROM PreferenceMenuOption WHERE preferenceMenuOptionParentId = ? ORDER BY preferenceMenuOptionPosition";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setString(index++, preferenceMenuOptionParentId);

	    resultSet = preparedStatement.executeQuery();

	    Collection<PreferenceMenuOptionTO> preferenceMenuOptionTOs = new ArrayList<PreferenceMenuOptionTO>();

	    while (resultSet.next()) {

		index = 1;
		String preferenceMenuOptionId = resultSet.getString(index++);
		int preferenceMenuOptionPosition = resultSet.getInt(index++);

		// Every returned row has the requested parent, so the argument is reused instead of
		// selecting the column.
		preferenceMenuOptionTOs
			.add(new PreferenceMenuOptionTO(preferenceMenuOptionId, preferenceMenuOptionParentId,
				preferenceMenuOptionPosition));

	    }

	    return preferenceMenuOptionTOs;

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    @Override
    public Collection<PreferenceMenuOptionTO> findAll(Connection connection) throws InternalErrorException {

	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;

	try {

	    // Sorting only by position mixes levels: a top-level option and a child that both have
	    // position 1 come out next to each other, so callers rebuilding the tree must group by
	    // parent id.
	    String queryString = "SELECT preferenceMenuOptionId, preferenceMenuOptionParentId, preferenceMenuOptionPosition"
		    + " FROM PreferenceMenuOption ORDER BY preferenceMenuOptionPosition";

	    preparedStatement = connection.prepareStatement(queryString);

	    resultSet = preparedStatement.executeQuery();

	    Collection<PreferenceMenuOptionTO> preferenceMenuOptionTOs = new ArrayList<PreferenceMenuOptionTO>();

	    while (resultSet.next()) {

		int index = 1;
		String preferenceMenuOptionId = resultSet.getString(index++);
		String preferenceMenuOptionParentId = resultSet.getString(index++);
		int preferenceMenuOptionPosition = resultSet.getInt(index++);

		preferenceMenuOptionTOs
			.add(new PreferenceMenuOptionTO(preferenceMenuOptionId, preferenceMenuOptionParentId,
				preferenceMenuOptionPosition));

	    }

	    return preferenceMenuOptionTOs;

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    @Override
    public void remove(Connection connection, String preferenceMenuOptionId)
	    throws InstanceNotFoundException,
	    InternalErrorException {

	PreparedStatement preparedStatement = null;

	try {

	    String queryString = "DELETE FROM PreferenceMenuOption WHERE preferenceMenuOptionId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;
	    preparedStatement.setString(index++, preferenceMenuOptionId);

	    int removedRows = preparedStatement.executeUpdate();
	    // Zero deleted rows means the id was absent. The statement removes only this row and does
	    // nothing to rows that name it as their parent.
	    if (removedRows == 0)
		throw new InstanceNotFoundException(preferenceMenuOptionId,
			PreferenceMenuOptionTO.class.getName());

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

}
