/*
 * Static holder for the MediaFacadeDelegate. getDelegate builds a PlainMediaFacadeDelegate on
 * first use and then keeps returning it. setDelegate swaps in another, and null makes the next
 * getDelegate build a new one.
 */
package com.cynoro.tahiti.model.media.mediafacade.delegate;

import com.cynoro.tahiti.model.media.mediafacade.plain.PlainMediaFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class MediaFacadeDelegateFactory {
	
	private static MediaFacadeDelegate mediaFacadeDelegate = null;

	private MediaFacadeDelegateFactory(){
		
	}
	
	public static MediaFacadeDelegate getDelegate() throws InternalErrorException{
		if(mediaFacadeDelegate == null){
			mediaFacadeDelegate = new PlainMediaFacadeDelegate();
		}
		return mediaFacadeDelegate;
	}
	
	public static void setDelegate(MediaFacadeDelegate newDelegate){
		mediaFacadeDelegate = newDelegate;
	}
		
}
