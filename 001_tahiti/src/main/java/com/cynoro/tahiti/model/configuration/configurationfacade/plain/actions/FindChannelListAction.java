/*
 * Loads the channel list with the given id through the channel list DAO on the caller's
 * connection, with no transaction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindChannelListAction implements NonTransactionalPlainAction<ChannelListTO> {

    private Long channelListId;

    public FindChannelListAction(Long channelListId) {
        this.channelListId = channelListId;
    }

    @Override
    public ChannelListTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();
        return sqlChannelListDAO.find(connection.getConnection(), channelListId);

    }

}
