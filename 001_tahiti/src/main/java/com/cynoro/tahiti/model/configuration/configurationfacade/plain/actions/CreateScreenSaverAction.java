/*
 * Inserts a screen saver within a transaction by passing the stored transfer object and the
 * transaction's connection to the screen saver DAO, then returns the DAO's result to the caller.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAO;
import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAOFactory;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateScreenSaverAction implements TransactionalPlainAction<ScreenSaverTO> {

	/**
	 * Held from construction until execute; the same object goes to the DAO on every execution of
	 * this instance.
	 */
	private ScreenSaverTO screenSaverTO;
	
	public CreateScreenSaverAction(ScreenSaverTO screenSaverTO) {
		this.screenSaverTO = screenSaverTO;
	}
	
	/**
	 * Unlike the other create actions, this returns what the DAO's create gives back. No
	 * duplicate check is made.
	 */
	@Override
	public ScreenSaverTO execute(DataConnection dataConnection) throws InternalErrorException {
		// The DAO is fetched from its factory on each call, not kept in a field.
		SQLScreenSaverDAO sqlScreenSaverDAO = SQLScreenSaverDAOFactory.getDAO();
		return sqlScreenSaverDAO.create(dataConnection.getConnection(), screenSaverTO);
	}

}
