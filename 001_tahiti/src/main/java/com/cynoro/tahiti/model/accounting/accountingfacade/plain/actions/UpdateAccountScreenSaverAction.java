/*
 * Assigns a screen saver to an account, updating the account's existing assignment or creating one
 * when none exists.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.screensaver.dao.SQLAccountScreenSaverDAO;
import com.cynoro.tahiti.model.accounting.screensaver.dao.SQLAccountScreenSaverDAOFactory;
import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateAccountScreenSaverAction implements TransactionalPlainAction {
	private Long screenSaverId;
	private Long accountId;
	
	public UpdateAccountScreenSaverAction(Long screenSaverId, Long accountId) {
		this.screenSaverId = screenSaverId;
		this.accountId = accountId;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException, DuplicateInstanceException {
		// The third field is left null, and the same object serves both the update and the create.
		AccountScreenSaverTO accountScreenSaverTO = new AccountScreenSaverTO(accountId, screenSaverId, null);
		SQLAccountScreenSaverDAO sqlScreenSaverDAO = SQLAccountScreenSaverDAOFactory.getDAO();
		try {
			sqlScreenSaverDAO.updateByAccountId(connection.getConnection(), accountScreenSaverTO);
		} catch (InstanceNotFoundException infe) {
			sqlScreenSaverDAO.create(connection.getConnection(), accountScreenSaverTO);
		}

		return null;
	}

}
