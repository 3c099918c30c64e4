/*
 * Declares the persistence operations for master node rows keyed by ip, each run on a connection
 * the caller supplies, so the caller owns the transaction and closing the connection.
 */
package com.cynoro.tahiti.model.configuration.masternode.dao;

import com.cynoro.tahiti.model.configuration.masternode.to.MasterNodeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLMasterNodeDAO {
	
	void create (Connection connection, MasterNodeTO masterNodeTO) throws DuplicateInstanceException, InternalErrorException;
	boolean exists(Connection connection, String ip) throws InternalErrorException;
	/**
	 * Returns a single node rather than a collection; the standard implementation signals an empty
	 * table with InstanceNotFoundException.
	 */
	MasterNodeTO findAll (Connection connection) throws InstanceNotFoundException, InternalErrorException;
	MasterNodeTO findById (Connection connection, String id) throws InstanceNotFoundException, InternalErrorException;
	void update (Connection connection, MasterNodeTO masterNodeTO) throws InstanceNotFoundException, InternalErrorException;
	void remove (Connection connection, String ip) throws InstanceNotFoundException, InternalErrorException;
}
