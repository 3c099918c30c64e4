/*
 * Looks up player configurations by protocol through the generic attribute query of
 * IGSQLGenericDAO. It returns the first matching PlayerConfigurationTO or throws
 * InstanceNotFoundException when nothing matches.
 */
package com.cynoro.tahiti.model.configuration.player.dao;

import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLPlayerConfigurationDAO extends IGSQLGenericDAO<Long, PlayerConfigurationTO> implements SQLPlayerConfigurationDAO{

    public StandardSQLPlayerConfigurationDAO() {
        super(PlayerConfigurationTO.class);
    }

    @Override
    public PlayerConfigurationTO findByProtocol(Connection connection, String protocol) throws InstanceNotFoundException,
            InternalErrorException {
        Collection<PlayerConfigurationTO> result =
                super.findByAttrName(connection, "protocol", protocol);
        // With several rows for one protocol, the first element the collection yields is returned.
        // Unlike the parental rating lookup, the exception here names no attribute.
        if (result.size() >0) {
            return result.iterator().next();
        }
        throw new InstanceNotFoundException(protocol, PlayerConfigurationTO.class.getName());
    }
}
