/*
 * Declares the operations on video servers, their status records, video server groups, group
 * channel play infos and video server actions, each of which may fail with InternalErrorException.
 * Single-instance lookups and writes also declare not-found or duplicate errors. The cache action
 * classes call its find methods from their execute. The factory hands out an implementation that
 * wraps a plain delegate in a caching one unless another delegate was set.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.delegate;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContent;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;
import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;

/**
 * Delegate that provides operations on top of video server facade
 */
public interface VideoServerFacadeDelegate {

	/** Videoserver operations **/
	
	public VideoServerTO createVideoServer(VideoServerTO videoServerTO) 
	throws DuplicateInstanceException, InternalErrorException;

	/**
	 * Declares InstanceNotFoundException for an id that matches no server.
	 */
	public VideoServerTO findVideoServerById(Long videoServerId)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * The name lookup declares the same not-found error as the id lookup.
	 */
	public VideoServerTO findVideoServerByName(String videoServerName)
	throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * FindAllVideoServersAction.execute calls this.
	 */
	public Collection<VideoServerTO> findAllVideoServers()
			throws InternalErrorException;

	/**
	 * Filters by type, content and a query string, and returns a List rather than the Collection
	 * of the find-all call.
	 */
	public List<VideoServerTO> findVideoServer(VideoServerType aType, VideoServerContent aContent, 
			String aQuery) throws InternalErrorException;
	
	/**
	 * Declares both not-found and duplicate errors, so an update can fail on its target or on a
	 * conflict with existing data.
	 */
	public void updateVideoServer(VideoServerTO videoServerTO)
	throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

	public void deleteVideoServer(Long videoServerId)
	throws InstanceNotFoundException, InternalErrorException;
	
	
	public Collection<VideoServerTO> findNotStoppedVideoServersByStreamName(String aStreamName) throws InternalErrorException;
	
	/** Videoserver status operations **/
	
	public Collection<VideoServerStatusTO> findAllVideoServersStatus()
	throws InternalErrorException;

	public void updateVideoServerStatus(VideoServerStatusTO videoServerStatusTO)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Unlike createVideoServerGroup, this create declares DuplicateInstanceException.
	 */
	public VideoServerStatusTO createVideoServerStatus(VideoServerStatusTO videoServerStatusTO) 
	throws DuplicateInstanceException, InternalErrorException;

	public VideoServerStatusTO findVideoServerStatusById(Long videoServerStatusId)
	throws InstanceNotFoundException, InternalErrorException;

	public void deleteVideoServerStatus(Long videoServerStatusId)
	throws InstanceNotFoundException, InternalErrorException;
	
	/** Videoserver group operations **/
	
	public VideoServerGroupTO createVideoServerGroup(
			VideoServerGroupTO videoServerGroupTO) throws InternalErrorException;

	public VideoServerGroupTO findVideoServerGroupById(Long videoServerGroupId)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * FindAllVideoServerGroupsAction.execute calls this.
	 */
	public Collection<VideoServerGroupTO> findAllVideoServerGroups()
			throws InternalErrorException;

	public void updateVideoServerGroup(VideoServerGroupTO videoServerGroupTO)
	throws InstanceNotFoundException, InternalErrorException;

	public void deleteVideoServerGroup(Long videoServerGroupId)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * FindVideoServerGroupsByTypeAction calls this with the type fixed when that action was built.
	 */
	public Collection<VideoServerGroupTO> findVideoServerGroupsByType(
			VideoServerGroupType type) throws InternalErrorException;

	/**
	 * Returns a List, matching FindVideoServerGroupsByVideoServerAction, whose result type is a
	 * List.
	 */
	public List<VideoServerGroupTO> findVideoServerGroupsByVideoServer(
			Long videoServerId) throws InternalErrorException;

	/**
	 * Takes a batch of group ids in one call.
	 * FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction passes its stored
	 * collection here.
	 */
	public Collection<VideoServerGroupChannelDataPlayInfoTO> findVideoServerGroupChannelDataPlayInfosByVideoServerGroupIds(
			Collection<Long> videoServerGroupIds)
			throws InternalErrorException;
	
	/**
	 * Unlike the server and status creates, this declares only InternalErrorException.
	 */
	public VideoServerActionTO createVideoServerAction(
			VideoServerActionTO aVideoServerAction)
			throws InternalErrorException;	
	
	public Collection<VideoServerActionTO> findAllVideoServerActions()
			throws InternalErrorException;	
	
	/**
	 * Takes a server name and a type as strings and returns a List, declaring no exception beyond
	 * InternalErrorException.
	 */
	public List<VideoServerActionTO> popAllVideoServerActions(String aVideoServerName, String aTypeString)
			throws InternalErrorException;	
}
