/*
 * Replaces per-device or per-account channel-visibility entries. For each entry it removes the
 * existing row for the entry's device, or for its account when there is no device id, and channel.
 * It then checks the channel id against the full channel catalogue, creates the entry, and sends
 * lineup notifications for whichever ids the entry carries. The catalogue is read once up front
 * and the media cache is refreshed once after all entries succeed; an unknown channel throws
 * InstanceNotFoundException and skips the refresh.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.channelvisibility.dao.SQLChannelVisibilityDAO;
import com.cynoro.tahiti.model.provisioning.channelvisibility.dao.SQLChannelVisibilityDAOFactory;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UpdateChannelsVisibilityAction implements TransactionalPlainAction<Object> {

	private Collection<ChannelVisibilityTO> channelVisibilityTOs;

	public UpdateChannelsVisibilityAction(Collection<ChannelVisibilityTO> channelVisibilityTOs) {
		this.channelVisibilityTOs = channelVisibilityTOs;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
    	// Obtain FacadeDelegate instances
    	MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();

    	// Obtain SQLDAO instances
		SQLChannelVisibilityDAO sqlChannelVisibilityDAO = SQLChannelVisibilityDAOFactory.getDAO();

		// obtain map of channels
		Map<String, String> channels = getChannels();
		//notify channel lineup update for specified devices/accounts

		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		
		// Each entry issues its removal before its create. So for a repeated device and channel
		// pair, the later entry's removal runs after the earlier entry's create.
		for (ChannelVisibilityTO channelVisibilityTO : channelVisibilityTOs) {	      

			// The device id wins: an entry carrying both ids removes only by device, and one with
			// neither id removes nothing before its create.
			if (channelVisibilityTO.getDeviceId() != null) {
				sqlChannelVisibilityDAO.removeByDeviceIdAndVodkatvChannelId(
						connection.getConnection(), channelVisibilityTO.getDeviceId(),
						channelVisibilityTO.getVodkatvChannelId());
			} else  if (channelVisibilityTO.getAccountId() != null) {
				sqlChannelVisibilityDAO.removeByAccountIdAndVodkatvChannelId(
						connection.getConnection(), channelVisibilityTO.getAccountId(),
						channelVisibilityTO.getVodkatvChannelId());
			} 

			// Check if channel exists
			if (!channels.containsKey(channelVisibilityTO.getVodkatvChannelId()))
				throw new InstanceNotFoundException(channelVisibilityTO.getVodkatvChannelId(), ChannelDataTO.class.getName());

			// Reached only after the existence check, although the removal above has already been
			// issued for this entry.
			sqlChannelVisibilityDAO.create(connection.getConnection(), channelVisibilityTO);
			if (channelVisibilityTO.getAccountId() != null) {
				changesNotifier.notifyUpdateLineup(channelVisibilityTO.getAccountId());
			}
			if (channelVisibilityTO.getDeviceId() != null) {
				changesNotifier.notifyUpdateDeviceLineup(channelVisibilityTO.getDeviceId());
			}
		}

		mediaFacadeDelegate.refreshCache();
		
		return null;
	}
	
	/**
	 * Maps each catalogue channel id to itself; execute only tests keys, so duplicate ids collapse
	 * into one key.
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
