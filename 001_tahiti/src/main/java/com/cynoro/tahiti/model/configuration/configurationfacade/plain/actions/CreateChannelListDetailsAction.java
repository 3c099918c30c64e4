/*
 * Creates a channel list together with its items and returns the stored list, with each stored
 * item paired with its channel data. Both Validator calls run before any create, so if either
 * throws, nothing has been inserted yet. The writes follow: the list row first, then one item row
 * per requested item pointing at the new list's id.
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

public class CreateChannelListDetailsAction implements TransactionalPlainAction<ChannelListDetailsTO> {

	private ChannelListDetailsTO channelListDetailsTO;
	
	public CreateChannelListDetailsAction(ChannelListDetailsTO channelListDetailsTO) {
		this.channelListDetailsTO = channelListDetailsTO;
	}
	
	@Override
	public ChannelListDetailsTO execute(DataConnection connection)
			throws InstanceNotFoundException, DuplicateInstanceException,
			DuplicateChannelNumberException,
			IncompatibleChannelTypeException,
			InternalErrorException {
		
		// Checks channel numbers across all requested items before any database access.
		Validator.validateChannelNumbers(channelListDetailsTO.getChannelListItemDetailsTOs());
		
		SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
		// Loads every channel data record once; the collection is used both for the type check and
		// for the id lookup below.
		Collection<ChannelDataTO> allChannelDataTOs = sqlChannelDataDAO.findAll(connection.getConnection());
		
		// Indexing by id gives each item a map lookup instead of a query; if two records shared an
		// id, the later one would replace the earlier.
		Map<Long,ChannelDataTO> channels = new HashMap<Long, ChannelDataTO>();
		for (ChannelDataTO channelDataTO : allChannelDataTOs) {
			
			channels.put(channelDataTO.getId(), channelDataTO);
			
		}
		
		// The compatibility check receives the list's own type, so every item is judged against
		// it, for example a VIDEO list against its channels.
		Validator.validateChannelItemsTypeCompatibility(allChannelDataTOs,
				channelListDetailsTO.getChannelListTO().getType(), 
				channelListDetailsTO.getChannelListItemDetailsTOs());
		
		SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();
		// The list is inserted first because each item row needs the id the DAO returns for it.
		ChannelListTO returnChannelListTO = sqlChannelListDAO.create(connection.getConnection(), 
				channelListDetailsTO.getChannelListTO());
		
		SQLChannelListItemDAO sqlChannelListItemDAO = SQLChannelListItemDAOFactory.getDAO();
		
		Collection<ChannelListItemDetailsTO> returnChannelListItemDetailsTOs = 
			new ArrayList<ChannelListItemDetailsTO>(); 
		for (ChannelListItemDetailsTO channelListItemDetailsTO :
			channelListDetailsTO.getChannelListItemDetailsTOs()) {
			
			ChannelListItemTO channelListItemTO = channelListItemDetailsTO.getChannelListItemTO();
			// Copies the item but replaces its list id with the new list's id; the item's id,
			// internal channel id, number and visible flag are taken as given.
			ChannelListItemTO tmpChannelListItemTO = new ChannelListItemTO(
							channelListItemTO.getId(),
							returnChannelListTO.getId(),
							channelListItemTO.getInternalChannelId(),
							channelListItemTO.getChannelNumber(),
							channelListItemTO.getVisible()
						);
			// Items are inserted one at a time in the iteration order of the requested collection.
			ChannelListItemTO createdChannelListItemTO = 
				sqlChannelListItemDAO.create(connection.getConnection(), 
						tmpChannelListItemTO);
			// Looks up the channel data by the created item's internal channel id; if no loaded
			// record has that id, get returns null and the detail holds null.
			ChannelDataTO channelDataTO = channels.get(createdChannelListItemTO.getInternalChannelId());
			
			returnChannelListItemDetailsTOs.add(new ChannelListItemDetailsTO(
					createdChannelListItemTO, channelDataTO));
		}
		
		// The result is built from the DAO's returned TOs rather than the request, so it reflects
		// the values as stored.
		ChannelListDetailsTO returnChannelListDetailsTO  = 
			new ChannelListDetailsTO(returnChannelListTO,
					returnChannelListItemDetailsTOs);
		
		return returnChannelListDetailsTO;
	}

}
