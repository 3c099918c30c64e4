/*
 * Loads one link by its identifier through the link DAO, on the caller's connection and without a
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
 * Plain action to find a <code>link</code> by identifier
 */
public class FindLinkByIdAction implements NonTransactionalPlainAction<LinkTO>{
	/** link identifier */
	private Long linkId;
	
	/**
	 * The id is stored without any check, so a null reaches the DAO unchanged when execute runs.
	 */
	public FindLinkByIdAction(Long linkId){		
		this.linkId = linkId;
	}
	
	/**
	 * Through the facade, an unknown id surfaces as InstanceNotFoundException.
	 */
	public LinkTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		// The DAO is fetched from its factory on each call, and its result or exception is passed
		// back unchanged.
		SQLLinkDAO sqlLinkDAO = SQLLinkDAOFactory.getDAO();
		return sqlLinkDAO.findById(connection.getConnection(), linkId);
	}

}
