/*
 * Clears an account's channel-number redefinitions, optionally only for channels of one type, then
 * refreshes the media cache and signals lineup changes. execute reads the account's current rows
 * through the channel-number DAO. It indexes the full channel catalogue by channel id so
 * getChannelType can resolve each row's type, then collects the matching channel ids into a set
 * and deletes them in one call. The cache refresh runs only when something was selected, while the
 * account and device notifications are sent whenever the matching id is present.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAOFactory;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResetChannelsNumbersAction implements TransactionalPlainAction<Object> {
	
	private AccountDeviceTO accountDeviceTO;
	/**
	 * Null means no type filter, so every redefined channel of the account is reset; the
	 * one-argument constructor sets it that way.
	 */
	private ChannelDataType channelType;

	public ResetChannelsNumbersAction(AccountDeviceTO accountDeviceTO, 
			ChannelDataType channelType) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelType = channelType;
	}
	
	public ResetChannelsNumbersAction(AccountDeviceTO accountDeviceTO) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelType = null;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
    	// Obtain FacadeDelegate instances
    	MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();
    	ChannelConfigFacadeDelegate channelConfigFacadeDelegate = 
    			ChannelConfigFacadeDelegateFactory.getDelegate();

    	// Obtain SQLDAO instances
		SQLChannelNumberDAO sqlChannelNumberDAO = SQLChannelNumberDAOFactory.getDAO();
		
		//get all lineup channels for this account id with its currently defined numbers
		Collection<ChannelNumberTO> channelNumberTOs = new ArrayList<ChannelNumberTO>();
		// Without an account id the list stays empty, so nothing is selected or deleted, and only
		// the device notification can still fire.
		if (accountDeviceTO.getAccountId() != null) {
			channelNumberTOs = sqlChannelNumberDAO.findByAccountId(
					connection.getConnection(), accountDeviceTO.getAccountId());
		}
		
		// obtain list of overall channels data
		Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsData();
		
		// Keyed by channel id so each row's type lookup is a single map get instead of a scan of
		// the catalogue; a duplicate id keeps the last entry put.
		Map<String, ChannelDataTO> channelsDataMap = new HashMap<String, ChannelDataTO> ();
		for (ChannelDataTO channelDataTO : channelDataTOs) {
			channelsDataMap.put(channelDataTO.getVodkatvChannelId(), channelDataTO);
		}
		
		// collect channels to be removed for the account
		Set<String> vodkatvChannelIds = new HashSet<String>();
		// When a filter is set, rows whose resolved type differs are skipped. For example, with
		// filter AUDIO, a row whose channel is missing from the catalogue resolves to VIDEO and is
		// left in place.
		for (ChannelNumberTO channelNumberTO : channelNumberTOs) {

			// check channel type if selected and matching
			if ((channelType != null) && (!getChannelType(
					channelNumberTO.getVodkatvChannelId(),
					channelsDataMap).equals(channelType))) {
				continue;
			}
			
			// A set, so several rows for the same channel yield a single id in the delete call.
			vodkatvChannelIds.add(channelNumberTO.getVodkatvChannelId());
		}
		
		if (vodkatvChannelIds.size() > 0) {
			// delete redefined channel numbers
			if (accountDeviceTO.getAccountId() != null) {
				sqlChannelNumberDAO.removeByAccountIdAndVodkatvChannelIds(connection.getConnection(), 
						accountDeviceTO.getAccountId(), vodkatvChannelIds);
			}
			
			// The cache is refreshed only when a non-empty id set was built, so a call that
			// selects nothing leaves the cache untouched.
			mediaFacadeDelegate.refreshCache();
		}
		//notify channel lineup update for specified device / account
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		if (accountDeviceTO.getAccountId() != null) {
			changesNotifier.notifyUpdateLineup(accountDeviceTO.getAccountId());
		}
		if (accountDeviceTO.getDeviceId() != null) {
			changesNotifier.notifyUpdateDeviceLineup(accountDeviceTO.getDeviceId());
		}
		
		
		return null;
	}
	
	/**
	 * retrieve channel type from cached overall list of channels data
	 * 
	 * @param vodkatvChannelId
	 * @param channelsDataMap
	 * @return the channel type, VIDEO when unknown
	 */
	private ChannelDataType getChannelType(String vodkatvChannelId, 
			Map<String, ChannelDataTO> channelsDataMap) {
		
		ChannelDataTO channelDataTO = channelsDataMap.get(vodkatvChannelId);
		if ((channelDataTO != null) && (channelDataTO.getChannelType() != null)) { 
			// valueOf needs the stored string to match an enum constant name exactly; any other
			// non-null string raises IllegalArgumentException.
			return ChannelDataType.valueOf(channelDataTO.getChannelType());
		}
		else {
			// Channels absent from the catalogue or with no stored type count as VIDEO.
			return ChannelDataType.VIDEO;
		}
	}
	
}
