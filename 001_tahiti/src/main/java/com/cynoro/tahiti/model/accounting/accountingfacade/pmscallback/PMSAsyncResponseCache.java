/*
 * Keeps billing responses that the PMS sends back asynchronously, keyed by session accounting id,
 * in one shared instance. A read that misses or finds an expired entry stores a placeholder with
 * null data, then returns whatever the PMS delegate's expense query returns. When the PMS callback
 * delivers the bill, registerBillingForSessionAccountingId overwrites the placeholder. Later reads
 * then return the stored bill, or throw PMSDataNotAvailableYetException while only the placeholder
 * is there.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.pmscallback;

import com.interoud.pms.pmsconnectorfacade.exceptions.UnsupportedPMSOperationException;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.interoud.pms.pmsinterfacefacade.exceptions.PMSTimeoutException;
import com.interoud.pms.to.PMSBillTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PMSDataNotAvailableYetException;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Cache of async messages from PMS.
 */
public class PMSAsyncResponseCache {	
	/**
	 * Each entry wraps a bill in a DummyTimestampTO, and null data marks a request that is still
	 * waiting for its callback.
	 */
	private MapCache<PMSBillTO> billing;
	
	static{
		// Creates the instance when the class loads, so getInstance's null check normally finds it
		// already set.
		PMSAsyncResponseCacheHolder.INSTANCE = new PMSAsyncResponseCache();
	}
	
	private PMSAsyncResponseCache() {
		billing = new MapCache<PMSBillTO>("PMSAsyncResponseCache/billing", -1, 300000L);
	}

	private static class PMSAsyncResponseCacheHolder { 
        private static PMSAsyncResponseCache INSTANCE = null; 
	}

	public static PMSAsyncResponseCache getInstance() {
		if (PMSAsyncResponseCacheHolder.INSTANCE == null) {
			PMSAsyncResponseCacheHolder.INSTANCE = new PMSAsyncResponseCache();
        }
        
        return PMSAsyncResponseCacheHolder.INSTANCE;
	}
	
	/**
	 * Stores the placeholder before querying the PMS. A read that arrives while the query runs
	 * finds null data and throws not-yet-available instead of starting a second query. On timeout
	 * the placeholder stays, so reads keep failing until the callback or expiry replaces it.
	 */
	private PMSBillTO initBillingForSessionAccountingId(String sessionAccountingId) throws InternalErrorException, PMSDataNotAvailableYetException, UnsupportedOperationException{
		PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
		
		try{
			// Placeholder entry until the asynchronous billing response arrives
			billing.put(sessionAccountingId, new DummyTimestampTO<PMSBillTO>(null));
			return pmsFacadeDelegate.findExpensesBySessionAccountingId(sessionAccountingId);
		}catch(PMSTimeoutException pte){
			// TODO some error management with admin notice?
			throw new PMSDataNotAvailableYetException();
		}catch(UnsupportedPMSOperationException upoe){
			// Drops the placeholder so the next read queries the PMS again instead of waiting for
			// a callback that is not coming.
			billing.remove(sessionAccountingId);
			throw upoe;
		}
	}
	
	public void registerBillingForSessionAccountingId(PMSBillTO billTO){
		DummyTimestampTO<PMSBillTO> dataTimestampTO = new DummyTimestampTO<PMSBillTO>(billTO);
		
		// Keyed by the bill's own session accounting id, so it replaces the placeholder that the
		// read path stored under the same id.
		billing.put(billTO.getSessionAccountingId(), dataTimestampTO);
	}
	
	public PMSBillTO getBillingForSessionAccountingId(String sessionAccountingId) throws InternalErrorException, PMSDataNotAvailableYetException{
		boolean notAvailable = false;
		DummyTimestampTO<PMSBillTO> dataTimestampTO = null;
		
		try {
			dataTimestampTO = billing.get(sessionAccountingId);
		} catch (InstanceNotFoundException e) {
			notAvailable = true;
		} catch (ExpiredDataTimestampException e) {
			notAvailable = true;
		}
		
		// Goes through the shared instance, which stores the placeholder and returns the PMS
		// query's result directly.
		if(notAvailable)
			return PMSAsyncResponseCache.getInstance().initBillingForSessionAccountingId(sessionAccountingId);
		
		// An entry with null data is the placeholder, so the caller is told to retry later.
		if(dataTimestampTO != null && dataTimestampTO.getData() != null)
			return dataTimestampTO.getData();
		else
			throw new PMSDataNotAvailableYetException();
	}
}
