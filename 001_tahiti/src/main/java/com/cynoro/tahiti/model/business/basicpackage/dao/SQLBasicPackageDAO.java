/*
 * Declares the package-specific lookups and activation changes that sit on top of the generic
 * Long-keyed create, find, update and remove contract for BasicPackageTO records. Every method
 * declared here takes the caller's Connection as its first argument, so opening, committing and
 * closing it stays with the caller. The lookups whose names mention activity also take a Calendar
 * from the caller instead of reading the clock themselves.
 */
package com.cynoro.tahiti.model.business.basicpackage.dao;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLBasicPackageDAO extends SQLGenericDAO<Long, BasicPackageTO> {
    public Collection<BasicPackageTO> findByTagTreeNodeId(Connection connection, Long tagTreeNodeId)  throws InternalErrorException;
    public Collection<BasicPackageTO> findActiveByTagTreeNodeId(Connection connection, Long tagTreeNodeId, java.util.Calendar currentCalendar)  throws InternalErrorException;
    public Collection<BasicPackageTO> findByTagTreeNodeIds(Connection connection,Collection<Long> tagTreeNodeIds)  throws InternalErrorException;
    public Collection<BasicPackageTO> findActiveByTagTreeNodeIdsOrNull(Connection connection,Collection<Long> tagTreeNodeIds, java.util.Calendar currentCalendar)  throws InternalErrorException;
   
    public Collection<BasicPackageTO> findActiveWithoutTagTreeNodeId(Connection connection, Calendar currentCalendar)  throws InternalErrorException;
    
    public Collection<BasicPackageTO> findActive(Connection connection, Calendar currentCalendar)  throws InternalErrorException;
    
    /**
     * Only these two declare InstanceNotFoundException, so an unknown id is reported as an
     * exception here, while the lookups above declare just InternalErrorException.
     */
    public void activatePackage(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException;
    public void deactivatePackage(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException;
}
