/*
 * Saves a changed player configuration after checking that no other configuration already uses its
 * protocol. The protocol is looked up through the configuration delegate. A match with a different
 * id raises DuplicateInstanceException, while InstanceNotFoundException means the protocol is
 * free. Only then does the SQL DAO write the object on the caller's connection.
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
 * This class <CODE>TransactionalPlainAction</CODE> implements the uses case of
 * updating the player configuration
 */
public class UpdatePlayerConfigurationAction implements
                    TransactionalPlainAction<PlayerConfigurationTO> {

    private PlayerConfigurationTO playerConfigurationTO;

    public UpdatePlayerConfigurationAction(PlayerConfigurationTO playerConfigurationTO) {
        this.playerConfigurationTO = playerConfigurationTO;
    }

    @Override
    public PlayerConfigurationTO execute(DataConnection dataConnection) 
                throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {

		// This delegate is obtained without the caller's DataConnection, unlike the DAO write
		// further down.
		ConfigurationFacadeDelegate configurationFacadeDelegate =  ConfigurationFacadeDelegateFactory
                .getDelegate();
		

        try {
            // Finding the configuration under its own id is not a clash, so an update that keeps
            // its protocol passes. Example: saving id 4 with a protocol already held by id 4 goes
            // ahead; if id 9 holds that protocol, the call throws.
            PlayerConfigurationTO findedPlayerConfByProtocol = configurationFacadeDelegate
                    .findPlayerConfigurationByProtocol(playerConfigurationTO.getProtocol());

            if (!findedPlayerConfByProtocol.getPlayerConfigurationId().equals(
                                            playerConfigurationTO.getPlayerConfigurationId())) {
                throw new DuplicateInstanceException(playerConfigurationTO.getProtocol(),
                                PlayerConfigurationTO.class.getName());
            }
        } catch (InstanceNotFoundException ife) {
          // Ok, the player configuration is not duplicated
        }
        
        SQLPlayerConfigurationDAO sqlPlayerConfigurationDAO = SQLPlayerConfigurationDAOFactory.getDAO();
        
        sqlPlayerConfigurationDAO.update(dataConnection.getConnection(), playerConfigurationTO);

        // Returns null even though the type parameter is PlayerConfigurationTO, so callers get no
        // updated copy back.
        return null;        
    }

}
