/*
 * Creates one video server action record by handing the stored transfer object and the raw
 * connection from the supplied DataConnection to the action DAO. The DAO's return value is passed
 * back unchanged, and the class runs through the transactional action interface.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserveraction.dao.SQLVideoServerActionDAO;
import com.cynoro.tahiti.model.configuration.videoserveraction.dao.SQLVideoServerActionDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateVideoServerActionAction implements TransactionalPlainAction<VideoServerActionTO> {

	/**
	 * Supplied at construction and submitted as is on each execute call; nothing here checks it.
	 */
	private VideoServerActionTO videoServerActionTO;
	
	public CreateVideoServerActionAction(VideoServerActionTO videoServerActionTO) {
		this.videoServerActionTO = videoServerActionTO;
	}
	
	@Override
	public VideoServerActionTO execute(DataConnection connection) throws InternalErrorException {
		SQLVideoServerActionDAO sqlVideoServerActionDAO = SQLVideoServerActionDAOFactory.getDAO();
		// This uses plain create, not createCheckingDuplicates, and execute declares only
		// InternalErrorException, so this action adds no duplicate check of its own.
		return sqlVideoServerActionDAO.create(connection.getConnection(), videoServerActionTO);
	}

}
