/*
 * Decides whether a plug-in configuration may be used under a session's current enabled access
 * rights. execute returns true at the first right that grants all plug-ins or names this
 * configuration id, and false otherwise. The client delegate comes from the factory's no-argument
 * getDelegate, with no DataConnection passed in.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightPlugInIdTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class IsPlugInAllowedAction {
	
	private String sessionAccountingId;
	private String plugInConfigurationId;
	
	public IsPlugInAllowedAction(String sessionAccountingId,
			String plugInConfigurationId) {
		this.sessionAccountingId = sessionAccountingId;
		this.plugInConfigurationId = plugInConfigurationId;
	}

	public boolean execute() throws InternalErrorException {
		ClientPurchaseFacadeDelegate purchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory
				.getDelegate();		
		
		Collection<AccessRightTO> accessRightTOs =
					purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
		
		for (AccessRightTO accessRightTO: accessRightTOs) {
			// Right types other than these two, such as device rights, fall through the switch and
			// are ignored.
			switch (accessRightTO.getAccessRightType()) {
				case ACCESS_RIGHT_ALL_PLUGINS:
					//Found a current purchase for all plug ins 
					return true;
				case ACCESS_RIGHT_PLUGIN_ID:
					AccessRightPlugInIdTO accessRightPlugInIdTO =
										(AccessRightPlugInIdTO) accessRightTO;
					
					String foundPlugInConfigurationId = accessRightPlugInIdTO.getPlugInConfigurationId();
					
					// The requested id is the receiver of equals, so it must be set; a right with
					// a null configuration id simply does not match.
					if (plugInConfigurationId.equals(foundPlugInConfigurationId)) {
						return true;
					}			
				}				
			}
		
		// An empty rights collection also gives false.
		return false;		
	}

}
