/*
 * Static holder for one shared MediaVoDFacadeDelegate. getDelegate creates a
 * PlainMediaVoDFacadeDelegate on first use and returns that same object afterwards, while
 * setDelegate replaces it.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.delegate;

import com.cynoro.tahiti.model.media.mediavodfacade.plain.PlainMediaVoDFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class MediaVoDFacadeDelegateFactory {

	private static MediaVoDFacadeDelegate mediaVoDFacadeDelegate;
	
	/**
	 * Constructor is specified private so that no object can be created.
	 */
	private MediaVoDFacadeDelegateFactory() {
		
		super();
		
	}
	
	public static MediaVoDFacadeDelegate getDelegate() throws InternalErrorException {

		if (mediaVoDFacadeDelegate == null) {

			mediaVoDFacadeDelegate = new PlainMediaVoDFacadeDelegate();
			
		}
		
		return mediaVoDFacadeDelegate;
		
	}
	
	/**
	 * Passing null makes the next getDelegate build a fresh PlainMediaVoDFacadeDelegate.
	 */
	public static void setDelegate(MediaVoDFacadeDelegate mediaVoDFacadeDelegate) {
		
		MediaVoDFacadeDelegateFactory.mediaVoDFacadeDelegate = mediaVoDFacadeDelegate;
		
	}
	
}
