package com.cynoro.tahiti.model.accounting.roleaccount.dao;

import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Role assignments per account id; roles are exchanged as plain role-name strings.
 */
public interface SQLAccountAccountRoleDAO {

    /**
     * Obtains the roles an account has.
     * 
     * @param connection
     * @param accountId
     * @return The Collection of roles
     * @throws InternalErrorException
     */
    public Collection<String> findRolesByAccountId(Connection connection, Long accountId) throws InternalErrorException;
    
    /**
     * Updates the roles of an account.
     * 
     * @param connection
     * @param accountId
     * @param roles
     * @throws InternalErrorException 
     */
    public void updateRolesByAccountId(Connection connection, Long accountId, Collection<String> roles) throws InternalErrorException;
    
    /**
     * Removes all the role assignations of an account.
     * 
     * @param connection
     * @param accountId
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    public void deleteRolesByAccountId(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException;
    
}
