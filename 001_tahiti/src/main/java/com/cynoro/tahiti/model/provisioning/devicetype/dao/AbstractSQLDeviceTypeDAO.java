/*
 * Carries out the reads, updates and deletes on the DeviceType table through JDBC, and leaves row
 * creation to subclasses. Each method takes a Connection from the caller and builds a
 * PreparedStatement with positional parameters. It maps each row into a DeviceTypeTO and closes
 * its statement and result set in a finally block, never the connection itself, so transaction
 * control stays with the caller. SQLExceptions are wrapped in InternalErrorException, and a
 * missing row is reported as InstanceNotFoundException. update calls findById and exists to reject
 * a userAgent held by a different row before it writes anything.
 */
package com.cynoro.tahiti.model.provisioning.devicetype.dao;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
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
import java.util.Iterator;

/**
 * Abstract because it implements every SQLDeviceTypeDAO method except create, which depends on how
 * identifiers are produced.
 */
public abstract class AbstractSQLDeviceTypeDAO implements SQLDeviceTypeDAO {

	/**
	 * Reports whether any row has exactly this userAgent; the selected id is never read, only
	 * whether a row came back.
	 */
	@Override
	public boolean exists(Connection connection, String userAgent) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Create query.
            String queryString = "SELECT deviceTypeId FROM DeviceType WHERE userAgent = ? ";
            
            // Automatically close PreparedStatement.
            preparedStatement = connection.prepareStatement(queryString);

            // Fill PreparedStatement.
            int i = 1;
            preparedStatement.setString(i++, userAgent);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // At least one matching row gives true, and zero rows gives false.
            return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Automatically close ResultSet.
            GeneralOperations.closeResultSet(resultSet);
			// Automatically close PreparedStatement.
            GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Reads one row by primary key; the id passed in is reused in the returned TO rather than read
	 * back from the row.
	 */
	@Override
	public DeviceTypeTO findById(Connection connection, Long deviceTypeId) throws InternalErrorException, InstanceNotFoundException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Create query.
            String queryString = "SELECT userAgent, name, deviceClass FROM DeviceType WHERE deviceTypeId = ?";
            
            // Automatically close PreparedStatement.
            preparedStatement = connection.prepareStatement(queryString);

            // Fill PreparedStatement.
            int i = 1;
            preparedStatement.setLong(i++, deviceTypeId);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // Process Result Set.
            if (resultSet.next()) {
            	// Column indexes restart at 1 and follow the SELECT order userAgent, name,
            	// deviceClass, so reordering the query means reordering these reads.
            	i = 1;
                String userAgent = resultSet.getString(i++);
                String name = resultSet.getString(i++);
                // create and update store the enum's name(), and this reads that text back through
                // DeviceClass.getValue.
                DeviceClass deviceClass = DeviceClass.getValue(resultSet.getString(i++));
                
                return new DeviceTypeTO(deviceTypeId, userAgent, name, deviceClass);
            } else {
                // No row means the id is unknown; the exception carries the id and the TO class
                // name.
                throw new InstanceNotFoundException(deviceTypeId, DeviceTypeTO.class.getName());
            }
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Automatically close ResultSet.
            GeneralOperations.closeResultSet(resultSet);
			// Automatically close PreparedStatement.
            GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Fetches all rows whose id is in the given collection with one query; ids with no row are
	 * simply absent, and the result follows the database's row order, not the input order.
	 */
	@Override
	public Collection<DeviceTypeTO> findByIds(Connection connection, Collection<Long> deviceTypeIds) throws InternalErrorException {
		// Empty ids.
		if ((deviceTypeIds == null) || (deviceTypeIds.size() == 0)) {
			// A null or empty collection returns an empty list without touching the connection,
			// since an empty IN () list is not valid SQL.
			return new ArrayList<DeviceTypeTO>();
		}
		
		// Not empty ids.
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Create query.
			StringBuffer queryString = new StringBuffer("SELECT deviceTypeId, userAgent, name, deviceClass "
					  											   + "FROM DeviceType "
					  											   + "WHERE deviceTypeId ");
			if ((deviceTypeIds != null) && (!deviceTypeIds.isEmpty())) {
				queryString.append("IN (");
				// Appends one placeholder per id, separated by commas; for three ids the clause
				// becomes IN (?, ?, ?).
				for (Iterator<Long> itDeviceTypes = deviceTypeIds.iterator(); itDeviceTypes.hasNext(); ) {
					// Only the count matters here, but next() must still be called to advance the
					// iterator.
					itDeviceTypes.next();
					queryString.append("?");
					if (itDeviceTypes.hasNext()) {
						queryString.append(", ");
					}
				}
				queryString.append(")");
			} else {
				queryString.append("IS NULL");
			}

			// Automatically close PreparedStatement.
			preparedStatement = connection.prepareStatement(queryString.toString());
			
			// Fill PreparedStatement.
			int i = 1;
			// Binds ids in the same iteration order used to count placeholders, so placeholder k
			// receives the k-th id.
			for (Iterator<Long> itDeviceTypes = deviceTypeIds.iterator(); itDeviceTypes.hasNext();) {
				Long deviceTypeId = itDeviceTypes.next();
				// A null element would fail here, because setLong needs the Long unboxed to a
				// long.
				preparedStatement.setLong(i++, deviceTypeId);
			}
			
			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// Process Result Set.
			Collection<DeviceTypeTO> deviceTypeTOs = new ArrayList<DeviceTypeTO>();
			while (resultSet.next()) {
				i = 1;
				// Unlike findById, the id is read back from the row as the first column.
				Long deviceTypeId = resultSet.getLong(i++);
				String userAgent = resultSet.getString(i++);
				String name = resultSet.getString(i++);
                DeviceClass deviceClass = DeviceClass.getValue(resultSet.getString(i++));
				
				deviceTypeTOs.add(new DeviceTypeTO(deviceTypeId, userAgent, name, deviceClass));
			}
			return deviceTypeTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Automatically close ResultSet.
			GeneralOperations.closeResultSet(resultSet);
			// Automatically close PreparedStatement.
            GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns every device type sorted by name; an empty table gives an empty list.
	 */
	@Override
	public Collection<DeviceTypeTO> findAll(Connection connection) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<DeviceTypeTO> deviceTypeTOs = new ArrayList<DeviceTypeTO>();
		
		// Create query.
		String queryString = "SELECT deviceTypeId, userAgent, name, deviceClass FROM DeviceType ORDER BY name";
		
		try {
			// Automatically close PreparedStatement.
            preparedStatement = connection.prepareStatement(queryString);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // Process Result Set.
            while (resultSet.next()) {
            	// Indexes follow the SELECT order deviceTypeId, userAgent, name, deviceClass.
            	int i = 1;
            	Long deviceTypeId= resultSet.getLong(i++);
            	String userAgent = resultSet.getString(i++);
                String name = resultSet.getString(i++);
                DeviceClass deviceClass = DeviceClass.getValue(resultSet.getString(i++));
                
                // Populate collection.
                deviceTypeTOs.add(new DeviceTypeTO(deviceTypeId, userAgent, name, deviceClass));
            }
            return deviceTypeTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Automatically close PreparedStatement.
            GeneralOperations.closeStatement(preparedStatement);
			// Automatically close ResultSet.
            GeneralOperations.closeResultSet(resultSet);
		}
	}

	/**
	 * findById runs first, so an unknown id throws InstanceNotFoundException before any write;
	 * exists is consulted only when the userAgent differs from the stored one, so keeping the same
	 * userAgent never counts as a duplicate.
	 */
	@Override
	public void update(Connection connection, DeviceTypeTO deviceTypeTO) throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		// As in create, a userAgent that another device type already has is a duplicate.
		if (!deviceTypeTO.getUserAgent().equals(findById(connection, deviceTypeTO.getDeviceTypeId()).getUserAgent())
				&& exists(connection, deviceTypeTO.getUserAgent())) {
			// Example: row 5 holds agent A and row 7 holds B; updating row 5 to B finds that B
			// differs from A and that B exists, so this is thrown.
			throw new DuplicateInstanceException(deviceTypeTO.getUserAgent(), DeviceTypeTO.class.getName());
		}
		PreparedStatement preparedStatement = null;
		try {
			// Create query.
            String queryString = "UPDATE DeviceType SET userAgent = ?, name = ?, deviceClass = ? WHERE deviceTypeId = ?";
            
            // Automatically close PreparedStatement.
            preparedStatement = connection.prepareStatement(queryString);

            // Fill PreparedStatement.
            int i = 1;
            preparedStatement.setString(i++, deviceTypeTO.getUserAgent());
            preparedStatement.setString(i++, deviceTypeTO.getName());
            // Stored as the enum constant's name(), the same form create writes and the finders
            // read back.
            preparedStatement.setString(i++, deviceTypeTO.getDeviceClass().name());
            preparedStatement.setLong(i++, deviceTypeTO.getDeviceTypeId());

            // Execute update.
            int updatedRows = preparedStatement.executeUpdate();
            
            // Zero affected rows is reported as an unknown id; more than one means deviceTypeId
            // matched several rows.
            if (updatedRows == 0) {
            	throw new InstanceNotFoundException(deviceTypeTO.getDeviceTypeId(), DeviceTypeTO.class.getName());
            } else if (updatedRows > 1) {
            	// Thrown inside the try, so the catch below wraps it as InternalErrorException
            	// like any driver error.
            	throw new SQLException(new StringBuilder()
	            							   	.append("Duplicate row for deviceTypeId")
	            							   	.append(" = '")
	            							   	.append(deviceTypeTO.getDeviceTypeId())
	            							   	.append("' in table 'DeviceType'")
	            							   	.toString());
            }
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Automatically close PreparedStatement.
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes by primary key, reporting InstanceNotFoundException when nothing was removed.
	 */
	@Override
	public void remove(Connection connection, Long deviceTypeId) throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			// Create query.
            String queryString = "DELETE FROM DeviceType WHERE deviceTypeId = ?";
            
            // Automatically close PreparedStatement.
            preparedStatement = connection.prepareStatement(queryString);

            // Fill PreparedStatement.
            int i = 1;
            preparedStatement.setLong(i++, deviceTypeId);

            // Execute query.
            int removedRows = preparedStatement.executeUpdate();
            
            // Zero deleted rows means no row had this id.
            if (removedRows == 0) {
            	throw new InstanceNotFoundException(deviceTypeId, DeviceTypeTO.class.getName());
            }
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Automatically close PreparedStatement.
            GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
