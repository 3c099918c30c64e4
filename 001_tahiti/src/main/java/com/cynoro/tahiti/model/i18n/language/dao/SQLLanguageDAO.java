package com.cynoro.tahiti.model.i18n.language.dao;

import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Persistence operations on the Language table. Every method works on a connection supplied by the
 * caller. SQL failures surface as InternalErrorException, while an unknown id and a duplicate id
 * on create get their own checked exceptions.
 */
public interface SQLLanguageDAO {

    /**
     * Persist a language into the DB.
     * 
     * @throws InternalErrorException
     */
    public void create(Connection connection, LanguageTO languageTO)
    		throws InternalErrorException, DuplicateInstanceException;

    /**
     * Check if exists a language with the given id.
     * 
     * @throws InternalErrorException
     */
    public boolean exists(Connection connection, String id) throws InternalErrorException;

    /**
     * Obtain a languageTO filled with the data from the DB.
     * 
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    public LanguageTO findById(Connection connection, String id) throws InternalErrorException,
            InstanceNotFoundException;

    /**
     * Obtain a collection with all the languageTO data from the DB.
     * 
     * @throws InternalErrorException
     */
    public Collection<LanguageTO> findAll(Connection connection) throws InternalErrorException;

    /**
     * Update a languageTO in the DB.
     * 
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    public void update(Connection connection, LanguageTO languageTO) 
    		throws InstanceNotFoundException, InternalErrorException;

    /**
     * Delete a languageTO in the DB.
     * 
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    public void remove(Connection connection, String id)
    		throws InstanceNotFoundException, InternalErrorException;

}
