/*
 * Deletes a channel list together with its items inside a single transaction. The item DAO and the
 * list DAO work on the same connection, items first. Both steps therefore belong to the one
 * transaction the caller runs this action in.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Represents a transactional action that deletes a channel list
 * and its related items in TAHITi
 */
public class DeleteChannelListAction 
					implements TransactionalPlainAction<Object> {
	
	/**
	 * Used for both removals, as the item rows are selected by this same list id.
	 */
	private Long channelListId;
	
	public DeleteChannelListAction(Long channelListId) {
		this.channelListId = channelListId;
	}

	
	/**
	 * The items go before the list they refer to, and the strict-mock test checks exactly that
	 * order. If the list removal raises InstanceNotFoundException, the item removal has already
	 * run on the same connection.
	 */
	@Override
	public Object execute (DataConnection dataConnection) 
											throws InstanceNotFoundException, 
												InternalErrorException {
		
		SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();
		SQLChannelListItemDAO sqlChannelListItemDAO = SQLChannelListItemDAOFactory.getDAO();		
		
		//first remove the items
		sqlChannelListItemDAO.removeByChannelListId (dataConnection.getConnection(), 
													 channelListId);
		//then remove the list
		sqlChannelListDAO.remove (dataConnection.getConnection(), 
								  channelListId);		

		// The action has no result, so null is returned.
		return null;
	}
	
}
