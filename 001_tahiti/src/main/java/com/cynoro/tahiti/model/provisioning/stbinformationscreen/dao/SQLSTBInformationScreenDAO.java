/*
 * Declares the persistence operations for per-STB information-screen records keyed by stbId:
 * create, existence check, lookup, update and removal. Each method works on a Connection the
 * caller passes in, so opening, committing and closing that connection stay with the caller.
 */
package com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao;

import com.cynoro.tahiti.model.provisioning.stbinformationscreen.to.STBInformationScreenTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLSTBInformationScreenDAO {

    void create(Connection connection, STBInformationScreenTO stbInformationScreenTO) throws InternalErrorException, DuplicateInstanceException;

    /**
     * Answers with a boolean instead of throwing, unlike findById, so it can be used as a cheap
     * presence check before create.
     */
    boolean exists(Connection connection, Long stbId) throws InternalErrorException;

    STBInformationScreenTO findById(Connection connection, Long stbId) throws InternalErrorException, InstanceNotFoundException;

    void update(Connection connection, STBInformationScreenTO stbInformationScreenTO) throws InstanceNotFoundException, InternalErrorException;

    void remove(Connection connection, Long stbId) throws InstanceNotFoundException, InternalErrorException;

}
