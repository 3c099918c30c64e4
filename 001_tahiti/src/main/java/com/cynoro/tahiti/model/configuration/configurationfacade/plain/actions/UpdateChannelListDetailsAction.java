/*
 * Replaces a channel list and all of its items within one transaction. It first checks that
 * channel numbers are unique, loads all channel data into a map keyed by id, and checks each
 * item's channel against the list type. Both checks happen before any write, so rejected input
 * changes nothing. It then updates the list row, deletes every existing item and recreates each
 * requested item bound to the id returned by the update. Each created item is paired with its
 * channel data for the result.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.Validator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UpdateChannelListDetailsAction implements TransactionalPlainAction<ChannelListDetailsTO> {

	private ChannelListDetailsTO channelListDetailsTO;

	public UpdateChannelListDetailsAction(ChannelListDetailsTO channelListDetailsTO ){
		this.channelListDetailsTO = channelListDetailsTO;
	}

	@Override
	public ChannelListDetailsTO execute(DataConnection conn) throws InstanceNotFoundException, DuplicateInstanceException, DuplicateChannelNumberException, IncompatibleChannelTypeException, InternalErrorException {

		// Check that every channel_number is unique
		Validator.validateChannelNumbers(channelListDetailsTO.getChannelListItemDetailsTOs());

		// Get all data channels
		SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
		// Loaded once and used twice: for the type-compatibility check and, through the map, to
		// attach channel data to each created item.
		Collection <ChannelDataTO> allChannelDataTOs = sqlChannelDataDAO.findAll(conn.getConnection());
		// Keyed by id so each created item finds its channel data without scanning the collection;
		// if two entries share an id, the later one wins.
		Map<Long, ChannelDataTO> channels = new HashMap<Long, ChannelDataTO>();
		for (ChannelDataTO channelDataTO : allChannelDataTOs) {
			channels.put(channelDataTO.getId(), channelDataTO);
		}
		
		// Check that every channel is compatible with the channel list type
		Validator.validateChannelItemsTypeCompatibility(allChannelDataTOs,
				channelListDetailsTO.getChannelListTO().getType(), 
				channelListDetailsTO.getChannelListItemDetailsTOs());

		// Update channel list
		SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();
		// The list returned by the DAO, not the input, supplies the id and data for the new items
		// and for the result.
		ChannelListTO returnChannelListTO = sqlChannelListDAO.update(
			conn.getConnection(), channelListDetailsTO.getChannelListTO());

		// Remove old channel list items
		SQLChannelListItemDAO sqlChannelListItemDAO= SQLChannelListItemDAOFactory.getDAO();
		Collection<ChannelListItemDetailsTO> returnChannelListItemDetailsTOs= new ArrayList<ChannelListItemDetailsTO>();
		// All old items are deleted, including ones that reappear below, and they are identified
		// by the input's list id rather than the returned one.
		sqlChannelListItemDAO.removeByChannelListId(conn.getConnection(), channelListDetailsTO.getChannelListTO().getId());

		// Create new channel list items
		ChannelListItemTO tmpChannelListItemTO, channelListItemTO, createdChannelListItemTO;
		ChannelDataTO channelDataTO;
		for (ChannelListItemDetailsTO channelListItemDetailsTO: 
				channelListDetailsTO.getChannelListItemDetailsTOs()) {
			channelListItemTO = channelListItemDetailsTO.getChannelListItemTO();
			// Copies the item but sets its channel list id to the updated list's id; the item's
			// own id is passed through to create unchanged.
			tmpChannelListItemTO = new ChannelListItemTO(channelListItemTO.getId(),
					returnChannelListTO.getId(), channelListItemTO.getInternalChannelId(),
					channelListItemTO.getChannelNumber(), channelListItemTO.getVisible());
			createdChannelListItemTO = sqlChannelListItemDAO.create(conn.getConnection(),
					tmpChannelListItemTO);
			// Looked up by the internal channel id of the created item; an id missing from the map
			// yields null channel data in that item's details.
			channelDataTO = channels.get(createdChannelListItemTO.getInternalChannelId());
			returnChannelListItemDetailsTOs.add(new ChannelListItemDetailsTO(createdChannelListItemTO, channelDataTO));
		}

		// The returned items follow the order of the input items, since each is added as it is
		// created.
		return new ChannelListDetailsTO(returnChannelListTO,returnChannelListItemDetailsTOs);
	}
}
