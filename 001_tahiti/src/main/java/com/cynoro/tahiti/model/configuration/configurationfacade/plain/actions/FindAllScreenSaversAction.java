/*
 * Returns all stored screen savers by running the DAO's findAll on the caller's JDBC connection
 * and returning that collection without change.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAO;
import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAOFactory;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllScreenSaversAction implements
		NonTransactionalPlainAction<Collection<ScreenSaverTO>> {

	@Override
	public Collection<ScreenSaverTO> execute(
			DataConnection connection) throws InternalErrorException {

		// The DAO comes from the factory on each call. The caller keeps ownership of the
		// connection, which is neither opened nor closed here.
		SQLScreenSaverDAO sqlScreenSaverDAO = SQLScreenSaverDAOFactory.getDAO();
		Collection<ScreenSaverTO> screenSaverTOs = sqlScreenSaverDAO
				.findAll(connection.getConnection());
		
		return screenSaverTOs;
	}

}
