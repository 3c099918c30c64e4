/*
 * Read-only action that loads every stored mapping screen configuration and returns them in a map
 * keyed by VoDKATV channel id, without the per-channel defaults that the details action adds.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao.SQLMappingScreenConfigurationDAO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao.SQLMappingScreenConfigurationDAOFactory;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds information about all mapping screen configurations.
 * 
 *
 */
public class FindMappingScreenConfigurationsAction implements NonTransactionalPlainAction {
    //Busca todas las configuraciones en BD y las pasa a un Map
    public FindMappingScreenConfigurationsAction() {}

    @Override
    public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLMappingScreenConfigurationDAO sqlMappingScreenConfigurationDAO = SQLMappingScreenConfigurationDAOFactory.getDAO();
        // A HashMap, so iteration order is not defined; with no stored configurations the map is
        // empty.
        Map<String, MappingScreenConfigurationTO> result = new HashMap<String, MappingScreenConfigurationTO>();
        for (MappingScreenConfigurationTO mappingScreenConfigurationTO : sqlMappingScreenConfigurationDAO.findAll(dataConnection.getConnection())) {
            // If two configurations share a channel id, the one read later replaces the earlier
            // one.
            result.put(mappingScreenConfigurationTO.getVodkatvChannelId(), mappingScreenConfigurationTO);
        }
        return result;
    }
}
