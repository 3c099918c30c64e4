/*
 * Saves edited account details while keeping the stored remote access fields, then rewrites the
 * account's roles and refreshes the media and plug-in caches. The stored details are read first,
 * so an unknown account id stops the action before any write. Roles go through a role facade built
 * on this action's connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateAccountDetailsAction implements TransactionalPlainAction<Object> {
	private AccountDetailsTO accountDetailsTO;
	public UpdateAccountDetailsAction(AccountDetailsTO accountDetailsTO) {
		this.accountDetailsTO = accountDetailsTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
		PlugInFacadeDelegate pluginFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate();
		MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();
		AccountRoleFacadeDelegate accountRoleFacadeDelegate = AccountRoleFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		SQLAccountDetailsDAO sqlAccountDetailsDAO = SQLAccountDetailsDAOFactory.getDAO();

		// Both the incoming and the stored details must carry a remote access object, since the
		// copies below read and write through it without null checks.
		AccountDetailsTO foundAccountDetailsTO = sqlAccountDetailsDAO
				.findById(connection.getConnection(), accountDetailsTO.getAccountId());
		
		// Keep the stored remote access dates and activation code.
		accountDetailsTO.getAccountRemoteAccessTO().setCreationDate(foundAccountDetailsTO.
				getAccountRemoteAccessTO().getCreationDate());
		accountDetailsTO.getAccountRemoteAccessTO().setActivationDate(foundAccountDetailsTO.
				getAccountRemoteAccessTO().getActivationDate());
		accountDetailsTO.getAccountRemoteAccessTO().setActivationCode(foundAccountDetailsTO.
				getAccountRemoteAccessTO().getActivationCode());
		
		// Whatever creation date, activation date and activation code the caller sent has been
		// replaced by this point; only the stored values reach the update.
		sqlAccountDetailsDAO.update(connection.getConnection(), accountDetailsTO);
		// Roles are written after the details row, and the caches are refreshed only once both
		// writes have returned.
		accountRoleFacadeDelegate.updateRolesByAccountId(accountDetailsTO.getAccountId(), accountDetailsTO.getRoles());
		mediaFacadeDelegate.refreshCache();
		pluginFacadeDelegate.refreshCache();
		return null;
	}

}
