/*
 * Reads one preference value for a device and account pair under a given key. It calls the
 * preference DAO directly on the JDBC connection held by the caller's DataConnection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindSTBPreferenceAction implements NonTransactionalPlainAction<String> {
	
	private Long deviceId;
	private Long accountId;
	private AccountPreferenceKey key;

	public FindSTBPreferenceAction(Long deviceId, Long accountId, AccountPreferenceKey key) {
		super();
		this.deviceId = deviceId;
		this.accountId = accountId;
		this.key = key;
	}

	@Override
	public String execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		
		SQLAccountPreferenceDAO sqlAccountPreferenceDAO = SQLAccountPreferenceDAOFactory.getDAO();
		
		// Returns only the value of the found preference. Nothing is caught, so any exception the
		// DAO throws, including the declared not-found one, reaches the caller unchanged.
		return sqlAccountPreferenceDAO.findByDeviceIdAccountIdAndPreferenceKey(connection.getConnection(), deviceId, accountId, key).getValue();
		
	}

}
