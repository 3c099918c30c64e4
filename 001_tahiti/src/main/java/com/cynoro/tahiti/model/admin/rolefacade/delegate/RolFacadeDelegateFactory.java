/*
 * Keeps one shared role facade delegate in a static field. getDelegate builds a
 * PlainRoleFacadeDelegate on first use unless setDelegate has already installed another.
 */
package com.cynoro.tahiti.model.admin.rolefacade.delegate;

import com.cynoro.tahiti.model.admin.rolefacade.plain.PlainRoleFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class RolFacadeDelegateFactory {

	private RolFacadeDelegateFactory() {
	    super();
	}
	
	private static RoleFacadeDelegate rolFacadeDelegate;
	
	public static RoleFacadeDelegate getDelegate() throws InternalErrorException
    {
        if (rolFacadeDelegate == null) {
        	rolFacadeDelegate = new PlainRoleFacadeDelegate();
        }
        return rolFacadeDelegate;
    }
	
	/**
	 * Replaces the shared delegate without synchronization; passing null makes the next
	 * getDelegate create a fresh plain delegate.
	 */
	public static void setDelegate(RoleFacadeDelegate configurationFacadeDelegate)
    {
        rolFacadeDelegate = configurationFacadeDelegate;
    }
}
