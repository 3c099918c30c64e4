/*
 * Provides the JDBC reads, existence checks, update and deletes for the PlugInScreen table; the
 * create methods of the interface are left to subclasses. Each method runs on a Connection the
 * caller supplies. It prepares one statement and binds parameters in placeholder order with a
 * running index. Any SQLException is wrapped in InternalErrorException. Rows are matched either by
 * generated id or by the triple of configuration id, screen id and device class. The device class
 * is stored as its toString() form and read back through DeviceClass.getValue.
 */
package com.cynoro.tahiti.model.plugin.pluginscreen.dao;

import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractSQLPlugInScreenDAO implements SQLPlugInScreenDAO {

    protected AbstractSQLPlugInScreenDAO() {
    }

    /**
     * Reports whether at least one row has this exact triple, so duplicate rows still give true.
     * stbTypeId must be non-null because its toString() is bound as the third parameter.
     */
    public boolean exists(Connection connection, String plugInConfigurationId, String plugInScreenId,
		    DeviceClass stbTypeId) throws InternalErrorException {
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	try {
	    String queryString = "SELECT plugInConfigurationId, plugInScreenId, stbTypeId " + "FROM PlugInScreen "
		    + "WHERE plugInConfigurationId = ? AND plugInScreenId = ? AND stbTypeId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setString(i++, plugInConfigurationId);
	    preparedStatement.setString(i++, plugInScreenId);
	    preparedStatement.setString(i++, stbTypeId.toString());

	    resultSet = preparedStatement.executeQuery();
	    return (resultSet.next());
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    // The result set is closed before its statement, and the connection stays open for the
	    // caller.
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Checks a whole collection with one query that joins one bracketed triple per item with OR.
     * It returns true only when the number of rows returned equals the collection size. With two
     * items the clause is (…) OR (…) with six placeholders. If only one of the two is stored, one
     * row comes back, 1 ≠ 2, and the result is false. The same happens when one item appears twice
     * in the collection, because OR matches its row once.
     */
    public boolean exists(Connection connection, Collection<PlugInScreenTO> plugInScreenTOs)
		    throws InternalErrorException {
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	// A null or empty collection answers false without touching the database, and no WHERE clause
	// with zero conditions is built.
	if (plugInScreenTOs == null || plugInScreenTOs.isEmpty()) {
	    return false;
	}
	try {
	    StringBuffer queryString = new StringBuffer(
			    "SELECT plugInConfigurationId, plugInScreenId, stbTypeId " + "FROM PlugInScreen "
					    + "WHERE ");
	    Iterator<PlugInScreenTO> itPlugInScreen = plugInScreenTOs.iterator();

	    while (itPlugInScreen.hasNext()) {
		itPlugInScreen.next();
		queryString.append("(plugInConfigurationId = ? AND plugInScreenId = ? AND stbTypeId = ?)");
		if (itPlugInScreen.hasNext()) {
		    queryString.append(" OR ");
		}
	    }
	    preparedStatement = connection.prepareStatement(queryString.toString());
	    int i = 1;
	    PlugInScreenTO plugInScreenTO;
	    // Binds three parameters per item in the same iteration order used to build the clause, so
	    // item k fills placeholders 3k-2 to 3k.
	    for (Iterator<PlugInScreenTO> iter = plugInScreenTOs.iterator(); iter.hasNext();) {
		plugInScreenTO = iter.next();
		preparedStatement.setString(i++, plugInScreenTO.getPlugInConfigurationId());
		preparedStatement.setString(i++, plugInScreenTO.getPlugInScreenId());
		preparedStatement.setString(i++, plugInScreenTO.getStbTypeId().toString());
	    }
	    resultSet = preparedStatement.executeQuery();
	    int results = 0;
	    while (resultSet.next()) {
		results++;
	    }
	    return (results == plugInScreenTOs.size());
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }


    /**
     * Builds the TO from the caller's three key values and takes only id, actionClass and
     * returnPage from the row. If several rows match, the first one the database returns is used.
     */
    public PlugInScreenTO findByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId(Connection connection,
		    String plugInConfigurationId, String plugInScreenId, DeviceClass stbTypeId)
		    throws InternalErrorException, InstanceNotFoundException {
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	try {
	    String queryString = "SELECT id, actionClass, returnPage " + "FROM PlugInScreen "
		    + "WHERE plugInConfigurationId = ? AND plugInScreenId = ? AND stbTypeId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setString(i++, plugInConfigurationId);
	    preparedStatement.setString(i++, plugInScreenId);
	    preparedStatement.setString(i++, stbTypeId.toString());

	    resultSet = preparedStatement.executeQuery();
	    // A missing row raises InstanceNotFoundException keyed by the screen id and device class,
	    // not by the configuration id.
	    if (!resultSet.next()) {
		throw new InstanceNotFoundException(plugInScreenId + " " + stbTypeId,
				PlugInScreenTO.class.getName());
	    }
	    // Column indexes restart at 1 because i was used for the parameters, and the reads must
	    // follow the SELECT list order.
	    i = 1;
	    Long id = new Long(resultSet.getLong(i++));
	    String actionClass = resultSet.getString(i++);
	    String returnPage = resultSet.getString(i++);

	    return new PlugInScreenTO(id, stbTypeId, plugInConfigurationId, plugInScreenId, actionClass,
			    returnPage);
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Returns every screen of one configuration, sorted by plugInScreenId, in a new list that is
     * empty when nothing matches.
     */
    public Collection<PlugInScreenTO> findByPlugInConfigurationId(Connection connection,
		    String plugInConfigurationId) throws InternalErrorException {
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	try {
	    String queryString = "SELECT id, stbTypeId, plugInScreenId, actionClass, returnPage " + "FROM PlugInScreen "
			    + "WHERE plugInConfigurationId = ?" + " ORDER BY plugInScreenId";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setString(i++, plugInConfigurationId);
	    resultSet = preparedStatement.executeQuery();
	    Collection<PlugInScreenTO> plugInScreenTOs = new ArrayList<PlugInScreenTO>();
	    while (resultSet.next()) {
		// i is reset for each row, so every row is read from column 1 in SELECT order: id,
		// stbTypeId, plugInScreenId, actionClass, returnPage.
		i = 1;
		Long id = new Long(resultSet.getLong(i++));
		DeviceClass stbTypeId = DeviceClass.getValue(resultSet.getString(i++));
		String plugInScreenId = resultSet.getString(i++);
		String actionClass = resultSet.getString(i++);
		String returnPage = resultSet.getString(i++);
		plugInScreenTOs.add(new PlugInScreenTO(id, stbTypeId, plugInConfigurationId, plugInScreenId,
				actionClass, returnPage));
	    }
	    return plugInScreenTOs;
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Returns every row sorted by plugInConfigurationId; order within one configuration is left to
     * the database.
     */
    public Collection<PlugInScreenTO> findAll(Connection connection) throws InternalErrorException {
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	try {
	    String queryString = "SELECT id, stbTypeId, plugInConfigurationId, plugInScreenId, actionClass, returnPage "
			    + "FROM PlugInScreen " + "ORDER BY plugInConfigurationId";

	    preparedStatement = connection.prepareStatement(queryString);
	    resultSet = preparedStatement.executeQuery();
	    Collection<PlugInScreenTO> plugInScreenTOs = new ArrayList<PlugInScreenTO>();
	    while (resultSet.next()) {
		int i = 1;
		Long id = new Long(resultSet.getLong(i++));
		DeviceClass stbTypeId = DeviceClass.getValue(resultSet.getString(i++));
		String plugInConfigurationId = resultSet.getString(i++);
		String plugInScreenId = resultSet.getString(i++);
		String actionClass = resultSet.getString(i++);
		String returnPage = resultSet.getString(i++);
		plugInScreenTOs.add(new PlugInScreenTO(id, stbTypeId, plugInConfigurationId, plugInScreenId,
				actionClass, returnPage));
	    }
	    return plugInScreenTOs;
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Overwrites every column of the row whose id matches the TO's id, so that id must be
     * non-null. No existence check is run here on the new key triple.
     */
    public void update(Connection connection, PlugInScreenTO plugInScreenTO) throws InstanceNotFoundException,
		    InternalErrorException {
	PreparedStatement preparedStatement = null;
	try {
	    String queryString = "UPDATE PlugInScreen SET stbTypeId = ?, plugInScreenId = ?, plugInConfigurationId = ?, actionClass = ?, returnPage = ? WHERE id = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setString(i++, plugInScreenTO.getStbTypeId().toString());
	    preparedStatement.setString(i++, plugInScreenTO.getPlugInScreenId());
	    preparedStatement.setString(i++, plugInScreenTO.getPlugInConfigurationId());
	    preparedStatement.setString(i++, plugInScreenTO.getActionClass());
	    preparedStatement.setString(i++, plugInScreenTO.getReturnPage());
	    preparedStatement.setLong(i++, plugInScreenTO.getId().longValue());
	    int updatedRows = preparedStatement.executeUpdate();
	    if (updatedRows == 0) {
		throw new InstanceNotFoundException(plugInScreenTO.getPlugInScreenId(), PlugInScreenTO.class.getName());
	    }

	    // More than one updated row is raised as SQLException so the catch below reports it as
	    // InternalErrorException. By then the rows have already changed on the caller's
	    // connection, and this method does not roll them back.
	    if (updatedRows > 1) {
		throw new SQLException("Duplicate row for id = '" + plugInScreenTO.getId()
				+ "' in table 'PlugInScreen'");
	    }
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Deletes one row by its generated id, and zero deleted rows becomes InstanceNotFoundException
     * keyed by that id. id must be non-null because longValue() is called on it.
     */
    public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException {
	PreparedStatement preparedStatement = null;
	try {
	    String queryString = "DELETE FROM PlugInScreen WHERE id = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setLong(i++, id.longValue());
	    int removedRows = preparedStatement.executeUpdate();
	    if (removedRows == 0) {
		throw new InstanceNotFoundException(id, PlugInScreenTO.class.getName());
	    }
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Deletes every screen of one configuration. The row count is ignored, so a configuration with
     * no screens is not an error.
     */
    public void removeByPlugInConfigurationId(Connection connection, String plugInConfigurationId)
		    throws InternalErrorException {
	PreparedStatement preparedStatement = null;
	try {
	    String queryString = "DELETE FROM PlugInScreen WHERE plugInConfigurationId = ?";

	    preparedStatement = connection.prepareStatement(queryString);

	    int i = 1;
	    preparedStatement.setString(i++, plugInConfigurationId);
	    preparedStatement.executeUpdate();
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }
}
