/*
 * Wraps another RoleAssetFacadeDelegate and keeps caches of role asset collections and their
 * contents in a shared storage object. Each find-all call goes through CacheProcessor with the
 * matching storage cache, one constant key and an action built around the wrapped delegate.
 * Single-item finds scan that cached list. Every create, update and delete is sent to the wrapped
 * delegate first, and only once it returns is the matching cache refreshed.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.cache;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.cache.actions.FindAllRoleAssetCollectionAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.cache.actions.FindAllRoleAssetCollectionContentAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheRoleAssetFacadeDelegate implements RoleAssetFacadeDelegate {
	private RoleAssetFacadeDelegate delegate;
	/**
	 * Comes from getInstance, so every instance of this class shares the same caches.
	 */
	private CacheRoleAssetFacadeStorage storage;

	public CacheRoleAssetFacadeDelegate(RoleAssetFacadeDelegate delegate) {
		this.delegate = delegate;
		this.storage = CacheRoleAssetFacadeStorage.getInstance();
	}

	@Override
	public CustomRoleAssetCollectionTO createRoleAssetCollection(
			CustomRoleAssetCollectionTO customRoleAssetCollectionTO)
					throws DuplicateInstanceException, InternalErrorException {
		CustomRoleAssetCollectionTO customRoleAssetCollectionTONew = delegate
		.createRoleAssetCollection(customRoleAssetCollectionTO);
		// The refresh runs only after the create succeeds; if the delegate throws, the cache is
		// left as it was.
		storage.refreshRoleAssetCollections();
		return customRoleAssetCollectionTONew;
	}

	@Override
	public CustomRoleAssetCollectionTO findRoleAssetCollectionByRoleId(String id)
			throws InternalErrorException, InstanceNotFoundException {

		CustomRoleAssetCollectionTO customRoleAssetCollectionTOToReturn = null;

		// Finds by role id by scanning the whole cached list rather than asking the delegate. With
		// three cached collections and a match in the second, the loop stops at the second.
		Collection<CustomRoleAssetCollectionTO> roleAssetCollectionTOs = findAllRoleAssetCollections();
		for (CustomRoleAssetCollectionTO customRoleAssetCollectionTO : roleAssetCollectionTOs) {
			if (customRoleAssetCollectionTO.getRoleId().equals(id)) {
				customRoleAssetCollectionTOToReturn = customRoleAssetCollectionTO;
				break;
			}
		}
		// No entry matched, so the failure is reported as a missing instance rather than a null
		// return.
		if (customRoleAssetCollectionTOToReturn == null) {
			throw new InstanceNotFoundException(id, CustomRoleAssetCollectionTO.class.getName());
		}
		return customRoleAssetCollectionTOToReturn;
	}

	@Override
	public Collection<CustomRoleAssetCollectionTO> findAllRoleAssetCollections()
			throws InternalErrorException {

		FindAllRoleAssetCollectionAction action = new FindAllRoleAssetCollectionAction(
				delegate);

		// The whole list is one cache entry under a single constant key.
		String key = Constants.CACHE_KEY_ONE_ELEMENT;
		try {

			return CacheProcessor
					.process(storage.getAllRoleAssetCollection(), key, action,
							null);
		} catch (InternalErrorException e) {
			// InternalErrorException is rethrown as it is; any other exception from the cache
			// processing is wrapped in one.
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public void updateRoleAssetCollection(
			CustomRoleAssetCollectionTO customRoleAssetCollectionTO)
					throws InternalErrorException, DuplicateInstanceException,
					InstanceNotFoundException {
		// Cache refresh comes after the update, so the next read sees the changed data; a failed
		// update leaves the cache untouched.
		delegate.updateRoleAssetCollection(customRoleAssetCollectionTO);
		storage.refreshRoleAssetCollections();
	}

	@Override
	public void deleteRoleAssetCollectionByRoleId(String roleId)
			throws InternalErrorException, InstanceNotFoundException {
		// Deletes by role id in the delegate, then refreshes the collection cache.
		delegate.deleteRoleAssetCollectionByRoleId(roleId);
		storage.refreshRoleAssetCollections();

	}

	// RoleAssetCollectionContent

	@Override
	public RoleAssetCollectionContentTO createRoleAssetCollectionContent(
			RoleAssetCollectionContentTO roleAssetCollectionContentTO)
					throws DuplicateInstanceException, InternalErrorException {

		// Creates through the delegate and refreshes only the content cache; the collection cache
		// is left alone.
		RoleAssetCollectionContentTO roleAssetCollectionContentTONew = delegate
		.createRoleAssetCollectionContent(roleAssetCollectionContentTO);
		storage.refreshRoleAssetCollectionContents();
		return roleAssetCollectionContentTONew;
	}

	@Override
	public RoleAssetCollectionContentTO findRoleAssetCollectionContentById(
			String id) throws InternalErrorException,
	InstanceNotFoundException {
		RoleAssetCollectionContentTO roleAssetCollectionContentTOToReturn = null;

		// Scans the cached contents for the first one whose id equals the argument; if none
		// matches, InstanceNotFoundException is thrown.
		Collection<RoleAssetCollectionContentTO> roleAssetCollectionContentTOs = findAllRoleAssetCollectionContents();
		for (RoleAssetCollectionContentTO roleAssetCollectionContentTO : roleAssetCollectionContentTOs) {
			if (roleAssetCollectionContentTO.getId().equals(id)) {
				roleAssetCollectionContentTOToReturn = roleAssetCollectionContentTO;
				break;
			}
		}
		if (roleAssetCollectionContentTOToReturn == null) {
			throw new InstanceNotFoundException(id, RoleAssetCollectionContentTO.class.getName());
		}

		return roleAssetCollectionContentTOToReturn;
	}

	@Override
	public Collection<RoleAssetCollectionContentTO> findAllRoleAssetCollectionContents()
			throws InternalErrorException {

		FindAllRoleAssetCollectionContentAction action = new FindAllRoleAssetCollectionContentAction(
				delegate);

		// Same single-key caching as for the collections, held in the storage's content cache.
		String key = Constants.CACHE_KEY_ONE_ELEMENT;
		try {

			return CacheProcessor
					.process(storage.getAllRoleAssetCollectionContent(), key,
							action, null);
		} catch (InternalErrorException e) {
			// Same exception handling as findAllRoleAssetCollections.
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updateRoleAssetCollectionContent(
			RoleAssetCollectionContentTO roleAssetCollectionContentTO)
					throws InternalErrorException, DuplicateInstanceException,
					InstanceNotFoundException {
		// Refreshes the content cache only after the delegate's update returns.
		delegate.updateRoleAssetCollectionContent(roleAssetCollectionContentTO);
		storage.refreshRoleAssetCollectionContents();

	}

	@Override
	public void deleteRoleAssetCollectionContent(
			String roleAssetCollectionContentId) throws InternalErrorException,
			InstanceNotFoundException {
		// Deletes in the delegate, then refreshes the content cache.
		delegate.deleteRoleAssetCollectionContent(roleAssetCollectionContentId);
		storage.refreshRoleAssetCollectionContents();

	}
}
