/*
 * Lists all video servers through the SQL video server DAO's findAll over the raw connection from
 * the supplied DataConnection. It is stateless and non-transactional.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllVideoServersAction implements NonTransactionalPlainAction<Collection<VideoServerTO>> {

	@Override
	public Collection<VideoServerTO> execute(DataConnection connection) throws InternalErrorException {
		SQLVideoServerDAO sqlVideoServerDAO = SQLVideoServerDAOFactory.getDAO();
		// The DAO's collection is returned unchanged, so its ordering and its contents when no
		// rows exist come from the DAO.
		return sqlVideoServerDAO.findAll(connection.getConnection());
	}

}
