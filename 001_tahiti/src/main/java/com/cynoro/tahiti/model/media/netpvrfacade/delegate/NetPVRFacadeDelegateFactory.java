/*
 * Hands out one shared NetPVRFacadeDelegate, backed by PlainNetPVRFacadeDelegate. The instance is
 * built on the first call to getDelegate and stored in a static field; every later call returns
 * that same object.
 */
package com.cynoro.tahiti.model.media.netpvrfacade.delegate;

import com.cynoro.tahiti.model.media.netpvrfacade.plain.PlainNetPVRFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public class NetPVRFacadeDelegateFactory {
	private static NetPVRFacadeDelegate netPVRFacadeDelegate;
	
	private NetPVRFacadeDelegateFactory() {}
	
	public static NetPVRFacadeDelegate getDelegate() 
								throws InternalErrorException {
		
		if(NetPVRFacadeDelegateFactory.netPVRFacadeDelegate == null) {
			NetPVRFacadeDelegateFactory.netPVRFacadeDelegate = new PlainNetPVRFacadeDelegate();
		}
		
		return NetPVRFacadeDelegateFactory.netPVRFacadeDelegate;
	}

}
