package com.cynoro.tahiti.model.provisioning.stbsession.dao;

import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * The Interface SQLSTBSessionDAO.
 */
public interface SQLSTBSessionDAO {

    /**
     * Creates an STB session.
     * 
     * @param connection
     *            the connection
     * @param stbSessionTO
     *            the stb session
     * @throws InternalErrorException
     *             the internal error exception
     * @throws DuplicateInstanceException
     *             if a session for the stb id already exists
     */

    public void create(Connection connection, STBSessionTO stbSessionTO) throws InternalErrorException, DuplicateInstanceException;

    /**
     * Exists.
     * 
     * @param stbId
     *            the stb id
     * @return true, if successful
     * @throws InternalErrorException
     *             the internal error exception
     */
    public boolean exists(Connection c, Long stbId) throws InternalErrorException;

    /**
     * Find by id.
     * 
     * @param stbId
     *            the stb id
     * @return the stb session
     * @throws InternalErrorException
     */
    public STBSessionTO findById(Connection c, Long stbId) throws InternalErrorException, InstanceNotFoundException;

    /**
     * Updates an STB session.
     * 
     * @param connection
     *            the connection
     * @param stbSessionTO
     *            the stb session
     * @throws InstanceNotFoundException
     *             the instance not found exception
     * @throws InternalErrorException
     *             the internal error exception
     */
    public void update(Connection connection, STBSessionTO stbSessionTO) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes the session of the given stb.
     * 
     * @param stbId
     *            the stb id
     * @throws InstanceNotFoundException
     *             the instance not found exception
     * @throws InternalErrorException
     *             the internal error exception
     */
    public void remove(Connection c, Long stbId) throws InstanceNotFoundException, InternalErrorException;
}
