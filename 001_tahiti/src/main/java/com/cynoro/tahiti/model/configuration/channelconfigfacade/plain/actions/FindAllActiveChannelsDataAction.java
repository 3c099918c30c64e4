/*
 * Loads every channel through the channel DAO and keeps only those whose isActive() returns true,
 * so inactive channels are dropped in memory after loading, not by the query.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the channels marked active, in the order the DAO returns all channels.
 */
public class FindAllActiveChannelsDataAction implements NonTransactionalPlainAction<Collection<ChannelDataTO>> {

    @Override
    public Collection<ChannelDataTO> execute(DataConnection connection) throws InternalErrorException {
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();

        // A new list on each call, empty rather than null when no channel is active.
        Collection<ChannelDataTO> result = new ArrayList<ChannelDataTO>();
        for (ChannelDataTO channelDataTO : sqlChannelDataDAO.findAll(connection.getConnection())) {
            // Example: findAll returning A (active), B (inactive) and C (active) gives [A, C].
            if (channelDataTO.isActive()) {
                result.add(channelDataTO);
            }
        }
        return result;
    }
}
