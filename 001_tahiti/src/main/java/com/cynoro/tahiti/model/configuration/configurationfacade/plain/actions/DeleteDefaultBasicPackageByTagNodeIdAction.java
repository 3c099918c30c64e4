/*
 * Deletes default basic package data keyed by a tag tree node id rather than by its own id. It
 * passes that node id and the transaction's connection to the DAO's removeByTagTreeNodeId.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Represents an action that delete the default basic package instance
 * into TAHITi given its tag tree node id.
 */
public class DeleteDefaultBasicPackageByTagNodeIdAction
						implements TransactionalPlainAction<Object> {

	/**
	 * The key for removal; it is passed to the DAO as is.
	 */
	private Long tagTreeNodeId;
	
	public DeleteDefaultBasicPackageByTagNodeIdAction (Long tagTreeNodeId) {
		this.tagTreeNodeId = tagTreeNodeId;
	}

	/**
	 * Nothing is looked up first, so any InstanceNotFoundException comes from the DAO. The method
	 * always returns null.
	 */
	@Override
	public Object execute(DataConnection dataConnection)
						throws InstanceNotFoundException, InternalErrorException {
		
		SQLDefaultBasicPackageDAO sqlDefaultBasicPackageDAO = SQLDefaultBasicPackageDAOFactory.getDAO();
		sqlDefaultBasicPackageDAO.removeByTagTreeNodeId (dataConnection.getConnection(), 
														 tagTreeNodeId);
		return null;
	}
	
	
}
