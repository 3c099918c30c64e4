/*
 * Completes the SQL DAO with inserts whose row ids come from an EntityIdentifierGenerator for the
 * PlugInScreen table. Both create methods first call the inherited exists checks and throw
 * DuplicateInstanceException when those report a match. They then bind the TO fields into INSERT
 * statements. They return new TOs carrying the generated ids and leave the input objects
 * unchanged.
 */
package com.cynoro.tahiti.model.plugin.pluginscreen.dao;

import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class IGSQLPlugInScreenDAO extends AbstractSQLPlugInScreenDAO {

    public PlugInScreenTO create(Connection connection, PlugInScreenTO plugInScreenTO) throws InternalErrorException,
		    DuplicateInstanceException {
	// The duplicate check runs as a separate query before the insert, keyed by configuration id,
	// screen id and device class.
	if (exists(connection, plugInScreenTO.getPlugInConfigurationId(), plugInScreenTO.getPlugInScreenId(),
			plugInScreenTO.getStbTypeId())) {
	    throw new DuplicateInstanceException(plugInScreenTO.getPlugInScreenId(), PlugInScreenTO.class.getName());
	}

	PreparedStatement preparedStatement = null;
	try {
	    EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();

	    // The id is fetched before binding because it is both the first parameter and the id of
	    // the returned TO.
	    Long id = entityIdentifierGenerator.nextIdentifier(connection, "PlugInScreen");

	    String queryString = "INSERT INTO PlugInScreen (id, stbTypeId, plugInConfigurationId, plugInScreenId, actionClass, returnPage) "
			    + "VALUES (?, ?, ?, ?, ?, ?)";
	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setLong(i++, id.longValue());
	    preparedStatement.setString(i++, plugInScreenTO.getStbTypeId().toString());
	    preparedStatement.setString(i++, plugInScreenTO.getPlugInConfigurationId());
	    preparedStatement.setString(i++, plugInScreenTO.getPlugInScreenId());
	    preparedStatement.setString(i++, plugInScreenTO.getActionClass());
	    preparedStatement.setString(i++, plugInScreenTO.getReturnPage());
	    int insertedRows = preparedStatement.executeUpdate();

	    // Exactly one row is expected. A count of 0 or more than 1 is raised as SQLException,
	    // which the catch below wraps.
	    if (insertedRows == 0) {
		throw new SQLException("Can not add row to table 'PlugInScreen'");
	    }
	    if (insertedRows > 1) {
		throw new SQLException("Duplicate row in table 'PlugInScreen'");
	    }

	    return new PlugInScreenTO(id, plugInScreenTO.getStbTypeId(), plugInScreenTO.getPlugInConfigurationId(),
			    plugInScreenTO.getPlugInScreenId(), plugInScreenTO.getActionClass(), plugInScreenTO
			    .getReturnPage());
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Inserts all TOs with one multi-row INSERT … VALUES (...), (...) statement, with six
     * placeholders per item. A null or empty input is returned as given with no database work.
     */
    public Collection<PlugInScreenTO> create(Connection connection, Collection<PlugInScreenTO> plugInScreenTOs)
		    throws InternalErrorException, DuplicateInstanceException {

	if (plugInScreenTOs == null || plugInScreenTOs.isEmpty()) {
	    return plugInScreenTOs;
	}

	// The batch exists returns true only when every item already has a row, so only that case is
	// rejected here. A partly stored collection goes on to the insert.
	if (exists(connection, plugInScreenTOs)) {
	    throw new DuplicateInstanceException(plugInScreenTOs, PlugInScreenTO.class.getName());
	}

	PreparedStatement preparedStatement = null;
	try {
	    EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();

	    StringBuffer queryString = new StringBuffer("INSERT INTO PlugInScreen "
			    + "(id, stbTypeId, plugInConfigurationId, plugInScreenId, actionClass, returnPage) VALUES ");

	    Iterator<PlugInScreenTO> itPlugInScreen = plugInScreenTOs.iterator();

	    while (itPlugInScreen.hasNext()) {
		// The element is not used; the loop only counts items. Two items give (?, ?, ?, ?, ?, ?),
		// (?, ?, ?, ?, ?, ?).
		itPlugInScreen.next();
		queryString.append("(?, ?, ?, ?, ?, ?)");
		if (itPlugInScreen.hasNext()) {
		    queryString.append(", ");
		}
	    }
	    preparedStatement = connection.prepareStatement(queryString.toString());

	    Collection<PlugInScreenTO> result = new ArrayList<PlugInScreenTO>();
	    int i = 1;
	    Long id;
	    for (Iterator<PlugInScreenTO> iter = plugInScreenTOs.iterator(); iter.hasNext();) {
		PlugInScreenTO plugInScreenTO = iter.next();

		// One id is drawn per item while binding, so item k's id fills parameter 6k-5 and its TO
		// keeps the same position in the result.
		id = entityIdentifierGenerator.nextIdentifier(connection, "PlugInScreen");

		preparedStatement.setLong(i++, id.longValue());
		preparedStatement.setString(i++, plugInScreenTO.getStbTypeId().toString());
		preparedStatement.setString(i++, plugInScreenTO.getPlugInConfigurationId());
		preparedStatement.setString(i++, plugInScreenTO.getPlugInScreenId());
		preparedStatement.setString(i++, plugInScreenTO.getActionClass());
		preparedStatement.setString(i++, plugInScreenTO.getReturnPage());

		result.add(new PlugInScreenTO(id, plugInScreenTO.getStbTypeId(), plugInScreenTO
				.getPlugInConfigurationId(), plugInScreenTO.getPlugInScreenId(), plugInScreenTO
				.getActionClass(), plugInScreenTO.getReturnPage()));
	    }
	    int insertedRows = preparedStatement.executeUpdate();

	    if (insertedRows == 0) {
		throw new SQLException("Can not add row to table 'PlugInScreen'");
	    }
	    // Counts above the collection size are reported as duplicates; any count from 1 to the
	    // size passes.
	    if (insertedRows > plugInScreenTOs.size()) {
		throw new SQLException("Duplicate row in table 'PlugInScreen'");
	    }

	    return result;
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }
}
