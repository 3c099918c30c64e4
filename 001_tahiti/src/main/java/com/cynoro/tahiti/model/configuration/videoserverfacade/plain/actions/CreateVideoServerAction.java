/*
 * Creates one video server record: the constructor keeps the transfer object, and execute fetches
 * the SQL DAO from its factory and passes it the raw connection from the supplied DataConnection
 * together with that object. The result is whatever the DAO returns, with nothing added here. The
 * class implements TransactionalPlainAction, unlike the find-all actions, which are
 * non-transactional.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateVideoServerAction implements TransactionalPlainAction<VideoServerTO> {

	/**
	 * Set once in the constructor and handed to the DAO on every execute call, so running the
	 * action twice submits the same object twice.
	 */
	private VideoServerTO videoServerTO;
	
	public CreateVideoServerAction(VideoServerTO videoServerTO) {
		this.videoServerTO = videoServerTO;
	}
	
	@Override
	public VideoServerTO execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException {
		// The DAO is fetched on every call rather than kept in a field, so the action holds no DAO
		// state between runs.
		SQLVideoServerDAO sqlVideoServerDAO = SQLVideoServerDAOFactory.getDAO();
		// A DuplicateInstanceException from the duplicate check goes straight to the caller.
		return sqlVideoServerDAO.createCheckingDuplicates(connection.getConnection(), videoServerTO);
	}

}
