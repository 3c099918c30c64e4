/*
 * Totals the concurrent-user allowances of a session accounting's currently enabled access rights
 * that apply to one device type. execute fetches the rights through the admin purchase facade
 * delegate. It keeps only concurrent-users rights whose device class is absent or equals the
 * device type's class and whose user count is set, and adds their counts per device class into a
 * new map. The result therefore holds at most two keys: null and the device type's class.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightConcurrentUsersTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Class that implements the action for getting maximum concurrent users 
 * given account and device. 	
 * <P>
 */
public class FindMaxConcurrentUsersAction {
	
	private String sessionAccountingId;
	
	private DeviceTypeTO deviceTypeTO;
	
	public FindMaxConcurrentUsersAction(String sessionAccountingId, DeviceTypeTO deviceTypeTO) {
		this.sessionAccountingId = sessionAccountingId;
		this.deviceTypeTO = deviceTypeTO;
		
	}

	/**
	 * Sums the users of the enabled concurrent-users access rights, grouped by
	 * device class. Rights without a device class are grouped under null.
	 */
	public Map<DeviceClass, Integer> execute() throws InternalErrorException {
		
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = 
			AdminPurchaseFacadeDelegateFactory.getDelegate();
	
		Collection<AccessRightTO> accessRightTOs = 
			purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(
					sessionAccountingId);
	
		Map<DeviceClass, Integer> maxConcurrentUsers = new HashMap<DeviceClass, Integer>();
		for (AccessRightTO accessRightTO : accessRightTOs) {
			switch(accessRightTO.getAccessRightType()) {
				case ACCESS_RIGHT_CONCURRENT_USERS:
					AccessRightConcurrentUsersTO accessRightConcurrentUsersTO = 
						(AccessRightConcurrentUsersTO) accessRightTO;
					// A right with no device class id stays under the null key and passes the
					// filter below whatever the device type is.
					DeviceClass deviceClass = null;
					if (accessRightConcurrentUsersTO.getDeviceClassId() != null) {
						deviceClass = DeviceClass.getValue(accessRightConcurrentUsersTO.getDeviceClassId());
					}
					// Example: rights of 5 users with no class, 3 with the device type's class and
					// 2 with another class yield {null=5, thatClass=3}; the 2 are dropped, and
					// rights with no user count are skipped.
					if( (deviceClass == null || deviceClass.equals(this.deviceTypeTO.getDeviceClass()))
						&& accessRightConcurrentUsersTO.getUsersNum() != null) {
						// Seeding with zero lets the next step add to an existing total, so
						// several rights of the same class accumulate.
						if (!maxConcurrentUsers.containsKey(deviceClass)) {
							maxConcurrentUsers.put(deviceClass, new Integer(0));		
						}
						maxConcurrentUsers.put(deviceClass, 
								new Integer(accessRightConcurrentUsersTO.getUsersNum().intValue() +
										maxConcurrentUsers.get(deviceClass).intValue()));
					}
					
					break;
				default:
					break;
			}
		}
		
		return maxConcurrentUsers;
		
	}

}
