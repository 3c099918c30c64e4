/*
 * Stores access rights as a row in the AccessRight table plus a row in one subtype table, and
 * hands each subtype's columns to a DAO from SQLAccessRightSubtypeDAOFactory. Reads build one
 * SELECT that left-joins every subtype table (getQueryBase). getData then reads the common columns
 * by position, lets the DAO for the row's type build the transfer object from its own block of
 * columns, and finally lets every subtype DAO fill the whole list. Updates write the common row
 * first, then either update the subtype row or move it to another subtype table when the type
 * changed. Most removals delete subtype rows through their DAOs before the AccessRight rows;
 * remove deletes only the AccessRight row.
 */
package com.cynoro.tahiti.model.business.accessright.dao;

import com.cynoro.tahiti.model.business.accessright.dao.subtype.SQLAccessRightSubtypeDAO;
import com.cynoro.tahiti.model.business.accessright.dao.subtype.SQLAccessRightSubtypeDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSQLAccessRightDAO implements SQLAccessRightDAO {

	/**
	 * Used only by the remove-by methods, to log subtype rows their DAO cannot find, so the loop
	 * over the remaining rights keeps going.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Looks for a row that matches every column of the TO except accessRightId and enabled. Only
	 * the presence of a row is returned; the selected columns are never read.
	 */
	@Override
	public boolean exists(Connection connection, AccessRightTO accessRightTO)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		StringBuffer query = new StringBuffer();
		query		
			.append("SELECT startTime, finishTime, sessionAccountingId, ")
			.append("purchaseId, productId, packageId, productItemId, accessRightType ")
			.append("FROM AccessRight ")
			.append("WHERE startTime = ? AND finishTime = ? AND ")
			.append("sessionAccountingId = ? AND purchaseId = ? AND ");
		
		// productId and packageId get an "is NULL" clause with no placeholder when absent, so the
		// number of parameters varies. For example, with productId null and packageId 7 there are
		// seven placeholders: startTime, finishTime, sessionAccountingId, purchaseId, packageId,
		// productItemId, accessRightType.
		if (accessRightTO.getProductId() != null) {
			query.append("productId = ? AND ");
		} else {
			query.append("productId is NULL AND ");
		}
		
		if (accessRightTO.getPackageId() != null) {
			query.append("packageId = ? AND ");
		} else {
			query.append("packageId is NULL AND ");
		}
		
		query.append("productItemId = ? AND accessRightType = ?");
		
		try {
			
			preparedStatement = connection.prepareStatement(query.toString());		
			
			// i moves forward once per bound value, so the positions follow whichever optional
			// clauses were appended above.
			int i = 1;
			
			if (accessRightTO.getStartTime() != null) 
				CalendarUtils.setTimestamp(preparedStatement, i++, accessRightTO.getStartTime());
			else 
				preparedStatement.setNull(i++, Types.TIMESTAMP);
			
			if (accessRightTO.getFinishTime() != null) 
				CalendarUtils.setTimestamp(preparedStatement, i++, accessRightTO.getFinishTime());
			else 
				preparedStatement.setNull(i++, Types.TIMESTAMP);

			preparedStatement.setString(i++, accessRightTO.getSessionAccountingId());	
			
			if (accessRightTO.getPurchaseId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getPurchaseId());
			else 
				preparedStatement.setNull(i++, Types.BIGINT);

			// Bound only when non-null, matching the "productId = ?" clause chosen above; binding
			// anything in the null case would shift every later position by one.
			if (accessRightTO.getProductId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getProductId());				
			
			if (accessRightTO.getPackageId() != null)
				preparedStatement.setLong(i++, accessRightTO.getPackageId());
			
			if (accessRightTO.getProductItemId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getProductItemId());
			else 
				preparedStatement.setNull(i++, Types.BIGINT);				
			
			// The type is compared by its name() string, the same form update writes and getData
			// reads back with valueOf. A null type throws NullPointerException here.
			preparedStatement.setString(i++, accessRightTO.getAccessRightType().name());			
			
			resultSet = preparedStatement.executeQuery();

			return resultSet.next();
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);				
			GeneralOperations.closeResultSet(resultSet);				
		}			
	}

	/**
	 * Uses the joined base query so the subtype columns come back with the common ones. If the
	 * result is empty it throws InstanceNotFoundException; otherwise it returns the first TO that
	 * getData built.
	 */
	@Override
	public AccessRightTO findById(Connection connection, Long accessRightId)
			throws InternalErrorException, InstanceNotFoundException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		// getData walks the columns in the order of this list, so it must list the subtypes in the
		// same order getQueryBase used to lay out the SELECT.
		List<AccessRightType> subtypes = SQLAccessRightSubtypeDAOFactory.getSubtypes();
		
		StringBuffer query = getQueryBase();
		query.append("WHERE AccessRight.accessRightId = ? ");
		
		try {
			
			preparedStatement = connection.prepareStatement(query.toString());
			
			int i = 1;
			preparedStatement.setLong(i++, accessRightId);
			
			resultSet = preparedStatement.executeQuery();
			
			Collection<AccessRightTO> accessRightTOs = getData(subtypes, connection, preparedStatement, resultSet);			
			
			if (accessRightTOs.isEmpty())
				throw new InstanceNotFoundException(accessRightId,
						AccessRightTO.class.getName());
	
			return accessRightTOs.iterator().next();					
			
		} catch (SQLException e) {
			
			throw new InternalErrorException(e);
		
		} finally {
			
			GeneralOperations.closeStatement(preparedStatement);				
			GeneralOperations.closeResultSet(resultSet);
			
		}
		
	}

	@Override
	public Collection<AccessRightTO> findByProductItemId(Connection connection, Long productItemId) throws InternalErrorException 
	{		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		List<AccessRightType> subtypes = SQLAccessRightSubtypeDAOFactory.getSubtypes();
		
		StringBuffer query = getQueryBase();
		// Rows with enabled TRUE sort before disabled ones, and within each group the earliest
		// start comes first.
		query.append("WHERE productItemId = ? ORDER BY enabled DESC, startTime ASC");
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			
			int i = 1;
			preparedStatement.setLong(i++, productItemId);
			
			resultSet = preparedStatement.executeQuery();
			
			return getData(subtypes, connection, preparedStatement, resultSet);
						
		} catch (SQLException e) {			
			throw new InternalErrorException(e);
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);				
			GeneralOperations.closeResultSet(resultSet);				
		}
	}

	@Override
	public Collection<AccessRightTO> findByPurchaseId(Connection connection, Long purchaseId) throws InternalErrorException 
	{		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		List<AccessRightType> subtypes = SQLAccessRightSubtypeDAOFactory.getSubtypes();
		
		StringBuffer query = getQueryBase();
		query.append("WHERE purchaseId = ? ORDER BY enabled DESC, startTime ASC");
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			
			int i = 1;
			preparedStatement.setLong(i++, purchaseId);
			
			resultSet = preparedStatement.executeQuery();
			
			return getData(subtypes, connection, preparedStatement, resultSet);
						
		} catch (SQLException e) {			
			throw new InternalErrorException(e);
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);				
			GeneralOperations.closeResultSet(resultSet);				
		}
	}
	
	/**
	 * Matches startTime exactly, not by range; removeByPurchaseIdAndStartTime uses it to find the
	 * subtype rows to delete.
	 */
	public Collection<AccessRightTO> findByPurchaseIdAndStartTime(Connection connection, Long purchaseId, Calendar startTime) throws InternalErrorException 
	{		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		List<AccessRightType> subtypes = SQLAccessRightSubtypeDAOFactory.getSubtypes();
		
		StringBuffer query = getQueryBase();
		query.append("WHERE purchaseId = ? AND startTime = ? ");		
		query.append("ORDER BY enabled DESC, startTime ASC");
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			
			int i = 1;
			preparedStatement.setLong(i++, purchaseId);
			CalendarUtils.setTimestamp(preparedStatement, i++, startTime);
			
			resultSet = preparedStatement.executeQuery();
			
			return getData(subtypes, connection, preparedStatement, resultSet);
						
		} catch (SQLException e) {			
			throw new InternalErrorException(e);
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);				
			GeneralOperations.closeResultSet(resultSet);				
		}
	}	
	
	@Override
	public Collection<AccessRightTO> findBySessionAccountingId(Connection connection, String sessionAccountingId) throws InternalErrorException {
		// No instant and no enabled filter: every right of the session is returned.
		return findBySessionAccountingId(connection, sessionAccountingId, null, false);
	}

	@Override
	public Collection<AccessRightTO> findBySessionAccountingId(Connection connection, String sessionAccountingId, Calendar calendar) throws InternalErrorException {
		return findBySessionAccountingId(connection, sessionAccountingId, calendar, false);
	}

	@Override
	public Collection<AccessRightTO> findEnabledBySessionAccountingId(Connection connection, String sessionAccountingId, Calendar calendar) throws InternalErrorException {
		return findBySessionAccountingId(connection, sessionAccountingId, calendar, true);
	}	
	
	/**
	 * With enabledOnly, only rows whose enabled flag is TRUE are kept. With a calendar, a right
	 * must be active at that instant: it started at or before it and either has no finish or
	 * finishes at or after it. For example, at 10:00 a right from 09:00 with no finish matches,
	 * but one that finished at 09:30 does not.
	 */
	public Collection<AccessRightTO> findBySessionAccountingId(Connection connection, String sessionAccountingId, Calendar calendar, boolean enabledOnly) throws InternalErrorException 
	{		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		List<AccessRightType> subtypes = SQLAccessRightSubtypeDAOFactory.getSubtypes();
		
		StringBuffer query = getQueryBase();
		query.append("WHERE sessionAccountingId = ? ");
		if (enabledOnly) query.append(" AND enabled = TRUE ");			
		if (calendar != null)
			query.append(" AND startTime <= ? AND (finishTime IS NULL or finishTime >= ?) ");		
		query.append("ORDER BY enabled DESC, startTime ASC");
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			
			int i = 1;
			preparedStatement.setString(i++, sessionAccountingId);
			// The same instant fills both placeholders, in the order the startTime and finishTime
			// clauses were appended.
			if (calendar != null) {
				CalendarUtils.setTimestamp(preparedStatement, i++, calendar);
				CalendarUtils.setTimestamp(preparedStatement, i++, calendar);				
			}				
			
			resultSet = preparedStatement.executeQuery();
			
			return getData(subtypes, connection, preparedStatement, resultSet);
						
		} catch (SQLException e) {			
			throw new InternalErrorException(e);
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);				
			GeneralOperations.closeResultSet(resultSet);				
		}
	}
	
	@Override
	public void update(Connection connection, AccessRightTO accessRightTO)
			throws InstanceNotFoundException, InternalErrorException {
		
		//we look up the current access right first, to compare its type later
		AccessRightTO currentAccessRightTO = findById(connection, accessRightTO.getAccessRightId());
		
		// The current row was read before any write, so a missing id fails with
		// InstanceNotFoundException before anything is changed, and its old type is still known
		// after the common row is overwritten.
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
						
		query
			.append("UPDATE AccessRight ")
			.append("SET startTime = ?, finishTime = ?, sessionAccountingId = ?, ")
			.append("purchaseId = ?, productId = ?, packageId = ?, ")
			.append("productItemId = ?, accessRightType = ?, enabled = ? WHERE accessRightId = ?");
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			
			int i = 1;
						
			if (accessRightTO.getStartTime() != null) 
				CalendarUtils.setTimestamp(preparedStatement, i++, accessRightTO.getStartTime());
			else 
				preparedStatement.setNull(i++, Types.TIMESTAMP);
			
			if (accessRightTO.getFinishTime() != null) 
				CalendarUtils.setTimestamp(preparedStatement, i++, accessRightTO.getFinishTime());
			else 
				preparedStatement.setNull(i++, Types.TIMESTAMP);
			
			preparedStatement.setString(i++, accessRightTO.getSessionAccountingId());
			
			if (accessRightTO.getPurchaseId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getPurchaseId());
			else 
				preparedStatement.setNull(i++, Types.BIGINT);
			
			if (accessRightTO.getProductId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getProductId());
			else 
				preparedStatement.setNull(i++, Types.BIGINT);
			
			if (accessRightTO.getPackageId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getPackageId());
			else 
				preparedStatement.setNull(i++, Types.BIGINT);

			if (accessRightTO.getProductItemId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getProductItemId());
			else 
				preparedStatement.setNull(i++, Types.BIGINT);
			
			// Written as the name string that getData turns back into a type with
			// AccessRightType.valueOf.
			preparedStatement.setString(i++, accessRightTO.getAccessRightType().name());
			
			preparedStatement.setBoolean(i++, accessRightTO.isEnabled());
			
			preparedStatement.setLong(i++, accessRightTO.getAccessRightId());
			
			int updatedRows = preparedStatement.executeUpdate();
			
			// Zero rows means the id vanished between the lookup above and this write.
			if (updatedRows == 0)
				throw new InstanceNotFoundException(accessRightTO.getAccessRightId(),
						AccessRightTO.class.getName());
			
			//we check if we need to change the type
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(accessRightTO.getAccessRightType());
			
			// Same type: the subtype row is updated in place. Otherwise the row is deleted through
			// the old type's DAO and created through the new type's DAO, because each type keeps
			// its own columns in its own table.
			if (currentAccessRightTO.getAccessRightType() == accessRightTO.getAccessRightType()) {
				
				dao.update(connection, accessRightTO);
				
			} else {
				
				SQLAccessRightSubtypeDAO currentDao = SQLAccessRightSubtypeDAOFactory.getDAO(currentAccessRightTO.getAccessRightType());
				
				currentDao.remove(connection, currentAccessRightTO.getAccessRightId());
				
				dao.create(connection, accessRightTO);				
			}			
			
		} catch (SQLException e) {
						
			throw new InternalErrorException(e);
			
		} finally {
			
			GeneralOperations.closeStatement(preparedStatement);
			
		}
	}	

	/**
	 * Sets the enabled flag of every access right of the purchase at once. If the purchase has
	 * none, it throws InstanceNotFoundException, with the query text and purchaseId as the
	 * identifier.
	 */
	@Override
	public void updateAccessRightEnabledAttr(Connection connection,
			Long purchaseId, boolean value) throws InstanceNotFoundException,
			InternalErrorException {
	
		PreparedStatement preparedStatement = null;				
		String query = "UPDATE AccessRight SET enabled = ? WHERE purchaseId = ?";
		
		try {
			preparedStatement = connection.prepareStatement(query);
			
			int i = 1;												
			
			preparedStatement.setBoolean(i++, value);
			
			preparedStatement.setLong(i++, purchaseId);
			
			int updatedRows = preparedStatement.executeUpdate();
			
			if (updatedRows == 0)
				throw new InstanceNotFoundException(query + ", purchaseId = " + purchaseId
						, "AccessRight");
			
		} catch (SQLException e) {
			
			throw new InternalErrorException(e);
			
		} finally {
			
			GeneralOperations.closeStatement(preparedStatement);
			
		}		
	}		
	
	/**
	 * Deletes only the AccessRight row; no subtype DAO is called, so any subtype-table row for
	 * this id is left as it is.
	 */
	@Override
	public void remove(Connection connection, Long accessRightId)
			throws InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query
			.append("DELETE ")
			.append("FROM AccessRight ")
			.append("WHERE accessRightId = ?");
		
		try {
			
			preparedStatement = connection.prepareStatement(query.toString());
			
			int i = 1;
			preparedStatement.setLong(i++, accessRightId);
			
			int removedRows = preparedStatement.executeUpdate();
			
			if (removedRows == 0)
				throw new InstanceNotFoundException(accessRightId,
						AccessRightTO.class.getName());
			
		} catch (SQLException e) {
			
			throw new InternalErrorException(e);
			
		} finally {
			
			GeneralOperations.closeStatement(preparedStatement);
			
		}
	}

	/**
	 * Loads the purchase's rights first, so each subtype row can be removed through its own type's
	 * DAO before the common rows are deleted. A subtype row that is already gone is logged and
	 * skipped rather than ending the loop.
	 */
	@Override
	public void removeByPurchaseId(Connection connection, Long purchaseId) throws InternalErrorException 
	{
		Collection<AccessRightTO> accessRightTOs = findByPurchaseId(connection, purchaseId);
		
		for (AccessRightTO ar : accessRightTOs) 
		{
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(ar.getAccessRightType());			
			try {
				dao.remove(connection, ar.getAccessRightId());			
			} catch (InstanceNotFoundException e) {
				logger.error("The access right with id " + ar.getAccessRightId() + " can't be found ", e);
			}
		}
		
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query
			.append("DELETE ")
			.append("FROM AccessRight ")
			.append("WHERE purchaseId = ?");
		
		try {			
			preparedStatement = connection.prepareStatement(query.toString());			
			int i = 1;
			preparedStatement.setLong(i++, purchaseId);			
			// The affected-row count is ignored, so a purchase with no rights is not an error
			// here, unlike in updateAccessRightEnabledAttr.
			preparedStatement.executeUpdate();			
		} catch (SQLException e) {			
			throw new InternalErrorException(e);			
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);			
		}
	}

	/**
	 * Follows the same pattern: each found right's subtype row is removed through its own DAO,
	 * missing ones are logged, and then the common DELETE runs without checking the row count.
	 */
	@Override
	public void removeByPurchaseIdAndStartTime(Connection connection, Long purchaseId, Calendar startTime) throws InternalErrorException {
		
		Collection<AccessRightTO> accessRightTOs = findByPurchaseIdAndStartTime(connection, purchaseId, startTime);
		
		for (AccessRightTO ar : accessRightTOs) 
		{
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(ar.getAccessRightType());			
			try {
				dao.remove(connection, ar.getAccessRightId());			
			} catch (InstanceNotFoundException e) {
				logger.error("The access right with id " + ar.getAccessRightId() + " can't be found ", e);
			}
		}
		
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query
			.append("DELETE ")
			.append("FROM AccessRight ")
			.append("WHERE purchaseId = ? AND startTime > ?");
		
		try {			
			preparedStatement = connection.prepareStatement(query.toString());			
			int i = 1;			
			preparedStatement.setLong(i++, purchaseId);
			CalendarUtils.setTimestamp(preparedStatement, i++, startTime);
			preparedStatement.executeUpdate();			
		} catch (SQLException e) {			
			throw new InternalErrorException(e);			
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);			
		}
		
	}
	
	/**
	 * Same two-step removal, keyed by productItemId: subtype rows through each right's DAO, then
	 * all AccessRight rows of the product item.
	 */
	@Override	
	public void removeByProductItemId(Connection connection, Long productItemId) throws InternalErrorException 
	{
		Collection<AccessRightTO> accessRightTOs = findByProductItemId(connection, productItemId);
		
		for (AccessRightTO ar : accessRightTOs) 
		{
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(ar.getAccessRightType());			
			try {
				dao.remove(connection, ar.getAccessRightId());			
			} catch (InstanceNotFoundException e) {
				logger.error("The access right with id " + ar.getAccessRightId() + " can't be found ", e);
			}
		}
		
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query
			.append("DELETE ")					
			.append("FROM AccessRight ")
			.append("WHERE productItemId = ?");
		
		try {			
			preparedStatement = connection.prepareStatement(query.toString());			
			int i = 1;
			preparedStatement.setLong(i++, productItemId);			
			preparedStatement.executeUpdate();			
		} catch (SQLException e) {			
			throw new InternalErrorException(e);			
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);			
		}
	}

	/**
	 * The two-argument lookup applies no enabled or time filter, so the subtype rows of every
	 * right in the session are removed before the common DELETE.
	 */
	@Override	
	public void removeBySessionAccountingId(Connection connection, String sessionAccountingId) throws InternalErrorException 
	{		
		Collection<AccessRightTO> accessRightTOs = findBySessionAccountingId(connection, sessionAccountingId);
		
		for (AccessRightTO ar : accessRightTOs) 
		{
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(ar.getAccessRightType());			
			try {
				dao.remove(connection, ar.getAccessRightId());			
			} catch (InstanceNotFoundException e) {
				logger.error("The access right with id " + ar.getAccessRightId() + " can't be found ", e);
			}
		}
		
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query
			.append("DELETE ")					
			.append("FROM AccessRight ")
			.append("WHERE sessionAccountingId = ?");
		
		try {			
			preparedStatement = connection.prepareStatement(query.toString());			
			int i = 1;
			preparedStatement.setString(i++, sessionAccountingId);			
			preparedStatement.executeUpdate();			
		} catch (SQLException e) {			
			throw new InternalErrorException(e);			
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);			
		}		
	}

	/**
	 * Walks AccessRightType.getValues() rather than the factory's subtype list, and clears each
	 * type's table through its DAO before emptying AccessRight. Any exception from a subtype's
	 * removeAll propagates and stops the method before the AccessRight rows are deleted.
	 */
	@Override	
	public void removeAll(Connection connection) throws InternalErrorException {
		
		//we need to use the atomic dao
		for (AccessRightType ar : AccessRightType.getValues()) 
		{
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(ar);
			dao.removeAll(connection);
		}
		
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query
			.append("DELETE ")					
			.append("FROM AccessRight ");
		
		try {			
			preparedStatement = connection.prepareStatement(query.toString());			
			preparedStatement.executeUpdate();			
		} catch (SQLException e) {			
			throw new InternalErrorException(e);
		} finally {			
			GeneralOperations.closeStatement(preparedStatement);			
		}
	}
	
	/**
	 * Builds the shared SELECT without its WHERE clause: ten common columns, then every subtype's
	 * columns prefixed with its table name in factory order, then one LEFT OUTER JOIN per subtype
	 * table on accessRightId. For example, with subtype tables A(x, y) and B(z), the list is "...,
	 * enabled, A.x, A.y, B.z", so A's columns start at position 11 and B's at 13.
	 */
	private StringBuffer getQueryBase() {
		
		StringBuffer query = new StringBuffer();	
		
		// getData reads these ten columns by position 1 to 10, so their order here and the order
		// of reads there must change together.
		query.append("SELECT AccessRight.accessRightId, startTime, finishTime, sessionAccountingId, purchaseId, productId, packageId, productItemId, accessRightType, enabled, ");		
		String entityName;
		List<String> attrs;
		
		List<AccessRightType> subtypes = SQLAccessRightSubtypeDAOFactory.getSubtypes();		
		Iterator<AccessRightType> itSubtypes = subtypes.iterator();
		
		while (itSubtypes.hasNext()) 
		{
			AccessRightType itemType = itSubtypes.next();
			
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(itemType);
			attrs = dao.getColumns();
			entityName = dao.getTableName();					

			Iterator<String> itAttrs = attrs.iterator();
			
			while (itAttrs.hasNext()) 
			{
				String attr = itAttrs.next();
				query.append(entityName + "." + attr);				
				
				// A separator goes only between columns, and between subtype blocks, so no comma
				// is left before FROM.
				if (itAttrs.hasNext()) query.append(", ");
			}
			
			if (itSubtypes.hasNext()) query.append(", ");
		}
		
		query.append(" FROM AccessRight ");
		
		itSubtypes = subtypes.iterator();
		
		while (itSubtypes.hasNext()) 
		{
			AccessRightType itemType = itSubtypes.next();
			
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(itemType);			
			entityName = dao.getTableName();
			
			// An outer join keeps every AccessRight row. Columns of subtype tables with no
			// matching row come back as NULL.
			query.append("LEFT OUTER JOIN " + entityName + " ON ");
			query.append("AccessRight.accessRightId = " + entityName + ".accessRightId "); 			
		}
		
		return query;		
	}
	
	/**
	 * Reads every row of a query built by getQueryBase and returns the TOs in result-set order, so
	 * the ORDER BY of the caller is kept. It closes the statement and result set it is given, so
	 * callers must not use them after it returns.
	 */
	private Collection<AccessRightTO> getData(List<AccessRightType> subtypes, Connection connection, PreparedStatement preparedStatement, ResultSet resultSet) throws InternalErrorException 
	{
		Collection<AccessRightTO> result = new ArrayList<AccessRightTO>();
		
		try {
		
		int i = 1;
		
		while (resultSet.next())
		{						
			// i is reset for each row, because column positions repeat for every row.
			i = 1;
			
			Long accessRightId = new Long(resultSet.getLong(i++));
			Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
			Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
			String sessionAccountingId = resultSet.getString(i++);
			// getLong returns 0 for SQL NULL, so wasNull() is checked after each nullable id to
			// turn it back into null.
			Long purchaseId = new Long(resultSet.getLong(i++));
			if (resultSet.wasNull()) purchaseId = null;
			Long productId = new Long(resultSet.getLong(i++));
			if (resultSet.wasNull()) productId = null;
			Long packageId = new Long(resultSet.getLong(i++));
			if (resultSet.wasNull()) packageId = null;
			Long productItemId = new Long(resultSet.getLong(i++));
			if (resultSet.wasNull()) productItemId = null;
			AccessRightType accessRightType = AccessRightType.valueOf(resultSet.getString(i++));
			boolean enabled = resultSet.getBoolean(i++);
					
			SQLAccessRightSubtypeDAO dao;
					
			AccessRightTO accessRightTO = null;
			
			// Walks the subtypes in the same order getQueryBase used. The matching DAO reads its
			// block starting at i, and every earlier subtype is skipped by its column count. With
			// A(x, y) and B(z) and a type-B row, i goes from 11 to 13 at A, then B reads from 13.
			for (AccessRightType itemType : subtypes) 
			{				
				dao = SQLAccessRightSubtypeDAOFactory.getDAO(itemType);
						
				if (itemType.equals(accessRightType)) {								
					accessRightTO = dao.getData(resultSet, i);					
				} else {					
					i += dao.getColumns().size();
				}				
			}
			
			// The TO comes only from the DAO whose type equals the stored one, so the stored type
			// must be in the factory's subtype list or accessRightTO is still null here.
			accessRightTO.setAccessRightId(accessRightId);
			accessRightTO.setStartTime(startTime);
			accessRightTO.setFinishTime(finishTime);
			accessRightTO.setSessionAccountingId(sessionAccountingId);
			accessRightTO.setPurchaseId(purchaseId);
			accessRightTO.setProductId(productId);
			accessRightTO.setPackageId(packageId);
			accessRightTO.setProductItemId(productItemId);
			accessRightTO.setAccessRightType(accessRightType);		
			accessRightTO.setEnabled(enabled);
			
			result.add(accessRightTO);
		}		
						
		// Runs only after every row has been read: each subtype DAO gets the complete list and the
		// connection in a single call, instead of one call per row.
		for (AccessRightType itemType : subtypes) 
		{
			SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(itemType);
			dao.fillAccessRights(connection, result);
		}
		
		return result;
		
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {				
			GeneralOperations.closeStatement(preparedStatement);				
			GeneralOperations.closeResultSet(resultSet);				
		}
	}
}
