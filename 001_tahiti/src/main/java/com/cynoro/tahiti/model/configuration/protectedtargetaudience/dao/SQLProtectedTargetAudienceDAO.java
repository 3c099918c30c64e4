package com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao;

import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * DAO that persists information in a SQL table called
 * ProtectedTargetAudience.
 */
public interface SQLProtectedTargetAudienceDAO {
    /**
     * Create a new row in protected Target Audience table with the same identifier of the parameter. If
     * this row is already present throws <code>DuplicateInstanceException</code>.
     * 
     * @param connection connection to SQL database.
     * @param protectedTargetAudienceTO protected target audience to create
     * @throws DuplicateInstanceException if a row with the same identifier of
     *         the parameter is already created.
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public void create(Connection connection,
            ProtectedTargetAudienceTO protectedTargetAudienceTO)
            throws DuplicateInstanceException, InternalErrorException;

    /**
     * Returns true if a target audience with the protectedTargetAudiencieId is persisted in protected target audience table.
     * 
     * @param connection connection to SQL database.
     * @param protectedTargetAudiencieId identifier of the target audience for which we want to obtain the protected content information.
     * @return true if a target audience with the protectedTargetAudiencieId is persisted in
     *         ProtectedTargetAudience table.
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public boolean exists(Connection connection, String protectedTargetAudiencieId)
            throws InternalErrorException;

    /**
     * Returns a collection of persisted <code>ProtectedTargetAudienceTO</code>
     * objects stored in protectedTargetAudience Table.
     * 
     * @param connection the connection to sql db.
     * @return Collection of persisted <code>ProtectedTargetAudienceTO</code>
     *         objects stored in protectedTargetAudience Table.
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public Collection<ProtectedTargetAudienceTO> findAll(Connection connection)
            throws InternalErrorException;

    /**
     * Returns a persisted <code>ProtectedTargetAudienceTO</code> object that
     * have the same identifier of the parameter.
     * 
     * @param connection connection with sql database.
     * @param targetAudienceId identifier of the target audience to which protection information will be obtained.
     * @return a persisted <code>ProtectedTargetAudienceTO</code> object that
     *         have the same identifier of the parameter.
     * @throws InstanceNotFoundException if there is not any persisted object
     *         that have the same identifier of the parameter.
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public ProtectedTargetAudienceTO findById(Connection connection,
            String targetAudienceId) throws InstanceNotFoundException,
            InternalErrorException;

    /**
     * Modify the persisted <code>ProtectedTargetAudienceTO</code> object
     * 
     * @param connection connection with the DB
     * @param protectedTargetAudienceTO protected target audience to update
     * @throws InstanceNotFoundException if there is not any persisted object
     *         that have the same identifier of the parameter.
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public void update(Connection connection,
            ProtectedTargetAudienceTO protectedTargetAudienceTO)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Remove the persisted <code>ProtectedTargetAudienceTO</code> object that have the
     * same identifier of the parameter.
     * 
     * @param connection connection with the DB.
     * @param targetAudienceId identifier of the target audience to remove.
     * @throws InstanceNotFoundException if there is not any persisted object
     *         that have the same identifier of the parameter.
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public void remove(Connection connection, String targetAudienceId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Remove all the entries in the protected target audience table.
     * 
     * @param connection connection with the DB.
     * @throws InternalErrorException if an error occurs with SQL database.
     */
    public void removeAll(Connection connection) throws InternalErrorException;
}
