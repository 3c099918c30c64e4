/*
 * Updates an existing schedule link as a transactional plain action. It passes the ScheduleLinkTO
 * captured at construction and the DataConnection's connection to the updateCheckingDuplicates
 * method of the schedule link DAO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateScheduleLinkAction implements TransactionalPlainAction<Object> {

	/**
	 * The schedule link to write is held as given until execute runs. The tests copy a stored id
	 * into it before updating, so its id selects what is updated.
	 */
	private ScheduleLinkTO scheduleLinkTO;

	/**
	 * Constructor.
	 * 
	 * @param scheduleLinkTO
	 *            : the ScheduleLinkTO who needs to be stored.
	 */
	public UpdateScheduleLinkAction(ScheduleLinkTO scheduleLinkTO) {

		this.scheduleLinkTO = scheduleLinkTO;
	}

	@Override
	public Object execute(DataConnection dataSource)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {

		SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory
				.getDAO();

		sqlScheduleLinkDAO.updateCheckingDuplicates(dataSource.getConnection(),
				this.scheduleLinkTO);

		// Null is returned because there is no result. Any DuplicateInstanceException or
		// InstanceNotFoundException comes straight from the DAO.
		return null;
	}
}
