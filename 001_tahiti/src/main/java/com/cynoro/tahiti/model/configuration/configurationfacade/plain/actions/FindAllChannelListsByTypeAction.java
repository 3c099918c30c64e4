/*
 * Reads the channel lists of one channel data type through the channel list DAO, in a
 * non-transactional action that returns the DAO's collection unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllChannelListsByTypeAction implements
		NonTransactionalPlainAction<Collection<ChannelListTO>> {

    /**
     * The type passed unchanged to findAllByType; the action does not check it for null.
     */
    private ChannelDataType type;

    public FindAllChannelListsByTypeAction(ChannelDataType type) {
        this.type = type;
    }

    @Override
    public Collection<ChannelListTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory
                .getDAO();

        // The type filtering happens in the DAO; this action adds no filtering or copying of its
        // own.
        return sqlChannelListDAO.findAllByType(connection.getConnection(),
                this.type);
    }

}
