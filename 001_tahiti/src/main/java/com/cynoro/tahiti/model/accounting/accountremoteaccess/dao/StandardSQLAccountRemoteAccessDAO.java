/*
 * Stores and looks up account remote-access records in the AccountRemoteAccess table on top of the
 * generic DAO. It supplies the column list, table name, id name and row mapping that the interface
 * declares. New records can only be created through createCheckingDuplicates, which refuses a
 * login already found by findByLoginName and then delegates to the generic create. The three
 * finders share one pattern: query by a single attribute, then return the first match or throw
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.accounting.accountremoteaccess.dao;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class StandardSQLAccountRemoteAccessDAO 
		extends IGSQLGenericDAO<Long,AccountRemoteAccessTO>
		implements SQLAccountRemoteAccessDAO {


	public StandardSQLAccountRemoteAccessDAO() {
		super(AccountRemoteAccessTO.class);
	}

	/**
	 * The plain create always fails with InternalErrorException, so inserts from this class go
	 * through the login uniqueness check in createCheckingDuplicates.
	 */
	@Override
	public AccountRemoteAccessTO create(Connection conn, AccountRemoteAccessTO t) throws InternalErrorException {
		throw new InternalErrorException(new Exception("Use createCheckingDuplicates method!"));
	}

	@Override
	public AccountRemoteAccessTO createCheckingDuplicates(Connection conn, AccountRemoteAccessTO t) throws DuplicateInstanceException, InternalErrorException {
		
		// A successful lookup means the login is taken, so DuplicateInstanceException is thrown.
		// InstanceNotFoundException is the expected path: it is swallowed and control falls
		// through to the insert.
		try {
			findByLoginName(conn, t.getLoginName());
			throw new DuplicateInstanceException(t.getLoginName(),AccountRemoteAccessTO.class.getName(),"loginName");
		} catch (InstanceNotFoundException infe) {
			// ALLRIGHT. The login is free.
		}
				
		return super.create(conn, t);
	}

	@Override
	public AccountRemoteAccessTO findByLoginName(Connection conn, String loginName) throws InstanceNotFoundException, InternalErrorException {
		// If several rows share the login, the iterator's first element is returned. Which row
		// that is depends on the collection findByAttrName builds.
		Collection<AccountRemoteAccessTO> accountRemoteAccessTOs = findByAttrName(conn,"loginName",loginName);
		if (accountRemoteAccessTOs.size()>0) {
			return accountRemoteAccessTOs.iterator().next();
		} else {
			throw new InstanceNotFoundException(loginName,AccountRemoteAccessTO.class.getName(),"loginName");
		}
	}

	@Override
	public AccountRemoteAccessTO findByActivationCode(Connection conn, String activationCode) throws InstanceNotFoundException, InternalErrorException {
		// Same single-attribute pattern as findByLoginName, keyed on activationCode.
		Collection<AccountRemoteAccessTO> accountRemoteAccessTOs = findByAttrName(conn,"activationCode",activationCode);
		if (accountRemoteAccessTOs.size()>0) {
			return accountRemoteAccessTOs.iterator().next();
		} else {
			throw new InstanceNotFoundException(activationCode,AccountRemoteAccessTO.class.getName(),"activationCode");
		}
	}

	@Override
	public AccountRemoteAccessTO findByPasswordRecoveryCode(Connection conn, String passwordRecoveryCode) throws InstanceNotFoundException, InternalErrorException {
		// Same pattern again, keyed on passwordRecoveryCode. An unmatched code surfaces as
		// InstanceNotFoundException, carrying the searched value and field name.
		Collection<AccountRemoteAccessTO> accountRemoteAccessTOs = findByAttrName(conn,"passwordRecoveryCode",passwordRecoveryCode);
		if (accountRemoteAccessTOs.size()>0) {
			return accountRemoteAccessTOs.iterator().next();
		} else {
			throw new InstanceNotFoundException(passwordRecoveryCode,AccountRemoteAccessTO.class.getName(),"passwordRecoveryCode");
		}
	}

	@Override
	public void removeByAccountId(Connection conn, Long accountId) throws InternalErrorException, InstanceNotFoundException {
		// Removes through an equality filter on accountId rather than by the primary key id, so it
		// targets rows by their owning account.
		removeByFilter(conn, new QueryFilterEq("accountId", accountId));
	}

	@Override
	public List<String> getColumns() {

		// getData reads its fields in this same sequence, so adding, removing or moving a column
		// needs the matching change there.
		List<String> columns = new ArrayList<String>();
		columns.add("id");
		columns.add("accountId");
		columns.add("loginname");
		columns.add("encpassword");
		columns.add("creationDate");
		columns.add("activationDate");
		columns.add("activationCode");
		columns.add("activationCodeValidUntil");
		columns.add("passwordRecoveryCode");
		columns.add("passwordRecoveryCodeValidUntil");
		

		return columns;
	}

	@Override
	public String getTableName() {
		return "AccountRemoteAccess";
	}

	@Override
	public String getId() {
		// Returns accountId, not the id column that carries @Id on the transfer object.
		return "accountId";
	}

	@Override
	public AccountRemoteAccessTO getData(ResultSet resultSet, int i) throws SQLException {
		
		// Reads ten consecutive columns starting at index i. For example, i=1 reads columns 1 to
		// 10. getLong yields 0 for SQL NULL, so wasNull is checked to restore null instead of 0.
		Long id = new Long(resultSet.getLong(i++));
		if (resultSet.wasNull()) 
			id = null;
		
		Long accountId = new Long(resultSet.getLong(i++));
		if (resultSet.wasNull()) 
			accountId = null;
			
		// Strings need no wasNull check because getString already returns null for SQL NULL.
		String loginName = resultSet.getString(i++);
		String encPassword = resultSet.getString(i++);
		Calendar creationDate = CalendarUtils.getTimestamp(i++, resultSet);
		Calendar activationDate = CalendarUtils.getTimestamp(i++, resultSet);
		String activationCode = resultSet.getString(i++);
		Calendar activationCodeValidUntil = CalendarUtils.getTimestamp(i++, resultSet);
		String passwordRecoveryCode = resultSet.getString(i++);
		Calendar passwordRecoveryCodeValidUntil = CalendarUtils.getTimestamp(i++, resultSet);
		// The password field is not read from the row, so it stays null on every object built
		// here.
		return new AccountRemoteAccessTO(id, accountId, loginName, encPassword, creationDate, activationDate, activationCode, activationCodeValidUntil, passwordRecoveryCode, passwordRecoveryCodeValidUntil);
	}
}
