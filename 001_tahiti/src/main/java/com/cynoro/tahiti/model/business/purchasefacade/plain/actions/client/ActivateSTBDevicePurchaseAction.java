/*
 * Activates the purchase that gives a set-top-box device its access, inside the caller's
 * transaction. execute first asks findPurchaseToActivate for a purchase id among the session's
 * current enabled access rights. If it finds one, it marks that purchase activated at the current
 * time through the admin purchase facade. Both facade delegates wrap the same DataConnection, so
 * the lookup and the activation use one connection. The action has no result value: execute
 * returns null on every path that does not throw.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllDeviceClassesTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightDeviceClassIdTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyActivatedException;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class ActivateSTBDevicePurchaseAction implements
		TransactionalPlainAction<Object> {
	
	private Long deviceId;
	private String sessionAccountingId;
	
	public ActivateSTBDevicePurchaseAction (Long deviceId, String sessionAccountingId) {
		this.deviceId = deviceId;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		// The admin delegate is created before the lookup but is only used when a purchase id is
		// found.
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		Long purchaseId = findPurchaseToActivate(connection, sessionAccountingId, deviceId);
		
		// A null id means no matching right, so nothing is activated and the call ends without
		// error.
		if (purchaseId != null) {
			// The activation date is the time of this call, not a date taken from the purchase or
			// the access right.
			Calendar activationDate = CalendarUtils.getCalendar();
			
			try {
				purchaseFacadeDelegate.activatePurchase(purchaseId, activationDate);
			} catch (InstanceNotFoundException infe) {
				// A purchase that cannot be found at activation time is rethrown as
				// InternalErrorException, the only checked exception execute declares.
				throw new InternalErrorException(infe);
			} catch (PurchaseAlreadyActivatedException paae){
			//Purchase was already activated previously
				return null;
			}
		}
		
		return null;
	}

	/**
	 * Returns the purchase id of the first matching right in the collection's iteration order, or
	 * null when none match. A right matches when it is a device-class right for STBHED whose
	 * device id equals deviceId, or when it is any all-device-classes right. For example, rights
	 * [another class, all classes with purchase 7] give 7.
	 */
	private Long findPurchaseToActivate(DataConnection connection, String sessionAccountingId, Long deviceId) throws InternalErrorException {
		ClientPurchaseFacadeDelegate purchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));			
		
		Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
		
		for (AccessRightTO accessRightTO: accessRightTOs) {
			if (accessRightTO instanceof AccessRightDeviceClassIdTO) {
				AccessRightDeviceClassIdTO accessRightDeviceClassIdTO =
									(AccessRightDeviceClassIdTO) accessRightTO;
				
				// The device class id is compared with the STBHED enum name as a string. A right
				// with no device id never matches, and a null deviceId argument never matches
				// either, because equals(null) is false.
				if (DeviceClass.STBHED.name().equals(accessRightDeviceClassIdTO.getDeviceClassId()) && 
								accessRightDeviceClassIdTO.getDeviceId() != null && 
								accessRightDeviceClassIdTO.getDeviceId().equals(deviceId)) {
				//Found a current purchase for this device class and id. 
					
					return accessRightDeviceClassIdTO.getPurchaseId();
				}				
			}
			else if (accessRightTO instanceof AccessRightAllDeviceClassesTO) {			
				//Found a current purchase for all the device classes
				return accessRightTO.getPurchaseId();				
			}			
		}
		
		return null;
		
	}

	
}
