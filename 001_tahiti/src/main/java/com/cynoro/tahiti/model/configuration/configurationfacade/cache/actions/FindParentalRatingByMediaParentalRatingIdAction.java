/*
 * Wraps the parental-rating lookup for a media parental rating id as a CacheProcessorAction, so
 * that the delegate call is held back until execute runs.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindParentalRatingByMediaParentalRatingIdAction implements
		CacheProcessorAction<ParentalRatingTO> {

	private ConfigurationFacadeDelegate delegate;
	/**
	 * This is the value the delegate receives as the lookup key; it is stored as given, with no
	 * check for null.
	 */
	private String mediaParentalRatingId;
	
	public FindParentalRatingByMediaParentalRatingIdAction(
			ConfigurationFacadeDelegate delegate, 
			String mediaParentalRatingId) {
		this.delegate = delegate;
		this.mediaParentalRatingId = mediaParentalRatingId;
	}
	
	/**
	 * The delegate's result is returned as is, and its not-found and internal-error exceptions
	 * reach the caller unchanged.
	 */
	public ParentalRatingTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findParentalRatingByMediaParentalRatingId(mediaParentalRatingId);
	}

}
