/*
 * Read-only action that lists the items of one play list mapping screen and adds display names to
 * each: an asset title from the media VoD facade, and a channel name from the channel
 * configuration and media channels facades. The items come from the item DAO on the given
 * connection, and the three delegates are fetched once and reused for every item. Each item yields
 * exactly one ItemMappingScreenDetailsTO, in the order the DAO returned them, with null for any
 * name that is absent or not found.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.ItemMappingScreenDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindItemMappingScreenDetailsByPlayListMappingScreenAction implements
		NonTransactionalPlainAction {

	private Long playListMappingScreenId;

	public FindItemMappingScreenDetailsByPlayListMappingScreenAction(
			Long playListMappingScreenId) {
		this.playListMappingScreenId = playListMappingScreenId;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException {

		// All delegates are obtained before the loop, so each is fetched once per call rather than
		// once per item.
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory
				.getDelegate();

		MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory
				.getDelegate();
		MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory
                .getDelegate();

		SQLItemMappingScreenDAO sqlItemMappingScreenDAO = SQLItemMappingScreenDAOFactory
				.getDAO();

		Collection<ItemMappingScreenTO> itemMappingScreenTOs = sqlItemMappingScreenDAO
				.findByPlayListMappingScreenId(dataConnection.getConnection(),
						playListMappingScreenId);

		// An empty item collection leaves this list empty.
		Collection<ItemMappingScreenDetailsTO> result = new ArrayList<ItemMappingScreenDetailsTO>();

		for (ItemMappingScreenTO itemMappingScreenTO : itemMappingScreenTOs) {
		    
			//1. CanalVoD
			String assetTitle = null;
			// An item with no asset id skips the VoD lookup and keeps a null title; for example,
			// an item with only a channel id produces details with a null title and that channel's
			// name.
			if (itemMappingScreenTO.getAssetId() != null) { //Si envio VoD, lo busco para extraer el VodTitle
    			try {	
    			    // findAssetByAssetId is called with null as its second argument; an unknown
    			    // asset leaves the title null instead of failing the whole listing.
    			    assetTitle = mediaVoDFacadeDelegate.findAssetByAssetId(
    						itemMappingScreenTO.getAssetId(), null).getTitle();
    			} catch (InstanceNotFoundException ex2) {
    				assetTitle = null;
    				// Ignore
    			}
			}

			//2. CanalLive
			String channelName = null;
            // The channel name takes two lookups: the channel config facade maps the channel id to
            // a ChannelDataTO, which the media channels facade then resolves to a channel whose
            // name is used.
            if (itemMappingScreenTO.getVodkatvChannelId() != null) {
                try {
                    ChannelDataTO channelDataTO = channelConfigFacadeDelegate
                            .findChannelDataByVoDKATVChannelId(itemMappingScreenTO
                                    .getVodkatvChannelId());
                    channelName = mediaChannelsFacadeDelegate
                            .findChannelByVodkatvChannelId(channelDataTO)
                            .getName();
                } catch (InstanceNotFoundException ex2) {
                    // A not-found at either of the two lookups lands here; an
                    // InternalErrorException from any lookup still aborts the whole call.
                    channelName = null;
                    // Ignore
                }
            }
			// The two checks are independent, so an item can carry a title, a name, both or
			// neither.
			result.add(new ItemMappingScreenDetailsTO(itemMappingScreenTO,
					assetTitle, channelName));
		}

		return result;
	}
}
