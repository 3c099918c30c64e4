/*
 * Saves changes to an account on the current connection, then refreshes the media and plug-in
 * caches; it returns null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateAccountAction implements TransactionalPlainAction<Object> {
	private AccountTO accountTO;
	public UpdateAccountAction(AccountTO accountTO) {
		this.accountTO = accountTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		PlugInFacadeDelegate pluginFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate();
		MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();
		SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
		
		// The caches are refreshed only after the update returns; if update throws, for instance
		// InstanceNotFoundException, neither refresh runs.
		sqlAccountDAO.update(connection.getConnection(), accountTO);
		// Media is refreshed before plug-ins, so an exception from the media refresh leaves the
		// plug-in cache unrefreshed.
		mediaFacadeDelegate.refreshCache();
		pluginFacadeDelegate.refreshCache();
		return null;
	}

}
