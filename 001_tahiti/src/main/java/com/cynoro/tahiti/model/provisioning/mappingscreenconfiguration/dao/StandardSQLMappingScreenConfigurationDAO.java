/*
 * Implements the MappingScreenConfiguration DAO with plain JDBC prepared statements on the
 * caller's Connection, one statement per method. Each method binds parameters with a running
 * index, wraps any SQLException in InternalErrorException and closes its result set and statement
 * in finally, whatever the outcome. The nullable reloadEverSec column maps to a null Integer in
 * both directions, while the two reload flags are read and written as booleans. create checks
 * exists first, and update and remove use the affected-row count to report an absent key.
 */
package com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao;

import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLMappingScreenConfigurationDAO implements SQLMappingScreenConfigurationDAO {
    
    public void create(Connection connection, MappingScreenConfigurationTO mappingScreenConfigurationTO)
	throws InternalErrorException,
	       DuplicateInstanceException {

	// The duplicate check runs as a separate query before the insert on the same connection, so an
	// existing channel id yields DuplicateInstanceException and no INSERT is sent.
	if (this.exists(connection, mappingScreenConfigurationTO.getVodkatvChannelId())) {
	    throw new DuplicateInstanceException(mappingScreenConfigurationTO.getVodkatvChannelId(), MappingScreenConfigurationTO.class.getName());
	}

	PreparedStatement preparedStatement = null;

	try {
	    String queryString= "INSERT INTO MappingScreenConfiguration("
		+ " vodkatvChannelId,"
		+ " reloadEverSec,"
		+ " reloadOnStartVideo," 
		+ " reloadOnStartCycle)"
		+ " VALUES (?, ?, ?, ?)";

	    preparedStatement = connection.prepareStatement(queryString);

	    // The running index must follow the column order of the INSERT: id is 1, reloadEverSec 2,
	    // the two flags 3 and 4; reordering either side shifts every binding.
	    int i = 1;
	    preparedStatement.setString(i++, mappingScreenConfigurationTO.getVodkatvChannelId());

	    if (mappingScreenConfigurationTO.getReloadEverSec() != null) {
		preparedStatement.setInt(i++, mappingScreenConfigurationTO.getReloadEverSec());
	    } else {
		// setNull with the INTEGER type stores SQL NULL when no reload interval is set, since
		// setInt cannot take a null Integer.
		preparedStatement.setNull(i++, Types.INTEGER);
	    }

	    preparedStatement.setBoolean(i++, mappingScreenConfigurationTO.getReloadOnStartVideo());

	    preparedStatement.setBoolean(i++, mappingScreenConfigurationTO.getReloadOnStartCycle());

	    int insertedRows = preparedStatement.executeUpdate();

	    // A single-row INSERT is expected to report exactly one row; zero or more than one is
	    // raised as SQLException, which the catch below turns into InternalErrorException.
	    if (insertedRows == 0) {
		throw new SQLException("Can not add row to table 'MappingScreenConfiguration'");
	    } else if (insertedRows > 1) {
		throw new SQLException("Duplicate row for vodkatvChannelId = '"
			+ mappingScreenConfigurationTO.getVodkatvChannelId() + "' in table 'MappingScreenConfiguration'");
	    }

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    public boolean exists(Connection connection, String vodkatvChannelId)
	throws InternalErrorException {

	PreparedStatement preparedStatement = null;

	ResultSet resultSet = null;

	try {
	    String queryString = "SELECT vodkatvChannelId FROM MappingScreenConfiguration"
		+ " WHERE vodkatvChannelId = ? ";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setString(i++, vodkatvChannelId);

	    resultSet = preparedStatement.executeQuery();

	    // True when at least one row matches; the result set is closed in finally after this value
	    // is computed.
	    return resultSet.next();

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    public MappingScreenConfigurationTO findById(Connection connection, String vodkatvChannelId)
	throws InternalErrorException,
	       InstanceNotFoundException {

	PreparedStatement preparedStatement = null;

	ResultSet resultSet = null;

	try {

	    String queryString = "SELECT reloadEverSec,"
		+ " reloadOnStartVideo, reloadOnStartCycle"
		+ " FROM MappingScreenConfiguration WHERE vodkatvChannelId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i= 1;
	    preparedStatement.setString(i++, vodkatvChannelId);

	    resultSet= preparedStatement.executeQuery();

	    // No matching row: the key itself and the TO class name go into InstanceNotFoundException.
	    if (!resultSet.next()) {
		throw new InstanceNotFoundException(vodkatvChannelId,
			MappingScreenConfigurationTO.class.getName());
	    } else {

		// Column indexes restart at 1 for the result set, matching the SELECT order reloadEverSec,
		// reloadOnStartVideo, reloadOnStartCycle; the channel id is not selected and is taken from
		// the argument.
		i= 1;

		Integer reloadEverSec= new Integer(resultSet.getInt(i++));
		// getInt returns 0 for SQL NULL, so wasNull tells an unset interval (becomes null) from a
		// stored 0 (stays 0).
		if (resultSet.wasNull()) {
		    reloadEverSec= null;
		}

		boolean reloadOnStartVideo= resultSet.getBoolean(i++);

		boolean reloadOnStartCycle= resultSet.getBoolean(i++);


		return new MappingScreenConfigurationTO(vodkatvChannelId, reloadEverSec,
			reloadOnStartVideo, reloadOnStartCycle);

	    }

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    public Collection<MappingScreenConfigurationTO> findAll (Connection connection)
	throws InternalErrorException {

	PreparedStatement preparedStatement = null;

	ResultSet resultSet = null;

	try {
	    String queryString = "SELECT vodkatvChannelId, reloadEverSec, reloadOnStartVideo,"
		+ " reloadOnStartCycle"
		+ " FROM MappingScreenConfiguration"
		+ " ORDER BY vodkatvChannelId";

	    preparedStatement = connection.prepareStatement(queryString);

	    resultSet = preparedStatement.executeQuery();

	    Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs = new ArrayList<MappingScreenConfigurationTO>();

	    while (resultSet.next()) {

		int i = 1;

		String vodkatvChannelId= resultSet.getString(i++);

		// Same NULL handling as findById: a NULL reloadEverSec becomes a null Integer rather than
		// 0.
		Integer reloadEverSec= new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    reloadEverSec= null;
		}

		boolean reloadOnStartVideo= resultSet.getBoolean(i++);

		boolean reloadOnStartCycle= resultSet.getBoolean(i++);

		MappingScreenConfigurationTO mappingScreenConfigurationTO = new MappingScreenConfigurationTO(
			vodkatvChannelId, reloadEverSec, reloadOnStartVideo,	
			reloadOnStartCycle);

		mappingScreenConfigurationTOs.add(mappingScreenConfigurationTO);
	    }

	    return mappingScreenConfigurationTOs;

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    public void update(
 	Connection connection, 
 	MappingScreenConfigurationTO mappingScreenConfigurationTO)
	throws InstanceNotFoundException,
	       InternalErrorException {

	PreparedStatement preparedStatement = null;

	try {

	    String queryString = "UPDATE MappingScreenConfiguration"
		+ " SET reloadEverSec = ?,"
		+ " reloadOnStartVideo = ?,"
		+ " reloadOnStartCycle = ?"
		+ " WHERE vodkatvChannelId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    // Parameter order here differs from create: the three SET values are bound first (1 to 3)
	    // and the channel id last (4) for the WHERE clause.
	    int i= 1; 

	    if (mappingScreenConfigurationTO.getReloadEverSec() != null) {
		preparedStatement.setInt(i++,
			mappingScreenConfigurationTO.getReloadEverSec());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }

	    preparedStatement.setBoolean(i++, mappingScreenConfigurationTO.getReloadOnStartVideo());

	    preparedStatement.setBoolean(i++, mappingScreenConfigurationTO.getReloadOnStartCycle());

	    preparedStatement.setString(i++, mappingScreenConfigurationTO.getVodkatvChannelId());

	    int updatedRows = preparedStatement.executeUpdate();

	    // Zero affected rows means the key is absent and is reported as InstanceNotFoundException;
	    // more than one means the key matched several rows and is wrapped as an internal error.
	    if (updatedRows == 0) {
		throw new InstanceNotFoundException(
			mappingScreenConfigurationTO.getVodkatvChannelId(),
			MappingScreenConfigurationTO.class.getName());

	    } else if (updatedRows > 1){
		throw new SQLException("Duplicate row for vodkatvChannelId = '"
			+ mappingScreenConfigurationTO.getVodkatvChannelId() + "' in table 'MappingScreenConfiguration'");
	    }

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    public void remove (
 	Connection connection, 
 	String vodkatvChannelId)
	throws InstanceNotFoundException,
	       InternalErrorException {

	PreparedStatement preparedStatement = null;

	try {
	    String queryString = "DELETE FROM MappingScreenConfiguration WHERE"
		+ " vodkatvChannelId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i= 1;
	    preparedStatement.setString(i++, vodkatvChannelId);

	    int removedRows = preparedStatement.executeUpdate();

	    // Unlike update, remove only checks for zero rows; any positive count, including more than
	    // one, is accepted.
	    if (removedRows == 0) {
		throw new InstanceNotFoundException(
			vodkatvChannelId, MappingScreenConfigurationTO.class.getName());
	    }

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }                        
    

    
}
