/*
 * Removes one player configuration by id through the player configuration DAO, as a transactional
 * action that returns null.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAO;
import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeletePlayerConfigurationByIdAction implements
TransactionalPlainAction<Object> {
	
	/**
	 * Id passed unchanged to the DAO's remove call.
	 */
	private Long playerConfigurationId;
	
	public DeletePlayerConfigurationByIdAction(Long playerConfigurationId) {
		this.playerConfigurationId = playerConfigurationId;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLPlayerConfigurationDAO sqlPlayerConfigurationDAO = 
		SQLPlayerConfigurationDAOFactory.getDAO();
		
		// A failure in the DAO, including its InstanceNotFoundException for an unknown id,
		// propagates out of execute untouched.
		sqlPlayerConfigurationDAO.remove(connection.getConnection(), 
				playerConfigurationId);
		
		return null;
	}

}
