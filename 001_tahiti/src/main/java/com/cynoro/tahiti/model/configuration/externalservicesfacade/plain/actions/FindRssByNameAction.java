/*
 * Loads one RSS entry by its name through the RSS DAO, on the caller's connection and without a
 * transaction of its own.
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
 * Plain action to find a <code>RSS</code> by name.
 */
public class FindRssByNameAction implements NonTransactionalPlainAction<RssTO>{
	/** RSS name */
	private String rssName;
	
	/**
	 * The name is stored as given; a null or empty name goes to the DAO unchanged.
	 */
	public FindRssByNameAction(String rssName){		
		this.rssName = rssName;
	}
	
	/**
	 * The DAO comes from its factory on each call. A name that matches nothing surfaces through
	 * the facade as InstanceNotFoundException.
	 */
	public RssTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLRssDAO sqlRssDAO = SQLRssDAOFactory.getDAO();
		return sqlRssDAO.findByName(connection.getConnection(), rssName);
	}

}
