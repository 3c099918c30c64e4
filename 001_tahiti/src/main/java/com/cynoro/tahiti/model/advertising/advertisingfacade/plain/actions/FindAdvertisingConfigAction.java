/*
 * Reads the advertising configuration through the config DAO on the action's connection and
 * substitutes a newly built default object when none is stored. Callers therefore always get a
 * non-null configuration. Only InstanceNotFoundException is turned into the default; other DAO
 * failures still propagate as InternalErrorException.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingconfig.dao.SQLAdvertisingConfigDAO;
import com.cynoro.tahiti.model.advertising.advertisingconfig.dao.SQLAdvertisingConfigDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAdvertisingConfigAction implements
        NonTransactionalPlainAction<AdvertisingConfigTO> {

    @Override
    public AdvertisingConfigTO execute(DataConnection connection)
            throws InternalErrorException {

        SQLAdvertisingConfigDAO sqlAdvertisingConfigDAO = SQLAdvertisingConfigDAOFactory
                .getDAO();

        try {
            // Runs on the connection supplied by the caller; the action neither opens nor closes
            // it.
            return sqlAdvertisingConfigDAO.find(connection.getConnection());
        } catch (InstanceNotFoundException infe) {
            // If there is no config on DB, return a new default instance.
            return new AdvertisingConfigTO(null, 1.0f, 1.0f, null, null, null,
                    null);
        }
    }
}
