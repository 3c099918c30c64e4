/*
 * Reads the stored metadata server rows and initializes a communication configuration from the
 * first one the DAO returns, under the name "advertising". The action writes nothing to the
 * database and returns null; its only effect is the init call. If the table is empty the loop body
 * never runs, so nothing is initialized and no error is raised.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.metadata.connector.util.bali.configuration.BaliCommunicationConfigurationTO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class InitAdvertisingMetadataServerAction implements NonTransactionalPlainAction<Object> {

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLAdvertisingMetadataServerDAO sqlAdvertisingMetadataServerDAO = SQLAdvertisingMetadataServerDAOFactory.getDAO();
        Collection<AdvertisingMetadataServerTO> advertisingMedataServerTOs = sqlAdvertisingMetadataServerDAO.findAll(connection.getConnection());

        // Only the first configured server is used
        for (AdvertisingMetadataServerTO advertisingMedataServerTO : advertisingMedataServerTOs) {
            // Host, port, login and password are taken straight from the row, with no checks here.
            BaliCommunicationConfigurationTO baliCommunicationConfigurationTO =
                new BaliCommunicationConfigurationTO(
                    advertisingMedataServerTO.getHostMetadataServer(),
                    advertisingMedataServerTO.getPortMetadataServer(),
                    advertisingMedataServerTO.getLoginMetadataServer(),
                    advertisingMedataServerTO.getPasswordMetadataServer());
            baliCommunicationConfigurationTO.init("advertising");
            // Leaves the loop after one init, so any further rows are ignored.
            break;
        }

        return null;
    }
}
