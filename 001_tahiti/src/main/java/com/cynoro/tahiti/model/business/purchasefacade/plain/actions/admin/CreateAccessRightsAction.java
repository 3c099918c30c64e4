/*
 * Creates the stored access rights for one purchase of a product or basic package, running on the
 * caller's transactional connection. execute first fixes the purchase-wide window: it starts at
 * midnight of the later of the start time and the contract date, and it ends according to the
 * subscription type. It then gathers the product items and narrows that window for each one,
 * skipping items whose window is empty. Each remaining right is saved through the SQL DAO. STBHED
 * device-class rights are bound in turn to free set-top devices in the session's room, and stored
 * channel-type rights are also sent to the CAS connector.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegate;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.cas.connector.casconnectorfacade.to.AccessRightCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.PurchaseCASTO;
import com.cynoro.cas.connector.casconnectorfacade.util.CASCreateAccessRightResult;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllChannelsTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightDeviceClassIdTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.util.Transforms;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.util.CASConnectorUtil;
import com.cynoro.tahiti.model.business.util.PurchaseUtils;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the purchase inputs for one execute call. The helper methods read these fields directly
 * instead of taking them as parameters.
 */
public class CreateAccessRightsAction implements TransactionalPlainAction<Object> {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	private PurchaseTO purchaseTO;
	private SubscriptionTO subscriptionTO;
	private Calendar startTime;
	private int numMonths;
	
	/**
	 * Covers a single month. Only MONTHLY purchases use the month count.
	 */
	public CreateAccessRightsAction(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO,
			Calendar startTime) {
		this(purchaseTO, subscriptionTO, startTime, 1);
	}
	
	public CreateAccessRightsAction(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO,
			Calendar startTime, int numMonths) {
		this.purchaseTO = purchaseTO;
		this.subscriptionTO = subscriptionTO;
		this.startTime = startTime;
		this.numMonths = numMonths;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		
		Calendar startTimeAccessRight = getStartTimeAccessRight(startTime, purchaseTO);
		Calendar finishTimeAccessRight = getFinishTimeAccessRight(startTime, purchaseTO, numMonths);
		Collection<ProductItemTO> productItemTOs = getProductItems(connection);
		Long packageId = getPackageId();
		// The STB device list is loaded lazily, on the first STBHED right, and is fetched only
		// once per execute. deviceIndex hands out the devices in list order, one per right. Once
		// the list runs out, any further STBHED rights are stored without a device id being set
		// here.
		List<DeviceTO> stbDeviceTOs = null;
		int deviceIndex = 0;
		
		for (ProductItemTO productItemTO : productItemTOs) {
			
			Calendar startTimeProductItem = getStartTimeProductItem(startTimeAccessRight, productItemTO);
			
			Calendar finishTimeProductItem = getFinishTimeProductItem(purchaseTO, finishTimeAccessRight, productItemTO);
			
			// A null finish means open-ended, so that item is never skipped. An item whose start
			// is at or after its finish has an empty window and gets no right. For example, a
			// start of Mar 10 00:00 with a finish of Mar 10 00:00 is skipped.
			if (finishTimeProductItem != null && 
					startTimeProductItem.getTimeInMillis() >= finishTimeProductItem.getTimeInMillis()) {
				continue;
			}

			AccessRightTO accessRightTO = Transforms.toAccessRightTO(productItemTO, startTimeProductItem, 
					finishTimeProductItem, purchaseTO.getSessionAccountingId(), 
					purchaseTO.getPurchaseId(), packageId, purchaseTO.isEnabled());
			
			// Product items for which Transforms returns no access right are ignored.
			if (accessRightTO != null) {
				
				if (isSTBHEDAccessRight(accessRightTO)) {
					AccessRightDeviceClassIdTO accessRightDeviceClassIdTO = 
							(AccessRightDeviceClassIdTO) accessRightTO;
					if (stbDeviceTOs == null) {
						stbDeviceTOs = findSTBDevicesWithoutAccessRight(connection, purchaseTO.getSessionAccountingId());						
					}
					if (deviceIndex < stbDeviceTOs.size()) {
						accessRightDeviceClassIdTO.setDeviceId((stbDeviceTOs.get(deviceIndex)).getId());
						deviceIndex++;
					}
				}
				
				// A duplicate is only logged, so the transaction goes on. In that case
				// accessRightTO stays the unsaved object, and the CAS check below sees whatever id
				// that object carries.
				try {
					accessRightTO = sqlAccessRightDAO.create(connection.getConnection(), accessRightTO);					
				} catch (DuplicateInstanceException die) {
					
					logger.info("AccessRight {} already exists on the database", accessRightTO);
				}
				// The CAS call happens after the database insert. A right without an id, or of a
				// non-channel type, never reaches CAS.
				if (checkCASAccessRight(accessRightTO)) {
					createCASAccessRight(connection, accessRightTO);					
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns the later of startTime and the contract date, truncated to midnight. For example, a
	 * start of Mar 5 14:30 and a contract date of Mar 7 09:00 give Mar 7 00:00:00.000.
	 */
	private Calendar getStartTimeAccessRight(Calendar startTime,
			PurchaseTO purchaseTO) {
		Calendar startTimeAccessRight = CalendarUtils.getCalendar(startTime);
		if (purchaseTO.getContractDate().getTimeInMillis() > startTimeAccessRight.getTimeInMillis()) {
			startTimeAccessRight = CalendarUtils.getCalendar(purchaseTO.getContractDate());
		}
    	startTimeAccessRight.set(Calendar.HOUR_OF_DAY, 0);
    	startTimeAccessRight.set(Calendar.MINUTE, 0);
    	startTimeAccessRight.set(Calendar.SECOND, 0);
    	startTimeAccessRight.set(Calendar.MILLISECOND, 0);
		return startTimeAccessRight;
	}
	
	/**
	 * A null result means the purchase has no end. UNLIMITED gives validUntil, or null when
	 * validUntil is unset. MONTHLY is computed from the untruncated startTime. Any other
	 * subscription type also gives null.
	 */
	private Calendar getFinishTimeAccessRight(Calendar startTime,
			PurchaseTO purchaseTO, int numMonths) 
				throws InternalErrorException {	

		Calendar finishTime = null;
		if (purchaseTO.getSubscriptionType().equals(SubscriptionLimitType.UNLIMITED) && purchaseTO.getValidUntil() == null) {
			finishTime = null;
		} else if (purchaseTO.getSubscriptionType().equals(SubscriptionLimitType.UNLIMITED)) {
			finishTime = CalendarUtils.getCalendar(purchaseTO.getValidUntil());
		} else if (purchaseTO.getSubscriptionType().equals(SubscriptionLimitType.MONTHLY)) {
			finishTime = getFinishTimeMonthly(startTime, purchaseTO, numMonths);
		}
		
		return finishTime;		
	}

	private Calendar getStartTimeProductItem(Calendar startTimeAccessRight,
			ProductItemTO productItemTO) {
	   	// An item that starts later than the purchase window pushes its own start forward. A null
	   	// or earlier item start keeps the window start.
	   	Calendar startTimeProductItem = CalendarUtils.getCalendar(startTimeAccessRight);
	   	if (productItemTO.getStartTime() != null && 
	   			productItemTO.getStartTime().getTimeInMillis() > startTimeAccessRight.getTimeInMillis()) {
	   		startTimeProductItem = CalendarUtils.getCalendar(productItemTO.getStartTime());
		}
		return startTimeProductItem;
	}
	
	/**
	 * An item's own end is the earlier of its duration end and its fixed finish time. The duration
	 * is counted from the contract date, not from the start time. For example, a contract date of
	 * Jan 1 with 30 days gives Jan 31, and a fixed finish of Feb 15 then still yields Jan 31.
	 */
	private Calendar getFinishTimeProductItem(PurchaseTO purchaseTO,
			Calendar finishTimeAccessRight, ProductItemTO productItemTO) {
		
		Calendar finishTimeProductItem = null;
		
    	if (productItemTO.getDurationTimeDays() != null) {
    		finishTimeProductItem = CalendarUtils.getCalendar(purchaseTO.getContractDate());
    		finishTimeProductItem.add(Calendar.DAY_OF_MONTH, productItemTO.getDurationTimeDays());
    	}
    	if (productItemTO.getFinishTime() != null) {
    		if (finishTimeProductItem == null || 
    			(productItemTO.getFinishTime().getTimeInMillis() < finishTimeProductItem.getTimeInMillis())) {
    			
    			finishTimeProductItem = CalendarUtils.getCalendar(productItemTO.getFinishTime());
    		}
    	}
    	// For UNLIMITED, the purchase end is used only when the item has no end of its own. An
    	// item's own end is kept even when it is later than validUntil.
    	if (purchaseTO.getSubscriptionType().equals(SubscriptionLimitType.UNLIMITED) && 
    			finishTimeProductItem == null) {
    		// This assigns the same Calendar object, not a copy, so the returned value shares
    		// state with the purchase end.
    		finishTimeProductItem = finishTimeAccessRight;    		    		
    	} else if (purchaseTO.getSubscriptionType().equals(SubscriptionLimitType.MONTHLY)) {
    		if (finishTimeAccessRight != null && finishTimeProductItem != null) {
    			finishTimeProductItem = CalendarUtils.getCalendar(
    					Math.min(finishTimeAccessRight.getTimeInMillis(), finishTimeProductItem.getTimeInMillis()));
    		} else if (finishTimeProductItem == null) {
    			finishTimeProductItem = CalendarUtils.getCalendar(finishTimeAccessRight);
    		} else if (finishTimeAccessRight == null) {
    			finishTimeProductItem = null;
    		}
    	}
    	
		return finishTimeProductItem;
	}
	
	private Calendar getFinishTimeMonthly(Calendar startTime,
			PurchaseTO purchaseTO, int numMonths)
				throws InternalErrorException {
   		// The renewal day is unboxed, so a MONTHLY purchase must have one set. PurchaseUtils
   		// derives the end from the start time, the renewal day and numMonths.
   		Calendar finishDate = PurchaseUtils.getFinishTimeMonthly(startTime, 
   				purchaseTO.getRenewalDay().intValue(), numMonths);
   		if (purchaseTO.getValidUntil() != null){ //has validUntil
    		if (finishDate != null) { // and finishDate: the earlier of both
    			return CalendarUtils.getCalendar(
    					Math.min(purchaseTO.getValidUntil().getTimeInMillis(), 
    							finishDate.getTimeInMillis()));
    		} else {
    			return purchaseTO.getValidUntil();
    		}
    	} else {
    		return finishDate;    		
    	}
	}
	
	/**
	 * Subscriptions that are neither a ProductTO nor a BasicPackageTO yield an empty list, so
	 * execute creates nothing for them.
	 */
	private Collection<ProductItemTO> getProductItems(DataConnection connection) throws InternalErrorException {
		Collection<ProductItemTO> productItemTOs = new ArrayList<ProductItemTO>();
		if (subscriptionTO instanceof ProductTO) { 
			productItemTOs = getProductItems(connection, (ProductTO) subscriptionTO);
		} else if (subscriptionTO instanceof BasicPackageTO) {
			productItemTOs = getProductItems(connection, (BasicPackageTO) subscriptionTO);
		}
		
		return productItemTOs;
	}
	
	private Collection<ProductItemTO> getProductItems(DataConnection connection,
			BasicPackageTO basicPackageTO) throws InternalErrorException {
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));   
		
		Collection<ProductItemTO> result = new ArrayList<ProductItemTO>();
		
		// Flattens the items of every product included in the package, keeping the delegate's
		// product order. A null product list or null item list contributes nothing.
		Collection<ProductTO> productTOs = packageFacadeDelegate.findIncludedProductsByPackageId(basicPackageTO.getId());
		
		if (productTOs != null) {
			for (ProductTO productTO : productTOs) {
				Collection<ProductItemTO> productItemTOs = getProductItems(connection, productTO);
				if (productItemTOs != null) {
					for (ProductItemTO productItemTO : productItemTOs) {
						result.add(productItemTO);
					}
				}
			}
		}
		return result;		
	}

	private Collection<ProductItemTO> getProductItems(DataConnection connection,
			ProductTO productTO) throws InternalErrorException {
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));
		return productFacadeDelegate.findProductItemsByProductId(productTO.getId());
	}
    
    /**
     * Only package purchases record their package id on each right. Product purchases pass null.
     */
    private Long getPackageId() {    	
    	Long packageId = null;
    	if (subscriptionTO instanceof ProductTO) { //Not use packageId
			packageId = null;
		} else if (subscriptionTO instanceof BasicPackageTO) { //Add packageId
			packageId = subscriptionTO.getId();			
		}
    	
    	return packageId;
    }
    
	/**
	 * Builds the ordered list of STB devices that may take a new right. For each current enabled
	 * STBHED right bound to a device, that device is taken out of the candidate map. It is first
	 * added to the result when the right ends no later than the end of tomorrow. Devices with no
	 * such right are appended afterwards, in HashMap order, so expiring devices come first.
	 */
	private List<DeviceTO> findSTBDevicesWithoutAccessRight(DataConnection connection, String sessionAccountingId) throws InternalErrorException {
		
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));
		
		Map<Long, DeviceTO> deviceTOs = findSTBDevicesBySessionAccountingId(sessionAccountingId);

		Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);

		Calendar tomorrow = getTomorrow();
		
		List<DeviceTO> result = new ArrayList<DeviceTO>();
		
		for (AccessRightTO accessRightTO : accessRightTOs) {
			if (isSTBHEDAccessRight(accessRightTO)) {				
				AccessRightDeviceClassIdTO accessRightDeviceClassIdTO = 
					(AccessRightDeviceClassIdTO) accessRightTO;
				if (accessRightDeviceClassIdTO.getDeviceId() != null) {
					Long deviceId = accessRightDeviceClassIdTO.getDeviceId();
					if (isGoingToExpire(tomorrow, accessRightTO.getFinishTime())) {
						DeviceTO deviceTO = deviceTOs.get(deviceId);
						if (deviceTO != null) {
							result.add(deviceTO);
						}
					}
					// The device is removed whether or not it is expiring, so a device is never
					// listed twice. This also keeps it out of the no-right group appended below.
					deviceTOs.remove(deviceId);
				}
			}
		}
		
		result.addAll(deviceTOs.values());
		
		return result;
	}
	
	/**
	 * Access rights carry the device class as a name string, so it is compared with STBHED.name().
	 * Devices carry the enum itself.
	 */
	private boolean isSTBHEDAccessRight(AccessRightTO accessRightTO) {
		if (accessRightTO instanceof AccessRightDeviceClassIdTO) {
			AccessRightDeviceClassIdTO accessRightDeviceClassIdTO = 
					(AccessRightDeviceClassIdTO) accessRightTO;
				if (DeviceClass.STBHED.name().equals(accessRightDeviceClassIdTO.getDeviceClassId())) {
					return true;
				} else {
					return false;
				}
		} else {
			return false;
		}
		
	}

	/**
	 * Inclusive test. A finish exactly at the end of tomorrow counts as expiring. A null finish is
	 * never equal to or before tomorrow, so a right without an end keeps its device.
	 */
	private boolean isGoingToExpire(Calendar tomorrow, Calendar finishTime) {
		if (tomorrow.after(finishTime) || tomorrow.equals(finishTime)) {
			return true;
		}
		return false;
	}

	/**
	 * Measured from startTime, not from the clock. For example, a startTime of Mar 5 10:00 gives
	 * Mar 6 23:59:59.999.
	 */
	private Calendar getTomorrow() {
		Calendar tomorrow = CalendarUtils.getCalendar(startTime);		
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    	tomorrow.set(Calendar.HOUR_OF_DAY, 23);
    	tomorrow.set(Calendar.MINUTE, 59);
    	tomorrow.set(Calendar.SECOND, 59);
    	tomorrow.set(Calendar.SECOND, 59);
    	tomorrow.set(Calendar.MILLISECOND, 999);
		return tomorrow;
	}

	/**
	 * Keys the room's STBHED devices by id so that findSTBDevicesWithoutAccessRight can remove the
	 * ones already bound.
	 */
	private Map<Long, DeviceTO> findSTBDevicesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {
		Collection<DeviceTO> deviceTOs = findDevicesBySessionAccountingId(sessionAccountingId);
		Map<Long, DeviceTO> result = new HashMap<Long, DeviceTO>();
		for (DeviceTO deviceTO : deviceTOs) {
			if (DeviceClass.STBHED.equals(deviceTO.getDeviceClass())) {
				result.put(deviceTO.getId(), deviceTO);
			}
		}
		return result;
	}

	/**
	 * Devices are looked up by the room of the session accounting record. These delegates are
	 * obtained without the action's connection. If the session accounting record is not found, the
	 * result is an empty list, so no device ids are assigned.
	 */
	private Collection<DeviceTO> findDevicesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();

        try {
			SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);
			return mappingFacadeDelegate.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());
		} catch (InstanceNotFoundException infe) {
			return new ArrayList<DeviceTO>();
		}
	}
	
	/**
	 * Only stored rights, meaning those with an id, of the channel-category, channel-id or
	 * all-channels types are mirrored to CAS. Device-class rights never are.
	 */
	private boolean checkCASAccessRight(AccessRightTO accessRightTO) {
		if (accessRightTO == null || accessRightTO.getAccessRightId() == null) {
			return false;
		}
		else if (accessRightTO instanceof AccessRightChannelCategoryTO || 
				accessRightTO instanceof AccessRightChannelIdTO || 
				accessRightTO instanceof AccessRightAllChannelsTO) {
		
			return true;
		} else {
			return false;			
		}
	}
	
	/**
	 * The right and its subscription-purchase data are converted to CAS types and created in one
	 * call. execute ignores the returned result.
	 */
	private CASCreateAccessRightResult createCASAccessRight(DataConnection connection, AccessRightTO accessRightTO) throws InternalErrorException {
		CASConnectorUtil casConnectorUtil = CASConnectorUtil.getInstance();
		CASConnectorFacadeDelegate casConnectorFacadeDelegate = CASConnectorFacadeDelegateFactory.getDelegate();
		
		AccessRightCASTO accessRightCASTO = casConnectorUtil.toCASType(accessRightTO);
		PurchaseCASTO purchaseCASTO = casConnectorUtil.toSubscriptionPurchaseCASType(accessRightTO);
		
		return casConnectorFacadeDelegate.createAccessRight(accessRightCASTO, purchaseCASTO);
	}
	
}
