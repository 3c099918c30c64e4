/*
 * Stores master nodes with plain JDBC in a MasterNode table of ip and lastTime columns, using ip
 * as the key. Every method prepares a parameterised statement on the caller's connection and turns
 * any SQLException into InternalErrorException. It closes its result set and statement in a
 * finally block and leaves the connection open. create calls exists first, so a duplicate ip is
 * reported as DuplicateInstanceException before any insert runs, and timestamps pass through
 * CalendarUtils in both directions.
 */
package com.cynoro.tahiti.model.configuration.masternode.dao;

import com.cynoro.tahiti.model.configuration.masternode.to.MasterNodeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class StandardSQLMasterNodeDAO implements SQLMasterNodeDAO {
	
	@Override
	public void create(Connection connection, MasterNodeTO masterNodeTO) throws DuplicateInstanceException, InternalErrorException {
		
		/* Check if master node exists. */
		if(exists(connection, masterNodeTO.getIp())){
			
			// Thrown outside the try block, so it reaches the caller as DuplicateInstanceException
			// instead of being wrapped in InternalErrorException.
			throw new DuplicateInstanceException(masterNodeTO.getIp(), MasterNodeTO.class.getName());
		}
		
		PreparedStatement preparedStatement = null;
		
		try{
			
			String queryString = "INSERT INTO MasterNode" +
					" (ip, lastTime)" +
					" VALUES (?, ?)";
			
			preparedStatement = connection.prepareStatement(queryString);
			
			// The running index binds parameters in the order the placeholders appear: ip to 1,
			// lastTime to 2.
			int i = 1;
			
			preparedStatement.setString(i++, masterNodeTO.getIp());
			CalendarUtils.setTimestamp(preparedStatement, i++, masterNodeTO.getLastTime());

			int insertedRows = preparedStatement.executeUpdate();
			
			/* Check if row has been added to table. */
			if(insertedRows == 0){
				
				// Being an SQLException, this is caught below and reaches the caller as
				// InternalErrorException, the same as a driver failure.
				throw new SQLException("Can not add row to table 'MasterNode'");
			}
			
			/* Check if duplicate row for node ip. */
			if(insertedRows > 1){
				
				throw new SQLException("Duplicate row for node ip = '" + masterNodeTO.getIp() + "' in table 'MasterNode'");
			}
		}
		catch(SQLException e){
			
			throw new InternalErrorException(e);
		}
		finally {
			
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
	@Override
	public boolean exists(Connection connection, String ip) throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT ip FROM MasterNode" +
					" WHERE ip = ?";
			
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			
			preparedStatement.setString(i++, ip);

			resultSet = preparedStatement.executeQuery();
			
			// True when at least one row matches; only the first row is fetched, so several rows
			// for one ip still give true.
			return resultSet.next();
		}
		catch(SQLException e) {
			
			throw new InternalErrorException(e);
		}
		finally {
			
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	
	@Override
	public MasterNodeTO findAll(Connection connection) throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try{
			
			String queryString = "SELECT ip, lastTime" +
					" FROM MasterNode";
			
			preparedStatement = connection.prepareStatement(queryString);

			resultSet = preparedStatement.executeQuery();

			/* Check if any master node exists; only the first row is returned. */
			if(!resultSet.next()){
				
				// No ip was asked for, so the exception carries a null key.
				throw new InstanceNotFoundException(null, MasterNodeTO.class.getName());
			}

			int i = 1;
			
			/* General columns. */
			String ip = resultSet.getString(i++);
			// After ip was read from column 1, i is 2 here, which is the lastTime column of the
			// select.
			Calendar lastTime = CalendarUtils.getTimestamp(i++, resultSet);
			
			return new MasterNodeTO(ip, lastTime);
		}
		catch (SQLException e) {
			
			throw new InternalErrorException(e);
		}
		finally {
			
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
		
	}
	
	@Override
	public MasterNodeTO findById(Connection connection, final String ip) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try{
			
			String queryString = "SELECT lastTime" +
					" FROM MasterNode WHERE ip = ?";
			
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			
			preparedStatement.setString(i++, ip);

			resultSet = preparedStatement.executeQuery();

			/* Check if ip exists. */
			if(!resultSet.next()){
				
				throw new InstanceNotFoundException(ip, MasterNodeTO.class.getName());
			}

			// Resets the index for reading: lastTime is the only selected column, so it is column
			// 1.
			i = 1;
			
			/* General columns. */
			Calendar lastTime = CalendarUtils.getTimestamp(i++, resultSet);
			
			// The ip in the result is the argument itself, since the query selects only lastTime.
			return new MasterNodeTO(ip, lastTime);
		}
		catch (SQLException e) {
			
			throw new InternalErrorException(e);
		}
		finally {
			
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
	@Override
	public void update(Connection connection, MasterNodeTO masterNodeTO) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "UPDATE MasterNode " + "SET lastTime = ? " + "WHERE ip = ?";
			
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			
			// The binding order is the reverse of create: lastTime goes to placeholder 1 in SET
			// and ip to placeholder 2 in WHERE.
			CalendarUtils.setTimestamp(preparedStatement, i++, masterNodeTO.getLastTime());
			preparedStatement.setString(i++, masterNodeTO.getIp());

			int updatedRows = preparedStatement.executeUpdate();

			// Zero updated rows means no row has this ip, which is reported as
			// InstanceNotFoundException; more than one row becomes an internal error below.
			if (updatedRows == 0) {

				throw new InstanceNotFoundException(masterNodeTO.getIp(), MasterNodeTO.class.getName());
			}

			if (updatedRows > 1) {

				throw new SQLException("Duplicate row for ip = '" + masterNodeTO.getIp() + "' in table 'MasterNode'");
			}
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
	@Override
	public void remove(Connection connection, String ip) throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "DELETE FROM MasterNode WHERE ip = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, ip);

			int removedRows = preparedStatement.executeUpdate();
			// Unlike update, remove lets several rows for one ip be deleted and reports only the
			// case where none matched.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(ip, MasterNodeTO.class.getName());
			}
		}
		catch (SQLException e) {
			
			throw new InternalErrorException(e);

		}
		finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
