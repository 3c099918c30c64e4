/*
 * Resolves one parental rating by id by loading the whole rating list from the media facade
 * delegate and scanning it. The rating list comes through MediaFacadeDelegateFactory, not the
 * assets delegate, so a delegate set there changes what is searched. If no entry matches, an
 * InstanceNotFoundException naming the id, the class and the "id" field is thrown.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Collection;
import java.util.Iterator;

public class FindRatingByRatingIdAction implements SimplePlainAction<MediaParentalRatingTO> {
	
	private String parentalRatingId;
	
	public FindRatingByRatingIdAction(String parentalRatingId){
		this.parentalRatingId=parentalRatingId;
	}
	
	/**
	 * @see SimplePlainAction#execute()
	 */
	public MediaParentalRatingTO execute() throws InstanceNotFoundException, InternalErrorException {
		
		// The factory creates a plain delegate on first use if none has been set.
		MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();		
		Collection<MediaParentalRatingTO> parentalRatingTOs = mediaFacadeDelegate.findAllRatings();
		
		MediaParentalRatingTO parentalRatingTO = null;
		
		// Linear scan that returns the first entry whose id equals the requested one. The id must
		// not be null, since equals is called on it.
		for(Iterator it = parentalRatingTOs.iterator(); it.hasNext(); ){
			parentalRatingTO = (MediaParentalRatingTO)it.next();
			if(parentalRatingId.equals(parentalRatingTO.getId())){
				return parentalRatingTO;
			}						
		}
		
		// Reached when the list is empty or no id matches.
		throw new InstanceNotFoundException(this.parentalRatingId, MediaParentalRatingTO.class.getName(), "id");
		
	}
	
}
