/*
 * Implements the JDBC side of the AccountPreference table: an existence check, three lookups, an
 * update and two kinds of delete, all on a connection the caller supplies and never closes. A
 * preference row is addressed by the triple deviceId, accountId and preferenceKey, where a null
 * deviceId denotes an account-wide row. Each query method builds its SQL to match that null
 * through "IS NULL" and shifts its parameter indexes to suit. SQLExceptions are wrapped in
 * InternalErrorException, and statements and result sets are closed in finally blocks. Creating
 * rows is left to subclasses.
 */
package com.cynoro.tahiti.model.accounting.accountpreference.dao;

import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Abstract because create is not implemented here; a subclass such as IGSQLAccountPreferenceDAO
 * must supply it.
 */
public abstract class AbstractSQLAccountPreferenceDAO
		implements SQLAccountPreferenceDAO {

	protected AbstractSQLAccountPreferenceDAO() { }
	
	/**
	 * Reports whether at least one row matches the (deviceId, accountId, key) triple; a null
	 * deviceId matches only rows whose deviceId is NULL.
	 */
	public boolean exists(Connection connection, Long deviceId, 
			              Long accountId, AccountPreferenceKey key) 
			throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

		try {

        	/* Create "preparedStatement". */
			StringBuffer query = new StringBuffer(
					"SELECT deviceId, accountId FROM AccountPreference WHERE ");
			// SQL "deviceId = NULL" never matches, so a null device is tested with IS NULL and
			// gets no placeholder. With a null device, accountId binds at index 1 and the key at
			// 2; otherwise the order is deviceId 1, accountId 2, key 3.
			if (deviceId==null) {
				query.append("deviceId IS NULL ");
			} else {
				query.append("deviceId = ? ");
			}
			query.append("AND accountId = ? AND preferenceKey = ?");
        	preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            if (deviceId!=null) {
                preparedStatement.setLong(i++, deviceId);
            }
            preparedStatement.setLong(i++, accountId);
            // The key is stored by its enum constant name, so renaming a constant orphans existing
            // rows.
            preparedStatement.setString(i++, key.name());

        	/* Execute query. */
        	resultSet = preparedStatement.executeQuery();

        	// Only the first row is checked; duplicates still yield true.
        	return resultSet.next();

        } catch (SQLException e) {
        	throw new InternalErrorException(e);
        } finally {
        	// Prevent resource leak.
        	GeneralOperations.closeResultSet(resultSet);
        	GeneralOperations.closeStatement(preparedStatement);
        }
		
	}
	
	/**
	 * Returns every preference of the account across all devices, including account-wide rows with
	 * a NULL deviceId; an account with no rows gives an empty list.
	 */
	public Collection<AccountPreferenceTO> findByAccountId(
			Connection connection, Long accountId) 
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

		try {

        	/* Create "preparedStatement". */
        	String queryString =
            	"SELECT id, deviceId, preferenceKey, preferenceValue " +
            	"FROM AccountPreference WHERE accountId = ?";
        	preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, accountId);

        	/* Execute query. */
        	resultSet = preparedStatement.executeQuery();

        	/* Read results. */
        	List<AccountPreferenceTO> preferenceTOs = new ArrayList<>();
        	while (resultSet.next()) {
        		i = 1;
        		Long id = Long.valueOf(resultSet.getLong(i++));
        		// getLong returns 0 for an SQL NULL. For example, a NULL deviceId reads as 0,
        		// wasNull then reports true, and deviceId is set back to null, so a real device 0
        		// and "no device" stay distinct.
        		Long deviceId = Long.valueOf(resultSet.getLong(i++));
        		if (resultSet.wasNull()) deviceId=null;
        		AccountPreferenceKey key=
        			AccountPreferenceKey.valueOf(resultSet.getString(i++));
        		String value = resultSet.getString(i++);
        		preferenceTOs.add(new AccountPreferenceTO(id, deviceId, key, 
        				                                  value, accountId));
        	}

        	return preferenceTOs;

        } catch (SQLException e) {
        	throw new InternalErrorException(e);
        } finally {
        	// Prevent resource leak.
        	GeneralOperations.closeResultSet(resultSet);
        	GeneralOperations.closeStatement(preparedStatement);
        }
	}

	/**
	 * deviceId is not selected from the table; the argument itself is copied into each returned
	 * TO, which is consistent because the WHERE clause forces every row to carry that value.
	 */
	public Collection<AccountPreferenceTO> findByDeviceIdAndAccountId(
			Connection connection, Long deviceId, Long accountId) 
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

		try {

        	/* Create "preparedStatement". */
			StringBuffer query = new StringBuffer(
					"SELECT id, preferenceKey, preferenceValue " +
			        "FROM AccountPreference WHERE ");
			if (deviceId==null) {
				 query.append("deviceId IS NULL ");
			} else {
				 query.append("deviceId = ? ");
			}
			query.append("AND accountId = ?");
        	preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            if (deviceId!=null) {
                preparedStatement.setLong(i++, deviceId);
            }
            preparedStatement.setLong(i++, accountId);

        	/* Execute query. */
        	resultSet = preparedStatement.executeQuery();

        	/* Read results. */
        	List<AccountPreferenceTO> preferenceTOs = new ArrayList<>();
        	while (resultSet.next()) {
        		i = 1;
        		Long id = Long.valueOf(resultSet.getLong(i++));
        		AccountPreferenceKey key=
        			AccountPreferenceKey.valueOf(resultSet.getString(i++));
        		String value = resultSet.getString(i++);
        		preferenceTOs.add(new AccountPreferenceTO(id, deviceId, key, 
        				                                  value, accountId));
        	}

        	return preferenceTOs;

        } catch (SQLException e) {
        	throw new InternalErrorException(e);
        } finally {
        	// Prevent resource leak.
        	GeneralOperations.closeResultSet(resultSet);
        	GeneralOperations.closeStatement(preparedStatement);
        }
	}
	
	/**
	 * Fetches one preference by its full triple; if several rows match, only the first one read is
	 * returned.
	 */
	public AccountPreferenceTO findByDeviceIdAccountIdAndPreferenceKey(
			Connection connection, Long deviceId, Long accountId, 
			AccountPreferenceKey key) 
			throws InternalErrorException, InstanceNotFoundException {

		PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

		try {

        	/* Create "preparedStatement". */
			StringBuffer query = new StringBuffer(
					"SELECT id, preferenceValue " +
			        "FROM AccountPreference WHERE ");
			if (deviceId==null) {
				query.append("deviceId IS NULL ");
			} else {
				query.append("deviceId = ? ");
			}
			query.append("AND accountId = ? AND preferenceKey = ?");
        	preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            if (deviceId!=null) {
                preparedStatement.setLong(i++, deviceId);
            }
            preparedStatement.setLong(i++, accountId);
            preparedStatement.setString(i++, key.name());

        	/* Execute query. */
        	resultSet = preparedStatement.executeQuery();

        	// No matching row raises InstanceNotFoundException keyed as "deviceId-accountId-key",
        	// with the text "null" standing for an account-wide row.
        	if (!resultSet.next()) {
        		throw new InstanceNotFoundException(
        				deviceId + "-" + accountId + "-" + key, 
        				AccountPreferenceTO.class.getName());
        	} else {
        		i = 1;
        		Long id = Long.valueOf(resultSet.getLong(i++));
        		String value = resultSet.getString(i++);
        		return new AccountPreferenceTO(id, deviceId, key, value, 
        				                       accountId);
        	}

        } catch (SQLException e) {
        	throw new InternalErrorException(e);
        } finally {
        	// Prevent resource leak.
        	GeneralOperations.closeResultSet(resultSet);
        	GeneralOperations.closeStatement(preparedStatement);
        }
		
	}

	/**
	 * Rows are matched by deviceId, accountId and key, not by the TO's id; that id appears only in
	 * the not-found error.
	 */
	public void update(Connection connection, 
			           AccountPreferenceTO accountPreferenceTO) 
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

        try {

        	/* Create "preparedStatement". */
			StringBuffer query = new StringBuffer(
				"UPDATE AccountPreference SET preferenceValue = ? WHERE ");
			if (accountPreferenceTO.getDeviceId()==null) {
				query.append("deviceId IS NULL ");
			} else {
				query.append("deviceId = ? ");
			}
			query.append("AND accountId = ? AND preferenceKey = ?");
			preparedStatement = connection.prepareStatement(query.toString());
            // The new value binds first because its placeholder comes first in the SET clause. For
            // a null device the order is value 1, accountId 2, key 3; otherwise value 1, deviceId
            // 2, accountId 3, key 4.
            int i = 1;
            preparedStatement.setString(i++, accountPreferenceTO.getValue());
            if (accountPreferenceTO.getDeviceId()!=null) {
                preparedStatement.setLong(i++, accountPreferenceTO.getDeviceId());
            }
            preparedStatement.setLong(i++, accountPreferenceTO.getAccountId());
            preparedStatement.setString(i++, accountPreferenceTO.getKey().name());
        	int updatedRows = preparedStatement.executeUpdate();

            // Zero rows means no such preference. More than one means duplicate triples; that
            // SQLException is raised after executeUpdate has already run and reaches the caller as
            // an InternalErrorException.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(accountPreferenceTO.getId(), 
                		                            AccountPreferenceTO.class.getName());
            } else if (updatedRows>1) {
            	throw new SQLException("Duplicate row for accountId = '" + 
            	           accountPreferenceTO.getAccountId() + "'" +
            	           "deviceId = " + accountPreferenceTO.getDeviceId() +
            	           "preferenceKey = " + accountPreferenceTO.getKey() +
            	           "' in table 'AccountPreference'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	// Prevent resource leak.
        	GeneralOperations.closeStatement(preparedStatement);
        }

	}
	
	/**
	 * Deletes by the full triple under the same null-device rule; zero deleted rows gives
	 * InstanceNotFoundException, more than one gives an InternalErrorException after the delete
	 * has executed.
	 */
	public void removeByDeviceIdAccountIdAndPreferenceKey(
			Connection connection, Long deviceId, Long accountId, 
			AccountPreferenceKey key) 
			throws InternalErrorException, InstanceNotFoundException {

		PreparedStatement preparedStatement = null;

        try {

        	/* Create "preparedStatement". */
			StringBuffer query = new StringBuffer(
					"DELETE FROM AccountPreference WHERE ");
			if (deviceId==null) {
				query.append("deviceId IS NULL ");
			} else {
				query.append("deviceId = ? ");
			}
			query.append("AND accountId = ? AND preferenceKey = ?");
        	preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            if (deviceId!=null) {
                preparedStatement.setLong(i++, deviceId);
            }
        	preparedStatement.setLong(i++, accountId);
        	preparedStatement.setString(i++, key.name());
        	
        	int updatedRows = preparedStatement.executeUpdate();
        	
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(
                		"deviceId = " + deviceId + ", " +
                        "accountId = " + accountId + ", " +
                		"preferenceKey = " + key, 
                		AccountPreferenceTO.class.getName());
            } else if (updatedRows>1) {
            	throw new SQLException("Duplicate row for deviceId = " + deviceId + ", " +
           	           "accountId = " + accountId + ", " +
           	           "preferenceKey = " + key +
           	           "' in table 'AccountPreference'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	// Prevent resource leak.
        	GeneralOperations.closeStatement(preparedStatement);
        }
	}

	/**
	 * Deletes by primary key; a null id throws NullPointerException at longValue before any SQL
	 * runs.
	 */
	public void remove(Connection connection, Long id) 
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

        try {

        	/* Create "preparedStatement". */
        	String queryString = "DELETE FROM AccountPreference WHERE id = ?";
        	preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
        	preparedStatement.setLong(i++, id.longValue());

        	int removedRows = preparedStatement.executeUpdate();
            if (removedRows == 0) {
                throw new InstanceNotFoundException(id, 
                		AccountPreferenceTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	// Prevent resource leak.
        	GeneralOperations.closeStatement(preparedStatement);
        }
	}
	
}
