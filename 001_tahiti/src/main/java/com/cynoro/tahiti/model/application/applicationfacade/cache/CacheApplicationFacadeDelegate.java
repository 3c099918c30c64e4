/*
 * Wraps another ApplicationFacadeDelegate and keeps read results in nine MapCache instances, so
 * repeated lookups need not reach the wrapped delegate. Lookups hand a map, a key and an action
 * holding the wrapped delegate to CacheProcessor.process; catalogue-wide results sit under the
 * single ONE_KEY, while per-session results use keys built from the session accounting id. Every
 * create, update, delete and reorder call goes to the wrapped delegate first and then clears all
 * the maps. Several finder methods compute nothing themselves and instead filter the cached full
 * lists of applications or system applications.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationDetailsTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindAllApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindAllApplicationsOrderByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindAllEnabledApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindAllInstallableApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindAllSystemApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindApplicationsOrderDetailsByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindChildrenApplicationsOrderByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.cache.actions.FindRootApplicationsOrderByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.application.applicationfacade.utils.Transforms;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderDetailsTO;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSApplicationAccessTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Decorator over an ApplicationFacadeDelegate: it adds caching and leaves the actual work to the
 * wrapped instance.
 */
public class CacheApplicationFacadeDelegate implements ApplicationFacadeDelegate {

	/**
	 * Wrapped delegate; every action built here receives it, and it performs all writes.
	 */
	private ApplicationFacadeDelegate delegate;
	
	/**
	 * Key for the maps that hold one whole-catalogue result each, which is why those maps are
	 * created with capacity 1.
	 */
	private final String ONE_KEY = "ONE_KEY";

	//*****************************************************************************
	// CACHE
	//*****************************************************************************
	private MapCache allApplicationsMap;
	/**
	 * The catalogue maps that follow are keyed by ONE_KEY; the session maps are keyed by strings
	 * built from getKey.
	 */
	private MapCache allEnabledApplicationsMap;
	private MapCache allApplicationsOrderByPositionMap;
	private MapCache allSystempApplicationsMap;
	private MapCache applicationsOrderDetailsByPositionMap;

	/**
	 * Despite its name, this map holds only the installable-applications list, stored under
	 * ONE_KEY.
	 */
	private MapCache applicationsMap;
	/**
	 * Holds a single entry per session, under the exact getKey value.
	 */
	private MapCache rootApplicationsMapBySessionAccountingId;
	/**
	 * Keys are the session prefix followed by "<AppID>" and the container id, so one session's
	 * entries share a common prefix.
	 */
	private MapCache childrenApplicationsMapBySessionAndContainerId;
	/**
	 * Keys are the session prefix, a dash and the application id; each value is a DummyTimestampTO
	 * wrapping one BSSApplicationAccessTO.
	 */
	private MapCache applicationAccessBySessionAndAppId;
		
	/**
	 * The maps are built here, so every instance has its own caches from the moment it is
	 * constructed.
	 */
	public CacheApplicationFacadeDelegate(ApplicationFacadeDelegate delegate) {
		this.delegate = delegate;
		initMaps();
	}
	
	/**
	 * Gives every map a distinct name, the same 600000L value and its own ReplicationCache. The
	 * capacities differ: 1 for the ONE_KEY maps, 100 for the details and session maps, and 500 for
	 * the per-application access map.
	 */
	private void initMaps() {
		allApplicationsMap = new MapCache(
			"ApplicationFacadeDelegate-allApplicationsMap",
			1,
			600000L,
			new ReplicationCache(true, true, true)
		);

		allEnabledApplicationsMap = new MapCache(
			"ApplicationFacadeDelegate-allEnabledApplicationsMap",
			1,
			600000L,
			new ReplicationCache(true, true, true)
		);
		
		allApplicationsOrderByPositionMap = new MapCache(
			"ApplicationFacadeDelegate-allApplicationsOrderByPositionMap",
			1,
			600000L,
			new ReplicationCache(true, true, true)
		);
		
		allSystempApplicationsMap = new MapCache(
			"ApplicationFacadeDelegate-allSystempApplicationsMap",
			1,
			600000L,
			new ReplicationCache(true, true, true)
		);

		applicationsOrderDetailsByPositionMap  = new MapCache(
			"ApplicationFacadeDelegate-applicationsOrderDetailsByPositionMap",
			100,
			600000L,
			new ReplicationCache(true, true, true)
		);
		
		applicationsMap = new MapCache(
			"ApplicationFacadeDelegate-applicationsMap",
			100,
			600000L,
			new ReplicationCache(true, true, true)
		);
		
		rootApplicationsMapBySessionAccountingId = new MapCache(
			"ApplicationFacadeDelegate-rootApplicationsMapBySessionAccountingId",
			100,
			600000L,
			new ReplicationCache(true, true, true)
		);
		
		childrenApplicationsMapBySessionAndContainerId = new MapCache(
			"ApplicationFacadeDelegate-childrenApplicationsMapBySessionAndContainerId",
			100,
			600000L,
			new ReplicationCache(true, true, true)
		);
		
		applicationAccessBySessionAndAppId = new MapCache(
			"ApplicationFacadeDelegate-applicationAccessBySessionAndAppId",
			500,
			600000L,
			new ReplicationCache(true, true, true)
		);
	}
	
	/**
	 * Empties all nine maps. Every write method calls it, because any change may affect cached
	 * lists, orderings or per-session results.
	 */
	private void refresh() {
		allApplicationsMap.clear();
		allEnabledApplicationsMap.clear();
		allApplicationsOrderByPositionMap.clear();
		allSystempApplicationsMap.clear();
		applicationsOrderDetailsByPositionMap.clear();
		applicationsMap.clear();
		rootApplicationsMapBySessionAccountingId.clear();
		childrenApplicationsMapBySessionAndContainerId.clear();
		applicationAccessBySessionAndAppId.clear();
	}

	/**
	 * Clears the application lists and the per-session trees. It leaves alone the
	 * system-application list, the order-details list and the cached access entries.
	 */
	@Override
	public void refreshApplications() {
		allApplicationsMap.clear();
		allEnabledApplicationsMap.clear();
		allApplicationsOrderByPositionMap.clear();
		applicationsMap.clear();
		rootApplicationsMapBySessionAccountingId.clear();
		childrenApplicationsMapBySessionAndContainerId.clear();
	}

	/**
	 * Clears only the system-application list. The findSystemApplication* methods read through
	 * that list, so they pick up new data on their next call.
	 */
	@Override
	public void refreshSystemApplications() {
		allSystempApplicationsMap.clear();
	}

	/**
	 * Builds the session prefix, for example "abc" becomes "<K>abc#". The closing '#' keeps
	 * session "ab" ("<K>ab#") from matching the keys of session "abc". A null id becomes
	 * "<K>null#" through StringBuilder.append.
	 */
	private String getKey(String sessionAccountingId) {
		StringBuilder sb = new StringBuilder();
		sb.append("<K>").append(sessionAccountingId).append("#");
		return sb.toString(); 
	}
	
	@Override
	public void refreshBySessionAccountingId(String sessionAccountingId) {
		// The root map stores the bare prefix as its key, so a plain remove works there. The other
		// two maps extend the prefix with more text, so they are purged by pattern instead.
		rootApplicationsMapBySessionAccountingId.remove(getKey(sessionAccountingId));
		childrenApplicationsMapBySessionAndContainerId.removeByRegExp(getKey(sessionAccountingId));
		applicationAccessBySessionAndAppId.removeByRegExp(getKey(sessionAccountingId));
	}

	@Override
	public ApplicationTO createApplication(ApplicationTO applicationTO) throws InternalErrorException, DuplicateInstanceException {
		ApplicationTO savedApplicationTO = this.delegate.createApplication(applicationTO);
		refresh();
		return savedApplicationTO;
	}
	
	@Override
	public Collection<ApplicationTO> findAllApplications() throws InternalErrorException {
		// Each lookup of this kind builds an action around the delegate and passes it to
		// CacheProcessor.process with the map and key. InternalErrorException passes through
		// unchanged; any other exception is wrapped in one.
		FindAllApplicationsAction action = 
			new FindAllApplicationsAction(this.delegate);
		String key = this.ONE_KEY;
		try {
			return (Collection)CacheProcessor.process(
				this.allApplicationsMap, 
				this.ONE_KEY, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}

	@Override
	public Collection<ApplicationTO> findAllEnabledApplications() throws InternalErrorException {
		FindAllEnabledApplicationsAction action = 
			new FindAllEnabledApplicationsAction(this.delegate);
		String key = this.ONE_KEY;
		try {
			return (Collection)CacheProcessor.process(
				this.allEnabledApplicationsMap, 
				this.ONE_KEY, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}
	
	@Override
	public Collection<ApplicationTO> findAllInstallableApplications() throws InternalErrorException {
		FindAllInstallableApplicationsAction action = 
			new FindAllInstallableApplicationsAction(this.delegate);
		String key = this.ONE_KEY;
		try {
			return (Collection)CacheProcessor.process(
				this.applicationsMap, 
				this.ONE_KEY, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}
	
	@Override
	public Map<String, BSSApplicationAccessTO> findBSSApplicationAccess(AccountDeviceTO accountDeviceTO, Collection<ApplicationTO> applicationTOs) throws InternalErrorException {
		boolean incomplete = false;		
		Map<String, BSSApplicationAccessTO> bssApplicationAccessMap = new HashMap<String, BSSApplicationAccessTO>();
		for(ApplicationTO applicationTO : applicationTOs) {
			// For session "abc" and application "app1" the key is "<K>abc#-app1".
			String key = new StringBuilder()
				.append(getKey(accountDeviceTO.getSessionAccountingId())).append("-")
				.append(applicationTO.getId()).toString();
			try {
				DummyTimestampTO<BSSApplicationAccessTO> bssChannelAccessChannelTimestampTO = 
					(DummyTimestampTO<BSSApplicationAccessTO>)applicationAccessBySessionAndAppId.get(key);
				bssApplicationAccessMap.put(applicationTO.getId(), bssChannelAccessChannelTimestampTO.getData());
			} catch(InstanceNotFoundException instanceNotFoundException) {
				incomplete = true;
				break;
			} catch(ExpiredDataTimestampException expiredDataTimestampException) {
				incomplete = true;
				break;
			} 
		}
		if(incomplete) {
			// Re-fetches every requested application, not just the missing one, and then caches
			// each entry the delegate returned. Suppose three applications are requested and the
			// second misses: all three come from the delegate and all three are written again. An
			// application the delegate leaves out is never cached, so it misses again on the next
			// call.
			bssApplicationAccessMap = this.delegate.findBSSApplicationAccess(accountDeviceTO, applicationTOs);
			for(String appId : bssApplicationAccessMap.keySet()) {
				String key = new StringBuilder()
					.append(getKey(accountDeviceTO.getSessionAccountingId())).append("-")
					.append(appId).toString();
				this.applicationAccessBySessionAndAppId.put(key, new DummyTimestampTO<BSSApplicationAccessTO>(bssApplicationAccessMap.get(appId)));
			}
			return bssApplicationAccessMap;
		} else {
			return bssApplicationAccessMap;
		}
	}

	@Override
	public ApplicationTO createApplicationContainer(ApplicationTO applicationTO) throws InternalErrorException, DuplicateInstanceException {
		ApplicationTO savedApplicationContainerTO = this.delegate.createApplicationContainer(applicationTO);
		refresh();
		return savedApplicationContainerTO;
	}
	
	@Override
	public Collection<ApplicationTO> findAllApplicationsOrderByPosition() throws InternalErrorException {
		FindAllApplicationsOrderByPositionAction action = 
			new FindAllApplicationsOrderByPositionAction(this.delegate);
		String key = this.ONE_KEY;
		try {
			return (Collection)CacheProcessor.process(
				this.allApplicationsOrderByPositionMap, 
				this.ONE_KEY, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}
	
	@Override
	public Collection<ApplicationDetailsTO> findRootApplicationsOrderByPosition(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		FindRootApplicationsOrderByPositionAction action = 
			new FindRootApplicationsOrderByPositionAction(this.delegate, accountDeviceTO);
		String key = getKey(accountDeviceTO.getSessionAccountingId());
		try {
			return (Collection)CacheProcessor.process(
				this.rootApplicationsMapBySessionAccountingId, 
				key, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}

	@Override
	public Collection<ApplicationDetailsTO> findChildrenApplicationsOrderByPosition(AccountDeviceTO accountDeviceTO, String appId) throws InternalErrorException {
		FindChildrenApplicationsOrderByPositionAction action = 
			new FindChildrenApplicationsOrderByPositionAction(this.delegate, accountDeviceTO, appId);
		String key = new StringBuilder()
			.append(getKey(accountDeviceTO.getSessionAccountingId()))
			.append("<AppID>").append(appId).toString();		
		try {
			return (Collection)CacheProcessor.process(
				this.childrenApplicationsMapBySessionAndContainerId, 
				key, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}
	
	@Override
	public ApplicationDetailsTO findApplicationByAppId(String appId) throws InstanceNotFoundException, InternalErrorException {
		Collection<ApplicationTO> applicationTOs = findAllApplications();
		for(ApplicationTO applicationTO: applicationTOs) {
			if(appId.equals(applicationTO.getId())) {
				return Transforms.transform(applicationTO);
			}
		}
		throw new InstanceNotFoundException(appId, ApplicationTO.class.getName());
	}
	
	@Override
	public void updateApplication(ApplicationTO applicationTO) throws InstanceNotFoundException, InternalErrorException {
		this.delegate.updateApplication(applicationTO);
		refresh();
	}
	
	@Override
	public void deleteApplication(String appId) throws InstanceNotFoundException, InternalErrorException {
		this.delegate.deleteApplication(appId);
		refresh();
	}
	
	@Override
	public Collection<ApplicationOrderTO> updateApplicationsOrder(Collection<ApplicationOrderTO> applicationOrderTOs) throws InternalErrorException {
		Collection<ApplicationOrderTO> result = this.delegate.updateApplicationsOrder(applicationOrderTOs);
		refresh();
		return result;
	}
	
	@Override
	public SystemApplicationTO create(SystemApplicationTO systemApplicationTO) throws InternalErrorException {
		SystemApplicationTO result = this.delegate.create(systemApplicationTO);
		refresh();
		return result;
	}

	@Override
	public SystemApplicationTO update(SystemApplicationTO systemApplicationTO) throws InstanceNotFoundException, InternalErrorException {
		SystemApplicationTO result = this.delegate.update(systemApplicationTO);
		refresh();
		return result;
	}

	@Override
	public void deleteSystemApplication(Long systemApplicationId) throws InstanceNotFoundException, InternalErrorException {
		this.delegate.deleteSystemApplication(systemApplicationId);
		refresh();
	}
	
	@Override
	public SystemApplicationDetailsTO findSystemApplicationById(Long id) throws InstanceNotFoundException, InternalErrorException {
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = findAllSystemApplications();
		for(SystemApplicationDetailsTO systemApplicationDetailsTO: systemApplicationDetailsTOs) {
			if(id.equals(systemApplicationDetailsTO.getId())) {
				return systemApplicationDetailsTO;
			}
		}
		throw new InstanceNotFoundException(id, SystemApplicationDetailsTO.class.getName());
	}
	
	@Override
	public Collection<SystemApplicationDetailsTO> findSystemApplicationsByIds(Collection<Long> systemApplicationIds) throws InternalErrorException {
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = findAllSystemApplications();
		Collection<SystemApplicationDetailsTO> result = new ArrayList<SystemApplicationDetailsTO>();
		if((systemApplicationIds != null) && (!systemApplicationIds.isEmpty())) {
			for(SystemApplicationDetailsTO systemApplicationDetailsTO: systemApplicationDetailsTOs) {
				if(systemApplicationIds.contains(systemApplicationDetailsTO.getId())) {
					result.add(systemApplicationDetailsTO);
				}
			}
		} else {
			result.addAll(systemApplicationDetailsTOs);
		}
		return result;
	}
	
	@Override
	public Collection<SystemApplicationDetailsTO> findSystemApplicationsByAppIdAndDeviceClasses(String appId, Collection<DeviceClass> deviceClasses) throws InternalErrorException {
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = findSystemApplicationsByDeviceClasses(deviceClasses);
		Collection<SystemApplicationDetailsTO> result = new ArrayList<SystemApplicationDetailsTO>();
		for(SystemApplicationDetailsTO systemApplicationDetailsTO: systemApplicationDetailsTOs) {
			if(appId.equals(systemApplicationDetailsTO.getAppId())) {
				result.add(systemApplicationDetailsTO);
			}
		}
		return result;
	}

	@Override
	public Collection<SystemApplicationDetailsTO> findSystemApplicationsByDeviceClasses(Collection<DeviceClass> deviceClasses) throws InternalErrorException {
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = findAllSystemApplications();
		Collection<SystemApplicationDetailsTO> result = new ArrayList<SystemApplicationDetailsTO>();
		if((deviceClasses != null) && (!deviceClasses.isEmpty())) {
			for(SystemApplicationDetailsTO systemApplicationDetailsTO: systemApplicationDetailsTOs) {
				if(deviceClasses.contains(systemApplicationDetailsTO.getDeviceClass())) {
					result.add(systemApplicationDetailsTO);
				}
			}
		} else {
			result.addAll(systemApplicationDetailsTOs);
		}
		return result;
	}

	@Override
	public Collection<ApplicationOrderDetailsTO> findApplicationsOrderDetailsByPosition() throws InternalErrorException {
		FindApplicationsOrderDetailsByPositionAction action = 
			new FindApplicationsOrderDetailsByPositionAction(this.delegate);
		String key = this.ONE_KEY;
		try {
			return (Collection)CacheProcessor.process(
				this.applicationsOrderDetailsByPositionMap, 
				this.ONE_KEY, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}

	@Override
	public Collection<SystemApplicationDetailsTO> findAllSystemApplications() throws InternalErrorException {
		FindAllSystemApplicationsAction action = 
			new FindAllSystemApplicationsAction(this.delegate);
		String key = this.ONE_KEY;
		try {
			return (Collection)CacheProcessor.process(
				this.allSystempApplicationsMap, 
				this.ONE_KEY, 
				action,
				null
			);
		} catch(InternalErrorException internalErrorException) {
			throw internalErrorException;
		} catch(Exception exception) {
			throw new InternalErrorException(exception);
		}
	}
}
