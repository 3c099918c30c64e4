/*
 * Creates a player configuration inside a transaction, but first refuses any whose protocol is
 * already known. The duplicate check goes through the configuration facade delegate rather than
 * through the transaction's connection. Only when that lookup throws InstanceNotFoundException
 * does control reach the player configuration DAO, which inserts the stored transfer object on the
 * connection the transaction supplies.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAO;
import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Represents an action that perform a plainly creation of 
 * player configuration into TAHITi.
 */
public class CreatePlayerConfigurationAction 
							implements TransactionalPlainAction<PlayerConfigurationTO> {

	/**
	 * The object to insert, held from construction until execute; its protocol drives the
	 * duplicate check.
	 */
	private PlayerConfigurationTO playerConfigurationTO;
	
	public CreatePlayerConfigurationAction(PlayerConfigurationTO playerConfigurationTO) {
		this.playerConfigurationTO = playerConfigurationTO;
	}

	@Override
	public PlayerConfigurationTO execute(DataConnection dataConnection) 
										throws InternalErrorException, 
											DuplicateInstanceException {
		
		/* 
		 * Determine if there is a configuration with same protocol
		 */
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		// A lookup that returns normally means the protocol is taken, so the throw just after it
		// is reached only in that case.
		try {
			configurationFacadeDelegate.findPlayerConfigurationByProtocol(playerConfigurationTO.getProtocol());
			throw new DuplicateInstanceException (playerConfigurationTO.getProtocol(), 
													PlayerConfigurationTO.class.getName());
		} catch (InstanceNotFoundException e) {
			// Not found is the expected outcome, so the catch is deliberately empty and control
			// falls through to the insert.
			;
		}
		SQLPlayerConfigurationDAO sqlPlayerConfigurationDAO = SQLPlayerConfigurationDAOFactory.getDAO();
		sqlPlayerConfigurationDAO.create(dataConnection.getConnection(), playerConfigurationTO);
		// Whatever the DAO's create returns is discarded, so callers always receive null.
		return null;
	}

}
