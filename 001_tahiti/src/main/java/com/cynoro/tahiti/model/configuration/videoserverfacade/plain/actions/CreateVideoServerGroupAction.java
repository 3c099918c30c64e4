/*
 * Creates one video server group record: execute takes the group DAO from its factory and calls
 * create with the raw connection from the supplied DataConnection and the transfer object given to
 * the constructor, returning the DAO's result unchanged.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateVideoServerGroupAction implements TransactionalPlainAction<VideoServerGroupTO> {

	/**
	 * Kept from construction; the same object is passed to create each time execute runs.
	 */
	private VideoServerGroupTO videoServerGroupTO;
	
	public CreateVideoServerGroupAction(VideoServerGroupTO videoServerGroupTO) {
		this.videoServerGroupTO = videoServerGroupTO;
	}
	
	@Override
	public VideoServerGroupTO execute(DataConnection connection) throws InternalErrorException {
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory.getDAO();
		// Plain create is used here, so execute declares only InternalErrorException, unlike the
		// video server and status creators, which call createCheckingDuplicates.
		return sqlVideoServerGroupDAO.create(connection.getConnection(), videoServerGroupTO);
	}

}
