/*
 * Hands the connection held by the supplied DataConnection to the channel access area DAO and
 * returns its findAll result unchanged; unlike FindAllChannelsDataInfoAction, it does not group
 * the areas by channel.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelaccessarea.dao.SQLChannelAccessAreaDAO;
import com.cynoro.tahiti.model.configuration.channelaccessarea.dao.SQLChannelAccessAreaDAOFactory;
import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Lists every channel access area (channel, network area and tag node).
 */
public class FindAllChannelAccessAreasAction implements NonTransactionalPlainAction<Collection<ChannelAccessAreaTO>> {

    @Override
    public Collection<ChannelAccessAreaTO> execute(DataConnection connection) throws InternalErrorException {
        // Taken from the factory on each run; the action has no fields, so one instance can be run
        // more than once.
        SQLChannelAccessAreaDAO sqlChannelAccessAreaDAO = SQLChannelAccessAreaDAOFactory.getDAO();
        return sqlChannelAccessAreaDAO.findAll(connection.getConnection());
    }
}
