package com.cynoro.tahiti.model.info.dialingcode.dao;

import com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * The DAO interface for DialingCodeTO.
 *
 *
 */

public interface SQLDialingCodeDAO {

	/**
	 * Creates a DialingCodeTO.
	 * 
	 * @param dialingCode An instance of {@link DialingCodeTO}
	 * 
	 * @return the persistent instance
	 * 
	 * @throws InternalErrorException Thrown if there has been an error with the DataSource
	 */	
	public DialingCodeTO create(Connection connection, DialingCodeTO dialingCode) throws InternalErrorException;

	/**
	 * Find a DialingCodeTO by id.
	 * 
	 * @param id The id of the DialingCodeTO to find
	 * 
	 * @return the instance
	 * 
	 * @throws  InstanceNotFoundException Thrown if there is no instance
	 * @throws InternalErrorException Thrown if there has been an error with the DataSource
	 */	
        public DialingCodeTO findById(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Find all DialingCodeTO
	 * 
	 * @return the collection with all instances
	 * 
	 * @throws InternalErrorException Thrown if there has been an error with the DataSource
	 */	
        public Collection<DialingCodeTO> findAll(Connection connection) throws InternalErrorException;

	/**
	 * Updates a DialingCodeTO.
	 * 
	 * @param dialingCode the DialingCodeTO to update
	 * 
	 * @throws  InstanceNotFoundException Thrown if there is no instance
	 * @throws InternalErrorException Thrown if there has been an error with the DataSource
	 */
        public void update(Connection connection, DialingCodeTO dialingCode) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove a DialingCodeTO by id.
	 * 
	 * @param id The id of the DialingCodeTO to remove
	 * 
	 * @throws  InstanceNotFoundException Thrown if there is no instance
	 * @throws InternalErrorException Thrown if there has been an error with the DataSource
	 */	
        public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException;
}
