package com.cynoro.tahiti.model.configuration.link.dao;

import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * SQL Generic DAO to retrieve LinkTO data stored on SQL system.
 * 
 */
public interface SQLLinkDAO extends SQLGenericDAO<Long, LinkTO> {

	/**
	 * Finds the link with the given name.
	 * 
	 * @param connection
	 * @param name
	 * @return the link with the given name
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public LinkTO findByName(Connection connection, String name)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Updates the link, failing if another link already has its name.
	 * 
	 * @param connection
	 * @param linkTO
	 * @throws InternalErrorException
	 * @throws DuplicateInstanceException
	 * @throws InstanceNotFoundException
	 */
	public void updateCheckingDuplicates(Connection connection, LinkTO linkTO)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException;

}
