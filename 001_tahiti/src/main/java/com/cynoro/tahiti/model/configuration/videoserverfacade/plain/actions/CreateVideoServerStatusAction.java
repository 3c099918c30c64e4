/*
 * Creates one video server status record through the status DAO's createCheckingDuplicates,
 * passing the raw connection from the supplied DataConnection and the transfer object kept from
 * construction. The DAO's return value goes back to the caller unchanged. The class implements
 * TransactionalPlainAction, which sets it apart from FindAllVideoServersStatusAction, the
 * non-transactional reader of the same records.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateVideoServerStatusAction implements TransactionalPlainAction<VideoServerStatusTO> {

	/**
	 * Provided once in the constructor and submitted to the DAO on every execute call.
	 */
	private VideoServerStatusTO videoServerStatusTO;
	
	public CreateVideoServerStatusAction(VideoServerStatusTO videoServerStatusTO) {
		this.videoServerStatusTO = videoServerStatusTO;
	}
	
	@Override
	public VideoServerStatusTO execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException {
		// A new DAO reference is taken on each call instead of being stored, so the action carries
		// no DAO state between runs.
		SQLVideoServerStatusDAO sqlVideoServerStatusDAO = SQLVideoServerStatusDAOFactory.getDAO();
		// createCheckingDuplicates may raise DuplicateInstanceException, which is passed straight
		// to the caller.
		return sqlVideoServerStatusDAO.createCheckingDuplicates(connection.getConnection(), videoServerStatusTO);
	}

}
