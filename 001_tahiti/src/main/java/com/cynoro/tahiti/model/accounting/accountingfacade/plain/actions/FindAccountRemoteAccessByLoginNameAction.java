/*
 * Finds the remote-access record for a login name by passing the stored name and the caller's
 * connection to the remote-access DAO; the typed action returns AccountRemoteAccessTO, and DAO
 * exceptions propagate unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountRemoteAccessByLoginNameAction implements NonTransactionalPlainAction<AccountRemoteAccessTO> {

	/**
	 * The value given to the constructor is passed to findByLoginName as the login name.
	 */
	private String userId;
	
	public FindAccountRemoteAccessByLoginNameAction(String userId) {
		this.userId = userId;
	}

	@Override
	public AccountRemoteAccessTO execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory.getDAO();
		
		return sqlAccountRemoteAccessDAO.findByLoginName(dataConnection.getConnection(), 
				userId);
	}

}
