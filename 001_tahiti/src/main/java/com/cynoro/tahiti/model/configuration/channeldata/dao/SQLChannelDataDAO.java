/*
 * Declares the persistence operations for channel data records, which carry two keys: a Long
 * channel id and a vodkatv channel id string. Every method works on a JDBC Connection supplied by
 * the caller, and instances come from SQLChannelDataDAOFactory.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.util.exceptions.DuplicateChannelAudioLanguageInstanceException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLChannelDataDAO {

    /**
     * Along with DuplicateInstanceException, create can throw
     * DuplicateChannelAudioLanguageInstanceException, which updateByVoDKATVChannelId also
     * declares, so callers handle that case apart from a plain duplicate.
     */
    ChannelDataTO create(Connection connection, ChannelDataTO channelDataTO)
            throws InternalErrorException, DuplicateInstanceException,
            DuplicateChannelAudioLanguageInstanceException;

    boolean exists(Connection connection, String vodkatvChannelId)
            throws InternalErrorException;

    ChannelDataTO findById(Connection connection, Long channelId)
            throws InternalErrorException, InstanceNotFoundException;

    ChannelDataTO findByVoDKATVChannelId(Connection connection, String voDKATVChannelId)
            throws InternalErrorException, InstanceNotFoundException;

    Collection<ChannelDataTO> findAll(Connection connection)
            throws InternalErrorException;

    /**
     * Takes the vodkatv channel id from the given ChannelDataTO as its key, and there is no update
     * by the Long id.
     */
    void updateByVoDKATVChannelId(Connection connection, ChannelDataTO channelDataTO)
            throws InstanceNotFoundException, InternalErrorException,
            DuplicateChannelAudioLanguageInstanceException;

    void remove(Connection connection, Long channelId)
            throws InstanceNotFoundException, InternalErrorException;

    void removeByVoDKATVChannelId(Connection connection, String vodkatvChannelId)
            throws InstanceNotFoundException, InternalErrorException;

    void removeAll(Connection connection)
            throws InternalErrorException;
    
    Collection<ChannelDataTO> findByQuery(Connection connection, String query)
            throws InternalErrorException;
}
