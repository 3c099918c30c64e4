/*
 * Builds the full view of a channel list: the list itself, one detail entry per stored item, and a
 * generated entry for each channel of the list's type that the list does not hold yet. It reads
 * the list, its items and all channel data through three DAOs on the same connection. It then
 * filters channel data by type, joins items to channels by internal channel id, and numbers the
 * extra channels after the last stored position.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindChannelListDetailsAction implements NonTransactionalPlainAction<ChannelListDetailsTO> {

    private Long channelListId;

    public FindChannelListDetailsAction(Long channelListId) {
        this.channelListId = channelListId;
    }

    @Override
    public ChannelListDetailsTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
        SQLChannelListItemDAO sqlChannelListItemDAO = SQLChannelListItemDAOFactory.getDAO();

        // Runs first, so a missing list ends the action with InstanceNotFoundException before
        // items or channels are read.
        ChannelListTO channelListTO = sqlChannelListDAO.find(connection.getConnection(), channelListId);

        List<ChannelListItemTO> channelListItemTOs = sqlChannelListItemDAO.findByChannelListId(connection.getConnection(),
                channelListId);

        // Stays 0 for an empty item list, so generated entries then start at position 1.
        int lastPos = 0;
        if (channelListItemTOs != null && !channelListItemTOs.isEmpty()) {
            ChannelListItemTO channelListItemTO = channelListItemTOs.get(channelListItemTOs.size() - 1);
            //La posicion del ultimo elemento en channellistitem es lo que se quiere
            lastPos = channelListItemTO.getChannelNumber();
        }

        // Any list type other than AUDIO is treated as VIDEO.
        ChannelDataType channelType = ChannelDataType.VIDEO;
        if (channelListTO.getType().equals(ChannelDataType.AUDIO)) {
            channelType = ChannelDataType.AUDIO;
        }

        Collection<ChannelDataTO> channelDataTOs = sqlChannelDataDAO.findAll(connection.getConnection());

        Map<Long, ChannelDataTO> channels = new HashMap<Long, ChannelDataTO>();

        for (ChannelDataTO channelDataTO : channelDataTOs) {
            // Channel data holds its type as a string, so the enum's toString form is compared;
            // channels of the other type are dropped.
            if (channelType.toString().equals(channelDataTO.getChannelType())) {
                channels.put(channelDataTO.getId(), channelDataTO);
            }
        }

        List<Long> usedInternalChannelIds = new ArrayList<Long>();

        Collection<ChannelListItemDetailsTO> channelListItemDetailsTOs = new ArrayList<ChannelListItemDetailsTO>();

        for (ChannelListItemTO channelListItemTO : channelListItemTOs)  {
            // An item whose internal channel is missing, or is of the other type, gets a null
            // ChannelDataTO.
            ChannelDataTO channelDataTO = channels.get(channelListItemTO.getInternalChannelId());
            channelListItemDetailsTOs.add(new ChannelListItemDetailsTO(channelListItemTO, channelDataTO));
            usedInternalChannelIds.add(channelListItemTO.getInternalChannelId());
        }

        // HashMap key order is unspecified, so the positions given to generated entries can differ
        // between runs. Example: stored items numbered 1, 2 and 5 plus two unused channels give
        // those channels 6 and 7.
        for (Long internalChannelId : channels.keySet())  {
            if (!usedInternalChannelIds.contains(internalChannelId)) {
                lastPos++;
                // Generated items have a null id and false as the last argument; they are only
                // returned here, not saved.
                channelListItemDetailsTOs.add(new ChannelListItemDetailsTO(new ChannelListItemTO(null, channelListId,
                        internalChannelId, lastPos, false), channels.get(internalChannelId)));
            }
        }
        return new ChannelListDetailsTO(channelListTO, channelListItemDetailsTOs);

    }
}
