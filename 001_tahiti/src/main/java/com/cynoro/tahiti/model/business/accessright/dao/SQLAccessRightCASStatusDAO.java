package com.cynoro.tahiti.model.business.accessright.dao;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightCASStatusTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Interface of all classes that implement the 
 * Data Access Object design pattern for accessing the information of 
 *  AccessRightCASStatus in the database.
 * Each AccessRightCASStatus belongs to the access right identified by its accessRightId.
 */

public interface SQLAccessRightCASStatusDAO 
		extends SQLGenericDAO<Long, AccessRightCASStatusTO>
{
	
    /**
     * Finds the list of AccessRightCASStatus belonging to some access right entity.
     * @param connection Transaction connection.
     * @param accessRightId Access Right Id.
     * @return list of AccessRightCASStatus belonging to some access right entity. 
     *         The list is empty if no AccessRightCASStatus is found for the given access right
     * @throws InternalErrorException on error.
     */
	public Collection<AccessRightCASStatusTO> findByAccessRightId(Connection connection, Long accessRightId) 
	throws InternalErrorException;

    /**
     * Find the list of AccessRightCASStatus belonging to a list of access right ids.
     * @param connection Transaction connection.
     * @param accessRightIds Access Right Ids.
     * @return list of AccessRightCASStatus belonging to access rights. 
     *         The list is empty if no AccessRightCASStatus is found.
     * @throws InternalErrorException on error.
     */
	public Collection<AccessRightCASStatusTO> findByAccessRightIds(Connection connection, Collection<Long> accessRightIds) 
	throws InternalErrorException;
	

    /**
     * Removes the list of AccessRightCASStatus belonging to some access right entity.
     * @param connection transaction connection.
     * @param accessRightId Access Right Id.
     * @throws InternalErrorException on error.
     */
    public void removeByAccessRightId(Connection connection,
    								  Long accessRightId) throws InternalErrorException;

}
