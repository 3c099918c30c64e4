/*
 * Declares time zone data access: the generic operations keyed by a Long id, plus insert and
 * lookup keyed by tree node id, each taking the caller's Connection.
 */
package com.cynoro.tahiti.model.configuration.timezone.dao;

import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public  interface SQLTimeZoneDAO 
extends SQLGenericDAO<Long, TimeZoneTO> {

	/**
	 * Expected to throw DuplicateInstanceException instead of inserting when a row with the same
	 * tagTreeNodeId already exists.
	 */
	public TimeZoneTO createCheckingDuplicates (Connection con, TimeZoneTO tZTO) 
	throws DuplicateInstanceException, InternalErrorException;

	public TimeZoneTO findByTagNodeId (Connection con, Long nodeId) 
	throws InstanceNotFoundException, InternalErrorException ;
}
