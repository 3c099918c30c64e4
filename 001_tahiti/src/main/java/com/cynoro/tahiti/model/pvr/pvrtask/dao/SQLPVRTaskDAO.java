package com.cynoro.tahiti.model.pvr.pvrtask.dao;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Persistence operations for PVR tasks. Every method works on a Connection supplied by the caller.
 * The shown create implementations neither commit nor close it. Most finders also take a
 * currentDate.
 */
public interface SQLPVRTaskDAO {

	/**
	 * Create a PVRTask in database.
	 * 
	 * @param pvrTaskTO
	 *            the PVRTask to create
	 */
	public PVRTaskTO create(Connection connection, PVRTaskTO pvrTaskTO)
			throws InternalErrorException;

	/**
	 * Find an PVRTask of the database.
	 * 
	 * @param pvrTaskId
	 *            the id of the PVRTask
	 */
	public PVRTaskTO findById(Connection connection, Long pvrTaskId, Calendar currentDate)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Looks a task up by its HED id within one account. The HED id is a String, as create stores
	 * it. Declares InstanceNotFoundException for the case where nothing matches.
	 */
	public PVRTaskTO findByPVRHedId(Connection connection, Long accountId,
			String pvrHEDId,
			Calendar currentDate)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Find all the PVRTasks of an account.
	 * 
	 * @return the list of required PVRTasks
	 */
	public Collection<PVRTaskTO> findByAccountId(Connection connection, Long accountId,
			Calendar currentDate) throws InternalErrorException;

	/**
	 * Find all the PVRTasks of an account sorted by start time.
	 * 
	 * @return the list of required PVRTasks
	 */
	public Collection<PVRTaskTO> findByAccountIdSortedByStartTime(Connection connection,
			Long accountId, Calendar currentDate) throws InternalErrorException;

	/**
	 * Same arguments as the other per-account finders. The sort order is left to the
	 * implementation.
	 */
	public Collection<PVRTaskTO> findByAccountIdSortedByDescription(Connection connection,
			Long accountId, Calendar currentDate) throws InternalErrorException;

	/**
	 * Find PVRTasks in the given states sorted by state and start time desc.
	 */
	public Collection<PVRTaskTO> findByAccountIdSortedByStateAndStartTimeDesc(
			Connection connection, Long accountId, PVRStateEnum[] pvrStates, Calendar currentDate)
			throws InternalErrorException;

	/**
	 * Looks for all pvrTasks with the indicated pvrState of an accountId.
	 * 
	 * @return the list of all pvrTasks in this state
	 */
	public Collection<PVRTaskTO> findByAccountIdAndPvrState(Connection connection, Long accountId,
			PVRStateEnum pvrState, Calendar currentDate) throws InternalErrorException;

	/**
	 * Finds all pvrTask of a given account in a given stb, with one of the given
	 * pvrStates in a given interval of time.
	 */
	public Collection<PVRTaskTO> findByAccountIdAndStbIdAndPvrStates(Connection connection,
			Long accountId, Long stbId, List<PVRStateEnum> pvrStates, Calendar startTime,
			Calendar endTime) throws InternalErrorException;

	/**
	 * List all pvrTasks by channel.
	 */
	public Collection<PVRTaskIPTVTO> findByAccountIdAndVodkatvChannelId(Connection connection,
			Long accountId, String vodkatvChannelId, Calendar currentDate, Calendar startSeconds,
			Calendar endSeconds) throws InternalErrorException;

	/**
	 * List all pvrTasks by channels.
	 */
	public Collection<PVRTaskIPTVTO> findByAccountIdAndVodkatvChannelIds(Connection connection,
			Long accountId, Collection<String> vodkatvChannelIds, Calendar currentDate,
			Calendar startSeconds, Calendar endSeconds) throws InternalErrorException;

	/**
	 * List all pvrTasks by DTV channel.
	 */
	public Collection<PVRTaskDTVTO> findByAccountIdAndDTVChannelId(Connection connection,
			Long accountId, String dtvChannelId, Calendar currentDate, Calendar startSeconds,
			Calendar endSeconds) throws InternalErrorException;

	/**
	 * Find PVRTasks between the given dates.
	 */
	public Collection<PVRTaskTO> findByAccountIdBetweenDates(Connection connection, Long accountId,
			Calendar currentDate, Calendar startDate, Calendar endDate)
			throws InternalErrorException;

	/**
	 * Updates the task whose id is carried in pvrTaskTO. Declares InstanceNotFoundException for an
	 * id with no row.
	 */
	public void update(Connection connection, PVRTaskTO pvrTaskTO)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Update the value of the pvrState field for a pvrTask.
	 */
	public void updatePVRState(Connection connection, Long pvrTaskId, PVRStateEnum pvrState)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Changes only the HED id of the task with the given pvrTaskId.
	 */
	public void updateHEDId(Connection connection, Long pvrTaskId, String pvrHEDId)
			throws InstanceNotFoundException, InternalErrorException;	

	public void updateNotNullValuesByPVRTaskList(Connection connection,
			PVRTaskTO pvrTaskTO) throws InstanceNotFoundException, InternalErrorException;	
	

	/**
	 * Remove an PVRTask from database.
	 * 
	 * @param pvrTaskId
	 *            - PVRTask identifier.
	 */
	public void remove(Connection connection, Long pvrTaskId) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove an PVRTask from database.
	 * 
	 * @param pvrTaskId
	 *            - PVRTask identifier.
	 */
	public void remove(Connection connection, Long pvrTaskId, String pvrHEDId) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Remove all PvrTasks of database.
	 */
	public void removeAll(Connection connection) throws InternalErrorException;

}
