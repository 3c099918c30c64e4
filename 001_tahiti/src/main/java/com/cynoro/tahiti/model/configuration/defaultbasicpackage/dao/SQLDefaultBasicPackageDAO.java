/*
 * Declares data access for DefaultBasicPackageTO rows keyed by Long ids, adding lookup and removal
 * by tag tree node to the generic operations; every call uses the connection the caller passes in.
 */
package com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao;

import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLDefaultBasicPackageDAO extends SQLGenericDAO<Long, DefaultBasicPackageTO> {
    
    public DefaultBasicPackageTO findByTagTreeNodeId(Connection connection, Long tagTreeNodeId)
            throws InstanceNotFoundException, InternalErrorException;

    public void removeByTagTreeNodeId(Connection connection, Long tagTreeNodeId) throws InternalErrorException;
    
}
