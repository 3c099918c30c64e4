/*
 * Wraps another PackageFacadeDelegate and puts a cache in front of most of its read methods, while
 * each write goes to the wrapped delegate first and is then followed by refreshCache. A cached
 * read builds an action object around the wrapped delegate and its arguments, derives a string key
 * from those arguments, and hands CacheProcessor the storage region for that query together with
 * the key and the action. Each query type uses its own region of the storage object, so equal keys
 * in different queries do not collide. A few reads skip the cache and call the delegate directly
 * on every call.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindActiveBasicPackagesDetailsByTagNodeIdAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindAllActiveBasicPackagesAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindAllActiveBasicPackagesDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindAllBasicPackagesAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindAllBasicPackagesDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindAvailablePackagesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindAvailablePackagesDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindBasicPackageByIdAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindBasicPackageDetailsByAccountIdAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindBasicPackageDetailsByIdAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindBasicPackagesDetailsByTagNodeIdAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindDefaultBasicPackageDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindIncludedProductsByPackageIdAction;
import com.cynoro.tahiti.model.business.packagefacade.cache.actions.FindProductDependenciesByPackageIdAction;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The Class CachePackageFacadeDelegate.
 */
public class CachePackageFacadeDelegate implements PackageFacadeDelegate {

	/**
	 * The delegate.
	 */
    private PackageFacadeDelegate delegate;
    
    /**
     * The storage for the cache.
     */
    private CachePackageFacadeStorage storage;
    
    /**
     * Instantiates a new package facade delegate.
     *
     * @param delegate the delegate
     */
    public CachePackageFacadeDelegate(final PackageFacadeDelegate delegate) {
    	this.delegate = delegate;
    	// The storage is obtained from CachePackageFacadeStorage.getInstance() rather than passed
    	// in, so it is not tied to the wrapped delegate.
    	this.storage = CachePackageFacadeStorage.getInstance();
    }

    @Override
    public BasicPackageDetailsTO createBasicPackage(final BasicPackageDetailsTO packageTO) throws InternalErrorException {
        // The delegate is written first; if it throws, refreshCache is skipped and the cached
        // entries stay as they were.
        BasicPackageDetailsTO result = this.delegate.createBasicPackage(packageTO);
        // Refreshing after a successful create keeps cached lists from continuing to return
        // results without the new package.
        this.refreshCache();
        return result;
    }

    @Override
	public BasicPackageTO findBasicPackageById(Long basicPackageId) throws InstanceNotFoundException,
			InternalErrorException {
    	
    	// Prepare
		FindBasicPackageByIdAction action
			= new FindBasicPackageByIdAction(delegate, basicPackageId);
		// The key is the id in decimal, e.g. 42 gives "42"; a null id throws a
		// NullPointerException before the cache is consulted.
		String key = basicPackageId.toString();
		
		// Process
		BasicPackageTO result;
		// The declared checked exceptions are rethrown unchanged and anything else, runtime
		// exceptions included, is wrapped in InternalErrorException, so callers only see the
		// declared types. The specific catches must come before catch (Exception), or Java rejects
		// them as unreachable.
		try {
			result = CacheProcessor.process(storage.getBasicPackageById(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

    @Override
	public BasicPackageDetailsTO findBasicPackageDetailsById(Long packageId) throws InstanceNotFoundException,
			InternalErrorException {
    	
    	// Prepare
		FindBasicPackageDetailsByIdAction action
			= new FindBasicPackageDetailsByIdAction(delegate, packageId);
		String key = packageId.toString();
		
		// Process
		BasicPackageDetailsTO result;
		try {
			// Same key format as findBasicPackageById, but a different storage region, so id 42
			// maps to separate entries for the plain and the details lookups.
			result = CacheProcessor.process(storage.getBasicPackageDetailsById(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	@Override
	public Collection<BasicPackageTO> findAllBasicPackages() throws InternalErrorException {
    	
    	// Prepare
		FindAllBasicPackagesAction action
			= new FindAllBasicPackagesAction(delegate);
		
		// Process
		Collection<BasicPackageTO> result;
		try {
			// Queries without arguments use the single fixed key CACHE_KEY_ONE_ELEMENT, so the
			// whole collection is stored as one entry in its region.
			result = CacheProcessor.process(storage.getBasicPackages(), Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	@Override
	public Collection<BasicPackageDetailsTO> findAllBasicPackagesDetails() throws InternalErrorException {
    	
    	// Prepare
		FindAllBasicPackagesDetailsAction action
			= new FindAllBasicPackagesDetailsAction(delegate);
		
		// Process
		Collection<BasicPackageDetailsTO> result;
		try {
			result = CacheProcessor.process(storage.getBasicPackagesDetails(), Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}
	
	@Override
	public Collection<BasicPackageTO> findAllActiveBasicPackages() throws InternalErrorException {
    	
    	// Prepare
		FindAllActiveBasicPackagesAction action
			= new FindAllActiveBasicPackagesAction(delegate);
		
		// Process
		Collection<BasicPackageTO> result;
		try {
			result = CacheProcessor.process(storage.getActiveBasicPackages(), Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}
	
	@Override
	public Collection<BasicPackageDetailsTO> findAllActiveBasicPackagesDetails() throws InternalErrorException {
    	
    	// Prepare
		FindAllActiveBasicPackagesDetailsAction action
			= new FindAllActiveBasicPackagesDetailsAction(delegate);
		
		// Process
		Collection<BasicPackageDetailsTO> result;
		try {
			result = CacheProcessor.process(storage.getActiveBasicPackagesDetails(), Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	@Override
	public BasicPackageDetailsTO findBasicPackageDetails(AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException, InternalErrorException {
    	
    	// Prepare
		FindBasicPackageDetailsByAccountIdAction action
			= new FindBasicPackageDetailsByAccountIdAction(delegate, accountDeviceTO);
		// Two AccountDeviceTO objects with equal getKey() values share one cache entry.
		String key = accountDeviceTO.getKey();
		
		// Process
		BasicPackageDetailsTO result;
		try {
			result = CacheProcessor.process(storage.getBasicPackageDetailsByAccountId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}
	
	@Override
	public Collection<BasicPackageDetailsTO> findBasicPackagesDetailsByTagNodeId(Long tagId, boolean exclusive)
			throws InternalErrorException {
		
    	// Prepare
		FindBasicPackagesDetailsByTagNodeIdAction action
			= new FindBasicPackagesDetailsByTagNodeIdAction(delegate, tagId, exclusive);
		// The key combines tag and flag, e.g. tag 7 with exclusive true gives "7-true", so
		// exclusive and non-exclusive results are cached separately; a null tagId becomes
		// "null-true" through string concatenation.
		String key = tagId + "-" + exclusive;
		
		// Process
		Collection<BasicPackageDetailsTO> result;
		try {
			result = CacheProcessor.process(storage.getBasicPackagesDetailsByTagNodeId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	
	@Override
	public Collection<BasicPackageDetailsTO> findActiveBasicPackagesDetailsByTagNodeId(Long tagId, boolean exclusive)
			throws InternalErrorException {
		
    	// Prepare
		FindActiveBasicPackagesDetailsByTagNodeIdAction action
			= new FindActiveBasicPackagesDetailsByTagNodeIdAction(delegate, tagId, exclusive);
		// Same key format as the non-active tag query, kept apart from it by using the active-only
		// storage region.
		String key = tagId + "-" + exclusive;
		
		// Process
		Collection<BasicPackageDetailsTO> result;
		try {
			result = CacheProcessor.process(storage.getActiveBasicPackagesDetailsByTagNodeId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}
	
	@Override
	public Collection<BasicPackageTO> findActiveBasicPackages(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		// Not cached: every call goes straight to the wrapped delegate.
		return this.delegate.findActiveBasicPackages(accountDeviceTO);
	}
	
	@Override
	public Collection<BasicPackageTO> findAvailableBasicPackagesBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {
		FindAvailablePackagesBySessionAccountingIdAction action
		= new FindAvailablePackagesBySessionAccountingIdAction(delegate, sessionAccountingId);
		// The key is "#" plus the id, e.g. "abc" gives "#abc", which is also the key the
		// collection overload builds for a one-element collection, so both overloads share that
		// entry.
		String key = new StringBuilder("#").append(sessionAccountingId).toString();
	
		// Process
		Collection<BasicPackageTO> result;
		try {
			result = CacheProcessor.process(storage.getAvailableBasicPackagesBySessionAccountingId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	@Override
	public Collection<BasicPackageTO> findAvailableBasicPackagesBySessionAccountingId(Collection<String> sessionAccountingIds)
			throws InternalErrorException {
		
		FindAvailablePackagesBySessionAccountingIdAction action
			= new FindAvailablePackagesBySessionAccountingIdAction(delegate, sessionAccountingIds);
		// The ids are copied and sorted so the key does not depend on iteration order: {"b","a"}
		// and {"a","b"} both give "#a#b". Duplicates are kept, so ["a","a"] gives "#a#a", a
		// different entry from "#a".
		List<String> listIds = new ArrayList<String>(sessionAccountingIds);
		Collections.sort(listIds);
		StringBuffer bkey = new StringBuffer();
		for (String sId : listIds) {
			bkey.append(new StringBuilder("#").append(sId).toString());
		}
		String key = bkey.toString();
		
		// Process
		Collection<BasicPackageTO> result;
		try {
			result = CacheProcessor.process(storage.getAvailableBasicPackagesBySessionAccountingId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	
		
	}
	
	@Override
	public Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetailsBySessionAccountingId(String sessionAccountingId)
			throws InternalErrorException {
		// Details lists by session accounting id are not cached; both overloads delegate directly.
		return delegate.findAvailableBasicPackagesDetailsBySessionAccountingId(sessionAccountingId);
	}
	
	@Override
	public Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetailsBySessionAccountingId(Collection<String> sessionAccountingIds)
		throws InternalErrorException {
		return delegate.findAvailableBasicPackagesDetailsBySessionAccountingId(sessionAccountingIds);
	}
	
	@Override
	public BasicPackageTO findAvailableBasicPackageById(String sessionAccountingId, Long packageId)
			throws InstanceNotFoundException, InternalErrorException {
		// Reuses the cached single-id lookup and scans it for a matching id; a null packageId
		// matches nothing, because Long.equals(null) is false, and ends in the
		// InstanceNotFoundException below.
		Collection<BasicPackageTO> packageTOs = this.findAvailableBasicPackagesBySessionAccountingId(sessionAccountingId);
		for (BasicPackageTO packageTO : packageTOs) {
			if (packageTO.getId().equals(packageId)) {
				return packageTO;
			}
		}
		// Reached when the available packages contain no matching id; the exception carries the
		// requested id and the BasicPackageTO class name.
		throw new InstanceNotFoundException(packageId, BasicPackageTO.class.getName());
	}

	@Override
	public Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetails(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		FindAvailablePackagesDetailsAction action
			= new FindAvailablePackagesDetailsAction(delegate, accountDeviceTO);
		// Keyed by getKey() like findBasicPackageDetails, but stored in the available-details
		// region.
		String key = accountDeviceTO.getKey();
	
		// Process
		Collection<BasicPackageDetailsTO> result;
		try {
			result = CacheProcessor.process(storage.getAvailableBasicPackagesDetails(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}
	
	@Override
	public BasicPackageDetailsTO findDefaultBasicPackageDetails() throws InstanceNotFoundException, InternalErrorException {
		// Prepare
		FindDefaultBasicPackageDetailsAction action
			= new FindDefaultBasicPackageDetailsAction(delegate);
		
		// Process
		BasicPackageDetailsTO result;
		try {
			// Fixed key, as the default package takes no arguments; an InstanceNotFoundException
			// raised while processing reaches the caller unchanged.
			result = CacheProcessor.process(storage.getDefaultBasicPackageDetails(), Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	@Override
	public BasicPackageDetailsTO activatePackage(Long packageId)
			throws InternalErrorException, InstanceNotFoundException {
		// Activation is written through before the refresh, so the cache is not refreshed when the
		// delegate throws.
		BasicPackageDetailsTO basicPackageDetailsTO = this.delegate.activatePackage(packageId);
		// The whole storage is refreshed rather than single entries, since a change of active
		// state can affect the active lists, the details and the tag-filtered results.
		this.refreshCache();
		return basicPackageDetailsTO;
	}

	@Override
	public BasicPackageDetailsTO deactivatePackage(Long packageId)
			throws InternalErrorException, InstanceNotFoundException {
		// Same write-then-refresh order as activatePackage.
		BasicPackageDetailsTO basicPackageDetailsTO = this.delegate.deactivatePackage(packageId);
		this.refreshCache();
		return basicPackageDetailsTO;
	}
	
	@Override
	public void updateBasicPackage(BasicPackageDetailsTO packageTO) throws InternalErrorException, InstanceNotFoundException {
		// Updates and deletes follow the same order: delegate first, then a full refresh only on
		// success.
		this.delegate.updateBasicPackage(packageTO);
		this.refreshCache();
	}

	@Override
	public void deleteBasicPackageById(Long basicPackageId) throws InternalErrorException, InstanceNotFoundException {
		this.delegate.deleteBasicPackageById(basicPackageId);
		this.refreshCache();
	}

	@Override
	public Collection<ProductTO> findIncludedProductsByPackageId(Long packageId) throws InternalErrorException {
		// Prepare
		FindIncludedProductsByPackageIdAction action
			= new FindIncludedProductsByPackageIdAction(delegate, packageId);
		// Included products and product dependencies use the same id key but separate regions, so
		// they do not collide.
		String key = packageId.toString();
		
		// Process
		Collection<ProductTO> result;
		try {
			result = CacheProcessor.process(storage.getIncludedProductsByPackageId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	@Override
	public Collection<ProductTO> findProductDependenciesByPackageId(Long packageId) throws InternalErrorException {
		// Prepare
		FindProductDependenciesByPackageIdAction action
			= new FindProductDependenciesByPackageIdAction(delegate, packageId);
		String key = packageId.toString();
		
		// Process
		Collection<ProductTO> result;
		try {
			result = CacheProcessor.process(storage.getProductDependenciesByPackageId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return result;
	}

	@Override
	public SubscriptionsUserTO findAvailablePackagesUser(AccountDeviceTO accountDevice) throws InternalErrorException {
		// User subscription lookups are not cached and always reach the delegate.
		return this.delegate.findAvailablePackagesUser(accountDevice);
	}

	@Override
	public SubscriptionsUserTO findAvailablePackageUserById(AccountDeviceTO accountDeviceTO,
			Long id) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findAvailablePackageUserById(accountDeviceTO, id);
	}

	@Override
	public void updateUserDesktopsByAccountId(Long accountId, List<UserDesktopTO> userDesktopTOs)
			throws InstanceNotFoundException, InternalErrorException {
		this.delegate.updateUserDesktopsByAccountId(accountId, userDesktopTOs);
		// A desktop update also triggers a full refresh, even though it changes no package
		// directly.
		this.refreshCache();
	}
	
    /**
     * Refresh cache.
     */
    @Override
    public void refreshCache() {
    	// Which entries are dropped is decided by the storage's refresh; this class only forwards
    	// the call.
    	this.storage.refresh();
    }
}
