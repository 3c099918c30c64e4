package com.cynoro.tahiti.model.configuration.parentalratingmapping.dao;

import com.cynoro.tahiti.model.configuration.parentalratingmapping.to.ParentalRatingMappingTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Data access for ParentalRatingMappingTO rows keyed by a Long id. It adds lookups by parental
 * rating id (possibly several rows) and by media parental rating id (one row), and bulk removal by
 * parental rating id.
 */
public interface SQLParentalRatingMappingDAO extends SQLGenericDAO<Long, ParentalRatingMappingTO> {

    /**
     * Find by parental rating id.
     * 
     * @param connection
     * @param parentalRatingId
     * @return
     * @throws InternalErrorException
     */
    public Collection<ParentalRatingMappingTO> findByParentalRatingId(Connection connection, Long parentalRatingId)
            throws InternalErrorException;

    /**
     * Find by media parental rating id.
     * 
     * @param connection
     * @param mediaParentalRatingId
     * @return
     * @throws InternalErrorException
     */
    public ParentalRatingMappingTO findByMediaParentalRatingId(Connection connection, String mediaParentalRatingId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Remove by parental rating id.
     * 
     * @param connection
     * @param parentalRatingId
     * @throws InternalErrorException
     */
    void removeByParentalRatingId(Connection connection, Long parentalRatingId) throws InternalErrorException;

}
