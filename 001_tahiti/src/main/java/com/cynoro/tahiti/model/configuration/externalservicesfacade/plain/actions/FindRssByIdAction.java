/*
 * Loads one RSS entry by its identifier through the RSS DAO, on the caller's connection and
 * without a transaction of its own.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAO;
import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAOFactory;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Plain action to find a <code>rss</code> by identifier
 */
public class FindRssByIdAction implements NonTransactionalPlainAction<RssTO>{
	/** RSS identifier */
	private Long rssId;
	
	/**
	 * The id is stored without any check, so a null reaches the DAO unchanged when execute runs.
	 */
	public FindRssByIdAction(Long rssId){		
		this.rssId = rssId;
	}
	
	/**
	 * Through the facade, an unknown id surfaces as InstanceNotFoundException.
	 */
	public RssTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		// The DAO is fetched from its factory on every call. Its result is returned and its
		// exceptions propagate unchanged.
		SQLRssDAO sqlRssDAO = SQLRssDAOFactory.getDAO();
		return sqlRssDAO.findById(connection.getConnection(), rssId);
	}

}
