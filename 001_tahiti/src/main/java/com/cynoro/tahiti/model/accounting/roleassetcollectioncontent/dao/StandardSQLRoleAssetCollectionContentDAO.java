/*
 * Stores RoleAssetCollectionContentTO rows through the generic IGSQLGenericDAO but closes the
 * plain create path. Create always throws InternalErrorException, so new rows must go through
 * createCheckingDuplicates. That method first looks up the given id and calls the inherited create
 * only when findById throws InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public class StandardSQLRoleAssetCollectionContentDAO
        extends IGSQLGenericDAO<String, RoleAssetCollectionContentTO>
        implements SQLRoleAssetCollectionContentDAO {

    public StandardSQLRoleAssetCollectionContentDAO() {
        // Passes the TO class so the generic DAO works on its annotated table and columns.
        super(RoleAssetCollectionContentTO.class);
    }

    @Override
    public RoleAssetCollectionContentTO create(Connection connection,
                                               RoleAssetCollectionContentTO roleAssetCollectionContentTO)
            throws InternalErrorException {

        throw new InternalErrorException(new Exception("Not supported"));
    }

    @Override
    public RoleAssetCollectionContentTO createCheckingDuplicates(Connection connection,
                                                                 RoleAssetCollectionContentTO roleAssetCollectionContentTO)
            throws InternalErrorException,
                   DuplicateInstanceException {

        try {
            // The returned object is ignored; only whether the lookup throws decides what happens
            // next.
            findById(connection,
                     roleAssetCollectionContentTO.getId());
        } catch (InstanceNotFoundException e) {
            // Calls the inherited create, since this class's own create refuses every call.
            return super.create(connection,
                                roleAssetCollectionContentTO);
        }

        // Reached only when findById found a row with the same id.
        throw new DuplicateInstanceException(roleAssetCollectionContentTO,
                                             RoleAssetCollectionContentTO.class.getName());
    }

}
