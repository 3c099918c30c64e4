/*
 * Lists every video server status record by calling findAll on the status DAO over the raw
 * connection from the supplied DataConnection. It holds no fields and implements
 * NonTransactionalPlainAction.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllVideoServersStatusAction implements NonTransactionalPlainAction<Collection<VideoServerStatusTO>> {

	@Override
	public Collection<VideoServerStatusTO> execute(DataConnection connection) throws InternalErrorException {
		SQLVideoServerStatusDAO sqlVideoServerStatusDAO = SQLVideoServerStatusDAOFactory.getDAO();
		// The collection comes back exactly as the DAO built it; grouping of statuses by server is
		// left to callers.
		return sqlVideoServerStatusDAO.findAll(connection.getConnection());
	}

}
