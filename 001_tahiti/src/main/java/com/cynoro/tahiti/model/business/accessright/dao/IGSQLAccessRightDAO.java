/*
 * Inserts a new access right in two stages: first a row in the shared AccessRight table, then the
 * subtype's own data through a DAO chosen by the access right type. The caller's connection is
 * used for the existence check, identifier generation, the insert and the subtype insert, so all
 * of them run in the caller's transaction. The caller keeps ownership of the connection; only the
 * statement is closed here.
 */
package com.cynoro.tahiti.model.business.accessright.dao;

import com.cynoro.tahiti.model.business.accessright.dao.subtype.SQLAccessRightSubtypeDAO;
import com.cynoro.tahiti.model.business.accessright.dao.subtype.SQLAccessRightSubtypeDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLAccessRightDAO extends AbstractSQLAccessRightDAO {

	@Override
	public AccessRightTO create(Connection connection, AccessRightTO accessRightTO) 
			throws DuplicateInstanceException, InternalErrorException{

		// The duplicate check runs before an identifier is drawn, so a rejected TO uses up no id.
		// The exception carries the incoming TO's id, which may be null.
		if (this.exists(connection, accessRightTO)) {
			throw new DuplicateInstanceException(accessRightTO.getAccessRightId(), AccessRightTO.class.getName());
		}

		PreparedStatement preparedStatement = null;
		
        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO AccessRight ")
        	 .append("(accessRightId, startTime, finishTime, sessionAccountingId, ")
             .append("purchaseId, productId, packageId, productItemId, accessRightType, enabled) ")
             .append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
		// The key always comes from the generator for "AccessRight", and any id already set in the
		// TO is ignored. This call sits outside the try block, so its failures are not wrapped
		// below.
		Long accessRightId = entityIdentifierGenerator.nextIdentifier(connection, "AccessRight");

		try {
			preparedStatement = connection.prepareStatement(query.toString());

			// i walks placeholders 1 to 10 in the INSERT's column order, and every branch advances
			// it exactly once. For example, with a null startTime, position 2 gets a NULL
			// timestamp and finishTime still lands at 3.
			int i = 1;
			preparedStatement.setLong(i++, accessRightId);
			if (accessRightTO.getStartTime()!= null)  {
	        	CalendarUtils.setTimestamp(preparedStatement, i++, accessRightTO.getStartTime());
			} else 
				preparedStatement.setNull(i++, Types.TIMESTAMP);
			if (accessRightTO.getFinishTime() != null)  {
	        	CalendarUtils.setTimestamp(preparedStatement, i++, accessRightTO.getFinishTime());
			} else preparedStatement.setNull(i++, Types.TIMESTAMP);
			preparedStatement.setString(i++, accessRightTO.getSessionAccountingId());
			// The four optional Long ids get explicit BIGINT NULLs, because passing a null Long to
			// setLong would fail on unboxing with a NullPointerException.
			if (accessRightTO.getPurchaseId() != null) 
				preparedStatement.setLong(i++, accessRightTO.getPurchaseId());
			else   
				preparedStatement.setNull(i++, Types.BIGINT);
			if (accessRightTO.getProductId() !=null) 
				preparedStatement.setLong(i++, accessRightTO.getProductId());
			else preparedStatement.setNull(i++, Types.BIGINT);
			if (accessRightTO.getPackageId()!=null) 
				preparedStatement.setLong(i++, accessRightTO.getPackageId());
			else preparedStatement.setNull(i++, Types.BIGINT);
			if (accessRightTO.getProductItemId()!=null) 
				preparedStatement.setLong(i++, accessRightTO.getProductItemId());
			else preparedStatement.setNull(i++, Types.BIGINT);

			// The type is stored as its enum constant name, so accessRightType must be set.
			preparedStatement.setString(i++, accessRightTO.getAccessRightType().name());
			preparedStatement.setBoolean(i++, accessRightTO.isEnabled());
			
			// Zero or several affected rows are reported as SQLException, and the catch below
			// turns that into InternalErrorException.
			int insertedRows = preparedStatement.executeUpdate();

	        if (insertedRows == 0) {
	            throw new SQLException("Can not add row to table 'AccessRight'");
	        }

	        if (insertedRows > 1) {
	        	StringBuffer message = new StringBuffer();
	        	message.append("Duplicate row for accessRightId = " )
	        	       .append( accessRightTO.getAccessRightId() )
	        	       .append(" in table 'AccessRight'");
	            throw new SQLException(message.toString());
	        }
	        
            //set the generated id in the to object
            accessRightTO.setAccessRightId(accessRightId);
            
            // The subtype DAO receives the TO that already carries the new id. Its returned object
            // then gets every base field copied back, so the result holds both the base and the
            // subtype data.
            SQLAccessRightSubtypeDAO dao = SQLAccessRightSubtypeDAOFactory.getDAO(accessRightTO.getAccessRightType());
            AccessRightTO result = dao.create(connection, accessRightTO);
            result.setAccessRightId(accessRightId);
            if (accessRightTO.getStartTime()!= null) {
            	// Start and finish times are rebuilt from their millisecond values rather than
            	// assigned directly.
            	result.setStartTime(CalendarUtils.getCalendar(accessRightTO.getStartTime().getTimeInMillis()));
            }
            if (accessRightTO.getFinishTime() != null) {
            	result.setFinishTime(CalendarUtils.getCalendar(accessRightTO.getFinishTime().getTimeInMillis()));
            }
			result.setSessionAccountingId(accessRightTO.getSessionAccountingId());
			result.setPurchaseId(accessRightTO.getPurchaseId());
			result.setProductId(accessRightTO.getProductId());
			result.setPackageId(accessRightTO.getPackageId());
			result.setProductItemId(accessRightTO.getProductItemId());
			result.setAccessRightType(accessRightTO.getAccessRightType());
			result.setEnabled(accessRightTO.isEnabled());
            
            return result;
            
		} catch (SQLException e) {
			// SQL failures, from the insert and from the subtype DAO alike, reach the caller as
			// InternalErrorException.
			throw new InternalErrorException(e);
		} finally {
			// Runs on success and on every failure after the try begins.
			GeneralOperations.closeStatement(preparedStatement);
		}
		
	}
}
