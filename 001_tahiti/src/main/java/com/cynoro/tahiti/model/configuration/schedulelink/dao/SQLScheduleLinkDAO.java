package com.cynoro.tahiti.model.configuration.schedulelink.dao;

import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

/**
 * Interface that defines the operations that ScheduleLink DAOs must implement.
 * Public methods will receive a connection form the Service layer and won't
 * commit or rollback the transaction neither close the connection.
 * 
 */
public interface SQLScheduleLinkDAO extends SQLGenericDAO<Long, ScheduleLinkTO> {

	/**
	 * Method used to search a ScheduleLink by its name.
	 * 
	 * @param connection
	 *            connection to the database
	 * @param name
	 *            name of the searched ScheduleLink
	 * @return the ScheduleLink transfer object
	 * @throws InstanceNotFoundException
	 *             if the ScheduleLink can't be found
	 * @throws InternalErrorException
	 *             if exist any error with the database
	 */
	public ScheduleLinkTO findByName(Connection connection, String name)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Method that updates a ScheduleLink if there isn't another ScheduleLink
	 * with the same data.
	 * 
	 * @param connection
	 *            The object that manages the connection
	 * @param scheduleLink
	 *            The ScheduleLink's data
	 * @throws InternalErrorException
	 *             If any error occurs with the database operations
	 * @throws DuplicateInstanceException
	 *             If exists another ScheduleLink with the same data
	 * @throws InstanceNotFoundException
	 *             If can't be found the ScheduleLink to be updated
	 */
	public void updateCheckingDuplicates(Connection connection, ScheduleLinkTO scheduleLink)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException;
	
	/**
	 * Returns the links ready to be scheduled.
	 * 
	 * @param connection Connection to the database.
	 * @param now The date to be used as reference to boundary all links.
	 * @return Links ready to be scheduled.
	 */
	public Collection<ScheduleLinkTO> findActives(Connection connection, Calendar now)
			throws InternalErrorException;

	/**
	 * Returns the future scheduled links.
	 * 
	 * @param connection Connection to the database.
	 * @param now The date to be used as reference to boundary all links.
	 * @return Links with future activities.
	 */
	public Collection<ScheduleLinkTO> findNextActives(Connection connection,
			Calendar now) throws InternalErrorException;
}
