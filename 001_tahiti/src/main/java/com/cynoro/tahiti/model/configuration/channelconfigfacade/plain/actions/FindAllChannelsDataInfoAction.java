/*
 * Pairs each channel with its access areas using two DAO reads on the same connection. The areas
 * are first grouped into a map keyed by vodkatv channel id, then each channel looks up its own id
 * once, so there is no query per channel. Areas whose id matches no channel are read but never
 * returned.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelaccessarea.dao.SQLChannelAccessAreaDAO;
import com.cynoro.tahiti.model.configuration.channelaccessarea.dao.SQLChannelAccessAreaDAOFactory;
import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelDataInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists every channel with its access areas, in the order the DAO returns the channels. Both are
 * read once and matched by vodkatv channel id.
 */
public class FindAllChannelsDataInfoAction implements NonTransactionalPlainAction<Collection<ChannelDataInfoTO>> {

    @Override
    public Collection<ChannelDataInfoTO> execute(DataConnection connection) throws InternalErrorException {
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
        SQLChannelAccessAreaDAO sqlChannelAccessAreaDAO = SQLChannelAccessAreaDAOFactory.getDAO();

        // Within each group, the areas keep the order in which the access area DAO returned them.
        Map<String, Collection<ChannelAccessAreaTO>> channelAccessAreasByVodkatvChannelId =
                new HashMap<String, Collection<ChannelAccessAreaTO>>();
        for (ChannelAccessAreaTO channelAccessAreaTO : sqlChannelAccessAreaDAO.findAll(connection.getConnection())) {
            Collection<ChannelAccessAreaTO> channelAccessAreaTOs =
                    channelAccessAreasByVodkatvChannelId.get(channelAccessAreaTO.getVodkatvChannelId());
            // The first area seen for an id creates its group and later areas append to it. For
            // example, a1 and a2 for X and a3 for Y give X mapped to [a1, a2] and Y mapped to
            // [a3].
            if (channelAccessAreaTOs == null) {
                channelAccessAreaTOs = new ArrayList<ChannelAccessAreaTO>();
                channelAccessAreasByVodkatvChannelId.put(channelAccessAreaTO.getVodkatvChannelId(), channelAccessAreaTOs);
            }
            channelAccessAreaTOs.add(channelAccessAreaTO);
        }

        Collection<ChannelDataInfoTO> result = new ArrayList<ChannelDataInfoTO>();
        for (ChannelDataTO channelDataTO : sqlChannelDataDAO.findAll(connection.getConnection())) {
            Collection<ChannelAccessAreaTO> channelAccessAreaTOs =
                    channelAccessAreasByVodkatvChannelId.get(channelDataTO.getVodkatvChannelId());
            // A channel with no areas gets its own new empty list, so every ChannelDataInfoTO
            // receives a non-null collection.
            if (channelAccessAreaTOs == null) {
                channelAccessAreaTOs = new ArrayList<ChannelAccessAreaTO>();
            }
            result.add(new ChannelDataInfoTO(channelDataTO, channelAccessAreaTOs));
        }
        return result;
    }
}
