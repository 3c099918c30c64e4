/*
 * Saves changes to an existing video server inside a transaction while keeping server names
 * unique. It looks up any server already holding the new name, rejects the update when that server
 * has a different id, and otherwise updates the row and notifies ChangesNotifier. The notification
 * is sent only after the update call returns without an exception.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateVideoServerAction 
	implements TransactionalPlainAction<Object> {

	private VideoServerTO videoServerTO;

	public UpdateVideoServerAction(VideoServerTO videoServerTO) {
		this.videoServerTO = videoServerTO;
	}

	@Override
	public Object execute(DataConnection dataConnection)
		throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

		
		SQLVideoServerDAO sqlVideoServerDAO = SQLVideoServerDAOFactory
			.getDAO();

		//Find if Exist another video server with the same name
		try {

			// No server with that name is the ordinary case: the InstanceNotFoundException is
			// swallowed below and the update goes ahead.
			VideoServerTO foundVideoServerTO = sqlVideoServerDAO
				.findByName(dataConnection.getConnection(), videoServerTO.getName());

			// The same id means this server is keeping its own name, so the update proceeds; any
			// other id means the name is taken. Example: renaming server 5 to a name held by
			// server 7 throws DuplicateInstanceException.
			if(!foundVideoServerTO.getId().equals(videoServerTO.getId())) {
				throw new DuplicateInstanceException(videoServerTO.getName(), 
					VideoServerTO.class.getName());
			}

		} catch(InstanceNotFoundException infe) {

		}

		sqlVideoServerDAO.update(dataConnection.getConnection(), videoServerTO);

		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		changesNotifier.notifyUpdateVideoServer(videoServerTO);

		return null;

	}
}
