package com.cynoro.tahiti.model.configuration.player.dao;

import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * Data access for PlayerConfigurationTO rows keyed by a Long id. It adds a lookup by protocol that
 * throws InstanceNotFoundException when no row matches.
 */
public interface SQLPlayerConfigurationDAO extends SQLGenericDAO<Long, PlayerConfigurationTO> {

    /**
     * Finds the configuration corresponding to a protocol.
     * @param connection
     * @param protocol
     * @return the found configuration
     * @throws InstanceNotFoundException
     * @throws InternalErrorException
     */
    public PlayerConfigurationTO findByProtocol(Connection connection, String protocol)
            throws InstanceNotFoundException, InternalErrorException;
}
