/*
 * Implements the time zone DAO on the generic SQL base class, adding lookup by tree node id and an
 * insert that refuses a second row for the same node. createCheckingDuplicates calls
 * findByTagNodeId first and inserts through the base create only when that lookup throws
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.configuration.timezone.dao;

import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLTimeZoneDAO 
extends IGSQLGenericDAO<Long, TimeZoneTO> 
implements SQLTimeZoneDAO {

	public StandardSQLTimeZoneDAO() {
		super (TimeZoneTO.class);
	}

	@Override
	public TimeZoneTO createCheckingDuplicates (Connection con, TimeZoneTO tZTO) 
	       throws InternalErrorException, DuplicateInstanceException {
		try {
			// A successful lookup means the node already has a time zone; the check and the insert
			// run as separate statements.
			findByTagNodeId(con, tZTO.getTagTreeNodeId());
			throw new DuplicateInstanceException("tagNodeId", TimeZoneTO.class.getName());
		} catch (InstanceNotFoundException infe) {
			return create(con, tZTO);
		}
	}
	
	@Override
	public TimeZoneTO findByTagNodeId (Connection con, Long nodeId) 
	       throws InstanceNotFoundException, InternalErrorException {
		 // With several rows for the node, the first one the collection iterates is returned; with
		 // none, the exception carries the node id.
		 Collection<TimeZoneTO> result =  super.findByAttrName(con, "tagTreeNodeId", nodeId);
		 if (result.size()>0) {
			 return result.iterator().next();
		 } else {
			 throw new InstanceNotFoundException(nodeId,
							STBTagTreeNode.class.getName());
		 }
	}
	
	
	
}
