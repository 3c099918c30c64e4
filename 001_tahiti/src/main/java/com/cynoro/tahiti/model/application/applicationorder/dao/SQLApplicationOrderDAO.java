/*
 * Declares the lookups for ordering records beyond the generic DAO operations: top-level records,
 * children of one parent, and all records, each sorted by position and run on a connection the
 * caller supplies.
 */
package com.cynoro.tahiti.model.application.applicationorder.dao;

import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLApplicationOrderDAO extends SQLGenericDAO<Long, ApplicationOrderTO>{
	Collection<ApplicationOrderTO> findRootOrderByPosition(Connection connection) throws InternalErrorException;
	/**
	 * The parentId argument is matched against the parentAppId column of stored records.
	 */
	Collection<ApplicationOrderTO> findChildrenOrderByPosition(Connection connection, String parentId) throws InternalErrorException, InstanceNotFoundException;
	Collection<ApplicationOrderTO> findAllOrderByPosition(Connection connection) throws InternalErrorException;
}
