/*
 * Fetches one player configuration by its numeric id through the SQL player configuration DAO. It
 * uses the connection held by the DataConnection that the caller passes to execute. The id is set
 * once in the constructor and reused on every execute call.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAO;
import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindPlayerConfigurationByIdAction implements NonTransactionalPlainAction<PlayerConfigurationTO> {

    /**
     * Not null-checked here; it goes to findById as given.
     */
    private Long playerConfigurationId;

    public FindPlayerConfigurationByIdAction (Long playerConfigurationId) {
        this.playerConfigurationId = playerConfigurationId;
    }

    public PlayerConfigurationTO execute(DataConnection dataConnection) throws InstanceNotFoundException,
    InternalErrorException {

        SQLPlayerConfigurationDAO playerConfigurationDAO = SQLPlayerConfigurationDAOFactory.getDAO();
        // Nothing is caught, so DAO exceptions reach the caller.
        return playerConfigurationDAO.findById(dataConnection.getConnection(), playerConfigurationId);
    }
}
