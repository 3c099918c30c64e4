/*
 * Writes changes to an existing video server group inside a transaction, then tells
 * ChangesNotifier about the updated group. No name or duplicate check is made here, unlike the
 * video server update, and execute always returns null because the action yields no value.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateVideoServerGroupAction 
	implements TransactionalPlainAction<Object> {

	private VideoServerGroupTO videoServerGroupTO;

	public UpdateVideoServerGroupAction(VideoServerGroupTO videoServerGroupTO) {
		this.videoServerGroupTO = videoServerGroupTO;
	}

	@Override
	public Object execute(DataConnection dataConnection)
		throws InstanceNotFoundException, InternalErrorException {

		
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory
			.getDAO();

		// If the DAO throws, for example InstanceNotFoundException for a missing group, the
		// notifier is never called.
		sqlVideoServerGroupDAO.update(dataConnection.getConnection(), videoServerGroupTO);

		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		changesNotifier.notifyUpdateVideoServerGroup(videoServerGroupTO);

		return null;

	}
}
