/*
 * Merges parental ratings from two sources into one collection, keyed by id, keeping the first
 * entry seen for each key. Asset ratings go in first with their own id and value. EPG ratings
 * follow, using the name as both id and value, and are added only for names not already present.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.interoud.epg.parentalrating.to.EPGParentalRatingTO;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.RatingTO;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindAllRatingsAction implements SimplePlainAction<Collection<MediaParentalRatingTO>> {
	
	public FindAllRatingsAction(){}
	
	/**
	 * @see SimplePlainAction#execute()
	 */
	public Collection<MediaParentalRatingTO> execute() throws InternalErrorException {
		
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		// A HashMap keys the merge, so the returned order is unspecified.
		Map<String, MediaParentalRatingTO> result = new HashMap<String, MediaParentalRatingTO>();
		
		// Both lookups must return non-null collections, because each is iterated directly.
		Collection<RatingTO> ratingTOs = assetsFacadeDelegate.findAllRatings();
		
		MediaParentalRatingTO mediaParentalRatingTO = null;
		for(RatingTO ratingTO : ratingTOs){
			// The first occurrence wins. If two asset ratings share an id, the earlier one is
			// kept.
			if(!result.containsKey(ratingTO.getRatingId())){
				mediaParentalRatingTO = new MediaParentalRatingTO(ratingTO.getRatingId(), ratingTO.getValue());
				result.put(ratingTO.getRatingId(), mediaParentalRatingTO);
			}
		}
		
		Collection<EPGParentalRatingTO> epgParentalRatingTOs = channelsFacadeDelegate.findAllParentalRatings();
		
		for(EPGParentalRatingTO epgParentalRatingTO : epgParentalRatingTOs){
			// An asset rating with id "12" blocks an EPG rating named "12", so the asset value is
			// the one kept.
			if(!result.containsKey(epgParentalRatingTO.getName())){
				mediaParentalRatingTO = new MediaParentalRatingTO(epgParentalRatingTO.getName(), epgParentalRatingTO.getName());
				result.put(epgParentalRatingTO.getName(), mediaParentalRatingTO);	
			}
		}
		
		// Returns the map's live values view, not a separate list.
		return result.values();
		
	}
	
}
