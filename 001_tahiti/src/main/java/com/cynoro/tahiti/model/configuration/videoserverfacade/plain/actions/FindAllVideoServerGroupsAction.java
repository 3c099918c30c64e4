/*
 * Reads every video server group by calling findAll on the group DAO over the raw connection from
 * the supplied DataConnection. The class holds no state and implements
 * NonTransactionalPlainAction, unlike the group create and delete actions.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllVideoServerGroupsAction implements NonTransactionalPlainAction<Collection<VideoServerGroupTO>> {

	@Override
	public Collection<VideoServerGroupTO> execute(DataConnection connection) throws InternalErrorException {
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory.getDAO();
		// Whatever collection the DAO builds is handed back as is; this class neither filters nor
		// copies it.
		return sqlVideoServerGroupDAO.findAll(connection.getConnection());
	}

}
