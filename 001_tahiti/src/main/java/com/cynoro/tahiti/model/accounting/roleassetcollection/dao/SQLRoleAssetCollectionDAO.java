/*
 * DAO for links between roles and asset collections, keyed by a Long id. On top of the generic
 * operations it finds links by role id or by collection content id. Its update can raise
 * DuplicateInstanceException as well as InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollection.dao;

import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLRoleAssetCollectionDAO extends SQLGenericDAO<Long, RoleAssetCollectionTO> {

    /**
     * Returns the asset collection links of one role; it can throw InstanceNotFoundException.
     */
    public Collection<RoleAssetCollectionTO> findAssetCollectionsByRoleId(Connection connection, String roleId)
            throws InstanceNotFoundException, InternalErrorException;
    
    public Collection<RoleAssetCollectionTO> findAssetCollectionsByCollectionContentId(Connection connection, String collectionContentId)
            throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Updates a link and can raise DuplicateInstanceException or InstanceNotFoundException.
     */
    public void updateCheckingDuplicates(Connection connection, RoleAssetCollectionTO roleAssetCollection)
            throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException;
}
