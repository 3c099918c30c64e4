/*
 * Declares the operations on PVR recording tasks that the factory hands out and the cache actions
 * call. These cover creation for IPTV channels (by vodkatv channel id, name and number) or DTV
 * channels (by channel code), updates, state changes, batch creation, lookups, deletion and
 * stopping. Results come back as PVRTaskTO, as lists or collections of it, as PVRChunkTO chunks,
 * or as PVRTasksOpResultTO for a batch. Several operations have a short form and a longer form
 * that adds a user name or login and a publishEvent flag, and the longer form often declares more
 * checked exceptions.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.delegate;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRChunkTO;
import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRTasksOpResultTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.tahiti.model.util.exceptions.OperationNotAllowedException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface PVRFacadeDelegate {
    
    /**
     * Short IPTV creation form; unlike the userName overload below, it does not declare
     * InstanceNotFoundException.
     */
    PVRTaskTO createPVRTaskIPTV(Long accountId, Long deviceId, String name,
	    String description, Calendar startTime, Calendar finishTime,
	    String vodkatvChannelId, String vodkatvChannelName,
	    String vodkatvChannelNumber, Boolean repeat, String mode,
	    String format) throws ReferencedObjectNotFoundException,
	    InternalErrorException, RequiredFieldException;
    
    /**
     * Adds the acting user name and a primitive publishEvent flag to IPTV creation, and may also
     * throw InstanceNotFoundException.
     */
    PVRTaskTO createPVRTaskIPTV(String userName, Long accountId,
	    Long deviceId, String name,
	    String description, Calendar startTime, Calendar finishTime,
	    String vodkatvChannelId, String vodkatvChannelName,
	    String vodkatvChannelNumber, Boolean repeat, String mode,
	    String format, boolean publishEvent)
	    throws ReferencedObjectNotFoundException, InternalErrorException,
	    RequiredFieldException, InstanceNotFoundException;
    
    /**
     * DTV counterpart of IPTV creation, identifying the channel by code, name and number strings
     * instead of vodkatv identifiers.
     */
    PVRTaskTO createPVRTaskDTV(Long accountId, Long deviceId, String name,
	    String description, Calendar startTime, Calendar finishTime,
	    String channelCode, String channelName, String channelNumber,
	    Boolean repeat, String mode, String format)
	    throws InternalErrorException, RequiredFieldException,
	    ReferencedObjectNotFoundException;
    
    /**
     * DTV creation with a user name and publishEvent, which also declares
     * InstanceNotFoundException.
     */
    PVRTaskTO createPVRTaskDTV(String userName, Long accountId,
	    Long deviceId, String name,
	    String description, Calendar startTime, Calendar finishTime,
	    String channelCode, String channelName, String channelNumber,
	    Boolean repeat, String mode, String format, boolean publishEvent)
	    throws InternalErrorException, RequiredFieldException,
	    ReferencedObjectNotFoundException, InstanceNotFoundException;

    /**
     * No separate id arguments are taken, so whatever identifies the task travels inside
     * pvrTaskTO.
     */
    PVRTaskTO updateNotNullValuesPVRTask(PVRTaskTO pvrTaskTO)
    throws RequiredFieldException, InstanceNotFoundException, InternalErrorException;
    
    /**
     * Adds a user name and publishEvent; unlike the single-argument form, it may throw
     * OperationNotAllowedException.
     */
    PVRTaskTO updateNotNullValuesPVRTask(
	    String userName, PVRTaskTO pvrTaskTO, boolean publishEvent)
	    throws RequiredFieldException, InstanceNotFoundException,
	    InternalErrorException, OperationNotAllowedException;
    
    /**
     * Identifies the caller by a numeric userId rather than a user name and takes the target state
     * as a PVRStateEnum.
     */
    PVRTaskTO updateStatePVRTask(Long userId, Long accountId, Long pvrTaskId,
	    PVRStateEnum newState) throws InternalErrorException,
	    InstanceNotFoundException, OperationNotAllowedException, RequiredFieldException;
    
    /**
     * Batch creation for one account reports its outcome through a PVRTasksOpResultTO and declares
     * only InternalErrorException.
     */
    PVRTasksOpResultTO createPVRTasks(
	    Long accountId, Collection<PVRTaskTO> pvrTasks)
    throws InternalErrorException;

    /**
     * Called by FindPVRTaskByPVRTaskIdAction with the account and task ids it was built with.
     */
    PVRTaskTO findPVRTaskByPVRTaskId(Long accountId, Long pvrTaskId)
    throws InstanceNotFoundException, InternalErrorException;

    /**
     * Called by FindPVRTasksByAccountAction.
     */
    List<PVRTaskTO> findPVRTasksByAccount(Long accountId)
    throws InternalErrorException;

    /**
     * The three chunked overloads differ in how a chunk starts: an Integer offset first with an
     * Integer size, a firstPVRTaskId with an int maxResults, or a sinceSentDate Calendar with
     * maxResults. Each also takes a deviceId and a wantedStates collection, and only the offset
     * form declares RequiredFieldException.
     */
    PVRChunkTO findPVRTasksByAccount
    (Long accountId, Integer first, Integer size, Long deviceId,
     	Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException, RequiredFieldException;
    
    PVRChunkTO findPVRTasksByAccount
    (Long accountId, Long firstPVRTaskId, int maxResults, Long deviceId,
     	Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException;
    
    PVRChunkTO findPVRTasksByAccount
    (Long accountId, Calendar sinceSentDate, int maxResults, Long deviceId,
     	Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException;

    /**
     * Called by FindPVRTasksByAccountSortedByDescriptionAction.
     */
    List<PVRTaskTO> findPVRTasksByAccountSortedByDescription(Long accountId)
    throws InternalErrorException;

    /**
     * Offers the same three chunk styles as the unsorted overloads under the description-sorted
     * name, and again only the first/size form declares RequiredFieldException.
     */
    PVRChunkTO findPVRTasksByAccountSortedByDescription
    (Long accountId, Integer first, Integer size, Long deviceId,
     	Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException, RequiredFieldException;

    PVRChunkTO findPVRTasksByAccountSortedByDescription
    (Long accountId, Long firstPVRTaskId, int maxResults, Long deviceId,
     	Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException;

    PVRChunkTO findPVRTasksByAccountSortedByDescription
    (Long accountId, Calendar sinceSentDate, int maxResults, Long deviceId,
     	Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException;

    /**
     * Filters by a states collection. The chunked forms below take both states and a separate
     * wantedStates collection.
     */
    List<PVRTaskTO> findPVRTasksByAccount(Long accountId, Collection<PVRStateEnum> states)
    throws InternalErrorException;

    /**
     * In this offset/size form, states comes straight after accountId, while the next two forms
     * put the anchor id or date before states. Overloads are told apart by parameter types, so
     * arguments must follow each form's own order.
     */
    PVRChunkTO findPVRTasksByAccount
    (Long accountId, Collection<PVRStateEnum> states, Integer first,
    	Integer size, Long deviceId, Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException, RequiredFieldException;
    
    PVRChunkTO findPVRTasksByAccount
    (Long accountId, Long firstPVRTaskId, Collection<PVRStateEnum> states,
     	int maxResults, Long deviceId, Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException;
    
    PVRChunkTO findPVRTasksByAccount
    (Long accountId, Calendar sinceSentDate, Collection<PVRStateEnum> states,
     	int maxResults, Long deviceId, Collection<PVRStateEnum> wantedStates)
    throws InternalErrorException;
    
    /**
     * Channel filter with a date range; the overload below takes no dates.
     */
    Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelId(
	final Long accountId, final String vodkatvChannelId, Calendar startDate,
	Calendar finishDate) throws InternalErrorException;
    
    Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelId(
	final Long accountId, final String vodkatvChannelId)
	throws InternalErrorException;
    
    /**
     * The three-argument form is the one called by FindPVRTasksBetweenDatesAction; the next
     * overload also filters by pvrTaskStates.
     */
    Collection<PVRTaskTO> findPVRTasksBetweenDates(
	final Long accountId, Calendar startDate, Calendar finishDate)
	throws InternalErrorException;

    Collection<PVRTaskTO> findPVRTasksBetweenDates(
	final Long accountId, Calendar startDate, Calendar finishDate,
	final Collection<PVRStateEnum> pvrTaskStates)
	throws InternalErrorException;

    /**
     * Plural counterparts that take a collection of vodkatv channel ids instead of a single id.
     */
    Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelIds(
	final Long accountId, final Collection<String> vodkatvChannelIds,
	Calendar startDate, Calendar finishDate)
	throws InternalErrorException;
    
    Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelIds(
	final Long accountId, final Collection<String> vodkatvChannelIds)
	throws InternalErrorException;
    
    /**
     * Called by FindScheduledAndRecordingPVRTasksAction with the account id first and the device
     * id second.
     */
    Collection<PVRTaskTO> findScheduledAndRecordingPVRTasks(
	final Long accountId, final Long deviceId)
	throws InternalErrorException;
    
    /**
     * Two-id delete; the long form adds a login, a deviceId and publishEvent.
     */
    void deletePVRTaskByPVRTaskId(Long accountId, Long pvrTaskId)
    throws InstanceNotFoundException, InternalErrorException;
    
    void deletePVRTaskByPVRTaskId(
	    String login, Long accountId, Long deviceId, Long pvrTasksId,
	    boolean publishEvent)
    throws InstanceNotFoundException, InternalErrorException;

    /**
     * Stopping returns a PVRTaskTO and also declares DeviceNotConnectedException and
     * ExternalSystemNotConfiguredException.
     */
    PVRTaskTO stopPVRTaskByPVRTaskId(
	String login, Long accountId, Long pvrTasksId)
    throws InstanceNotFoundException, DeviceNotConnectedException,
    ExternalSystemNotConfiguredException, InternalErrorException;

    /**
     * Batch update returns a map from Long keys to Exception values and also declares
     * InstanceNotFoundException besides InternalErrorException.
     */
    Map<Long,Exception> updateNotNullValuesPVRTasks(final List<PVRTaskTO> pvrTaskTOs)
    throws InternalErrorException, InstanceNotFoundException;
}
