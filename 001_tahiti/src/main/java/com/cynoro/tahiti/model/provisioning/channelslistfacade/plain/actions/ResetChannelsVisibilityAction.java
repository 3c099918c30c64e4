/*
 * Deletes channel-visibility rows for one device, or for a whole account when no device id is
 * given, then refreshes the media cache and sends lineup change notifications. The device id takes
 * precedence for the delete, but both notifications fire for whichever ids are set.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.channelvisibility.dao.SQLChannelVisibilityDAO;
import com.cynoro.tahiti.model.provisioning.channelvisibility.dao.SQLChannelVisibilityDAOFactory;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class ResetChannelsVisibilityAction implements TransactionalPlainAction<Object> {

	private AccountDeviceTO accountDeviceTO;

	public ResetChannelsVisibilityAction(AccountDeviceTO accountDeviceTO) {
		this.accountDeviceTO = accountDeviceTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
    	// Obtain FacadeDelegate instances
    	MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();

    	// Obtain SQLDAO instances
		SQLChannelVisibilityDAO sqlChannelVisibilityDAO = SQLChannelVisibilityDAOFactory.getDAO();

		// With both ids set only the device's rows are removed; with neither set nothing is
		// deleted, yet the cache is still refreshed.
		if (accountDeviceTO.getDeviceId() != null) {
			sqlChannelVisibilityDAO.removeByDeviceId(
					connection.getConnection(), accountDeviceTO.getDeviceId());
		}
		else if (accountDeviceTO.getAccountId() != null) {
			sqlChannelVisibilityDAO.removeByAccountId(
					connection.getConnection(), accountDeviceTO.getAccountId());
		}

		mediaFacadeDelegate.refreshCache();
		//notify channel lineup update for specified device/account
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		// Notifications do not depend on which delete ran, so a device-scoped reset still notifies
		// the account when its id is known.
		if (accountDeviceTO.getAccountId() != null) {
			changesNotifier.notifyUpdateLineup(accountDeviceTO.getAccountId());
		}
		if (accountDeviceTO.getDeviceId() != null) {
			changesNotifier.notifyUpdateDeviceLineup(accountDeviceTO.getDeviceId());
		}
		
		return null;
	}

}
