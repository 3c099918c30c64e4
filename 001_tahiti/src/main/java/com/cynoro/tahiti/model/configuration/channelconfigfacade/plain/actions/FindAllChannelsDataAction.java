/*
 * Returns the channel DAO's findAll result unchanged, read over the connection held by the
 * supplied DataConnection.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Lists every channel, active or not, with its categories and play information.
 */
public class FindAllChannelsDataAction implements NonTransactionalPlainAction<Collection<ChannelDataTO>> {

    @Override
    public Collection<ChannelDataTO> execute(DataConnection connection) throws InternalErrorException {
        // FindAllActiveChannelsDataAction filters the same findAll list, and the recording-active
        // action filters what the factory's delegate returns for findAllChannelsData.
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
        return sqlChannelDataDAO.findAll(connection.getConnection());
    }
}
