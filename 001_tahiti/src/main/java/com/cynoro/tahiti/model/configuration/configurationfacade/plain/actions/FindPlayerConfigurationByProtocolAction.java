/*
 * Fetches the player configuration for one player protocol through the SQL player configuration
 * DAO, on the caller's connection. The enum is turned into its string form before the query, so
 * the DAO matches on that text rather than on the enum value.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAO;
import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindPlayerConfigurationByProtocolAction implements NonTransactionalPlainAction<PlayerConfigurationTO> {

    private PlayerProtocolEnum protocol;

    public FindPlayerConfigurationByProtocolAction (PlayerProtocolEnum protocol) {
        this.protocol = protocol;
    }

    public PlayerConfigurationTO execute(DataConnection dataConnection) throws InstanceNotFoundException,
    InternalErrorException {

        SQLPlayerConfigurationDAO playerConfigurationDAO = SQLPlayerConfigurationDAOFactory.getDAO();
        // Calling toString on a null protocol throws NullPointerException before the DAO is
        // reached; otherwise exceptions from findByProtocol pass to the caller uncaught.
        return playerConfigurationDAO.findByProtocol(dataConnection.getConnection(), protocol.toString());

    }
}
