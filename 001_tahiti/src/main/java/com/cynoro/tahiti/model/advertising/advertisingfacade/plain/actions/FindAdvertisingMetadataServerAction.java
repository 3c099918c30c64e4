/*
 * Returns the stored advertising metadata server, read through the metadata server DAO on the
 * caller's connection. An empty table gives null, not an exception. With several rows, the first
 * in the iteration order of the DAO's collection is returned.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAdvertisingMetadataServerAction implements
        NonTransactionalPlainAction<AdvertisingMetadataServerTO> {

    @Override
    public AdvertisingMetadataServerTO execute(DataConnection connection)
            throws InternalErrorException {
        SQLAdvertisingMetadataServerDAO sqlAdvertisingMetadataServerDAO = SQLAdvertisingMetadataServerDAOFactory
                .getDAO();

        // findAll is used even though a single server is expected, and at most one element is ever
        // returned.
        Collection<AdvertisingMetadataServerTO> advertisingMetadataServerTOs = sqlAdvertisingMetadataServerDAO
                .findAll(connection.getConnection());

        // Returns null if there is no server, otherwise the first result.
        if (advertisingMetadataServerTOs.isEmpty()) {
            return null;
        } else {
            return advertisingMetadataServerTOs.iterator().next();
        }

    }

}
