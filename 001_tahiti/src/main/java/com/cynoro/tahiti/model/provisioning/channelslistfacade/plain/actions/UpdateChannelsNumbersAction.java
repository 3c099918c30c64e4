/*
 * Replaces channel-number redefinitions one entry at a time. For each entry it removes the
 * existing row for the entry's device, or else its account, and channel, checks the channel
 * against the full catalogue, and stores the entry. Lineup notifications follow each stored entry,
 * and the media cache is refreshed once after the loop. An entry whose channel is not in the
 * catalogue stops the loop with InstanceNotFoundException before refreshCache runs.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAOFactory;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UpdateChannelsNumbersAction implements TransactionalPlainAction<Object> {

	/**
	 * Entries are processed in the collection's iteration order; an entry with neither a device
	 * nor an account id skips the removal and is created directly.
	 */
	private Collection<ChannelNumberTO> channelNumberTOs;

	public UpdateChannelsNumbersAction(	Collection<ChannelNumberTO> channelNumberTOs) {
		this.channelNumberTOs = channelNumberTOs;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
    	// Obtain FacadeDelegate instances
    	MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();

    	// Obtain SQLDAO instances
		SQLChannelNumberDAO sqlChannelNumberDAO = SQLChannelNumberDAOFactory.getDAO();

		// obtain map of channels
		Map<String, String> channels = getChannels();

		//notify channel lineup update for specified devices/accounts

		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		for (ChannelNumberTO channelNumberTO : channelNumberTOs) {	      

			if (channelNumberTO.getDeviceId() != null) {
				sqlChannelNumberDAO.removeByDeviceIdAndVodkatvChannelId(
						connection.getConnection(), channelNumberTO.getDeviceId(),
						channelNumberTO.getVodkatvChannelId());
			} else  if (channelNumberTO.getAccountId() != null) {
				sqlChannelNumberDAO.removeByAccountIdAndVodkatvChannelId(
						connection.getConnection(), channelNumberTO.getAccountId(),
						channelNumberTO.getVodkatvChannelId());
			} 
			// Check if channel exists
			if (!channels.containsKey(channelNumberTO.getVodkatvChannelId()))
				throw new InstanceNotFoundException(channelNumberTO.getVodkatvChannelId(), ChannelDataTO.class.getName());

			// The existence check sits after the removal, so for an unknown channel the removal
			// has already been issued when the exception is thrown, and earlier entries have
			// already been created and notified.
			sqlChannelNumberDAO.create(connection.getConnection(), channelNumberTO);
			if (channelNumberTO.getAccountId() != null) {
				changesNotifier.notifyUpdateLineup(channelNumberTO.getAccountId());
			}
			if (channelNumberTO.getDeviceId() != null) {
				changesNotifier.notifyUpdateDeviceLineup(channelNumberTO.getDeviceId());
			}
		}

		mediaFacadeDelegate.refreshCache();
		
		return null;
	}
	
	/**
	 * Builds the catalogue channel ids as a map from each id to itself; execute only uses its
	 * keys, for the membership test.
	 */
	private Map<String,String> getChannels() throws InternalErrorException {
    	
    	ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsData();
		Map<String,String> channels = new HashMap<String, String>();
		
		for (ChannelDataTO channelDataTO:channelDataTOs)
			channels.put(channelDataTO.getVodkatvChannelId(), channelDataTO.getVodkatvChannelId());
		
		return channels;
	}
	
}
