/*
 * Looks up one video server by its name as a non-transactional plain action. The name is fixed
 * when the action is built, and execute hands it to the SQL video server DAO along with the JDBC
 * connection from the supplied DataConnection.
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
 * Find the video server by name
 */
public class FindVideoServerByNameAction  implements NonTransactionalPlainAction<VideoServerTO> {

	private String videoServerName;
	
	public FindVideoServerByNameAction(String videoServerName) {
		this.videoServerName = videoServerName;
	}

	@Override
	public VideoServerTO execute(DataConnection connection) 
			throws InstanceNotFoundException, InternalErrorException {
		// The DAO is fetched from its factory on every call; execute catches nothing, so
		// InstanceNotFoundException and InternalErrorException reach the caller unchanged.
		SQLVideoServerDAO sqlVideoServerDAO = SQLVideoServerDAOFactory.getDAO();
		return sqlVideoServerDAO.findByName(connection.getConnection(), videoServerName);
	}
}
