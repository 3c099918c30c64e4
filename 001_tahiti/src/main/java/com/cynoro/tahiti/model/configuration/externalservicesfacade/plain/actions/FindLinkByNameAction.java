/*
 * Loads one link by its name through the link DAO, on the caller's connection and without a
 * transaction of its own.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAO;
import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Plain action to find a <code>link</code> by <code>name</code>.
 */
public class FindLinkByNameAction implements NonTransactionalPlainAction<LinkTO>{
	/** link name */
	private String linkName;
	
	/**
	 * The name is stored as given, so a null or empty name goes to the DAO unchanged.
	 */
	public FindLinkByNameAction(String linkName){		
		this.linkName = linkName;
	}
	
	/**
	 * The DAO comes from its factory on each call. A name that matches nothing surfaces through
	 * the facade as InstanceNotFoundException.
	 */
	public LinkTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLLinkDAO sqlLinkDAO = SQLLinkDAOFactory.getDAO();
		return sqlLinkDAO.findByName(connection.getConnection(), linkName);
	}

}
