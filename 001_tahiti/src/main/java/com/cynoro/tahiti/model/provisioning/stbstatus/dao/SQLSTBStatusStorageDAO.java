/*
 * Extends the generic SQL DAO for storage records keyed by Long with a lookup and a delete by
 * token; both take a JDBC connection and declare InstanceNotFoundException and
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusStorageTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLSTBStatusStorageDAO extends SQLGenericDAO<Long, STBStatusStorageTO> {

    STBStatusStorageTO findByToken(Connection connection, String token)
                    throws InstanceNotFoundException, InternalErrorException;

    void removeByToken(Connection connection, String token) throws InstanceNotFoundException, InternalErrorException;

}
