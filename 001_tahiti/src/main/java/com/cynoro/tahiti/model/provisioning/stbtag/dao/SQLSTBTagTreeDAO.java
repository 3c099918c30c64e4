package com.cynoro.tahiti.model.provisioning.stbtag.dao;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * STB Tag tree DAO
 */

public interface SQLSTBTagTreeDAO {
	/**
	 * Create a STBTag tree
	 * @param connection Connection
	 * @param treeTO STBTag information
	 * @return Tag information
	 * @throws DuplicateInstanceException If there is already an instance with the same name
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeTO create(final Connection connection, final STBTagTreeTO treeTO) throws DuplicateInstanceException, InternalErrorException;

	/**
	 * Check existence of a tag tree
	 * @param connection Connection
	 * @param name Tree name
	 * @return true if and only if it exists a tree with that name
	 * @throws InternalErrorException Internal error
	 */
	boolean exists(final Connection connection, final String name) throws InternalErrorException;

	/**
	 * Find a STBTag
	 * @param connection Connection
	 * @param id STBTag identifier
	 * @return STBTag information
	 * @throws InstanceNotFoundException If STBTag does not exists
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeTO find(final Connection connection, final Long id) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Find a STBTag by name
	 * @param connection Connection
	 * @param name Tree name
	 * @return STBTag information
	 * @throws InstanceNotFoundException If instance does not exists
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeTO findByName(final Connection connection, final String name) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove Tree
	 * @param connection Connection
	 * @param id STBTag identifier
	 * @throws InstanceNotFoundException If STBTag to delete does not exists
	 * @throws InternalErrorException Internal error
	 */
	public void remove(final Connection connection, final Long id) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove Tree
	 * @param connection Connection
	 * @param name Tree name
	 * @throws InstanceNotFoundException If STBTag to delete does not exists
	 * @throws InternalErrorException Internal error
	 */
	public void removeByName(final Connection connection, final String name) throws InstanceNotFoundException, InternalErrorException;
}
