/*
 * Implements the PVR facade delegate by building one action object per call and running it through
 * PlainActionProcessor. Most calls pass the data source held by the PlainFacadeDelegate
 * superclass; the notification variants of create, update and delete, and the state update, use
 * the processor overload without one. Every processor call sits in a try block that rethrows the
 * method's declared checked exceptions unchanged and wraps any other exception, runtime ones
 * included, in InternalErrorException. The paged finders reuse the list finders: they load the
 * account's whole task list, then hand it with a device id and a state collection to
 * PVRFacadeUtil.getPVRChunkTO, whose overload is chosen by the static type of the start argument.
 * No state is shared between calls beyond the data source given at construction.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.CreatePVRTaskDTVAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.CreatePVRTaskDTVWithNotificationAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.CreatePVRTaskIPTVAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.CreatePVRTaskIPTVWithNotificationAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.CreatePVRTasksAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.DeletePVRTaskAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.DeletePVRTaskWithNotificationAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.FindPVRTaskByPVRTaskIdAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.FindPVRTasksBetweenDatesAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.FindPVRTasksByAccountAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.FindPVRTasksByAccountAndVodkatvChannelIdAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.FindPVRTasksByAccountAndVodkatvChannelIdsAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.FindPVRTasksByAccountSortedByDescriptionAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.FindScheduledAndRecordingPVRTasksAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.StopPVRTaskByPVRTaskIdAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.UpdateNotNullValuesPVRTaskAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.UpdateNotNullValuesPVRTaskWithNotificationAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.UpdateNotNullValuesPVRTasksAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions.UpdateStatePVRTaskAction;
import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRChunkTO;
import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRTasksOpResultTO;
import com.cynoro.tahiti.model.pvr.pvrfacade.util.PVRFacadeUtil;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.tahiti.model.util.exceptions.OperationNotAllowedException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PlainPVRFacadeDelegate extends PlainFacadeDelegate implements
        PVRFacadeDelegate {
    
    /**
     * Passes null as the data source to the superclass, so the methods that call getDataSource()
     * forward whatever the superclass returns for that null; the five methods using the
     * one-argument process overload do not read it.
     */
    public PlainPVRFacadeDelegate() {
        super(null);
    }
    
    /**
     * The data source given here is what getDataSource() supplies to PlainActionProcessor in every
     * data-source-based call below.
     */
    public PlainPVRFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * All twelve arguments go straight into CreatePVRTaskIPTVAction with no checking here, so any
     * required-field or reference checks happen inside the action and reach the caller as the
     * declared exceptions.
     */
    public PVRTaskTO createPVRTaskIPTV(Long accountId, Long deviceId,
            String pvrHedId, String vodkatvChannelId, Calendar startTime,
            Calendar finishTime, String pvrState, String name,
            String observation, Boolean archived, String fileName,
            String channelName) throws ReferencedObjectNotFoundException,
            InternalErrorException, RequiredFieldException {
        CreatePVRTaskIPTVAction action = new CreatePVRTaskIPTVAction(accountId,
                deviceId, pvrHedId, vodkatvChannelId, startTime, finishTime,
                pvrState, name, observation, archived, fileName, channelName);
        try {
            // The result is cast to PVRTaskTO; a result of another type would raise
            // ClassCastException, which the final catch wraps in InternalErrorException.
            return (PVRTaskTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (ReferencedObjectNotFoundException e) {
            // Each declared checked exception is rethrown as it is so callers can tell the cases
            // apart; these clauses must stay above the catch of Exception, because Java rejects a
            // subclass catch placed after its superclass.
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (RequiredFieldException e) {
            throw e;
        } catch (Exception e) {
            // Anything not caught above, including unchecked exceptions from the action, is
            // wrapped, so only the declared exception types leave the method.
            throw new InternalErrorException(e);
        }
    }

	/**
	 * Same creation as the IPTV overload above, plus an auth token and a notification flag handed
	 * to the notification action. It runs through the one-argument process overload, without
	 * getDataSource(), and also lets InstanceNotFoundException through unchanged.
	 */
	public PVRTaskTO createPVRTaskIPTV(String authToken, Long accountId,
			Long deviceId, String pvrHedId, String vodkatvChannelId,
			Calendar startTime, Calendar finishTime, String pvrState,
			String name, String observation, Boolean archived, String fileName,
			String channelName, boolean sendNotificationToDevice)
			throws ReferencedObjectNotFoundException, InternalErrorException,
			RequiredFieldException, InstanceNotFoundException {
		CreatePVRTaskIPTVWithNotificationAction action = new CreatePVRTaskIPTVWithNotificationAction(
				authToken, accountId, deviceId, pvrHedId, vodkatvChannelId,
				startTime, finishTime, pvrState, name, observation, archived,
				fileName, channelName, sendNotificationToDevice);
		try {
			return PlainActionProcessor.process(action);
		} catch (ReferencedObjectNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (RequiredFieldException e) {
			throw e;
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

    /**
     * Mirrors the IPTV creation with stbId and dtvChannelId in place of the device and channel
     * ids, and uses the same rethrow-or-wrap handling.
     */
    public PVRTaskTO createPVRTaskDTV(Long accountId, Long stbId,
            String pvrHedId, String dtvChannelId, Calendar startTime,
            Calendar finishTime, String pvrState, String name,
            String observation, Boolean archived, String fileName,
            String channelName) throws InternalErrorException,
            RequiredFieldException, ReferencedObjectNotFoundException {
        CreatePVRTaskDTVAction action = new CreatePVRTaskDTVAction(accountId, stbId,
                pvrHedId, dtvChannelId, startTime, finishTime, pvrState, name,
                observation, archived, fileName, channelName);
        try {
            return (PVRTaskTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (ReferencedObjectNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (RequiredFieldException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

	/**
	 * Notification form of the DTV creation; like the IPTV one it does not pass getDataSource()
	 * and additionally rethrows InstanceNotFoundException.
	 */
	public PVRTaskTO createPVRTaskDTV(String authToken, Long accountId,
			Long stbId, String pvrHedId, String dtvChannelId,
			Calendar startTime, Calendar finishTime, String pvrState,
			String name, String observation, Boolean archived,
			String fileName, String channelName,
			boolean sendNotificationToDevice) throws InternalErrorException,
			RequiredFieldException, ReferencedObjectNotFoundException,
			InstanceNotFoundException {
		CreatePVRTaskDTVWithNotificationAction action = new CreatePVRTaskDTVWithNotificationAction(
				authToken, accountId, stbId, pvrHedId, dtvChannelId,
				startTime, finishTime, pvrState, name, observation,
				archived, fileName, channelName, sendNotificationToDevice);
		try {
			return PlainActionProcessor.process(action);
		} catch (ReferencedObjectNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (RequiredFieldException e) {
			throw e;
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

    /**
     * The whole transfer object goes to the action; which of its fields get written is decided
     * inside UpdateNotNullValuesPVRTaskAction, not here.
     */
    public PVRTaskTO updateNotNullValuesPVRTask(PVRTaskTO pvrTaskTO)
            throws RequiredFieldException, InstanceNotFoundException,
            InternalErrorException {
        UpdateNotNullValuesPVRTaskAction action = new UpdateNotNullValuesPVRTaskAction(
                pvrTaskTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (RequiredFieldException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Notification variant of the update, run without a data source; it is the only notification
     * variant here that passes OperationNotAllowedException through unchanged.
     */
    public PVRTaskTO updateNotNullValuesPVRTask(String authToken,
            PVRTaskTO pvrTaskTO, boolean sendNotificationToDevice)
            throws RequiredFieldException, InstanceNotFoundException,
            InternalErrorException, OperationNotAllowedException {
        UpdateNotNullValuesPVRTaskWithNotificationAction action =
                new UpdateNotNullValuesPVRTaskWithNotificationAction(authToken,
                        pvrTaskTO, sendNotificationToDevice);
        try {
            return PlainActionProcessor.process(action);
        } catch (RequiredFieldException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (OperationNotAllowedException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Builds UpdateStatePVRTaskAction from the task, account and device ids and the target
     * PVRStateEnum; like the notification variants it calls the processor without a data source,
     * and it rethrows four checked exception types.
     */
    public PVRTaskTO updateStatePVRTask(Long pvrTaskId, Long accountId,
            Long deviceId, PVRStateEnum pvrTaskState)
            throws InternalErrorException, InstanceNotFoundException,
            OperationNotAllowedException, RequiredFieldException {
        UpdateStatePVRTaskAction action =
                new UpdateStatePVRTaskAction(pvrTaskId, accountId, deviceId,
                        pvrTaskState);
        try {
            return PlainActionProcessor.process(action);
        } catch (RequiredFieldException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (OperationNotAllowedException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates from a collection in a single action and returns the action's PVRTasksOpResultTO;
     * InternalErrorException is the only declared exception, so every other failure arrives
     * wrapped in it.
     */
    public PVRTasksOpResultTO createPVRTasks(Long accountId,
            Collection<PVRTaskTO> pvrTaskTOs) throws InternalErrorException {
        CreatePVRTasksAction action = new CreatePVRTasksAction(pvrTaskTOs);
        try {
            return (PVRTasksOpResultTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Looks up one task by account and task id; an InstanceNotFoundException from the action
     * reaches the caller unchanged, while a result of the wrong type becomes
     * InternalErrorException through the cast.
     */
    public PVRTaskTO findPVRTaskByPVRTaskId(Long accountId, Long pvrTaskId)
            throws InstanceNotFoundException, InternalErrorException {
        FindPVRTaskByPVRTaskIdAction action = new FindPVRTaskByPVRTaskIdAction(accountId,
                pvrTaskId);
        try {
            return (PVRTaskTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Passes null as the state order, so this runs the same action as the two-argument
     * findPVRTasksByAccount given a null pvrStatesOrder. The unchecked cast trusts the processor
     * to return a List of PVRTaskTO; element types are not checked here, so a wrong element would
     * only fail later at the caller.
     */
    @SuppressWarnings("unchecked")
    public List<PVRTaskTO> findPVRTasksByAccount(Long accountId)
            throws InternalErrorException {
        FindPVRTasksByAccountAction findPVRTasksByAccountAction =
                new FindPVRTasksByAccountAction(accountId, null);
        try {
            return (List<PVRTaskTO>) PlainActionProcessor.process(getDataSource(),
                    findPVRTasksByAccountAction);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Index-based paging: loads every task of the account, then hands that list with startIndex,
     * count, deviceId and states to PVRFacadeUtil.getPVRChunkTO. Because the lookup runs before
     * the null checks, a lookup failure surfaces as InternalErrorException even when startIndex or
     * count is also missing.
     */
    public PVRChunkTO findPVRTasksByAccount(Long accountId, Integer startIndex,
            Integer count, Long deviceId, Collection<PVRStateEnum> states)
            throws InternalErrorException, RequiredFieldException {
        List<PVRTaskTO> allPVRTasks = findPVRTasksByAccount(accountId);

        // startIndex and count are Integer objects, so null is checked explicitly before they
        // reach getPVRChunkTO; startIndex is checked first, so with both null only startIndex is
        // named in the exception.
        if (startIndex == null) {
            throw new RequiredFieldException("", "startIndex");
        }
        if (count == null) {
            throw new RequiredFieldException("", "count");
        }

        return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, startIndex, count,
                deviceId, states);
    }

	/**
	 * Task-id-based paging over the same full list: pvrTaskId sits where the index overload puts
	 * startIndex, so Java picks the getPVRChunkTO overload taking a Long. count is a primitive int
	 * and cannot be null, so no check is needed; a caller passing a null Integer would fail on
	 * unboxing before this method runs.
	 */
	public PVRChunkTO findPVRTasksByAccount(Long accountId, Long pvrTaskId,
			int count, Long deviceId, Collection<PVRStateEnum> states)
			throws InternalErrorException {
		List<PVRTaskTO> allPVRTasks = findPVRTasksByAccount(accountId);
		return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, pvrTaskId, count,
				deviceId, states);
	}

	/**
	 * Date-based paging over the same full list; the Calendar argument selects the getPVRChunkTO
	 * overload that takes a date.
	 */
	public PVRChunkTO findPVRTasksByAccount(Long accountId, Calendar date,
			int count, Long deviceId, Collection<PVRStateEnum> states)
			throws InternalErrorException {
		List<PVRTaskTO> allPVRTasks = findPVRTasksByAccount(accountId);
		return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, date, count, deviceId,
				states);
	}

    /**
     * Same shape as the one-argument findPVRTasksByAccount but through
     * FindPVRTasksByAccountSortedByDescriptionAction; the three paging overloads below page over
     * this list in the order the action returns it.
     */
    @SuppressWarnings("unchecked")
    public List<PVRTaskTO> findPVRTasksByAccountSortedByDescription(
            Long accountId) throws InternalErrorException {
        FindPVRTasksByAccountSortedByDescriptionAction action =
                new FindPVRTasksByAccountSortedByDescriptionAction(accountId);
        try {
            return (List<PVRTaskTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Index paging over the description-sorted list, with the same post-lookup null checks on
     * startIndex and count as the unsorted overload.
     */
    public PVRChunkTO findPVRTasksByAccountSortedByDescription(Long accountId,
            Integer startIndex, Integer count, Long deviceId,
            Collection<PVRStateEnum> states) throws InternalErrorException,
            RequiredFieldException {
        List<PVRTaskTO> allPVRTasks =
                findPVRTasksByAccountSortedByDescription(accountId);

        if (startIndex == null) {
            throw new RequiredFieldException("", "startIndex");
        }
        if (count == null) {
            throw new RequiredFieldException("", "count");
        }

        return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, startIndex, count,
                deviceId, states);
    }

    /**
     * Task-id-based paging over the description-sorted list; count is a primitive, so there is
     * nothing to null-check.
     */
    public PVRChunkTO findPVRTasksByAccountSortedByDescription(Long accountId,
            Long pvrTaskId, int count, Long deviceId,
            Collection<PVRStateEnum> states) throws InternalErrorException {
        List<PVRTaskTO> allPVRTasks =
                findPVRTasksByAccountSortedByDescription(accountId);
        return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, pvrTaskId, count,
                deviceId, states);
    }

    /**
     * Date-based paging over the description-sorted list, choosing the Calendar overload of
     * getPVRChunkTO.
     */
    public PVRChunkTO findPVRTasksByAccountSortedByDescription(Long accountId,
            Calendar date, int count, Long deviceId,
            Collection<PVRStateEnum> states) throws InternalErrorException {
        List<PVRTaskTO> allPVRTasks =
                findPVRTasksByAccountSortedByDescription(accountId);
        return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, date, count, deviceId,
                states);
    }

    /**
     * The caller's pvrStatesOrder collection goes to the action unchanged; passing null gives the
     * same call as the one-argument overload.
     */
    @SuppressWarnings("unchecked")
    public List<PVRTaskTO> findPVRTasksByAccount(Long accountId,
            Collection<PVRStateEnum> pvrStatesOrder)
            throws InternalErrorException {
        FindPVRTasksByAccountAction findPVRTasksByAccountAction =
                new FindPVRTasksByAccountAction(accountId, pvrStatesOrder);
        try {
            return (List<PVRTaskTO>) PlainActionProcessor.process(getDataSource(),
                    findPVRTasksByAccountAction);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Index paging over the list fetched with pvrStatesOrder. The two state collections play
     * different roles: pvrStatesOrder reaches only the lookup action, while states is passed on to
     * getPVRChunkTO together with deviceId, so they may differ.
     */
    public PVRChunkTO findPVRTasksByAccount(Long accountId,
            Collection<PVRStateEnum> pvrStatesOrder, Integer startIndex,
            Integer count, Long deviceId, Collection<PVRStateEnum> states)
            throws InternalErrorException, RequiredFieldException {
        List<PVRTaskTO> allPVRTasks =
                findPVRTasksByAccount(accountId, pvrStatesOrder);

        if (startIndex == null) {
            throw new RequiredFieldException("", "startIndex");
        }
        if (count == null) {
            throw new RequiredFieldException("", "count");
        }

        return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, startIndex, count,
                deviceId, states);
    }

    /**
     * Task-id-based paging over the list fetched with pvrStatesOrder; unlike the index form it
     * performs no null checks, since count is an int.
     */
    public PVRChunkTO findPVRTasksByAccount(Long accountId, Long pvrTaskId,
            Collection<PVRStateEnum> pvrStatesOrder, int count, Long deviceId,
            Collection<PVRStateEnum> states) throws InternalErrorException {
        List<PVRTaskTO> allPVRTasks =
                findPVRTasksByAccount(accountId, pvrStatesOrder);
        return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, pvrTaskId, count,
                deviceId, states);
    }

    /**
     * Date-based paging over the list fetched with pvrStatesOrder, using the Calendar overload of
     * getPVRChunkTO.
     */
    public PVRChunkTO findPVRTasksByAccount(Long accountId, Calendar date,
            Collection<PVRStateEnum> pvrStatesOrder, int count, Long deviceId,
            Collection<PVRStateEnum> states) throws InternalErrorException {
        List<PVRTaskTO> allPVRTasks =
                findPVRTasksByAccount(accountId, pvrStatesOrder);
        return PVRFacadeUtil.getPVRChunkTO(allPVRTasks, date, count, deviceId,
                states);
    }

    /**
     * Uses the four-argument action constructor, which receives the start and end dates; the
     * overload below builds the same action with account and channel id only.
     */
    @SuppressWarnings("unchecked")
    public Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelId(
            Long accountId, String vodkatvChannelId, Calendar startDate,
            Calendar endDate) throws InternalErrorException {
        FindPVRTasksByAccountAndVodkatvChannelIdAction action =
                new FindPVRTasksByAccountAndVodkatvChannelIdAction(accountId,
                        vodkatvChannelId, startDate, endDate);
        try {
            return (Collection<PVRTaskTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Two-argument form of the channel lookup; no dates reach the action.
     */
    @SuppressWarnings("unchecked")
    public Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelId(
            Long accountId, String vodkatvChannelId)
            throws InternalErrorException {
        FindPVRTasksByAccountAndVodkatvChannelIdAction action =
                new FindPVRTasksByAccountAndVodkatvChannelIdAction(accountId,
                        vodkatvChannelId);
        try {
            return (Collection<PVRTaskTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public Collection<PVRTaskTO> findPVRTasksBetweenDates(Long accountId,
            Calendar startTime, Calendar finishTime)
            throws InternalErrorException {
        FindPVRTasksBetweenDatesAction action =
                new FindPVRTasksBetweenDatesAction(accountId, startTime,
                        finishTime);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reuses the three-argument lookup, then copies its result into a new ArrayList before calling
     * PVRFacadeUtil.filterByStates, so the filter receives a List whichever Collection the action
     * returned. This method has no try block of its own; an InternalErrorException from the lookup
     * simply propagates.
     */
    public Collection<PVRTaskTO> findPVRTasksBetweenDates(Long accountId,
            Calendar startTime, Calendar finishTime, Collection<PVRStateEnum> states)
            throws InternalErrorException {
        Collection<PVRTaskTO> pvrTaskTOs =
                findPVRTasksBetweenDates(accountId, startTime, finishTime);

        return PVRFacadeUtil.filterByStates(new ArrayList<PVRTaskTO>(
                pvrTaskTOs), states);
    }

    /**
     * Date-bounded lookup over several channel ids at once; the collection of ids is passed to the
     * action as given.
     */
    @SuppressWarnings("unchecked")
    public Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelIds(
            Long accountId, Collection<String> vodkatvChannelIds,
            Calendar startTime, Calendar finishTime)
            throws InternalErrorException {
        FindPVRTasksByAccountAndVodkatvChannelIdsAction action =
                new FindPVRTasksByAccountAndVodkatvChannelIdsAction(accountId,
                        vodkatvChannelIds, startTime, finishTime);
        try {
            return (Collection<PVRTaskTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Several-channel lookup without dates, using the two-argument action constructor.
     */
    @SuppressWarnings("unchecked")
    public Collection<PVRTaskTO> findPVRTasksByAccountAndVodkatvChannelIds(
            Long accountId, Collection<String> vodkatvChannelIds)
            throws InternalErrorException {
        FindPVRTasksByAccountAndVodkatvChannelIdsAction action =
                new FindPVRTasksByAccountAndVodkatvChannelIdsAction(accountId,
                        vodkatvChannelIds);
        try {
            return (Collection<PVRTaskTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
    
	/**
	 * Passes both account and device ids to FindScheduledAndRecordingPVRTasksAction and returns
	 * its list with an unchecked cast, like the other list finders.
	 */
	@SuppressWarnings("unchecked")
	public List<PVRTaskTO> findScheduledAndRecordingPVRTasks(Long accountId,
			Long deviceId) throws InternalErrorException {

		FindScheduledAndRecordingPVRTasksAction action = new FindScheduledAndRecordingPVRTasksAction(
				accountId, deviceId);
		try {
			return (List<PVRTaskTO>) PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

    /**
     * Returns nothing; the processor's result is discarded, so success is signalled only by the
     * absence of an exception.
     */
    public void deletePVRTaskByPVRTaskId(Long accountId, Long pvrTaskId)
            throws InstanceNotFoundException, InternalErrorException {
        DeletePVRTaskAction deletePVRTaskAction =
                new DeletePVRTaskAction(accountId, pvrTaskId);
        try {
            PlainActionProcessor.process(getDataSource(), deletePVRTaskAction);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

	/**
	 * Notification variant of the delete, which also takes a device id and runs through the
	 * processor without a data source; its declared exceptions match the plain delete.
	 */
	public void deletePVRTaskByPVRTaskId(String authToken, Long accountId,
			Long pvrTaskId, Long deviceId, boolean sendNotificationToDevice)
			throws InstanceNotFoundException, InternalErrorException {
		DeletePVRTaskWithNotificationAction action = new DeletePVRTaskWithNotificationAction(
				authToken, accountId, pvrTaskId, deviceId,
				sendNotificationToDevice);
		try {
			PlainActionProcessor.process(action);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	/**
	 * Although it carries an auth token like the notification variants, this call passes
	 * getDataSource(). Besides the usual two exceptions it lets DeviceNotConnectedException and
	 * ExternalSystemNotConfiguredException through unchanged, and it returns the PVRTaskTO the
	 * action yields.
	 */
	public PVRTaskTO stopPVRTaskByPVRTaskId(String authToken, Long accountId,
			Long pvrTaskId) throws InstanceNotFoundException,
			DeviceNotConnectedException, ExternalSystemNotConfiguredException,
			InternalErrorException {
		StopPVRTaskByPVRTaskIdAction action = new StopPVRTaskByPVRTaskIdAction(authToken,
				accountId, pvrTaskId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (DeviceNotConnectedException e) {
			throw e;
		} catch (ExternalSystemNotConfiguredException e) {
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Batch update of a list in one action; the Map from Long to Exception is returned exactly as
	 * the action yields it, and an InstanceNotFoundException raised by the action still propagates
	 * unchanged.
	 */
	public Map<Long, Exception> updateNotNullValuesPVRTasks(
			List<PVRTaskTO> pvrTaskTOs) throws InternalErrorException,
			InstanceNotFoundException {

		UpdateNotNullValuesPVRTasksAction updateByPVRTaskIdNotNullValues = new UpdateNotNullValuesPVRTasksAction(
				pvrTaskTOs);
		try {
			return PlainActionProcessor.process(getDataSource(),
					updateByPVRTaskIdNotNullValues);
		} catch (InternalErrorException e) {
			throw e;
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

}
