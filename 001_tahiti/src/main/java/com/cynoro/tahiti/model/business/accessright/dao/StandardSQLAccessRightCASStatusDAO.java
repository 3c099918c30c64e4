/*
 * Reads and removes AccessRightCASStatusTO records by their accessRightId attribute. Each method
 * builds an equality or IN filter on that attribute and hands it to the inherited generic DAO.
 */
package com.cynoro.tahiti.model.business.accessright.dao;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightCASStatusTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLAccessRightCASStatusDAO 
		extends IGSQLGenericDAO<Long,AccessRightCASStatusTO> 		
		implements SQLAccessRightCASStatusDAO
{

	public StandardSQLAccessRightCASStatusDAO()
	{
		// Gives the generic base the TO class it maps.
		super(AccessRightCASStatusTO.class);
	}

	public Collection<AccessRightCASStatusTO> findByAccessRightId(Connection connection, Long accessRightId)
	throws InternalErrorException
	{
		return super.findByAttrName(connection, "accessRightId", accessRightId);
	}
	
	public Collection<AccessRightCASStatusTO> findByAccessRightIds(Connection connection, Collection<Long> accessRightIds) 
	throws InternalErrorException {
		// Ids are copied into a Collection<Object> because a Collection<Long> is not assignable to
		// that type.
		Collection<Object> paramValue = new ArrayList<Object>();
		for (Long accessRightId : accessRightIds) {
			paramValue.add(accessRightId);
		}
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterIn("accessRightId", paramValue)));
	}
	
	public void removeByAccessRightId(Connection connection, Long accessRightId) 
	throws InternalErrorException {
		try {
			// InstanceNotFoundException is swallowed, so removing the statuses of an access right
			// that has none does nothing instead of failing.
			super.removeByFilter(connection, new QueryFilterEq("accessRightId", accessRightId));
		} catch (InstanceNotFoundException e) {
			// nothing to remove for this access right
		}
	}

	
}
