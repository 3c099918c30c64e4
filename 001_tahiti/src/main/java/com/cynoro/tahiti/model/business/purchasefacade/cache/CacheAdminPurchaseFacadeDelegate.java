/*
 * Wraps another admin purchase facade delegate, puts a memcached-backed cache in front of its
 * reads and forwards every call to that wrapped delegate. Read methods for purchases, billings,
 * access rights and channel access build a string key and wrap the delegate call in an action
 * object. They pass both to MemcachedProcessor.process with a cache type and
 * Constants.CACHE_TIMEOUT. Write methods call the delegate first and, only after it returns, ask
 * the shared CachePurchaseFacadeStorage to refresh the purchases, billings or access rights of the
 * affected session, or of all sessions when the session cannot be taken from the arguments or
 * result. Activation lookups, billing history and a few billing queries are forwarded without any
 * cache step.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingsBySessionTO;
import com.cynoro.tahiti.model.business.billingservice.to.BillingServiceTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchasesBySessionTO;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindAccessRightsByPurchaseIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindAccessRightsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindBSSChannelAccessBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindBillingsByDatePerSessionAccountingAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindBillingsBySessionAccountingIdIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindCurrentEnabledAccessRightsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindCurrentEnabledPurchasesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindPurchaseByIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindPurchasesByDatePerSessionAccountingAction;
import com.cynoro.tahiti.model.business.purchasefacade.cache.actions.admin.FindPurchasesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyActivatedException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivation;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.tahiti.model.cache.processor.MemcachedProcessor;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.exceptions.OperationAlreadyRunningException;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

/**
 * Implements the same interface as the wrapped delegate, so callers can use either one; write
 * methods return the delegate's own results, and only reads go through the cache processor.
 */
public class CacheAdminPurchaseFacadeDelegate implements AdminPurchaseFacadeDelegate {

	/**
	 * Facade that does the real work; write methods call it directly, and read methods hand it to
	 * each action object so the action can reach it.
	 */
	private final AdminPurchaseFacadeDelegate delegate;
	/**
	 * Obtained from CachePurchaseFacadeStorage.getInstance(), so refresh calls made through one
	 * instance of this class act on the storage the other instances use too.
	 */
	private final CachePurchaseFacadeStorage storage;

	/**
	 * The delegate is stored as given; the storage is looked up once here rather than on each
	 * call.
	 */
	public CacheAdminPurchaseFacadeDelegate(AdminPurchaseFacadeDelegate delegate) {
		this.delegate = delegate;
		this.storage = CachePurchaseFacadeStorage.getInstance();
	}

	@Override
	public PurchaseProductResultTO purchaseProduct(PurchaseProductParamsTO params) throws InternalErrorException,
			InstanceNotFoundException {
		
		// The delegate runs first; if it throws, no session is refreshed and the exception reaches
		// the caller unchanged.
		PurchaseProductResultTO result = this.delegate.purchaseProduct(params);
		// Each session id listed in the params gets its own purchases refresh, so buying one
		// product for three sessions triggers three refreshes; an empty list refreshes nothing.
		for(String sessionId:params.getSessionAccountingIds()){
			storage.refreshPurchasesBySessionAccountingId(sessionId);	
		}
		return result;
	}

	@Override
	public PurchaseTO purchasePackage(Long basicPackageId, String sessionAccountingId)
			throws InternalErrorException, InstanceNotFoundException {
		
		// The refresh only happens after the purchase succeeds, and only for the single session
		// named in the call.
		PurchaseTO result = this.delegate.purchasePackage(basicPackageId, sessionAccountingId);
		storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);
		return result;
	}

	@Override
	public PurchaseTO purchasePackage(Long basicPackageId, String voucherCode, String sessionAccountingId, int numPeriods)
			throws InternalErrorException, InstanceNotFoundException {
		
		PurchaseTO result = this.delegate.purchasePackage(basicPackageId, voucherCode, sessionAccountingId, numPeriods);
		storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);
		return result;
	}

	@Override
	public PurchaseTO purchasePackage(Long basicPackageId, String sessionAccountingId, Calendar baseDate) throws 
			InternalErrorException, InstanceNotFoundException {
		
		PurchaseTO result = this.delegate.purchasePackage(basicPackageId, sessionAccountingId, baseDate);
		storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);
		return result;
	}
	
	@Override
	public Collection<PurchaseTO> purchasePackage(Long basicPackageId, Collection<String> sessions) throws 
													InternalErrorException, InstanceNotFoundException {
		// Same pattern as the single-session purchase, repeated for every session in the
		// collection passed in rather than for sessions read from the returned purchases.
		Collection<PurchaseTO> purchases = this.delegate.purchasePackage(basicPackageId, sessions);
		for(String sessionId:sessions){
			storage.refreshPurchasesBySessionAccountingId(sessionId);
		}
		return purchases;		
	}

	@Override
	public PurchaseTO purchasePackage(Long basicPackageId, String sessionAccountingId, boolean avoidTimeToSubscribe)
			throws InternalErrorException, InstanceNotFoundException {
		
		PurchaseTO result = this.delegate.purchasePackage(basicPackageId, sessionAccountingId, avoidTimeToSubscribe);
		storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);
		return result;
	}
	
	@Override
	public PurchaseTO purchaseDefaultPackage(String sessionAccountingId, Calendar baseDate)
			throws InternalErrorException {
		
		// Only purchases are refreshed for this session; billings and access rights are left as
		// they are.
		PurchaseTO result = this.delegate.purchaseDefaultPackage(sessionAccountingId, baseDate);
		storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);
		return result;
	}

	@Override
	public PurchaseTO findPurchaseById(final Long id) throws InstanceNotFoundException,
			InternalErrorException {
		
		FindPurchaseByIdAction action = new FindPurchaseByIdAction(delegate, id);
		// The key is the id's decimal text, so purchase 42 is cached under "42"; a null id fails
		// here with a NullPointerException before any cache access.
		String key = id.toString();		
		try {
			// The MemcachedKeyTO carries no session because only the purchase id is known here;
			// the entry is tagged CacheType.PURCHASES.
			return MemcachedProcessor.process(
					key, action, null, 
					new MemcachedKeyTO(null, null, null, CacheType.PURCHASES), Constants.CACHE_TIMEOUT);
		} catch(InstanceNotFoundException infe) {
			throw infe;
		} catch(InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		} 
	}
	
	@Override
	public Collection<PurchaseTO> findPurchasesBySessionAccountingId(final String sessionAccountingId)
			throws InternalErrorException  {
		
		FindPurchasesBySessionAccountingIdAction operation = new FindPurchasesBySessionAccountingIdAction(delegate, sessionAccountingId);
		// The key is the raw session accounting id, and the same id goes in the second slot of the
		// MemcachedKeyTO, unlike lookups by purchase id, which leave that slot null.
		String key = sessionAccountingId;
		try {
			return MemcachedProcessor.process(key, operation, null, 
							new MemcachedKeyTO(null, sessionAccountingId, null, CacheType.PURCHASES), Constants.CACHE_TIMEOUT);
		}catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	@Override
	public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingId(final String sessionAccountingId)
			throws InternalErrorException {
		
		// Uses the action's session-only constructor; the dated variant below also passes an until
		// date.
		FindCurrentEnabledPurchasesBySessionAccountingIdAction operation = new FindCurrentEnabledPurchasesBySessionAccountingIdAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			return MemcachedProcessor.process(key, operation, null, 
							new MemcachedKeyTO(null, sessionAccountingId, null, CacheType.PURCHASES), Constants.CACHE_TIMEOUT);
		}catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingIdUntilDate(final String sessionAccountingId, Calendar untilDate)
			throws InternalErrorException  {
		
		FindCurrentEnabledPurchasesBySessionAccountingIdAction operation = new FindCurrentEnabledPurchasesBySessionAccountingIdAction(delegate, sessionAccountingId, untilDate);
		// The key appends the until date in epoch milliseconds to the session id, so session "s1"
		// with an until date of 1000 ms gives "s1-1000"; String.valueOf turns a null session into
		// "null", but a null untilDate throws here.
		String key = new StringBuilder(String.valueOf(sessionAccountingId)).append("-").append(untilDate.getTimeInMillis()).toString();
		try {
			return MemcachedProcessor.process(key, operation, null, 
							new MemcachedKeyTO(null, sessionAccountingId, null, CacheType.PURCHASES), Constants.CACHE_TIMEOUT);
		}catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public ChunkTO<PurchasesBySessionTO> findPurchasesByDatePerSessionAccounting(final Calendar startTime, final Calendar finishTime,
			final int startIndex, final int count) throws InternalErrorException {
		
		FindPurchasesByDatePerSessionAccountingAction operation = new FindPurchasesByDatePerSessionAccountingAction(delegate, startTime, finishTime, startIndex, count);
		// The key encodes both bounds in epoch milliseconds plus the paging window, so start 1000,
		// finish 2000, startIndex 0 and count 50 give "sT:1000-fT:2000sI:0c:50", and each page of
		// each range gets its own entry; null times throw here.
		String key = new StringBuilder("sT:").append(startTime.getTimeInMillis()).append("-")
											   .append("fT:").append(finishTime.getTimeInMillis())
											   .append("sI:").append(startIndex).append("c:").append(count).toString();
		try {
			// No session is set in the MemcachedKeyTO because one page covers many sessions.
			return MemcachedProcessor.process(
					key, operation, null, 
					new MemcachedKeyTO(null, null, null, CacheType.PURCHASES), Constants.CACHE_TIMEOUT);
		}catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updatePurchase(PurchaseTO purchase) throws InstanceNotFoundException,
			InternalErrorException {
		// The session to refresh is read from the argument rather than from the stored purchase,
		// so whatever session id the caller's object carries is the one refreshed.
		this.delegate.updatePurchase(purchase);
		storage.refreshPurchasesBySessionAccountingId(purchase.getSessionAccountingId());
	}

	@Override
	public PurchaseTO enableByPurchaseId(Long purchaseId) throws InstanceNotFoundException,
			InternalErrorException {
		
		// Unlike updatePurchase, the session to refresh is read from the purchase the delegate
		// returns, so the caller only needs to know the id.
		PurchaseTO result = this.delegate.enableByPurchaseId(purchaseId);
		storage.refreshPurchasesBySessionAccountingId(result.getSessionAccountingId());
		return result;
	}

	@Override
	public PurchaseTO disableByPurchaseId(Long purchaseId) throws InstanceNotFoundException,
			InternalErrorException {
		
		PurchaseTO result = this.delegate.disableByPurchaseId(purchaseId);
		storage.refreshPurchasesBySessionAccountingId(result.getSessionAccountingId());
		return result;
	}

	@Override
	public PurchaseTO activatePurchase(Long purchaseId, Calendar baseDate)
			throws InstanceNotFoundException, PurchaseAlreadyActivatedException,
			InternalErrorException {
		
		PurchaseTO result = this.delegate.activatePurchase(purchaseId, baseDate);
		storage.refreshPurchasesBySessionAccountingId(result.getSessionAccountingId());
		return result;
	}

	@Override
	public void renewMonthlyPurchase(PurchaseTO purchaseTO, Calendar now) throws InternalErrorException {
		
		// Refresh uses the session of the purchase passed in, after the delegate's renewal has
		// returned.
		this.delegate.renewMonthlyPurchase(purchaseTO, now);
		storage.refreshPurchasesBySessionAccountingId(purchaseTO.getSessionAccountingId());
	}

	@Override
	public void renewMonthlyPurchase(PurchaseTO purchaseTO, Calendar now, int numPeriods, boolean trialPeriod) throws InternalErrorException {
		
		this.delegate.renewMonthlyPurchase(purchaseTO, now, numPeriods, trialPeriod);
		storage.refreshPurchasesBySessionAccountingId(purchaseTO.getSessionAccountingId());
	}
	
	@Override
	public void renewMonthlyPurchases(Calendar now) throws InternalErrorException {
		
		// Renewing for all sessions at once ends with one refresh of all cached purchases rather
		// than one refresh per session.
		this.delegate.renewMonthlyPurchases(now);
		storage.refreshPurchases();
	}
	
	@Override
	public void renewMonthlyPurchasesBySessionAccountingId(final String sessionAccountingId, final Calendar now) 
																throws InstanceNotFoundException, SessionDisabledException, InternalErrorException {
		
		// If the delegate throws SessionDisabledException or InstanceNotFoundException, the
		// refresh is skipped.
		this.delegate.renewMonthlyPurchasesBySessionAccountingId(sessionAccountingId, now);
		storage.refreshPurchasesBySessionAccountingId(sessionAccountingId);
	}

    @Override
    public PurchaseTO extendPurchase(Long purchaseId, int numExtraPeriods) throws InstanceNotFoundException,
    InternalErrorException {
        // The refresh is keyed by the returned purchase's session, as in the other writes that
        // take only a purchase id.
        PurchaseTO result = this.delegate.extendPurchase(purchaseId, numExtraPeriods);
        this.storage.refreshPurchasesBySessionAccountingId(result.getSessionAccountingId());
        return result;
    }
	
    @Override
    public PurchaseTO cancelPurchase(Long purchaseId) throws InternalErrorException,
            InstanceNotFoundException, PurchaseAlreadyCancelledException {
        
        PurchaseTO result = this.delegate.cancelPurchase(purchaseId);
        storage.refreshPurchasesBySessionAccountingId(result.getSessionAccountingId());
        return result;
    }
    
    @Override
    public PurchaseTO cancelPurchase(Long purchaseId, boolean checkIfMustEnableDefaultPackage) throws InternalErrorException,
            InstanceNotFoundException, PurchaseAlreadyCancelledException {
        
        PurchaseTO result = this.delegate.cancelPurchase(purchaseId, checkIfMustEnableDefaultPackage);
        storage.refreshPurchasesBySessionAccountingId(result.getSessionAccountingId());
        return result;
    }
    
    @Override
    public Collection<PurchaseTO> stopAutoRenewalPurchase(Long purchaseId, boolean checkTerminated)
            throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException {
        // The delegate returns a collection of purchases, but only the session of the first one
        // iterated is refreshed; an empty result refreshes nothing.
        Collection<PurchaseTO> result = delegate.stopAutoRenewalPurchase(purchaseId, checkTerminated);
        if (!result.isEmpty())
            storage.refreshPurchasesBySessionAccountingId(result.iterator().next().getSessionAccountingId());
        return result;
    }
    
    @Override
    public Collection<PurchaseTO> stopAutoRenewalPurchase(Long purchaseId,
            boolean checkTerminated, boolean checkIfMustEnableDefaultPackage)
            throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException {
        
        Collection<PurchaseTO> result = delegate.stopAutoRenewalPurchase(purchaseId, checkTerminated, checkIfMustEnableDefaultPackage);
        if (!result.isEmpty())
            storage.refreshPurchasesBySessionAccountingId(result.iterator().next().getSessionAccountingId());
        return result;
    }
    
    @Override
    public void deletePurchase(Long purchaseId) throws InternalErrorException,
            InstanceNotFoundException, CASOperationException {
        // The purchase is read through this class's cached findPurchaseById before the delete
        // because its session id is needed for the refresh afterwards; if it is not found,
        // InstanceNotFoundException is thrown and the delegate is never asked to delete.
        PurchaseTO purchaseDB = findPurchaseById(purchaseId);
        delegate.deletePurchase(purchaseId);
        storage.refreshPurchasesBySessionAccountingId(purchaseDB.getSessionAccountingId());
    }
    
    @Override
    public void createBilling(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO,
            Calendar now) throws InternalErrorException {
        // Creating a billing refreshes the billings of the purchase's session, not its purchases.
        delegate.createBilling(purchaseTO, subscriptionTO, now);
        storage.refreshBillingsBySessionAccountingId(purchaseTO.getSessionAccountingId());
    }

    @Override
    public void createBilling(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO,
            Calendar now, int numPeriods) throws InternalErrorException {
        delegate.createBilling(purchaseTO, subscriptionTO, now, numPeriods);
        storage.refreshBillingsBySessionAccountingId(purchaseTO.getSessionAccountingId());
    }
    
    @Override
    public Collection<BillingTO> findBillingsBySessionAccountingId(final String sessionAccountingId) throws InternalErrorException {
        // Keyed by the raw session id like the purchases-by-session lookup, but with a billings
        // action and tagged CacheType.BILLINGS.
        FindBillingsBySessionAccountingIdIdAction operation = new FindBillingsBySessionAccountingIdIdAction(delegate, sessionAccountingId);
        String key = sessionAccountingId;
        try {
            return MemcachedProcessor.process(
                    key, operation, null,
                    new MemcachedKeyTO(null, sessionAccountingId, null, CacheType.BILLINGS), Constants.CACHE_TIMEOUT);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
    
    @Override
    public ChunkTO<BillingsBySessionTO> findBillingsByDatePerSessionAccounting(final Calendar startTime, final Calendar finishTime,
            final int startIndex, final int count) throws InternalErrorException {
        FindBillingsByDatePerSessionAccountingAction operation = new FindBillingsByDatePerSessionAccountingAction(delegate, startTime, finishTime, startIndex, count);
        // Same style of range key as findPurchasesByDatePerSessionAccounting, so start 1000,
        // finish 2000, index 10 and count 5 give "sT:1000-fT:2000sI:10c:5", tagged
        // CacheType.BILLINGS.
        String key = new StringBuilder("sT:").append(startTime.getTimeInMillis()).append("-")
                                               .append("fT:").append(finishTime.getTimeInMillis())
                                               .append("sI:").append(startIndex).append("c:").append(count).toString();
        try {
            return MemcachedProcessor.process(
                    key, operation, null,
                    new MemcachedKeyTO(null, null, null, CacheType.BILLINGS), Constants.CACHE_TIMEOUT);
        }catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
    
	@Override
	public Collection<BillingTO> findBillingsBetweenDates(Calendar startDate,
			Calendar endDate) throws InternalErrorException {
		// Passed straight to the delegate with no cache step.
		return delegate.findBillingsBetweenDates(startDate, endDate);
	}
    
	@Override
	public Collection<BillingTO> findBillingsForLastBillingPeriod() throws InternalErrorException {
		// Not cached, so every call reaches the delegate.
		return delegate.findBillingsForLastBillingPeriod();
	}
	
    @Override
    public void deleteBillingsByPurchaseId(Long purchaseId) throws InternalErrorException {
        // The deletion happens first; the purchase lookup afterwards only serves to find the
        // session whose billings must be refreshed.
        delegate.deleteBillingsByPurchaseId(purchaseId);
        try {
            // If the purchase cannot be found, the billings refresh is skipped and the method
            // still returns normally, because the deletion has already run.
            PurchaseTO purchaseTO = findPurchaseById(purchaseId);
            storage.refreshBillingsBySessionAccountingId(purchaseTO.getSessionAccountingId());
        } catch (InstanceNotFoundException e) {
            // We cannot perform cache operations
        }
    }

    @Override
    public void deleteBilling(Long billingId) throws InternalErrorException, InstanceNotFoundException {
        delegate.deleteBilling(billingId);
        // Only a billing id is known here, so every cached billing is refreshed rather than one
        // session's.
        storage.refreshBillings();
    }

    @Override
    public void createRegistrationFee(PurchaseTO purchaseTO, Float unitaryPrice,
            Long currencyId) throws InternalErrorException {
        // Registration fees trigger no cache refresh here.
        delegate.createRegistrationFee(purchaseTO, unitaryPrice, currencyId);
    }

    @Override
    public void enableAccessRightByPurchaseId(Long purchaseId) throws InstanceNotFoundException, InternalErrorException {
        // The delegate runs before the lookup, so a failing enable leaves the cache untouched; the
        // later lookup only finds the session for the access-rights refresh.
        delegate.enableAccessRightByPurchaseId(purchaseId);
        
        try {
            // A purchase that cannot be found only skips the refresh; the exception is swallowed
            // here, so callers never see it from this step.
            PurchaseTO purchaseTO = findPurchaseById(purchaseId);
            storage.refreshAccessRightsBySessionAccountingId(purchaseTO.getSessionAccountingId());
        } catch (InstanceNotFoundException e) {
            // We can not perform cache operations
        }
    }

    @Override
    public void disableAccessRightByPurchaseId(Long purchaseId) throws InstanceNotFoundException, InternalErrorException {
        delegate.disableAccessRightByPurchaseId(purchaseId);
        
        try {
            // Follows the same rule as enableAccessRightByPurchaseId: a missing purchase skips the
            // refresh without failing the call.
            PurchaseTO purchaseTO = findPurchaseById(purchaseId);
            storage.refreshAccessRightsBySessionAccountingId(purchaseTO.getSessionAccountingId());
        } catch (InstanceNotFoundException e) {
            // We can not perform cache operations
        }
    }

    

    @Override
    public void createAccessRights(PurchaseTO purchaseTO,
            SubscriptionTO subscriptionTO, Calendar now) throws InternalErrorException {
        
        delegate.createAccessRights(purchaseTO, subscriptionTO, now);
        // New access rights are refreshed for the purchase's session only; its purchases and
        // billings are left alone.
        storage.refreshAccessRightsBySessionAccountingId(purchaseTO.getSessionAccountingId());
    }

    @Override
    public void createAccessRights(PurchaseTO purchaseTO,
            SubscriptionTO subscriptionTO, Calendar now, int numPeriods) throws InternalErrorException {
        
        delegate.createAccessRights(purchaseTO, subscriptionTO, now, numPeriods);
        storage.refreshAccessRightsBySessionAccountingId(purchaseTO.getSessionAccountingId());
    }

    @Override
    public void deleteAccessRightsByPurchaseId(Long purchaseId) throws InternalErrorException, CASOperationException, InstanceNotFoundException {
        
        // CASOperationException or any other failure from the delegate ends the call before any
        // lookup or refresh.
        delegate.deleteAccessRightsByPurchaseId(purchaseId);
        
        try {
            PurchaseTO purchaseTO = findPurchaseById(purchaseId);
            storage.refreshAccessRightsBySessionAccountingId(purchaseTO.getSessionAccountingId());
        } catch (InstanceNotFoundException e) {
            // We can not perform cache operations
        }
    }

    @Override
    public void deleteAccessRight(Long accessRightId) throws InternalErrorException, CASOperationException, InstanceNotFoundException {
        
        delegate.deleteAccessRight(accessRightId);
        // Only the access right id is known, so all cached access rights are refreshed.
        storage.refreshAccessRights();
    }
    
    @Override
	public void updateAccessRight(AccessRightTO accessRight) throws InstanceNotFoundException, InternalErrorException {
    	delegate.updateAccessRight(accessRight);
    	// All cached access rights are refreshed, not just those of one session.
    	this.storage.refreshAccessRights();
    }

	@Override
	public void updateAccessRightsBySessions(Collection<String> sessionAccountingIds)
			throws InternalErrorException {
		
		delegate.updateAccessRightsBySessions(sessionAccountingIds);
    	// The session ids are forwarded to the delegate, but the refresh still covers all access
    	// rights, not only these sessions.
    	this.storage.refreshAccessRights();
	}

	@Override
	public void updateAllAccessRights() 
		throws InternalErrorException, OperationAlreadyRunningException{
		
		// If the delegate throws OperationAlreadyRunningException or InternalErrorException, the
		// refresh is skipped.
		delegate.updateAllAccessRights();
		this.storage.refreshAccessRights();
	}
	
	@Override
	public Map<DeviceClass, Integer> findMaxConcurrentUsers(String sessionAccountingId, DeviceTypeTO deviceTypeTO) throws InternalErrorException {
	    // Not cached; computed by the delegate on each call.
	    return delegate.findMaxConcurrentUsers(sessionAccountingId, deviceTypeTO);
	}
	
	@Override
	public Collection<AccessRightTO> findAccessRightsBySessionAccountingId(final String sessionAccountingId)
			throws InternalErrorException  {
		
		FindAccessRightsBySessionAccountingIdAction operation = new FindAccessRightsBySessionAccountingIdAction(delegate, sessionAccountingId);
		// Keyed by the raw session id and tagged CacheType.ACCESSRIGHTS.
		String key = sessionAccountingId;
		try {
			return MemcachedProcessor.process(key, operation, null, 
							new MemcachedKeyTO(null, sessionAccountingId, null, CacheType.ACCESSRIGHTS), Constants.CACHE_TIMEOUT);
		}catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	@Override
	public Collection<AccessRightTO> findCurrentEnabledAccessRightsBySessionAccountingId(final String sessionAccountingId)
			throws InternalErrorException  {
		
		// The action runs the delegate's current-enabled query for this session; any exception
		// other than InternalErrorException is wrapped.
		FindCurrentEnabledAccessRightsBySessionAccountingIdAction operation = new FindCurrentEnabledAccessRightsBySessionAccountingIdAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			return MemcachedProcessor.process(key, operation, null, 
							new MemcachedKeyTO(null, sessionAccountingId, null, CacheType.ACCESSRIGHTS), Constants.CACHE_TIMEOUT);
		}catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	
	@Override
	public Collection<AccessRightTO> findAccessRightsByPurchaseId(final Long purchaseId)
			throws InternalErrorException {

		FindAccessRightsByPurchaseIdAction operation = new FindAccessRightsByPurchaseIdAction(delegate, purchaseId);
		// Keyed by the purchase id's text with no session in the MemcachedKeyTO; a null purchaseId
		// throws before the cache is reached.
		String key = purchaseId.toString();
		try {
			return MemcachedProcessor.process(
					key, operation, null, 
					new MemcachedKeyTO(null, null, null, CacheType.ACCESSRIGHTS), Constants.CACHE_TIMEOUT);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	@Override
	public Collection<BSSChannelAccessTO> findBSSChannelAccessBySessionAccountingId(
			final String sessionAccountingId) throws InternalErrorException {
		
		FindBSSChannelAccessBySessionAccountingIdAction operation = new FindBSSChannelAccessBySessionAccountingIdAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			// Channel access entries are tagged CacheType.ACCESSRIGHTS, the same type used for
			// access rights.
			return MemcachedProcessor.process(key, operation, null, 
							new MemcachedKeyTO(null, sessionAccountingId, null, CacheType.ACCESSRIGHTS), Constants.CACHE_TIMEOUT);
		}catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
    @Override
    public PurchaseActivation findPurchaseActivation(ProductTO productTO)
            throws InternalErrorException {
        // Activation lookups go straight to the delegate, uncached, for both the product and the
        // package overload.
        return delegate.findPurchaseActivation(productTO);
    }
    
    @Override
    public PurchaseActivation findPurchaseActivation(BasicPackageTO basicPackageTO)
            throws InternalErrorException {
        return delegate.findPurchaseActivation(basicPackageTO);
    }

	@Override
	public void refundBilling(Long billingId) throws InternalErrorException, InstanceNotFoundException {
		// A refund only provides the billing id, so all cached billings are refreshed afterwards.
		delegate.refundBilling(billingId);
		storage.refreshBillings();
		
	}

	@Override
	public ChunkTO<BillingServiceTO> findBillingServiceHistory(
			int startIndex, int count, SearchOptions searchOptions,
			OrderOptions orderOptions) throws InternalErrorException {
		// History paging, search and order options pass through uncached.
		return delegate.findBillingServiceHistory(startIndex, count, searchOptions, orderOptions);
	}
}
