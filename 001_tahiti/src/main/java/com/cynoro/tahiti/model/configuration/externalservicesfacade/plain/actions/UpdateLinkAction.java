/*
 * Updates an existing link as a transactional plain action. It hands the LinkTO captured at
 * construction and the DataConnection's connection to the updateCheckingDuplicates method of the
 * link DAO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAO;
import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateLinkAction implements TransactionalPlainAction<Object> {

	private LinkTO linkTO;

	/**
	 * Constructor.
	 * 
	 * @param linkTO
	 *            : the LinkTO who needs to be stored.
	 */
	public UpdateLinkAction(LinkTO linkTO) {
		this.linkTO = linkTO;
	}

	/**
	 * The return type is LinkTO, narrower than the interface's Object, but null is returned
	 * whenever the DAO call completes. DuplicateInstanceException and InstanceNotFoundException
	 * from the DAO propagate unchanged.
	 */
	@Override
	public LinkTO execute(DataConnection dataSource)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {

		SQLLinkDAO sqlLinkDAO = SQLLinkDAOFactory.getDAO();

		sqlLinkDAO.updateCheckingDuplicates(dataSource.getConnection(),
				this.linkTO);

		return null;
	}
}
