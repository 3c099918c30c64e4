/*
 * Wraps another VideoServerFacadeDelegate and serves lookups from the shared
 * CacheVideoServerFacadeStorage singleton. Each cached find builds a string key and an action
 * object holding the delegate call, then hands the cache, key and action to CacheProcessor; the
 * by-id and by-name lookups scan the cached full lists rather than calling the delegate. Writes go
 * to the delegate and clear the matching caches so later reads reload. Some lookups and every
 * action method bypass the cache and call the delegate directly. Because the storage is a
 * singleton, every instance of this class shares the same cached data.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.cache;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContent;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;
import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions.FindAllVideoServerGroupsAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions.FindAllVideoServersAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions.FindAllVideoServersStatusAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions.FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions.FindVideoServerGroupsByTypeAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions.FindVideoServerGroupsByVideoServerAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Method signatures are similar to {@link VideoServerFacade} but this class mimics a delegate 
 * proxy by caching the method results.
 */
public class CacheVideoServerFacadeDelegate implements VideoServerFacadeDelegate {

	/**
	 * The wrapped delegate doing the real work; every cache action is built around it and the
	 * pass-through methods call it directly.
	 */
	private VideoServerFacadeDelegate delegate;
	/**
	 * Process-wide storage, so clearing it here also affects every other holder of the singleton.
	 */
	private CacheVideoServerFacadeStorage storage;
	
	/**
	 * Standard constructor receiving the {@link VideoServerFacadeDelegate} to be cached.
	 * 
	 * @param delegate The delegate to be wrapped by the cache delegate.
	 */
	public CacheVideoServerFacadeDelegate(VideoServerFacadeDelegate delegate) {
		this.delegate = delegate;
		this.storage = CacheVideoServerFacadeStorage.getInstance();
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.createVideoServer(VideoServerTO) 
	 */
	@Override
	public VideoServerTO createVideoServer(VideoServerTO videoServerTO) throws DuplicateInstanceException, InternalErrorException {
		// The delegate call runs first; if it throws, the refresh below is skipped and the caches
		// stay as they were.
		VideoServerTO result = delegate.createVideoServer(videoServerTO);
		// Clears the server list together with every group and play info cache, not just the
		// server list.
		storage.refreshVideoServers();
		return result;
	}

	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServerById(Long) 
	 */
	@Override
	public VideoServerTO findVideoServerById(Long videoServerId) throws InstanceNotFoundException, InternalErrorException {
		// Linear scan over the cached full list; a miss throws InstanceNotFoundException instead
		// of returning null, and videoServerId must not be null because equals is called on it.
		Collection<VideoServerTO> videoServerTOs = findAllVideoServers();
		for (VideoServerTO videoServerTO : videoServerTOs) {
			if (videoServerId.equals(videoServerTO.getId())) {
				return videoServerTO;
			}
		}
		throw new InstanceNotFoundException(videoServerId, VideoServerTO.class.getName());
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServerByName(String) 
	 */
	@Override
	public VideoServerTO findVideoServerByName(String videoServerName) throws InstanceNotFoundException, InternalErrorException {
		// Same scan as the id lookup, matched on name; a null videoServerName throws
		// NullPointerException on the first element, and an empty list goes straight to
		// InstanceNotFoundException.
		Collection<VideoServerTO> videoServerTOs = findAllVideoServers();
		for (VideoServerTO videoServerTO : videoServerTOs) {
			if (videoServerName.equals(videoServerTO.getName())) {
				return videoServerTO;
			}
		}
		throw new InstanceNotFoundException(videoServerName, VideoServerTO.class.getName());
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findAllVideoServers() 
	 */
	@Override
	public Collection<VideoServerTO> findAllVideoServers() throws InternalErrorException {
		// The constant key means the whole server list lives under one entry of a one-entry cache.
		FindAllVideoServersAction action = new FindAllVideoServersAction(delegate);
		String key = Constants.CACHE_KEY_ONE_ELEMENT; 
		try {
			// The action carries the delegate call that supplies the value for this key.
			return CacheProcessor.process(storage.getAllVideoServers(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServer(VideoServerType, VideoServerContent, String) 
	 */
	@Override
	public List<VideoServerTO> findVideoServer(VideoServerType videoServerType, VideoServerContent videoServerContent, String ip) throws InternalErrorException {
		// Not cached: the result depends on three arguments and comes from the delegate on every
		// call.
		return delegate.findVideoServer(videoServerType, videoServerContent, ip);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findAllVideoServersStatus()
	 */
	@Override
	public Collection<VideoServerStatusTO> findAllVideoServersStatus() throws InternalErrorException {
		// Status list has its own one-entry cache, which the storage builds with the very tiny
		// timeout instead of the long one.
		FindAllVideoServersStatusAction action = new FindAllVideoServersStatusAction(delegate);
		String key = Constants.CACHE_KEY_ONE_ELEMENT; 
		try {
			return CacheProcessor.process(storage.getAllVideoServersStatus(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.updateVideoServer(VideoServerTO) 
	 */
	@Override
	public void updateVideoServer(VideoServerTO videoServerTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
		// Update then refresh, in the same order as create; a failing update leaves the caches
		// untouched.
		delegate.updateVideoServer(videoServerTO);
		storage.refreshVideoServers();
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.deleteVideoServer(Long)
	 */
	@Override
	public void deleteVideoServer(Long videoServerId) throws InstanceNotFoundException, InternalErrorException {
		delegate.deleteVideoServer(videoServerId);
		storage.refreshVideoServers();
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findNotStoppedVideoServersByStreamName(String)
	 */
	@Override
	public Collection<VideoServerTO> findNotStoppedVideoServersByStreamName(String streamName) throws InternalErrorException {
		// Passed straight through with no caching.
		return delegate.findNotStoppedVideoServersByStreamName(streamName);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.updateVideoServerStatus(VideoServerStatusTO) 
	 */
	@Override
	public void updateVideoServerStatus(VideoServerStatusTO videoServerStatusTO) throws InstanceNotFoundException, InternalErrorException {
		// Here the status cache is cleared before the delegate call, so it is emptied even when
		// the update then throws.
		storage.refreshVideoServersStatus();
		delegate.updateVideoServerStatus(videoServerStatusTO);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.createVideoServerStatus(VideoServerStatusTO) 
	 */
	@Override
	public VideoServerStatusTO createVideoServerStatus(VideoServerStatusTO videoServerStatusTO) throws DuplicateInstanceException, InternalErrorException {
		// Create clears the status cache after the delegate returns, whereas update and delete
		// clear it first.
		VideoServerStatusTO result = delegate.createVideoServerStatus(videoServerStatusTO);
		storage.refreshVideoServersStatus();
		return result;
	}

	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServerStatusById(Long) 
	 */
	@Override
	public VideoServerStatusTO findVideoServerStatusById(Long videoServerStatusId) throws InstanceNotFoundException, InternalErrorException {
		// Scans the cached status list; a miss throws InstanceNotFoundException, and the id must
		// not be null.
		Collection<VideoServerStatusTO> videoServerStatusTOs = findAllVideoServersStatus();
		for (VideoServerStatusTO videoServerStatusTO : videoServerStatusTOs) {
			if (videoServerStatusId.equals(videoServerStatusTO.getId())) {
				return videoServerStatusTO;
			}
		}
		throw new InstanceNotFoundException(videoServerStatusId, VideoServerStatusTO.class.getName());
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.deleteVideoServerStatus(Long)
	 */
	@Override
	public void deleteVideoServerStatus(Long videoServerStatusId) throws InstanceNotFoundException, InternalErrorException {
		// Cleared before the delete, as in the status update, so the cache is emptied even if the
		// delete fails.
		storage.refreshVideoServersStatus();
		delegate.deleteVideoServerStatus(videoServerStatusId);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.createVideoServerGroup(VideoServerGroupTO) 
	 */
	@Override
	public VideoServerGroupTO createVideoServerGroup(VideoServerGroupTO videoServerGroupTO) throws InternalErrorException {
		// Group writes use refreshVideoServers, which empties the group caches as well as the
		// server list; there is no separate group refresh.
		VideoServerGroupTO result = delegate.createVideoServerGroup(videoServerGroupTO);
		storage.refreshVideoServers();
		return result;
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.updateVideoServerGroup(VideoServerGroupTO) 
	 */
	@Override
	public void updateVideoServerGroup(VideoServerGroupTO videoServerGroupTO) throws InstanceNotFoundException, InternalErrorException {
		delegate.updateVideoServerGroup(videoServerGroupTO);
		storage.refreshVideoServers();
	}

	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServerGroupById(Long) 
	 */
	@Override
	public VideoServerGroupTO findVideoServerGroupById(Long videoServerGroupId) throws InstanceNotFoundException, InternalErrorException {
		// Scans the cached group list; same not-found and null rules as the server lookups.
		Collection<VideoServerGroupTO> videoServerGroupTOs = findAllVideoServerGroups();
		for (VideoServerGroupTO videoServerGroupTO : videoServerGroupTOs) {
			if (videoServerGroupId.equals(videoServerGroupTO.getId())) {
				return videoServerGroupTO;
			}
		}
		throw new InstanceNotFoundException(videoServerGroupId, VideoServerGroupTO.class.getName());
	}

	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findAllVideoServerGroups() 
	 */
	@Override
	public Collection<VideoServerGroupTO> findAllVideoServerGroups() throws InternalErrorException {
		// One-entry cache under the constant key, holding the full group list.
		FindAllVideoServerGroupsAction action = new FindAllVideoServerGroupsAction(delegate);
		String key = Constants.CACHE_KEY_ONE_ELEMENT; 
		try {
			return CacheProcessor.process(storage.getAllVideoServerGroups(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.deleteVideoServerGroup(Long) 
	 */
	@Override
	public void deleteVideoServerGroup(Long videoServerGroupId) throws InstanceNotFoundException, InternalErrorException {
		delegate.deleteVideoServerGroup(videoServerGroupId);
		storage.refreshVideoServers();
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServerGroupsByType(VideoServerGroupType) 
	 */
	@Override
	public Collection<VideoServerGroupTO> findVideoServerGroupsByType(VideoServerGroupType videoServerGroupsType) throws InternalErrorException {
		FindVideoServerGroupsByTypeAction action = new FindVideoServerGroupsByTypeAction(delegate, videoServerGroupsType);
		// The enum's text is the key, one entry per VideoServerGroupType value; a null type throws
		// NullPointerException here before any lookup.
		String key = videoServerGroupsType.toString(); 
		try {
			return CacheProcessor.process(storage.getVideoServerGroupsByType(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServerGroupsByVideoServer(Long) 
	 */
	@Override
	public List<VideoServerGroupTO> findVideoServerGroupsByVideoServer(Long videoServerId) throws InternalErrorException {
		FindVideoServerGroupsByVideoServerAction action = new FindVideoServerGroupsByVideoServerAction(delegate, videoServerId);
		// One entry per server id, for example id 42 gives key "42"; a null id throws here.
		String key = videoServerId.toString();
		try {
			return CacheProcessor.process(storage.getVideoServerGroupsByVideoServer(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findVideoServerGroupChannelDataPlayInfosByVideoServerGroupIds(Collection<Long>) 
	 */
	@Override
	public Collection<VideoServerGroupChannelDataPlayInfoTO> findVideoServerGroupChannelDataPlayInfosByVideoServerGroupIds(Collection<Long> videoServerGroupIds) throws InternalErrorException {
		FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction action = new FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction(delegate, videoServerGroupIds);
		// The key joins ids in the collection's iteration order, each prefixed with "<VSG>": ids 3
		// then 7 give "<VSG>3<VSG>7", while 7 then 3 give another key and so a separate entry. An
		// empty collection gives an empty key.
		List<Long> sortedVideoServerGroupIds = new ArrayList<Long>(videoServerGroupIds);
		StringBuffer key = new StringBuffer("");
		for (Long videoServerGroupId : sortedVideoServerGroupIds) {
			key.append("<VSG>"+videoServerGroupId.toString());
		}
		try {
			return CacheProcessor.process(storage.getVideoServerGroupChannelDataPlayInfosByVideoServerGroupIds(), key.toString(), action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.createVideoServerAction(VideoServerActionTO)
	 */
	@Override
	public VideoServerActionTO createVideoServerAction(VideoServerActionTO videoServerActionTO) throws InternalErrorException {
		// Action methods are never cached: create, find-all and pop all go straight to the
		// delegate.
		return delegate.createVideoServerAction(videoServerActionTO);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.findAllVideoServerActions()
	 */
	@Override
	public Collection<VideoServerActionTO> findAllVideoServerActions() throws InternalErrorException {
		return delegate.findAllVideoServerActions();
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate.popAllVideoServerActions(String, String)
	 */
	@Override
	public List<VideoServerActionTO> popAllVideoServerActions(String videoServerName, String appName) throws InternalErrorException {
		// Pop results are not cached, so each call reaches the delegate.
		return delegate.popAllVideoServerActions(videoServerName, appName);
	}

}
