/*
 * Reads all channel lists of every type through the channel list DAO, in a non-transactional
 * action that returns the DAO's collection unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllChannelListsAction implements
        NonTransactionalPlainAction<Collection<ChannelListTO>> {

    @Override
    public Collection<ChannelListTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory
                .getDAO();

        // The result is exactly the DAO's collection; it is not filtered by type.
        return sqlChannelListDAO.findAll(connection.getConnection());
    }

}
