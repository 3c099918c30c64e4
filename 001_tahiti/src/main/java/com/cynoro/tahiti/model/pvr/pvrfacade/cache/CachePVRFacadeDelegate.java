/*
 * Wraps another PVRFacadeDelegate and keeps PVR task lookups in two caches held by the shared
 * CachePVRFacadeStorage singleton. Write calls (create, update, state change, delete, stop) go to
 * the wrapped delegate first and then drop the cached entries for the affected account.
 * Per-account reads, including the chunked variants without state ordering or description sorting,
 * are served from the cached account list and then paged or filtered in memory with PVRFacadeUtil.
 * Other reads go straight to the delegate every time. Invalidation runs only after the delegate
 * returns, so a call that throws leaves the caches untouched.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.cache;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.pvr.pvrfacade.cache.actions.FindPVRTaskByPVRTaskIdAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.cache.actions.FindPVRTasksByAccountAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRChunkTO;
import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRTasksOpResultTO;
import com.cynoro.tahiti.model.pvr.pvrfacade.util.PVRFacadeUtil;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.tahiti.model.util.exceptions.OperationNotAllowedException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CachePVRFacadeDelegate implements PVRFacadeDelegate {
	
	/**
	 * The facade that does the real work. It is also handed to the cache actions so a cache lookup
	 * can load from it.
	 */
	private PVRFacadeDelegate delegate;
	private CachePVRFacadeStorage storage;
	
	public CachePVRFacadeDelegate(PVRFacadeDelegate delegate) {
		this.delegate = delegate;
		// Taken from the singleton, so every instance of this class reads and invalidates the same
		// maps.
		this.storage = CachePVRFacadeStorage.getInstance();
	}
		
	/**
	 * 
	 * @see PVRFacadeDelegate#createPVRTaskIPTV(Long, Long, String, String, Calendar, Calendar, String, String, String,
	 * 	Boolean,String,String)
	 */
	public PVRTaskTO createPVRTaskIPTV(Long accountId, Long deviceId, String pvrHEId, String vodkatvChannelId, 
			Calendar startTime, Calendar finishTime,String pvrState,String name, String observation,  
			Boolean archived, String fileName,String channelName)
			throws ReferencedObjectNotFoundException, InternalErrorException,
			RequiredFieldException {
		
		// The delegate runs before the reset, so the next cached read reloads a list that already
		// holds the new task. If the delegate throws, no reset happens.
		PVRTaskTO result = delegate.createPVRTaskIPTV(accountId, deviceId, pvrHEId, vodkatvChannelId, startTime, 
													finishTime, pvrState, name, observation, archived, fileName,channelName);
		// accountId must be non-null here, because the reset builds its key with
		// accountId.toString().
		storage.resetMapsByAccountId(accountId);
		return result;
	}
	
	/**
	 * 
	 * @see PVRFacadeDelegate#createPVRTaskIPTV(String,Long, Long, String, String, Calendar, Calendar, String,String, String, Boolean,String,
	 * 	String,boolean)
	 */
	public PVRTaskTO createPVRTaskIPTV(String authToken,Long accountId, Long deviceId, String pvrHEId, String vodkatvChannelId, 
			Calendar startTime, Calendar finishTime,String pvrState,String name, String observation, Boolean archived, 
			String fileName, String channelName, boolean sendNotificationToDevice)
			throws ReferencedObjectNotFoundException, InternalErrorException,RequiredFieldException, InstanceNotFoundException{
		
		PVRTaskTO result = delegate.createPVRTaskIPTV(authToken, accountId, deviceId, pvrHEId, vodkatvChannelId, startTime, 
														finishTime, pvrState, name, observation, archived, fileName,
														 channelName, sendNotificationToDevice);
		// The same order as the overload above: create first, then invalidate the account.
		storage.resetMapsByAccountId(accountId);
		return result;
	}
		
	
	/**
	 * @see PVRFacadeDelegate#createPVRTaskDTV(Long,Long,String,String,Calendar,Calendar,
	 * 	String,String,String,Boolean,String,String)
	 */
	public PVRTaskTO createPVRTaskDTV(Long accountId, Long deviceId, String pvrHEId, String dtvChannelId, 
			Calendar startTime, Calendar finishTime,String pvrState,String name, String observation, Boolean archived, 
			String fileName,String channelName)
			throws ReferencedObjectNotFoundException, InternalErrorException,
			RequiredFieldException {
		
		PVRTaskTO result = delegate.createPVRTaskDTV(accountId, deviceId, pvrHEId, dtvChannelId, 
				startTime,finishTime, pvrState, name, observation, archived, fileName,channelName);
		storage.resetMapsByAccountId(accountId);
		return result;
		
	}
	
	/**
	 * @see PVRFacadeDelegate#createPVRTaskDTV(String,Long, Long, String, String, Calendar, Calendar, String,String,
	 * 	String, Boolean,String,String,boolean)
	 */
	public PVRTaskTO createPVRTaskDTV(String authToken,Long accountId, Long deviceId, String pvrHEId, String dtvChannelId, 
			Calendar startTime,Calendar finishTime,String pvrState,String name, String observation, 
			Boolean archived, String fileName,String channelName, boolean sendNotificationToDevice)
			throws InternalErrorException,RequiredFieldException,
			ReferencedObjectNotFoundException, InstanceNotFoundException {
		
		PVRTaskTO result =  delegate.createPVRTaskDTV(authToken, accountId, deviceId, pvrHEId, dtvChannelId, 
											startTime, finishTime , pvrState, name, observation, 
											archived,fileName, channelName, sendNotificationToDevice);
		storage.resetMapsByAccountId(accountId);
		return result;
	}
	
	/**
	 * @see PVRFacadeDelegate#createPVRTasks(Long,Collection)
	 */
	public PVRTasksOpResultTO createPVRTasks(Long accountId, Collection<PVRTaskTO> pvrTaskTOs)
			throws InternalErrorException {
		
		// A single reset covers the whole batch, because every task in it belongs to the one
		// accountId passed in.
		PVRTasksOpResultTO result =  delegate.createPVRTasks(accountId, pvrTaskTOs);
		storage.resetMapsByAccountId(accountId);
		return result;
	}
	
	/**
	 * @see PVRFacadeDelegate#updateNotNullValuesPVRTask(PVRTaskTO)
	 */
	public PVRTaskTO updateNotNullValuesPVRTask(PVRTaskTO pvrTaskTO) throws RequiredFieldException,
			InstanceNotFoundException, InternalErrorException {
		
		PVRTaskTO result = delegate.updateNotNullValuesPVRTask( pvrTaskTO);
		// The account to invalidate is read from the argument, not from the returned TO, so the
		// argument must carry a non-null account id.
		storage.resetMapsByAccountId(pvrTaskTO.getAccountId());
		return result;
	}
	
	/**
	 * @see PVRFacadeDelegate#updateNotNullValuesPVRTask(String, PVRTaskTO,boolean).
	 */
	public PVRTaskTO updateNotNullValuesPVRTask(String authToken,PVRTaskTO pvrTaskTO, boolean sendNotificationToDevice) throws RequiredFieldException,
	InstanceNotFoundException, InternalErrorException, OperationNotAllowedException {
		
		PVRTaskTO result = delegate.updateNotNullValuesPVRTask(authToken, pvrTaskTO, sendNotificationToDevice);
		// Invalidation again uses the account id of the argument TO.
		storage.resetMapsByAccountId(pvrTaskTO.getAccountId());
		return result;
	}


	/**
	 * @see PVRFacadeDelegate#updateStatePVRTask(Long,Long,Long,PVRStateEnum)
	 */
	public PVRTaskTO updateStatePVRTask(Long pvrTaskId,Long accountId,Long deviceId, PVRStateEnum pvrTaskState)
					throws InternalErrorException, InstanceNotFoundException,
					OperationNotAllowedException, RequiredFieldException {
			
		// A state change alters the cached lists, so the account's entries are dropped afterwards.
		PVRTaskTO result =  delegate.updateStatePVRTask(pvrTaskId,accountId, deviceId, pvrTaskState);
		storage.resetMapsByAccountId(accountId);
		return result;
	} 
	
	/**
	 * @see PVRFacadeDelegate#findPVRTaskByPVRTaskId(Long,Long).
	 */
	public PVRTaskTO findPVRTaskByPVRTaskId(Long accountId, Long pvrTaskId) 
													throws InstanceNotFoundException, InternalErrorException {
		// There are two lookup paths. Without an account, the task is cached on its own under its
		// id in the per-task map. With an account, it is picked out of the cached account list.
		try {
			if(accountId == null){
				String key = pvrTaskId.toString();
				FindPVRTaskByPVRTaskIdAction action = new FindPVRTaskByPVRTaskIdAction(delegate,accountId,pvrTaskId);
				// CacheProcessor looks up the per-task map under the id string. The action, built
				// on the wrapped delegate, is what it uses to obtain the task.
				return CacheProcessor.process(storage.getPvrTasks(), key, action, null);
			}else{
				// This path is a linear scan of the cached account list and never touches the
				// per-task map. For example, account 7 holding tasks 10 and 11 returns the second
				// element for id 11. For id 12 it throws InstanceNotFoundException with the text
				// "7 12".
				List<PVRTaskTO> pvrTaskTOs = findPVRTasksByAccount(accountId);
				for (PVRTaskTO pvrTaskTO : pvrTaskTOs) {
					if(pvrTaskTO.getPvrTaskId().equals(pvrTaskId)){
						return pvrTaskTO;
					}
				}				
				throw new InstanceNotFoundException(accountId+ " "+ pvrTaskId, PVRTaskTO.class.getName());
			}
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			// The two declared exceptions pass through unchanged. Anything else is wrapped, such
			// as a NullPointerException from a null pvrTaskId on the account-less path.
			throw new InternalErrorException(e);
		} 
	}
	
	/**
	 * 
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long)
	 */
	public List<PVRTaskTO> findPVRTasksByAccount(Long accountId) throws InternalErrorException{
		
		// The key is built outside the try, so a null accountId escapes as a NullPointerException
		// instead of being wrapped in InternalErrorException.
		String key = accountId.toString();
		try{
			FindPVRTasksByAccountAction action = new FindPVRTasksByAccountAction(delegate, accountId);
			// The cached list is keyed by the account id string in the per-account map, and the
			// reset methods remove entries by that same string.
			List<PVRTaskTO>  result =  CacheProcessor.process(storage.getPvrTasksByAccount(), key, action, null);
			return result;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		
	}
	
	/***
	 * 
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long,Integer,Integer,Long,Collection)
	 */
	public PVRChunkTO findPVRTasksByAccount(Long accountId,	Integer startIndex, Integer count, Long deviceId ,Collection<PVRStateEnum> states)
				throws InternalErrorException, RequiredFieldException {
		
		// Both paging arguments are checked before any lookup, so a missing one never triggers a
		// cache load.
		if (startIndex == null) {
			throw new RequiredFieldException("","startIndex");
		} 
		if (count == null) {
			throw new RequiredFieldException("","count");
		}
		// Once the account list is cached, paging and filtering by device and states cost no
		// delegate call.
		List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccount(accountId) ;
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, startIndex, count, deviceId,  states);
		
	}
	
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long,Long,int,Long,Collection)
	 */
	public PVRChunkTO findPVRTasksByAccount(Long accountId, Long pvrTaskId,int count, Long deviceId ,Collection<PVRStateEnum> states) 
						throws InternalErrorException{
		
		// Same cached list, but the chunk is chosen by the overload of getPVRChunkTO that takes a
		// task id instead of a start index.
		List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccount(accountId) ;
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, pvrTaskId, count, deviceId, states);
					
	}
	
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long,Calendar,int,Long,Collection)
	 */
	public PVRChunkTO findPVRTasksByAccount(Long accountId, Calendar date,int count, Long deviceId ,Collection<PVRStateEnum> states) 
					throws InternalErrorException {
		
		// Same cached list, with the chunk chosen by the date overload of getPVRChunkTO.
		List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccount(accountId) ;
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, date, count, deviceId, states);
	}
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccountSortedByDescription(Long).
	 */
	public List<PVRTaskTO> findPVRTasksByAccountSortedByDescription(Long accountId) throws InternalErrorException {
		// The description-sorted list is not cached, so each call reaches the delegate.
		return delegate.findPVRTasksByAccountSortedByDescription(accountId);
	}
	
	
	/***
	 * @see PVRFacadeDelegate#findPVRTasksByAccountSortedByDescription(Long,Integer,Integer,Long,Collection).
	 */
	 public PVRChunkTO findPVRTasksByAccountSortedByDescription(Long accountId,	Integer startIndex, Integer count, Long deviceId ,Collection<PVRStateEnum> states)
		throws InternalErrorException, RequiredFieldException {
		 
		if (startIndex == null) {
			throw new RequiredFieldException("","startIndex");
		} 
		if (count == null) {
			throw new RequiredFieldException("","count");
		}
		// The chunked variants of the sorted read therefore fetch the full sorted list from the
		// delegate on every call before paging it.
		List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccountSortedByDescription(accountId) ;
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, startIndex, count, deviceId, states);
		
	}
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccountSortedByDescription(Long,Long,int,Long,Collection).
	 */
	public PVRChunkTO findPVRTasksByAccountSortedByDescription(Long accountId, Long pvrTaskId,
			int count, Long deviceId, Collection<PVRStateEnum> states) throws InternalErrorException {
		
		List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccountSortedByDescription(accountId) ;
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, pvrTaskId, count, deviceId, states);
	}
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccountSortedByDescription(Long,Calendar,int,Long,Collection).
	 */
	public PVRChunkTO findPVRTasksByAccountSortedByDescription(Long accountIdd,
			Calendar date, int count, Long deviceId, Collection<PVRStateEnum> states) throws InternalErrorException {
		
		List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccountSortedByDescription(accountIdd) ;
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, date, count, deviceId, states);
	}
	
	

	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long,Collection)
	 */
	public List<PVRTaskTO> findPVRTasksByAccount(Long accountId,Collection<PVRStateEnum> pvrStatesOrder) throws InternalErrorException {
		// The state-ordered list is also uncached and comes straight from the delegate.
		return delegate.findPVRTasksByAccount(accountId, pvrStatesOrder);
	}
	
	/***
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long,Collection,Integer,Integer,Long,Collection).
	 */
	public PVRChunkTO findPVRTasksByAccount(Long accountId,Collection<PVRStateEnum> pvrStatesOrder, Integer startIndex, Integer count, Long deviceId ,Collection<PVRStateEnum> states)
        throws InternalErrorException,RequiredFieldException{
		
		 if (startIndex == null) {
				throw new RequiredFieldException("","startIndex");
			} 
		 if (count == null) {
				throw new RequiredFieldException("","count");
			}
		// Paging runs over a fresh, uncached list, so each page request costs a delegate call.
		List<PVRTaskTO> allPVRTaskTO = findPVRTasksByAccount(accountId,pvrStatesOrder) ;
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTO, startIndex, count, deviceId,  states);
		
	}

	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long,Long,Collection,int,Long,Collection).
	 */
	 public PVRChunkTO findPVRTasksByAccount(Long accountId,Long pvrTaskId, 
			 			Collection<PVRStateEnum> pvrStatesOrder,int count, Long deviceId ,Collection<PVRStateEnum> states) 
			 throws InternalErrorException {
		 
		 List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccount(accountId, pvrStatesOrder);
		 return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, pvrTaskId, count, deviceId, states);
	 }
	
	/**
	 * @see PVRFacadeDelegate#findScheduledAndRecordingPVRTasks(Long,Long)
	 */
	public Collection<PVRTaskTO> findScheduledAndRecordingPVRTasks(Long accountId,Long deviceId)
			throws InternalErrorException {
		// This and the following channel and date searches pass through uncached. Writes do not
		// need to invalidate anything for them.
		return delegate.findScheduledAndRecordingPVRTasks(accountId,deviceId);
	}
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccount(Long,Calendar,Collection,int,Long,Collection)
	 */
	public PVRChunkTO findPVRTasksByAccount(Long accountId,	Calendar date, Collection<PVRStateEnum> pvrStatesOrder,
			int count, Long deviceId, Collection<PVRStateEnum> states) throws InternalErrorException {
		
		List<PVRTaskTO> allPVRTaskTOs = findPVRTasksByAccount(accountId, pvrStatesOrder);
		return PVRFacadeUtil.getPVRChunkTO(allPVRTaskTOs, date, count, deviceId, states);
	}
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccountAndVodkatvChannelId(Long,String,Calendar,Calendar)
	 */
	public Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelId(Long accountId, String vodkatvChannelId, 
																		Calendar startDate, Calendar endDate) throws InternalErrorException {
		return delegate.findPVRTasksByAccountAndVodkatvChannelId( accountId,vodkatvChannelId,startDate,endDate);
	}

	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccountAndVodkatvChannelId(Long,String)
	 */
	public Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelId(Long accountId, String vodkatvChannelId) throws InternalErrorException {
		return delegate.findPVRTasksByAccountAndVodkatvChannelId(accountId, vodkatvChannelId);
	}

	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksBetweenDates(Long ,Calendar , Calendar)
	 */
	public Collection<PVRTaskTO> findPVRTasksBetweenDates(Long accountId,Calendar startTime, Calendar finishTime) throws InternalErrorException {
		return delegate.findPVRTasksBetweenDates(accountId, startTime, finishTime);
	}
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksBetweenDates(Long ,Calendar , Calendar , Collection)
	 */
	public Collection<PVRTaskTO> findPVRTasksBetweenDates(Long accountId,Calendar startTime, Calendar finishTime, Collection<PVRStateEnum> states) throws InternalErrorException {
		return delegate.findPVRTasksBetweenDates(accountId, startTime, finishTime,  states);
	}
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccountAndVodkatvChannelIds(Long,Collection,Calendar,Calendar)
	 */
	public  Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelIds(Long accountId,Collection<String> vodkatvChannelIds, 
																		Calendar startDate, Calendar endDate) throws InternalErrorException {
		return delegate.findPVRTasksByAccountAndVodkatvChannelIds(accountId, vodkatvChannelIds, startDate, endDate);
	}
	
	/**
	 * @see PVRFacadeDelegate#findPVRTasksByAccountAndVodkatvChannelIds(Long,Collection)
	 */
	public  Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelIds(Long accountId,Collection<String> vodkatvChannelIds) throws InternalErrorException {
		
		// Built from the cached account list instead of a delegate query. A null vodkatvChannelIds
		// yields an empty list, not all tasks.
		List<PVRTaskTO> allPVRTaskTO = findPVRTasksByAccount(accountId) ;
		Collection<PVRTaskTO> result = new ArrayList<PVRTaskTO> ();
		
		if(vodkatvChannelIds != null){
			for (PVRTaskTO pvrTaskTO : allPVRTaskTO) {
				// Only IPTV tasks carry a channel id, so tasks of any other type are skipped. For
				// example, with channel ids {"a"}, an IPTV task on "a" is kept, while an IPTV task
				// on "b" and a DTV task are dropped.
				if(pvrTaskTO instanceof PVRTaskIPTVTO){
					PVRTaskIPTVTO pvrTaskIPTVTO = (PVRTaskIPTVTO)pvrTaskTO;
					if(vodkatvChannelIds.contains(pvrTaskIPTVTO.getVodkatvChannelId())){
						result.add(pvrTaskIPTVTO);
					}
				}
			}
		}
		return result;
	}


	/**
	 * @see PVRFacadeDelegate#deletePVRTaskByPVRTaskId(Long,Long)
	 */
	public void deletePVRTaskByPVRTaskId(Long accountId, Long pvrTaskId)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.deletePVRTaskByPVRTaskId(accountId, pvrTaskId);
		// Invalidation follows a successful delete. If the delegate throws, for instance because
		// the task was not found, the cache stays as it was.
		storage.resetMapsByAccountId(accountId);
	}
	
	/**
	 * @see PVRFacadeDelegate#deletePVRTaskByPVRTaskId(String,Long, Long, Long,boolean)
	 */
	public void deletePVRTaskByPVRTaskId(String authToken,Long accountId, Long pvrTaskId, Long deviceId ,boolean sendNotificationToDevice)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.deletePVRTaskByPVRTaskId(authToken, accountId, pvrTaskId, deviceId, sendNotificationToDevice);
		// deviceId and the notification flag matter only to the delegate; only the account is used
		// for invalidation.
		storage.resetMapsByAccountId(accountId);
	}
		

	/**
	 * @see PVRFacadeDelegate#stopPVRTaskByPVRTaskId(String,Long, Long)
	 */
	public PVRTaskTO stopPVRTaskByPVRTaskId(String authToken,Long accountId, Long pvrTaskId) throws InstanceNotFoundException,
				DeviceNotConnectedException, ExternalSystemNotConfiguredException, InternalErrorException {
		// Stopping changes the task, so the account's cached entries are dropped once the delegate
		// returns.
		PVRTaskTO pvrTaskTO =  delegate.stopPVRTaskByPVRTaskId(authToken,accountId, pvrTaskId);
		storage.resetMapsByAccountId(accountId);
		return pvrTaskTO;
	}

	/**
	 * Batch update whose returned map comes from the delegate as is. Reading the map does not
	 * limit which accounts get invalidated.
	 */
	public Map<Long, Exception> updateNotNullValuesPVRTasks(List<PVRTaskTO> pvrTaskTOs)
			throws InternalErrorException, InstanceNotFoundException {

		Map<Long, Exception> result = delegate.updateNotNullValuesPVRTasks(pvrTaskTOs);
		// Every input TO triggers a reset, including those the delegate reported as failed. For
		// TOs on accounts 5, 5 and 9 there are three resets; the repeat for account 5 clears
		// entries that are already gone.
		for (PVRTaskTO pvrTaskTO : pvrTaskTOs) {
			storage.resetMapsByAccountId(pvrTaskTO.getAccountId());
		}
		return result;
	}
	
}
