/*
 * Collects full details for every channel list of one channel data type. First the channel list
 * DAO finds the lists of that type. Then a detail lookup action runs for each list id on the same
 * connection, and each result is added to an ArrayList. A list whose details cannot be found is
 * left out instead of failing the whole call.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllChannelListDetailsAction implements
		NonTransactionalPlainAction<Collection<ChannelListDetailsTO>> {

    public FindAllChannelListDetailsAction(ChannelDataType type) {
        this.type = type;
    }

    /**
     * The type filter used by findAllByType; it is set once in the constructor above.
     */
    private ChannelDataType type;

    @Override
    public Collection<ChannelListDetailsTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();
        Collection<ChannelListTO> channelListTOs = sqlChannelListDAO
                .findAllByType(connection.getConnection(), this.type);
        // The result always starts as a new empty list, so no matching lists yields an empty
        // collection, not null.
        Collection<ChannelListDetailsTO> channelListDetailsTOs = new ArrayList<ChannelListDetailsTO>();
        for (ChannelListTO channelListTO : channelListTOs) {
            // Each detail lookup reuses this action's connection instead of opening its own.
            FindChannelListDetailsAction findChannelListDetailsAction = new FindChannelListDetailsAction(
                    channelListTO.getId());
            // An InstanceNotFoundException only drops that list. For example, three lists of which
            // one has no details yield two entries. Other exceptions still propagate.
            try {
                ChannelListDetailsTO channelListDetailsTO = findChannelListDetailsAction
                        .execute(connection);
                channelListDetailsTOs.add(channelListDetailsTO);
            } catch (InstanceNotFoundException e) {
                // No obtiene el canal
            }

        }

        return channelListDetailsTOs;
    }

}
