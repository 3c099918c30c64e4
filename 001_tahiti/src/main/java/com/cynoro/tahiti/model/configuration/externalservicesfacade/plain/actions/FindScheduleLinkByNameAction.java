/*
 * Finds one schedule link by its name as a non-transactional plain action. The name is captured at
 * construction. execute passes it, with the connection taken from the given DataConnection, to the
 * findByName method of the schedule link DAO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Find by name ScheduleLink plain action.
 * 
 */
public class FindScheduleLinkByNameAction implements
		NonTransactionalPlainAction<ScheduleLinkTO> {

	/**
	 * The name to search for; it is not checked here, so whatever the constructor received goes
	 * straight to the DAO.
	 */
	private String scheduleLinkName;

	/**
	 * Constructor.
	 * 
	 * @param scheduleLinkName
	 *            : the name for find the ScheduleLinkTO.
	 */
	public FindScheduleLinkByNameAction(String scheduleLinkName) {
		this.scheduleLinkName = scheduleLinkName;
	}

	@Override
	public ScheduleLinkTO execute(DataConnection dataSource)
			throws InternalErrorException, InstanceNotFoundException {

		SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory
				.getDAO();

		// The DAO result is returned unchanged, and a lookup failure leaves the method as the
		// declared InstanceNotFoundException.
		ScheduleLinkTO scheduleLink = sqlScheduleLinkDAO.findByName(
				dataSource.getConnection(), this.scheduleLinkName);

		return scheduleLink;
	}

}
