/*
 * Wraps another CustomizationFacadeDelegate with a cache layer kept in the shared
 * CacheCustomizationFacadeStorage singleton. Lookups by id, the full list and the per-account
 * lookups go through CacheProcessor with an action object built around the wrapped delegate, while
 * the device-class filter and the details-by-id lookup scan the cached full list. Default and path
 * lookups bypass the cache. Create, update and delete call the wrapped delegate first and then
 * clear all cached maps, so the next read goes back to the delegate.
 */
package com.cynoro.tahiti.model.business.customizationfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.cache.actions.FindAllCustomizationsAction;
import com.cynoro.tahiti.model.business.customizationfacade.cache.actions.FindCustomizationByIdAction;
import com.cynoro.tahiti.model.business.customizationfacade.cache.actions.FindCustomizationDetailsByAccountIdAndDeviceClassAction;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class CacheCustomizationFacadeDelegate implements CustomizationFacadeDelegate {

	private CustomizationFacadeDelegate delegate;
	private CacheCustomizationFacadeStorage storage;

	/**
	 * Every instance shares the same storage, so a refresh through one wrapper clears what all of
	 * them see.
	 */
	public CacheCustomizationFacadeDelegate(
			CustomizationFacadeDelegate delegate) {
		this.delegate = delegate;
		storage = CacheCustomizationFacadeStorage.getInstance();
	}

	
	
	@Override
	public CustomizationDetailsTO createCustomization(CustomizationDetailsTO customizationDetailsTO)
			throws InternalErrorException, InstanceNotFoundException {
		// The cache is cleared only after the delegate succeeds; if it throws, storage.refresh is
		// skipped and cached entries stay.
		CustomizationDetailsTO result = delegate.createCustomization(customizationDetailsTO);
		storage.refresh();
		return result;
	}

	@Override
	public CustomizationTO findCustomizationById(Long customizationId)
			throws InternalErrorException {
		FindCustomizationByIdAction action = new FindCustomizationByIdAction(delegate, customizationId);		
		// The id's decimal string is the key, e.g. 42 becomes "42"; a null id fails here with a
		// NullPointerException.
		String key = customizationId.toString();
		CustomizationTO customizationTO = null;
		try {
			customizationTO = CacheProcessor.process(storage
					.getCustomizationById(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return customizationTO;
	}

	@Override
	public Collection<CustomizationDetailsTO> findAllCustomizations()
			throws InternalErrorException {
		FindAllCustomizationsAction action = new FindAllCustomizationsAction(delegate);		
		Collection<CustomizationDetailsTO> customizationDetailsTOs = null;
		try {
			// The whole list is stored under the fixed key Constants.CACHE_KEY_ONE_ELEMENT, so
			// this map holds one entry at most from this class.
			customizationDetailsTOs = CacheProcessor.process(storage
					.getCustomizations(), Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return customizationDetailsTOs;
	}

	@Override
	public Collection<CustomizationDetailsTO> findCustomizationsByDeviceClasses(
			Collection<DeviceClass> deviceClasses) throws InternalErrorException {

		// Filtering works on the cached full list rather than a query, so it reflects whatever
		// that list currently holds.
		Collection<CustomizationDetailsTO> customizationDetailsTOs = findAllCustomizations();
		// A new list is returned, so callers adding or removing elements leave the cached
		// collection itself unchanged.
		Collection<CustomizationDetailsTO> result = new ArrayList<CustomizationDetailsTO>();
		// A null or empty filter means no filtering and a copy of the full list comes back;
		// otherwise membership relies on DeviceClass equality through contains.
		if(deviceClasses != null && !deviceClasses.isEmpty()){
		
			for (CustomizationDetailsTO customizationDetailsTO : customizationDetailsTOs) {
			
				if (deviceClasses.contains(customizationDetailsTO.getCustomizationTO()
					.getDeviceClass())) {
				result.add(customizationDetailsTO);
				}
			
			}
			return result;
		}else{
			result.addAll(customizationDetailsTOs);
			return result;
		}
	}

	@Override
	public CustomizationDetailsTO findCustomizationDetailsById(Long customizationId)
			throws InstanceNotFoundException, InternalErrorException {
		Collection<CustomizationDetailsTO> customizationDetailsTOs = findAllCustomizations();
		for (CustomizationDetailsTO customizationDetailsTO : customizationDetailsTOs) {
			// customizationId must not be null, since equals is called on it; the first match in
			// list order is returned.
			if (customizationId.equals(customizationDetailsTO.getCustomizationTO()
					.getId()))

				return customizationDetailsTO;
		}
		// Reached when no cached customization has the id, including when the list is empty.
		throw new InstanceNotFoundException(customizationId,
				CustomizationDetailsTO.class.getName());
	}

	


	@Override
	public CustomizationDetailsTO findCustomizationDetailsByAccountDeviceAndDeviceClass(
			AccountDeviceTO accountDeviceTO, DeviceClass deviceClass)
			throws InternalErrorException, InstanceNotFoundException {
		FindCustomizationDetailsByAccountIdAndDeviceClassAction action = new FindCustomizationDetailsByAccountIdAndDeviceClassAction(
				delegate, accountDeviceTO, deviceClass);
		// Key example: account key "A7" and a device class whose string form is "PHONE" give
		// "#A7|PHONE".
		String key = "#"+accountDeviceTO.getKey()+"|"+deviceClass;
		CustomizationDetailsTO customizationDetailsTO = null;
		try {
			customizationDetailsTO = CacheProcessor.process(storage
					.getCustomizationDetailsByAccountIdAndDeviceClass(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return customizationDetailsTO;
	}
	
	@Override
	public CustomizationDetailsTO findCustomizationDetailsByAccountDeviceAndDeviceClass(
			AccountDeviceTO accountDeviceTO, DeviceClass deviceClass, String path)
			throws InternalErrorException, InstanceNotFoundException {
		FindCustomizationDetailsByAccountIdAndDeviceClassAction action = new FindCustomizationDetailsByAccountIdAndDeviceClassAction(
				delegate, accountDeviceTO, deviceClass, path);
		// Shares its map with the overload without a path; the extra "|path" segment keeps keys
		// apart, e.g. "#A7|PHONE|/home", and a null path becomes "|null".
		String key = "#"+accountDeviceTO.getKey()+"|"+deviceClass+"|"+path;
		CustomizationDetailsTO customizationDetailsTO = null;
		try {
			customizationDetailsTO = CacheProcessor.process(storage
					.getCustomizationDetailsByAccountIdAndDeviceClass(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return customizationDetailsTO;
	}

	@Override
	public CustomizationDetailsTO findDefaultCustomizationByDeviceClass(
			DeviceClass deviceClass) throws InstanceNotFoundException, InternalErrorException {
		// Not cached: each call goes straight to the wrapped delegate.
		return delegate.findDefaultCustomizationByDeviceClass(deviceClass);
	}

	@Override
	public CustomizationDetailsTO findCustomizationByDeviceClassAndPath(
			DeviceClass deviceClass, String path) throws InstanceNotFoundException, InternalErrorException {
		
		return delegate.findCustomizationByDeviceClassAndPath(deviceClass, path);
	}
	
	

	

	@Override
	public CustomizationDetailsTO updateCustomization(CustomizationDetailsTO customizationDetailsTO)
			throws InternalErrorException, InstanceNotFoundException {
		
		CustomizationDetailsTO result = delegate.updateCustomization(customizationDetailsTO);
		storage.refresh();
		return result;
	}

	@Override
	public void deleteCustomization(Long customizationId)
			throws InternalErrorException, InstanceNotFoundException {
	
		// Deleting also clears every cached map, including per-account entries that may still hold
		// the deleted customization.
		delegate.deleteCustomization(customizationId);
		storage.refresh();		
	}

	


	@Override
	public void refresh() {
		// Clears the storage only; the wrapped delegate's refresh is not called.
		storage.refresh();
	}
	
}
