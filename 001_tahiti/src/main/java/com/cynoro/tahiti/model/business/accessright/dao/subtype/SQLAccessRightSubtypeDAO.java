/*
 * Contract for per-subtype SQL access-right DAOs: besides the generic create and remove
 * operations, each implementation exposes its table and columns, builds transfer objects from
 * result rows, and completes access rights that are already loaded with related data.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public interface SQLAccessRightSubtypeDAO extends SQLGenericDAO<Long, AccessRightTO>{
    public List<String> getColumns();
    
	public String getTableName();
	
	public AccessRightTO getData(ResultSet rs, int index) throws SQLException;
	
	public Collection<AccessRightTO> fillAccessRights(Connection connection, Collection<AccessRightTO> accessRightTOs) throws InternalErrorException;

}
