/*
 * Holds the two replicated MapCaches that CachePVRFacadeDelegate reads and invalidates. One is
 * keyed by task id and one by account id, and a single lazily created instance is shared across
 * the process.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.cache;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

import java.util.List;

public class CachePVRFacadeStorage {
	
	/** pvrTaskId */
	private MapCache<PVRTaskTO> pvrTasks;
	
	/** accountId */
	private MapCache<List<PVRTaskTO>> pvrTasksByAccount;
	
	private static CachePVRFacadeStorage instance;
	
	private CachePVRFacadeStorage() {
		initMaps();
	}

	/**
	 * Synchronized so that concurrent first callers still end up sharing one instance.
	 */
	public static synchronized CachePVRFacadeStorage getInstance() {
		if (instance == null)
			instance = new CachePVRFacadeStorage();
		return instance;
	}
	
	private void initMaps() {
		pvrTasks = new MapCache<PVRTaskTO>("PVRFacade/pvrTasks", Constants.NUM_PVR_TASKS,
				Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
	
		pvrTasksByAccount = new MapCache<List<PVRTaskTO>>("PVRFacade/pvrTasksByAccount",
				Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(
						true, true, true));
	}
	
	public MapCache<PVRTaskTO> getPvrTasks() {
		return pvrTasks;
	}

	public MapCache<List<PVRTaskTO>> getPvrTasksByAccount() {
		return pvrTasksByAccount;
	}
	
	public void resetMapsByAccountId(Long accountId){
		// Task-id keys carry no account, so the whole per-task map is cleared rather than only
		// this account's tasks.
		pvrTasks.clear();
		// Per-account entries are removed by pattern, using the account id string as the
		// expression.
		pvrTasksByAccount.removeByRegExp(accountId.toString());
	}
}
