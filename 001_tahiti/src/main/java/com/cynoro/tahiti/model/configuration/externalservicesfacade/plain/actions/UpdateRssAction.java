/*
 * Updates an existing RSS entry as a transactional plain action. It passes the RssTO captured at
 * construction and the DataConnection's connection to the updateCheckingDuplicates method of the
 * RSS DAO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAO;
import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAOFactory;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateRssAction implements TransactionalPlainAction<Object> {

	private RssTO rssTo;

	/**
	 * Constructor.
	 * 
	 * @param rssTo
	 *            : the RssTO who needs to be stored.
	 */
	public UpdateRssAction(RssTO rssTo) {

		this.rssTo = rssTo;
	}

	@Override
	public Object execute(DataConnection dataSource)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {

		SQLRssDAO sqlRssDAO = SQLRssDAOFactory.getDAO();

		sqlRssDAO.updateCheckingDuplicates(dataSource.getConnection(),
				this.rssTo);

		// There is no result, so null is returned. The declared DuplicateInstanceException and
		// InstanceNotFoundException come from the DAO call.
		return null;
	}
}
