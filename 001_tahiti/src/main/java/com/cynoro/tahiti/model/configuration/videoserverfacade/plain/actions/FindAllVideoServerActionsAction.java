/*
 * Reads every video server action record by calling findAll on the action DAO over the raw
 * connection from the supplied DataConnection. It implements NonTransactionalPlainAction, so reads
 * go through the non-transactional path, unlike the create and delete actions.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserveraction.dao.SQLVideoServerActionDAO;
import com.cynoro.tahiti.model.configuration.videoserveraction.dao.SQLVideoServerActionDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllVideoServerActionsAction implements NonTransactionalPlainAction<Collection<VideoServerActionTO>> {

	@Override
	public Collection<VideoServerActionTO> execute(DataConnection connection) throws InternalErrorException {
		SQLVideoServerActionDAO sqlVideoServerActionDAO = SQLVideoServerActionDAOFactory.getDAO();
		// The DAO's collection is returned directly, with no filtering, sorting or copying here.
		return sqlVideoServerActionDAO.findAll(connection.getConnection());
	}

}
