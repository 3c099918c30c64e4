/*
 * Hands out one shared TeletextFacadeDelegate, backed by PlainTeletextFacadeDelegate. The private
 * constructor and final class keep callers on getDelegate. That method creates the instance on
 * first use and returns the same stored object on every later call.
 */
package com.cynoro.tahiti.model.media.teletextfacade.delegate;

import com.cynoro.tahiti.model.media.teletextfacade.plain.PlainTeletextFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class TeletextFacadeDelegateFactory {

	private static TeletextFacadeDelegate teletextFacadeDelegate;
	
	private TeletextFacadeDelegateFactory () {}
	
	public static TeletextFacadeDelegate getDelegate() 
											throws InternalErrorException {
		
		if(TeletextFacadeDelegateFactory.teletextFacadeDelegate == null) {
			
			TeletextFacadeDelegateFactory.teletextFacadeDelegate = new PlainTeletextFacadeDelegate();
		
		}
		
		return TeletextFacadeDelegateFactory.teletextFacadeDelegate;
	}
}
