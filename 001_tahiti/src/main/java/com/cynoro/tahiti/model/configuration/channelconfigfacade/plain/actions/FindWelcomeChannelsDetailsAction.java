/*
 * Builds the welcome channel details on the connection the caller passes in. It reads every
 * welcome channel through the welcome channel DAO, then fetches each one's channel data by its
 * vodkatv channel id through the channel data DAO, and pairs the two in a WelcomeChannelDetailsTO.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.WelcomeChannelDetailsTO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO;
import com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAOFactory;
import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists every welcome channel with the data of the channel it names. A welcome channel whose
 * channel no longer exists is left out.
 */
public class FindWelcomeChannelsDetailsAction implements NonTransactionalPlainAction<Collection<WelcomeChannelDetailsTO>> {

    @Override
    public Collection<WelcomeChannelDetailsTO> execute(DataConnection connection) throws InternalErrorException {
        SQLWelcomeChannelDAO sqlWelcomeChannelDAO = SQLWelcomeChannelDAOFactory.getDAO();
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();

        Collection<WelcomeChannelDetailsTO> result = new ArrayList<WelcomeChannelDetailsTO>();
        // One channel lookup runs per welcome channel, and the result keeps the order in which
        // findAll returns them.
        for (WelcomeChannelTO welcomeChannelTO : sqlWelcomeChannelDAO.findAll(connection.getConnection())) {
            try {
                // Only InstanceNotFoundException is caught, so the loop goes on with the next
                // welcome channel; an InternalErrorException from either DAO ends execute with no
                // partial list returned.
                result.add(new WelcomeChannelDetailsTO(welcomeChannelTO, sqlChannelDataDAO.findByVoDKATVChannelId(
                        connection.getConnection(), welcomeChannelTO.getVodkatvChannelId())));
            } catch (InstanceNotFoundException e) {
                // The channel was removed after the welcome channel was set.
            }
        }
        // With no welcome channels, or none whose channel is found, an empty list comes back
        // rather than null.
        return result;
    }
}
