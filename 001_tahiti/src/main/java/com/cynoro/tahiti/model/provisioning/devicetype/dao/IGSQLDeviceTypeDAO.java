/*
 * Inserts new DeviceType rows and takes each id from the shared identifier generator rather than
 * from the database. create first rejects a userAgent that already exists, then prepares the
 * INSERT and draws the next "deviceType" identifier on the same connection. It binds that
 * identifier with the other fields and checks that exactly one row was written. The returned
 * DeviceTypeTO is a new object carrying the generated id; the argument's own id is not used for
 * the insert.
 */
package com.cynoro.tahiti.model.provisioning.devicetype.dao;

import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * DAO for DeviceType that uses an Identity Generator.
 */
public class IGSQLDeviceTypeDAO extends AbstractSQLDeviceTypeDAO {

	@Override
	public DeviceTypeTO create(Connection connection, DeviceTypeTO deviceTypeTO) throws InternalErrorException, DuplicateInstanceException {
		// The duplicate check runs before the identifier is drawn, so a rejected create uses up no
		// identifier.
		if (exists(connection, deviceTypeTO.getUserAgent())) {
			throw new DuplicateInstanceException(deviceTypeTO.getUserAgent(), DeviceTypeTO.class.getName());
		}
		PreparedStatement preparedStatement = null;
		try {
			// Create query.
            String queryString = "INSERT INTO DeviceType (deviceTypeId, userAgent, name, deviceClass) VALUES (?, ?, ?, ?)";
            
            // Automatically close PreparedStatement.
            preparedStatement = connection.prepareStatement(queryString);
            
            // Get next identifier.
            EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
            // The generator gets the caller's connection and the key "deviceType"; the id it
            // returns becomes the row's primary key.
            Long deviceTypeId = entityIdentifierGenerator.nextIdentifier(connection, "deviceType");

			// Fill PreparedStatement.
            int i = 1;
            preparedStatement.setLong(i++, deviceTypeId);
            preparedStatement.setString(i++, deviceTypeTO.getUserAgent());
            preparedStatement.setString(i++, deviceTypeTO.getName());
            preparedStatement.setString(i++, deviceTypeTO.getDeviceClass().name());

            // Execute query.
            int insertedRows = preparedStatement.executeUpdate();
            
            // Success means exactly one inserted row; zero or several rows raise SQLException,
            // which the catch below wraps.
            if (insertedRows == 0) {
            	throw new SQLException("Can not add row to table 'DeviceType'");
            } else if (insertedRows > 1) {
            	throw new SQLException(new StringBuilder()
	            							   .append("Duplicate row for deviceTypeId")
	            							   .append(" = '")
	            							   .append(deviceTypeTO.getDeviceTypeId())
	            							   .append("' in table 'DeviceType'")
	            							   .toString());
            }
            
            // Builds a fresh TO instead of changing the argument, so the caller's object keeps its
            // original id.
            return new DeviceTypeTO(deviceTypeId, deviceTypeTO.getUserAgent(), deviceTypeTO.getName(), deviceTypeTO.getDeviceClass());
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Automatically close PreparedStatement.
            GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
