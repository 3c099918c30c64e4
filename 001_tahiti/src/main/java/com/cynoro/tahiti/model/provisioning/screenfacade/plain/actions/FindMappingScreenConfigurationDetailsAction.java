/*
 * Read-only action that produces one configuration details entry per known channel, pairing the
 * channel name with its mapping screen configuration. Stored configurations come from the
 * configuration DAO and channels come from the channel configuration facade, and the two are
 * joined on the VoDKATV channel id through a map. A channel with no stored configuration gets a
 * default one built in memory and not saved, and a stored configuration whose channel id matches
 * no channel is left out. The list is sorted by channel id before it is returned.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao.SQLMappingScreenConfigurationDAO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao.SQLMappingScreenConfigurationDAOFactory;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.MappingScreenConfigurationDetailsTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds information about all mapping screen configurations.
 * 
 *
 */
public class FindMappingScreenConfigurationDetailsAction implements
        NonTransactionalPlainAction {

    public FindMappingScreenConfigurationDetailsAction() {}

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException {

        ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory
                .getDelegate();

        SQLMappingScreenConfigurationDAO sqlMappingScreenConfigurationDAO = SQLMappingScreenConfigurationDAOFactory
                .getDAO();

        //todas las configuraciones de mapping screen (de channels)
        Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs = sqlMappingScreenConfigurationDAO
                .findAll(dataConnection.getConnection());
        //Todos los CHANNEL DATA
        Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate
                .findAllChannelsData();

        // Keyed by channel id; if two stored configurations share an id, the later one in findAll
        // order wins.
        Map<String, MappingScreenConfigurationTO> mappingScreenConfigurationsMap = new HashMap<String, MappingScreenConfigurationTO>();
        //Por cada configuracion, se arma un mapa por id de canal
        for (MappingScreenConfigurationTO mappingScreenConfigurationTO : mappingScreenConfigurationTOs) {
            mappingScreenConfigurationsMap.put(
                    mappingScreenConfigurationTO.getVodkatvChannelId(),
                    mappingScreenConfigurationTO);
        }

        List<MappingScreenConfigurationDetailsTO> mappingScreenConfigurationDetailsTOs = new ArrayList<MappingScreenConfigurationDetailsTO>();
        //Para cada canal, se arma una configuracion
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            // This lookup by the channel's id is the join step; a miss returns null and selects
            // the default branch.
            MappingScreenConfigurationTO mappingScreenConfigurationTO = mappingScreenConfigurationsMap
                    .get(channelDataTO.getVodkatvChannelId());
            //Si existe, se arma la lista de mapping-screen-configuration-DETAILS-TO enriquecida con el nombre
            if (mappingScreenConfigurationTO != null) {
                mappingScreenConfigurationDetailsTOs
                        .add(new MappingScreenConfigurationDetailsTO(
                                channelDataTO.getChannelName(),
                                mappingScreenConfigurationTO));
            } else {
                //Si no existe una configuracion, se CREA SIN guardar
                mappingScreenConfigurationDetailsTOs
                        .add(new MappingScreenConfigurationDetailsTO(
                                channelDataTO.getChannelName(),
                                new MappingScreenConfigurationTO(channelDataTO
                                        .getVodkatvChannelId(), null, false,
                                        false)));
            }
        }
        //finalmente se devuelve la lista de conf-details ordenada por idVODkaTV
        // Sort result by channelId
        Collections
                .sort(mappingScreenConfigurationDetailsTOs,
                        new Comparator<MappingScreenConfigurationDetailsTO>() {

                            // Compares the String channel ids with compareTo, which orders them
                            // lexically: ids "9", "10" and "2" come out as "10", "2", "9", not in
                            // numeric order.
                            @Override
                            public int compare(
                                    MappingScreenConfigurationDetailsTO mappingScreenConfigurationDetailsTO1,
                                    MappingScreenConfigurationDetailsTO mappingScreenConfigurationDetailsTO2) {
                                // Default entries sort alongside stored ones, because both carry a
                                // configuration whose id equals the channel's id.
                                MappingScreenConfigurationTO mappingScreenConfigurationTO1 = mappingScreenConfigurationDetailsTO1
                                        .getMappingScreenConfigurationTO();
                                MappingScreenConfigurationTO mappingScreenConfigurationTO2 = mappingScreenConfigurationDetailsTO2
                                        .getMappingScreenConfigurationTO();
                                return mappingScreenConfigurationTO1
                                        .getVodkatvChannelId()
                                        .compareTo(
                                                mappingScreenConfigurationTO2
                                                        .getVodkatvChannelId());
                            }
                        });

        // The list holds one entry per channel from findAllChannelsData, so an empty channel list
        // gives an empty result even when stored configurations exist.
        return mappingScreenConfigurationDetailsTOs;
    }
}
