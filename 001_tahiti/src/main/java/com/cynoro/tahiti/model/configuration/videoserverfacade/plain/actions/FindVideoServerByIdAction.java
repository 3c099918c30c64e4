/*
 * Looks up one video server by its id as a non-transactional plain action. The id is fixed when
 * the action is built, and execute passes the JDBC connection from the supplied DataConnection to
 * the SQL video server DAO.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Find the video server by id
 */
public class FindVideoServerByIdAction implements NonTransactionalPlainAction<VideoServerTO> {

	private Long videoServerId;
	
	public FindVideoServerByIdAction(Long videoServerId) {
		super();
		this.videoServerId = videoServerId;
	}

	@Override
	public VideoServerTO execute(DataConnection connection) 
			throws InstanceNotFoundException, InternalErrorException {
		// The DAO is fetched from its factory on every call; execute catches nothing, so
		// InstanceNotFoundException and InternalErrorException reach the caller unchanged.
		SQLVideoServerDAO sqlVideoServerDAO = SQLVideoServerDAOFactory.getDAO();
		return sqlVideoServerDAO.findById(connection.getConnection(), videoServerId);
	}
}
