package com.cynoro.tahiti.model.business.accessright.dao;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

/**
* Interface of all classes that implement the 
* Data Access Object design pattern for accessing the information of 
* access rights in the database.
*/

public interface SQLAccessRightDAO {

    /**
     * Creates a new access right in the database.
     *
     * @param connection transaction connection.
     * @param accessRightTO accessRight information (an instance of AccessRightTO or one of its subtypes)
     * @return accessRightTO A new instance of AccessRightTO or some of its subtypes with its id set with the generated id.
     * @throws DuplicateInstanceException If accessRight already exists.
     * @throws InternalErrorException on error.
     */

    public AccessRightTO create(Connection connection, AccessRightTO accessRightTO)
			throws DuplicateInstanceException, InternalErrorException;


    /**
     * Checks the existence of an AccessRight
     *
     * @param connection transaction connection.
     * @param accessRightTO AccessRight instance to be checked
     * @return true if such access right exists in the database, false otherwise
     * @throws InternalErrorException on error.
     */

    public boolean exists(Connection connection, AccessRightTO accessRightTO)
			throws InternalErrorException;


    /**
     * Finds an access right, or its subtype, by its id
     * @param connection
     * @param accessRightId
     * @return An AccessRightTO or one of its subtypes corresponding to the particular accessRightId
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    public AccessRightTO findById(Connection connection, Long accessRightId)
			throws InternalErrorException, InstanceNotFoundException;

    /**
     * Finds the list of access rights belonging to a session of a user.
     * @param connection Transaction connection.
     * @param sessionAccountingId Session Accounting Id.
     * @return list of access rights belonging to a session of a user. The list is empty if no access rights are found for the given session
     * @throws InternalErrorException on error.
     */

    public Collection<AccessRightTO> findBySessionAccountingId(Connection connection, String sessionAccountingId)
			throws InternalErrorException;

    /**
     * Finds the list of access rights belonging to a session of a user and which are either unlimited or whose finish time is after the given one.
     * @param connection Transaction connection.
     * @param sessionAccountingId Session Accounting Id.
     * @param finishTimeGreaterThan Date
     * @return list of access rights belonging to a session of a user. The list is empty if no access rights are found for the given session
     * @throws InternalErrorException on error.
     */

    public Collection<AccessRightTO> findBySessionAccountingId(Connection connection, String sessionAccountingId, Calendar finishTimeGreaterThan)
			throws InternalErrorException;

    /**
     * Finds the list of enabled access rights belonging to a session of a user and which are either unlimited or whose finish time is after the given one.
     * @param connection Transaction connection.
     * @param sessionAccountingId Session Accounting Id.
     * @param finishTimeGreaterThan Date
     * @return list of access rights belonging to a session of a user. The list is empty if no access rights are found for the given session
     * @throws InternalErrorException on error.
     */

    public Collection<AccessRightTO> findEnabledBySessionAccountingId(Connection connection, String sessionAccountingId, Calendar finishTimeGreaterThan)
			throws InternalErrorException;

    /**
     * Finds the list of access rights belonging to a purchase.
     * @param connection Transaction connection.
     * @param purchaseId Purchase Id.
     * @return list of access rights belonging to the purchase.
     * @throws InternalErrorException on error.
     */

    public Collection<AccessRightTO> findByPurchaseId(Connection connection, Long purchaseId)
			throws InternalErrorException;

    /**
     * Finds the list of access rights belonging to a given product item
     * @param connection
     * @param productItemId
     * @return list of access rights belonging to the product item
     * @throws InternalErrorException
     */
    public Collection<AccessRightTO> findByProductItemId(Connection connection, Long productItemId)
			throws InternalErrorException;

    /**
     * Updates a access right into the database.
     *
     * @param connection transaction connection.
     * @param accessRightTO Access Right information (AccessRightTO or one of its subtypes)
     * @throws InstanceNotFoundException      on error.
     * @throws InternalErrorException on error.
     */
    
    public void update(Connection connection,
                       AccessRightTO accessRightTO) throws InstanceNotFoundException,
			InternalErrorException;


    /**
     * Update Access Right Enabled Attribute
     * @param connection transaction connection.
     * @param accessRightId Access Right Id.
     * @param enabled new value of the enabled attribute.
     * @throws InstanceNotFoundException      on error.
     * @throws InternalErrorException on error.
     */
    public void updateAccessRightEnabledAttr(Connection connection,
                       Long accessRightId, boolean enabled)
    		throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes the AccessRight which id is accessRighId.
     *
     * @param connection transaction connection.
     * @param accessRightId Access Right Id.
     * @throws InstanceNotFoundException      on error.
     * @throws InternalErrorException on error.
     */

    public void remove(Connection connection,
                       Long accessRightId)
			throws InstanceNotFoundException,
			InternalErrorException;

    /**
     * Removes all access rights of a purchase
     * @param connection
     * @param purchaseId
     * @throws InternalErrorException
     */
    public void removeByPurchaseId(Connection connection, Long purchaseId)
			throws InternalErrorException; 

    /**
     * Removes all access rights of a purchase that finish after the startTime 
     * @param connection
     * @param purchaseId
     * @param startTime
     * @throws InternalErrorException
     */
    public void removeByPurchaseIdAndStartTime(Connection connection, Long purchaseId, Calendar startTime)
			throws InternalErrorException; 

    /**
     * Removes all access rights of a given productItem
     * @param connection
     * @param productItemId
     * @throws InternalErrorException
     */
    public void removeByProductItemId(Connection connection, Long productItemId)
			throws InternalErrorException; 

    /**
     * Removes all access rights of a given session
     * @param connection
     * @param sessionAccountingId
     * @throws InternalErrorException
     */
    void removeBySessionAccountingId(Connection connection,
                                     String sessionAccountingId) 
			throws InternalErrorException;

    /**
     * Removes all access rights of the system
     * @param connection
     * @throws InternalErrorException
     */
    void removeAll(Connection connection) throws InternalErrorException;
}
